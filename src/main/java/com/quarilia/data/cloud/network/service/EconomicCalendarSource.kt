/*
 * Carries the calendar filters and paging for one request. Each subscription runs the connectivity
 * check with a new auth step tied to that subscriber's emitter, so subscribing again repeats the
 * check.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.calendar.EconomicCalendarResponseItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList
import retrofit2.Response

internal class EconomicCalendarSource(val restApi: RestApiImp, val countries: ArrayList<String>?, val dayRange: String, val from: String?, val to: String?, val pageNo: Int, val pageSize: Int) : ObservableOnSubscribe<Response<ArrayList<EconomicCalendarResponseItem>>> {
    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<EconomicCalendarResponseItem>>>) {
        restApi.checkInternetConnection(
            EconomicCalendarAuthStep(
                this,
                emitter
            )
        )
    }
}
