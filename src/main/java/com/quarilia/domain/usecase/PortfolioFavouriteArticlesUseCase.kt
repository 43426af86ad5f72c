/*
 * Fetches an OrderListEntity from PortfolioApi.getOrderList using the paging and user fields of a
 * GetFavouriteArticleListRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetFavouriteArticleListRequest
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.repository.PortfolioApi
import io.reactivex.Observable

/**
 * Get favourite articles for user
 */
class PortfolioFavouriteArticlesUseCase(private val portfolioRepository: PortfolioApi) : RequestUseCase<OrderListEntity, GetFavouriteArticleListRequest>() {

    /**
     * pageNo and pageSize come before userId here; UserFavouriteArticlesUseCase reads the same
     * request in the same order for GenieApi.getNewsFeed.
     */
    override fun buildObservable(param: GetFavouriteArticleListRequest): Observable<OrderListEntity> = portfolioRepository.getOrderList(param.pageNo, param.pageSize, 
            param.userId)
}
