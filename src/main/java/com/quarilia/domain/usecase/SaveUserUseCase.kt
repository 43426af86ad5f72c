/*
 * Passes six fields of a SaveUserRequest to getUserProfile, emitting a UserProfileEntity.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.SaveUserRequest
import com.quarilia.data.entity.UserProfileEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class SaveUserUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<UserProfileEntity, SaveUserRequest>() {
    override fun buildObservable(param: SaveUserRequest): Observable<UserProfileEntity> {
        // Client id, email, mobile number, token, name and registration platform go positionally,
        // so this order must match getUserProfile's parameters.
        return userRepository.getUserProfile(
            param.clientId,
            param.email,
            param.mobileNo,
            param.token,
            param.name,
            param.registrationPlatform,
        )
    }

}
