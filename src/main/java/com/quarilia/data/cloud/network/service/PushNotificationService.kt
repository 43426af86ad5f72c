/*
 * Declares the single Retrofit endpoint that registers a device for push notifications.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.pushService.PushNotificationServiceRequest
import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Body

interface PushNotificationService {
    /**
     * The path is relative, so it resolves against the base URL of the Retrofit instance that
     * creates this interface.
     */
    @POST("push/notifications/device/endpoint")
    fun registerPushDevice(@Body pushNotificationServiceRequest: PushNotificationServiceRequest): Call<PushNotificationRegistrationResponse>
}
