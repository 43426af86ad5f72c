/*
 * Returns the Sections stream from GenieApi.getSections for a GetFavouriteChapterRequest.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.lms.GetFavouriteChapterRequest
import com.quarilia.mapping2.Sections
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * Get favourite chapters of user for a module
 */
class FavouriteChapterUseCase(private val userRepository: GenieApi) : RequestUseCase<Sections, GetFavouriteChapterRequest>() {

    /**
     * moduleId is passed before userId, and no other request field is read.
     */
    override fun buildObservable(param: GetFavouriteChapterRequest): Observable<Sections> = userRepository.getSections(param.moduleId, param.userId)
}
