/*
 * Maps the login call's response onto the authorizer's emitter. A 2xx with a body is emitted whole
 * and the stream completes, and anything else ends it with an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.OldLoginResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

internal class OldLoginResponseConsumer(private val authorizer: OldLoginAuthorizer) : Consumer<Response<OldLoginResponse>> {
    override fun accept(t: Response<OldLoginResponse>) {
        if (t.isSuccessful) {
            // A 2xx without a body is treated as a failure and reported as UnknownError.
            if (t.body() != null) {
                // The Authorization header value is kept out of the log
                Logger.logInfo("My headers --> Authorization: <redacted>")
                authorizer.emitter.onNext(t)
                authorizer.emitter.onComplete()
            } else {
                authorizer.emitter.onError(UnknownError())
            }
        } else {
            val errorParser: (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse = OldLoginErrorParser(authorizer.source.imp)
            val errorBody = authorizer.source.imp.parseErrorResponse(t.code(), t.errorBody(), ErrorResponse::class.java, errorParser)
            // Unlike the QuariLiaError consumers, the message here sits one level deeper, in
            // ErrorResponse.message.text. If either step is null, ErrorFactory gets only the
            // status code with a null message.
            authorizer.emitter.onError(ErrorFactory.createException(t.code(), errorBody?.message?.text))
        }
    }
}
