package com.quarilia.domain.usecase

import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.repository.GenieApi
import io.reactivex.i_2

class PushNotificationUseCase(private val userRepository: GenieApi) : RequestUseCase<PushNotificationServiceEntity, PushNotificationServiceRequest>() {

    override fun buildObservable(param: PushNotificationServiceRequest):  i_2<PushNotificationServiceEntity> {
        // Only platform and deviceToken are sent. No user id is passed in this registration call.
        return userRepository.registerPushNotification(param.platform,param.deviceToken)
    }
}
