/*
 * Fetches the AboutUsEntity from GenieApi and takes no input.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.AboutUsEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class UserInfoUseCase(private val userRepository: GenieApi) : RequestUseCase<AboutUsEntity, EmptyRequest>() {

    override fun buildObservable(param: EmptyRequest): Observable<AboutUsEntity> {
        // EmptyRequest only fills the Param slot of RequestUseCase, and its contents are never
        // read.
        return userRepository.getAboutUs()
    }
}
