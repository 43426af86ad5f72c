/*
 * Fetches a ProfileDraft from GenieApi; the request carries no data.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.ProfileDraft
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class UserSettingsUseCase(private val userRepository: GenieApi) : RequestUseCase<ProfileDraft, EmptyRequest>() {

    override fun buildObservable(param: EmptyRequest): Observable<ProfileDraft> {
        // The EmptyRequest param is ignored and exists only to satisfy the type parameters of
        // RequestUseCase.
        return userRepository.getProfileDraft()
    }
}
