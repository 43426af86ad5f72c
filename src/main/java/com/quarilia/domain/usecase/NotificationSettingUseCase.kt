/*
 * Updates an alert setting through GenieApi and emits the AlertEntity that results.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.NotificationSettingRequest
import com.quarilia.data.entity.AlertEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class NotificationSettingUseCase(private val userRepository: GenieApi) : RequestUseCase<AlertEntity, NotificationSettingRequest>() {

    override fun buildObservable(param: NotificationSettingRequest): Observable<AlertEntity> {
        // All three request fields are nullable and asserted with !!, so a missing one throws
        // NullPointerException from execute before any request is made.
        return userRepository.updateAlert(param.categoryCode!!, param.notificationEnabled!!, param.userId!!)
    }
}
