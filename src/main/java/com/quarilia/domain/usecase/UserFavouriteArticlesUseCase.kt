package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetFavouriteArticleListRequest
import com.quarilia.data.entity.NewsFeedMapper
import com.quarilia.repository.GenieApi
import io.reactivex.i_2

/**
 * Use case to get favourite articles list of user
 */
class UserFavouriteArticlesUseCase(private val userRepository: GenieApi) : RequestUseCase<NewsFeedMapper, GetFavouriteArticleListRequest>() {

    /**
     * This uses the same request type as PortfolioFavouriteArticlesUseCase, but calls GenieApi and
     * yields NewsFeedMapper.
     */
    override fun buildUseCaseObservable(param: GetFavouriteArticleListRequest): i_2<NewsFeedMapper> = userRepository.getFavouriteArticleList(param.pageNo, param.pageSize, 
            param.userId)
}
