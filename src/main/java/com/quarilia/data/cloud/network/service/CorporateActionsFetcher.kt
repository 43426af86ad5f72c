/*
 * Takes the connectivity flag and, when online, copies six filter and paging values from the
 * source into a NewCorporateActionsRequest and sends it through portfolioService, with handlers
 * that receive this fetcher.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.calendar.NewCorporateActionsRequest
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.calendar.NewCorporateActionResponse
import io.reactivex.ObservableEmitter
import retrofit2.Response

internal class CorporateActionsFetcher(
    internal val source: CorporateActionsSource,
    internal val emitter: ObservableEmitter<Response<NewCorporateActionResponse>>
) : Function1<Boolean, Unit> {

    override fun invoke(isConnected: Boolean) {
        // Offline ends the stream with NoInternetException; returning here keeps the request from
        // being built or started.
        if (!isConnected) {
            emitter.onError(NoInternetException())
            return
        }
        val request = NewCorporateActionsRequest().apply {
            // Only pageNo and pageSize are non-null on the source; the other four are copied as
            // nullable values.
            tickerId = source.tickerId
            type = source.type
            fromDate = source.fromDate
            toDate = source.toDate
            pageNo = source.pageNo
            pageSize = source.pageSize
        }
        source.api.executeCall(
            source.api.portfolioService.getNewCorporateActions(request),
            onSuccess = CorporateActionResponseHandler(this),
            onError = CorporateActionErrorHandler(this)
        )
    }
}
