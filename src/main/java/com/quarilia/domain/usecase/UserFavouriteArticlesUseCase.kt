/*
 * Fetches a NewsFeedMapper from GenieApi.getNewsFeed using the paging and user fields of a
 * GetFavouriteArticleListRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.GetFavouriteArticleListRequest
import com.quarilia.data.entity.NewsFeedMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Use case to get favourite articles list of user
 */
class UserFavouriteArticlesUseCase(private val userRepository: GenieApi) : RequestUseCase<NewsFeedMapper, GetFavouriteArticleListRequest>() {

    /**
     * The arguments go positionally as pageNo, pageSize, userId, so a reorder in getNewsFeed needs
     * the same change here.
     */
    override fun buildObservable(param: GetFavouriteArticleListRequest): Observable<NewsFeedMapper> = userRepository.getNewsFeed(param.pageNo, param.pageSize, 
            param.userId)
}
