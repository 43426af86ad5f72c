/*
 * Turns the HTTP response of the OTP call into stream events. A successful response with a body is
 * emitted and then completed. A successful response without a body fails. Any other status is
 * parsed into an ErrorResponse, whose nested message text goes to ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.GenerateOtpMobileResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class GenerateOtpMobileSuccessConsumer(private val imp: RestApiImp,
                              private val emitter: ObservableEmitter<Response<GenerateOtpMobileResponse>>) : Consumer<Response<GenerateOtpMobileResponse>> {
    override fun accept(t: Response<GenerateOtpMobileResponse>) {
        if (t.isSuccessful) {
            if (t.body() != null) {
                // Logs only whether an Authorization header is present, never its value.
                Logger.logInfo("My headers --> " + (if (t.headers().get("Authorization") != null) "Authorization: <redacted>" else "null"))
                emitter.onNext(t)
                // onComplete comes after onNext, so the subscriber receives one value and then the
                // end of the stream.
                emitter.onComplete()
            } else {
                emitter.onError(UnknownError())
            }
        } else {
            val instance = GenerateOtpMobileErrorParser(imp)
            val errorResponse = imp.parseErrorResponse<ErrorResponse>(t.code(), t.errorBody(), ErrorResponse::class.java, instance)
            // ErrorResponse holds its text under message, so the chain reads message.text. A null
            // at either step gives createException a null message.
            emitter.onError(ErrorFactory.createException(t.code(), errorResponse?.message?.text))
        }
    }
}
