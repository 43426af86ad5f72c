/*
 * Adapts ResponseMapper.mapPushNotification into a function value for Retrofit push-registration
 * responses.
 */
package com.quarilia.mapper

import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse
import com.quarilia.data.entity.PushNotificationServiceEntity
import com.quarilia.mapping.ResponseMapper
import retrofit2.Response

internal typealias RegisterPushNotificationMapper = (Response<PushNotificationRegistrationResponse>) -> (PushNotificationServiceEntity)
/**
 * The factory is named registerPushNotificationServiceMapper, unlike the type, and it binds the
 * given mapper.
 */
internal fun registerPushNotificationServiceMapper(mapper: ResponseMapper): RegisterPushNotificationMapper = mapper::mapPushNotification
