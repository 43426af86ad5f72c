/*
 * Fetches a page of FundCategory items by passing pageNo and pageSize from an MFCategoryRequest to
 * fetchFundCategories. It takes the same request type as MfCategoryItemsUseCase but calls a
 * different repository method.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MFCategoryRequest
import com.quarilia.marketcategory.FundCategory
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfCategoryUseCase(private val mutualFundRepository: MutualFundRepository) : RequestUseCase<ArrayList<FundCategory>, MFCategoryRequest>() {
    override fun buildObservable(param: MFCategoryRequest): Observable<ArrayList<FundCategory>> {
        return mutualFundRepository.fetchFundCategories(param.pageNo, param.pageSize)
    }
}
