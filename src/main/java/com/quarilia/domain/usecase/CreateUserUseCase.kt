/*
 * Builds the Observable for this use case by passing every field of a CreateUserRequest, one by
 * one, to the GenieApi's updateProfile call, which emits a ProfileEntity.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.CreateUserRequest
import com.quarilia.data.entity.ProfileEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class CreateUserUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<ProfileEntity, CreateUserRequest>() {
    override fun buildObservable(param: CreateUserRequest): Observable<ProfileEntity> {
        // Arguments are positional, so their order must match updateProfile's parameter list; if
        // two neighbouring parameters share a type, swapping them would still compile.
        return userRepository.updateProfile(
            param.mediaLocationId,
            param.avatar,
            param.clientId,
            param.dob,
            param.email,
            param.firstName,
            param.googleId,
            param.isVerified,
            param.lastMode,
            param.lastName,
            param.mobileIsd,
            param.mobileNo,
            param.password,
            param.registered,
            param.registrationType,
            param.themeMode,
            param.token,
            param.userId,
        )
    }

}
