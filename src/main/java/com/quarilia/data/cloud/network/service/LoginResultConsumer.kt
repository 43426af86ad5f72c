/*
 * Ends the OTP stream from an HTTP reply. A successful reply with a body is emitted and then
 * completed, and an empty body fails with UnknownError. Other statuses are parsed as
 * ErrorResponse, whose message text goes to ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.LoginResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class LoginResultConsumer (val authStep: LoginAuthStep) :
    Consumer<Response<LoginResponse>> {
    override fun accept(response: Response<LoginResponse>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> ${response.headers()["Authorization"]?.let { "<redacted>" }}")
                authStep.emitter.onNext(response)
                authStep.emitter.onComplete()
            } else {
                authStep.emitter.onError(UnknownError())
            }
        } else {
            val errorResponse =  authStep.source.restApi.parseErrorResponse(response.code(),
                response.errorBody(),ErrorResponse::class.java, LoginErrorParser(this))
            // If parsing yields null, or the message has no text, createException receives a null
            // message.
            authStep.emitter.onError(ErrorFactory.createException(response.code(),errorResponse?.message?.text))
        }
    }
}
