/*
 * Turns the HTTP response of the login call into stream events. A successful response with a body
 * is emitted and then completed. A successful response without a body fails. Any other status is
 * parsed into an ErrorResponse, whose nested message text goes to ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.LoginPasswordResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class LoginPasswordSuccessConsumer(private val imp: RestApiImp,
                              private val emitter: ObservableEmitter<Response<LoginPasswordResponse>>) : Consumer<Response<LoginPasswordResponse>> {
    override fun accept(t: Response<LoginPasswordResponse>) {
        if (t.isSuccessful) {
            if (t.body() != null) {
                // Logs only whether an Authorization header is present, never its value.
                Logger.logInfo("My headers --> " + (if (t.headers().get("Authorization") != null) "Authorization: <redacted>" else "null"))
                emitter.onNext(t)
                // onComplete comes after onNext, so the subscriber gets the one response and then
                // the end of the stream.
                emitter.onComplete()
            } else {
                emitter.onError(UnknownError())
            }
        } else {
            val instance = LoginPasswordErrorParser(imp)
            val errorResponse = imp.parseErrorResponse<ErrorResponse>(t.code(), t.errorBody(), ErrorResponse::class.java, instance)
            // The text is read through message.text. If the parse result or its message is null,
            // createException receives a null message.
            emitter.onError(ErrorFactory.createException(t.code(), errorResponse?.message?.text))
        }
    }
}
