/*
 * Pages through market sub-categories: pageNo and pageSize from an MFCategoryRequest go straight
 * to fetchMarketSubCategories, and the ArrayList of MarketSubCategory it emits is returned without
 * filtering or mapping.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFCategoryRequest
import com.quarilia.marketcategory.MarketSubCategory
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfCategoryItemsUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MarketSubCategory>, MFCategoryRequest>() {
    override fun buildObservable(param: MFCategoryRequest): Observable<ArrayList<MarketSubCategory>> {
        return mutualFundRepository.fetchMarketSubCategories(param.pageNo, param.pageSize)
    }
}
