/*
 * Fetches a list of SipListing by passing the request's portfolioId to
 * MutualFundRepository.fetchSipListings and returns its Observable unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.NetPositionRequest
import com.quarilia.mutualfunds.entity.SipListing
import com.quarilia.repository.MutualFundRepository
import io.reactivex.Observable
import java.util.ArrayList

class NetPositionUseCase(private val mutualFundRepo: MutualFundRepository):RequestUseCase<ArrayList<SipListing>,NetPositionRequest>() {
    override fun buildObservable(param: NetPositionRequest): Observable<ArrayList<SipListing>> {
        // Only portfolioId is read from the request, so any other field it carries has no effect
        // here.
        return mutualFundRepo.fetchSipListings(portfolioId =param.portfolioId)
    }
}
