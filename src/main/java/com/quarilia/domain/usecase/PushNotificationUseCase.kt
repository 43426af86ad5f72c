/*
 * Registers a device for push notifications: the request's platform and deviceToken go to
 * GenieApi.registerDevice, and the PushNotificationServiceEntity Observable is returned unchanged.
 */
package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.repository.GenieApi
import io.reactivex.Observable

class PushNotificationUseCase(private val userRepository: GenieApi) : RequestUseCase<PushNotificationServiceEntity, PushNotificationServiceRequest>() {

    override fun buildObservable(param: PushNotificationServiceRequest):  Observable<PushNotificationServiceEntity> {
        return userRepository.registerDevice(param.platform,param.deviceToken)
    }
}
