/*
 * Loads a UserAlertEntity by numeric id through GenieApi.getDrawerDetails.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.entity.UserAlertEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class UserIdUseCase(private val userRepository: GenieApi) : RequestUseCase<UserAlertEntity, Any>() {
    /**
     * param must be a Number or the cast throws; toInt truncates, so 7.9 becomes 7 and a Long of
     * 4294967297 wraps to 1.
     */
    override fun buildObservable(param: Any): Observable<UserAlertEntity> {
        return fetch((param as Number).toInt())
    }
    fun fetch(id: Int): Observable<UserAlertEntity> {
        return userRepository.getDrawerDetails(id)
    }
}
