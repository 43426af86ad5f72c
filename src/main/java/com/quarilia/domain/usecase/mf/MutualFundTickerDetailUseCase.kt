/*
 * Loads the portfolio allocation of a single mutual fund ticker from the repository and returns it
 * as an Observable.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.mutualfunds.entity.MutualFundPortfolioAllocationEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MutualFundTickerDetailUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<MutualFundPortfolioAllocationEntity, MFTickerIdRequest>() {
    override fun buildObservable(param: MFTickerIdRequest): Observable<MutualFundPortfolioAllocationEntity> {
        // Only mfTickerIdRequest is read from the request. Any other fields it carries are ignored
        // by this use case.
        return mutualFundRepository.fetchPortfolioAllocation(param.mfTickerIdRequest)
    }
}
