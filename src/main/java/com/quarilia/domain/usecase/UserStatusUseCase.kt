/*
 * Fetches the WelcomeList from GenieApi.getWelcomeList; the EmptyRequest parameter carries nothing
 * and is ignored, so every call makes the same request.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.entity.WelcomeList
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class UserStatusUseCase(private val userRepository: GenieApi) : RequestUseCase<WelcomeList, EmptyRequest>() {

    override fun buildObservable(param: EmptyRequest): Observable<WelcomeList> {
        return userRepository.getWelcomeList()
    }
}
