/*
 * Fetches a SettingsMapper from GenieApi.getSettings using the request's credentials, passing the
 * password first and the username second.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.RflAuthRequest
import com.quarilia.data.entity.SettingsMapper
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class RflAuthUseCase(private val userRepository: GenieApi) : RequestUseCase<SettingsMapper, RflAuthRequest>() {

    override fun buildObservable(param: RflAuthRequest): Observable<SettingsMapper> {
        // A null password or username is sent as an empty string rather than failing.
        return userRepository.getSettings(param.password?:"",param.username?:"")
    }
}
