/*
 * Fetches holding statuses for a user's portfolio from GenieApi as an ArrayList of
 * FetchPriroViaHoldingStatusRequest2.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.priroVia.portfolios.FetchPriroViaHoldingStatusRequest
import com.quarilia.data.request.common.FetchPriroViaHoldingStatusRequest2
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

import java.util.ArrayList

class PriroViaHoldingStatusUseCase(private val userRepository: GenieApi) :
    RequestUseCase<ArrayList<FetchPriroViaHoldingStatusRequest2>,
            FetchPriroViaHoldingStatusRequest>() {
    override fun buildObservable(param: FetchPriroViaHoldingStatusRequest): Observable<ArrayList<
            FetchPriroViaHoldingStatusRequest2>> {
        // Only portfolioId and userId are read, in that order; the element type named Request2 is
        // the emitted result here, not an outgoing request.
        return userRepository.fetchPriroViaHoldingStatus(param.portfolioId, param.userId)
    }
}
