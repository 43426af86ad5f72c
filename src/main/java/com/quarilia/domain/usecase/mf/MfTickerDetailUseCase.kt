/*
 * Fetches the summary for one fund by handing the mfTickerIdRequest field of an MFTickerIdRequest
 * to fetchSummary. MfTickerUseCase and MfTickerItemsUseCase read the same field for the fact sheet
 * and top sectors.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfTickerDetailUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<MutualFundSummaryEntity, MFTickerIdRequest>() {
    override fun buildObservable(param: MFTickerIdRequest): Observable<MutualFundSummaryEntity> {
        return mutualFundRepository.fetchSummary(param.mfTickerIdRequest)
    }
}
