/*
 * Maps a CancelMFRequest to the MutualFundRepository's fetchPortfolioName lookup, keyed by the
 * request's id alone, and hands that PortfolioNameBuilder stream back to the RequestUseCase base
 * class unchanged.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.CancelMFRequest
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class CancelMfUseCase(private val mutualFundRepo: MutualFundRepository) : RequestUseCase<PortfolioNameBuilder, CancelMFRequest>() {
    override fun buildObservable(param: CancelMFRequest): Observable<PortfolioNameBuilder> {
        return mutualFundRepo.fetchPortfolioName(param.id)
    }
}
