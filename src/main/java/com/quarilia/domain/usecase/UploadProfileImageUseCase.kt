/*
 * Passes the request's multipart image to GenieApi.getProfile and returns the ProfileHeaderModel
 * stream.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.onboarding.login.UploadProfileImageRequest
import com.quarilia.data.entity.ProfileHeaderModel
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

/**
 * This use case is used to upload profile image
 */
class UploadProfileImageUseCase(private val userRepository: GenieApi) :
    RequestUseCase<ProfileHeaderModel, UploadProfileImageRequest>() {

    /**
     * imageMutipart is spelled as the request declares it; !! makes a null value throw
     * NullPointerException when the Observable is built.
     */
    override fun buildObservable(param: UploadProfileImageRequest): Observable<ProfileHeaderModel> =
        userRepository.getProfile(param.imageMutipart!!)
}
