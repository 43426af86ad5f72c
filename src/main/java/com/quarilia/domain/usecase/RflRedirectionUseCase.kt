/*
 * Forwards a RflRedirectionRequest's eight profile fields to getMoreDetails and emits a
 * RflRedirectionEntity.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.RflRedirectionRequest
import com.quarilia.data.entity.RflRedirectionEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class RflRedirectionUseCase constructor(private val userRepository: GenieApi) :
    RequestUseCase<RflRedirectionEntity, RflRedirectionRequest>() {
    override fun buildObservable(param: RflRedirectionRequest): Observable<RflRedirectionEntity> {
        // Each null field is replaced with an empty string, so getMoreDetails never gets a null
        // and cannot tell a missing value from an empty one.
        return userRepository.getMoreDetails(
            param.dob ?: "",
            param.email ?: "",
            param.first_name ?: "",
            param.last_name ?: "",
            param.middle_name ?: "",
            param.mint_user_id ?: "",
            param.phone_number ?: "",
            param.theme_id ?: "",
        )
    }

}
