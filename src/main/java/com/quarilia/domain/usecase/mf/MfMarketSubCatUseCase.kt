/*
 * Calls fetchMutualFundMarketByRegion with dataType, pageNo, pageSize and subCategoryId from an
 * MFMarketReturnsSubCatRequest. It yields the same MutualFundMarketEntity list type as
 * MfMarketAllUseCase, with subCategoryId in the position where that use case passes returntype.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFMarketReturnsSubCatRequest
import com.quarilia.mutualfunds.entity.MutualFundMarketEntity
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfMarketSubCatUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MutualFundMarketEntity>, MFMarketReturnsSubCatRequest>() {
    override fun buildObservable(param: MFMarketReturnsSubCatRequest): Observable<ArrayList<MutualFundMarketEntity>> {
        return mutualFundRepository.fetchMutualFundMarketByRegion(param.dataType, param.pageNo, param.pageSize, param.subCategoryId)
    }
}
