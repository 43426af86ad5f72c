/*
 * Pages through a user's alert details in one category via GenieApi.getDrawerMappers, emitting an
 * ArrayList of UserAlertDetailEntity.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.UserNotificationDetailRequest
import com.quarilia.data.entity.UserAlertDetailEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

import java.util.ArrayList

class NotificationDetailUseCase(private val userRepository: GenieApi) :
    RequestUseCase<ArrayList<UserAlertDetailEntity>, UserNotificationDetailRequest>() {
    override fun buildObservable(param: UserNotificationDetailRequest): Observable<ArrayList<UserAlertDetailEntity>> {
        // Argument order is category, page, pageSize, userId; page values are neither checked nor
        // defaulted, so a zero or negative size reaches the repository as is.
        return userRepository.getDrawerMappers(
            param.category,
            param.page,
            param.pageSize,
            param.userId
        )
    }
}
