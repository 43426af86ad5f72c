package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.pushService.PushNotificationRegistrationResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class PushRegistrationResponseHandler(
    val callback: PushRegistrationSessionCallback
) : Consumer<Response<PushNotificationRegistrationResponse>> {

    /**
     * Emits one terminal event at most. A success code with a body gives onNext then onComplete; a
     * success with no body, or any error code, ends in onError.
     */
    override fun accept(sessionEntity: Response<PushNotificationRegistrationResponse>) {
        val emitter = callback.emitter
        if (sessionEntity.isSuccessful)
            if (sessionEntity.body() != null) {
                // The Authorization header carries a token, so only its presence is logged
                Logger.logInfo("My headers --> " + (sessionEntity.headers()["Authorization"] != null))
                emitter.onNext(sessionEntity)
                emitter.onComplete()
            } else
                emitter.onError(UnknownError())
        else {
            // The error body is parsed as QuariLiaError. Its message, which may be null, goes to
            // ErrorFactory along with the HTTP status code.
            val e = callback.source.restApi.parseErrorResponse(
                sessionEntity.code(),
                sessionEntity.errorBody(),
                QuariLiaError::class.java,
                PushRegistrationErrorConverter(this)
            )
            emitter.onError(ErrorFactory.createException(sessionEntity.code(), e?.message))
        }
    }
}
