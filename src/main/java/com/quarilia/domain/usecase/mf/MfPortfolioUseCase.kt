/*
 * Looks up a PortfolioNameBuilder by portfolio id alone: only portfolioId is read from an
 * MFPortfolioRequest and passed to fetchPortfolioNameById, whose stream is returned as is.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFPortfolioRequest
import com.quarilia.data.entity.PortfolioNameBuilder
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfPortfolioUseCase(private val mutualFundRepo: MutualFundRepository) : RequestUseCase<PortfolioNameBuilder, MFPortfolioRequest>() {
    override fun buildObservable(param: MFPortfolioRequest): Observable<PortfolioNameBuilder> {
        return mutualFundRepo.fetchPortfolioNameById(param.portfolioId)
    }
}
