/*
 * Maps a FavouriteArticleRequest to the repository's getTags call, passing isFavourite, userId and
 * articleId in that positional order and returning the resulting Tag Observable unchanged.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.FavouriteArticleRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Tag
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class FavouriteArticleUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Tag, FavouriteArticleRequest>() {
    override fun buildObservable(param: FavouriteArticleRequest): Observable<Tag> {
        return userRepository.getTags(param.isFavourite, param.userId, param.articleId)
    }
}
