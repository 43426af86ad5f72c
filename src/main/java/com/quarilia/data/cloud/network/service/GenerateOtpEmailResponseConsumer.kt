/*
 * Converts the email-OTP HTTP response into stream events. A 2xx response with a body is emitted
 * once and then completes the stream; an empty body or an error status ends it with an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.GenerateOtpEmailResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

class GenerateOtpEmailResponseConsumer(
    val callback: GenerateOtpEmailSessionCallback
) : Consumer<Response<GenerateOtpEmailResponse>> {

    @Throws(Exception::class)
    override fun accept(response: Response<GenerateOtpEmailResponse>) {
        if (response.isSuccessful) {
            // success response
            if (response.body() != null) {
                // the token itself is not logged, only whether it is present
                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "***" })
                callback.emitter.onNext(response)
                callback.emitter.onComplete()
            } else {
                // A 2xx status with no body is reported as a failure rather than as an empty item.
                callback.emitter.onError(UnknownError())
            }
        } else {
            // error response
            val errorResponse = callback.source.restApi.parseErrorResponse(
                code = response.code(),
                responseBody = response.errorBody(),
                input = ErrorResponse::class.java,
                myFunction = GenerateOtpEmailErrorParser(this)
            )

            // ErrorResponse nests its text under message, so both steps are null-checked, and a
            // null result leaves only the code for createException.
            callback.emitter.onError(
                ErrorFactory.createException(
                    response.code(),
                    errorResponse?.message?.text
                )
            )
        }
    }
}
