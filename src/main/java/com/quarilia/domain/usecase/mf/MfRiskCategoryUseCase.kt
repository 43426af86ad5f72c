/*
 * Passes tickerMasterId and format from an MfRiskCategoryRequest to the MutualFundRepository's
 * fetchSearchQuery and returns its SearchQueryMapper stream, so callers receive a
 * SearchQueryMapper rather than a list.
 */
package com.quarilia.domain.usecase.mf

import com.quarilia.data.cloud.request.mutualFund.MfRiskCategoryRequest
import com.quarilia.data.entity.SearchQueryMapper
import com.quarilia.repository.MutualFundRepository
import com.quarilia.domain.usecase.RequestUseCase
import io.reactivex.Observable

class MfRiskCategoryUseCase(private val mfRepo: MutualFundRepository) : RequestUseCase<SearchQueryMapper, MfRiskCategoryRequest>() {
    override fun buildObservable(param: MfRiskCategoryRequest): Observable<SearchQueryMapper> {
        return mfRepo.fetchSearchQuery(param.tickerMasterId, param.format)
    }
}
