/*
 * Loads a DashboardItemMapper for a user from MarketApi.getDashboardItem, using only the userId of
 * a GetPortfolioTemplateRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.entity.DashboardItemMapper
import com.quarilia.repository.MarketApi
import io.reactivex.Observable

class PortfolioTemplateUseCase(private val stockRepo: MarketApi) :
    RequestUseCase<DashboardItemMapper, GetPortfolioTemplateRequest>() {

    override fun buildObservable(param: GetPortfolioTemplateRequest): Observable<DashboardItemMapper> {
        // The repository's Observable is returned directly, with no mapping or error handling in
        // this class.
        return stockRepo.getDashboardItem(param.userId)
    }

}
