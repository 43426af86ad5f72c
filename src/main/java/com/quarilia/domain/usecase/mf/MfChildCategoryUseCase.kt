/*
 * Loads MarketCategory entries for one category id: categoryId, dataType, pageNo and pageSize from
 * a GetMarketChildCategoryRequest go to fetchMarketCategories in that order, and the emitted
 * ArrayList is returned as the repository produces it.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.GetMarketChildCategoryRequest
import com.quarilia.marketcategory.MarketCategory
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfChildCategoryUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<MarketCategory>, GetMarketChildCategoryRequest>() {
    override fun buildObservable(param: GetMarketChildCategoryRequest): Observable<ArrayList<MarketCategory>> {
        return mutualFundRepository.fetchMarketCategories(param.categoryId, param.dataType, param.pageNo, param.pageSize)
    }
}
