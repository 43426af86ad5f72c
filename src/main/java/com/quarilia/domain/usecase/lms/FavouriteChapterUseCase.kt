/*
 * Forwards a FavouriteChapterRequest to the repository's getTitle call with chapterId,
 * isFavourite, moduleId and userId in that positional order, emitting the Title result the
 * repository returns.
 */
package com.quarilia.domain.usecase.lms

import com.quarilia.data.cloud.request.lms.FavouriteChapterRequest
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.mapping2.Title
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class FavouriteChapterUseCase(
    private val userRepository: GenieApi
) : RequestUseCase<Title, FavouriteChapterRequest>() {
    override fun buildObservable(param: FavouriteChapterRequest): Observable<Title> {
        return userRepository.getTitle(param.chapterId, param.isFavourite, param.moduleId, param.userId)
    }
}
