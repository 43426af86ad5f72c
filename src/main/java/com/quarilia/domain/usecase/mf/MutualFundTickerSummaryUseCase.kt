/*
 * Fetches a MutualFundRiskVoltEntity for a mutual fund ticker via fetchPortfolioArena and returns
 * it as an Observable.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.mutualfunds.entity.MutualFundRiskVoltEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MutualFundTickerSummaryUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<MutualFundRiskVoltEntity, MFTickerIdRequest>() {
    override fun buildObservable(param: MFTickerIdRequest): Observable<MutualFundRiskVoltEntity> {
        // The ticker id is the only value read. The repository call's name differs from the result
        // type, so trace this data through fetchPortfolioArena.
        return mutualFundRepository.fetchPortfolioArena(param.mfTickerIdRequest)
    }
}
