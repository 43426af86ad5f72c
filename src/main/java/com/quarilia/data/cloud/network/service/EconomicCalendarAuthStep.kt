/*
 * Continues an economic-calendar subscription once connectivity is known. When offline it fails
 * the stream; when online it copies the source's filters into a request object and sends it,
 * handing the reply to the result and error consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.calendar.EconomicCalendarRequest
import com.quarilia.data.cloud.response.calendar.EconomicCalendarResponseItem
import io.reactivex.ObservableEmitter
import java.util.ArrayList
import retrofit2.Response

internal class EconomicCalendarAuthStep(val source: EconomicCalendarSource,
                                        val emitter: ObservableEmitter<Response<ArrayList<EconomicCalendarResponseItem>>>
) : (Boolean)->Unit {
    override fun invoke(isConnected: Boolean) {
        when (isConnected) {
            false -> {
                emitter.onError(NoInternetException())
                // Returning here keeps the request from being sent after the stream has already
                // failed.
                return
            }
            else -> {}
        }

        val economicCalendarRequest = EconomicCalendarRequest()
        economicCalendarRequest.countryName = source.countries
        economicCalendarRequest.dayRange = source.dayRange
        // A null from or to is sent as an empty string, while a null countries list is passed on
        // as null.
        economicCalendarRequest.from = source.from.orEmpty()
        economicCalendarRequest.to = source.to.orEmpty()
        economicCalendarRequest.pageNo = source.pageNo
        economicCalendarRequest.pageSize = source.pageSize

        source.restApi.executeCall(
            source.restApi.portfolioService.getEconomicHeadlines(economicCalendarRequest),
            EconomicCalendarResultConsumer(this),
            EconomicCalendarErrorConsumer(this)
        )

    }
}
