/*
 * Fetches one page of MutualFundMarketEntity items from the MutualFundRepository, passing
 * dataType, pageNo, pageSize and returntype from an MFMarketAllRequest positionally, and returns
 * the resulting ArrayList unchanged.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFMarketAllRequest
import com.quarilia.mutualfunds.entity.MutualFundMarketEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfMarketAllUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MutualFundMarketEntity>, MFMarketAllRequest>() {
    override fun buildObservable(param: MFMarketAllRequest): Observable<ArrayList<MutualFundMarketEntity>> {
        return mutualFundRepository.fetchMutualFundMarket(param.dataType, param.pageNo, param.pageSize, param.returntype)
    }
}
