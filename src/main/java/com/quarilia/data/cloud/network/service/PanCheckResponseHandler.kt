/*
 * Handles a Response<CheckPanResponse> outside any emitter class, reaching the emitter and restApi
 * through a shared CheckPanGate. A successful non-null body is emitted once and the stream
 * completed. A null body, or a non-2xx status, ends it with an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.CheckPanResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * gate is a public val so that PanCheckErrorParser can reach the gate's restApi through this
 * handler.
 */
class PanCheckResponseHandler(val gate: CheckPanGate) : Consumer<Response<CheckPanResponse>> {
    override fun accept(response: Response<CheckPanResponse>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                // The token value itself is kept out of the log
                Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "<redacted>" }}")
                gate.emitter.onNext(response)
                gate.emitter.onComplete()
            } else {
                // A successful status with a null body is reported as UnknownError and nothing is
                // emitted.
                gate.emitter.onError(UnknownError())
            }
        } else {
            val errorParser = PanCheckErrorParser(this)
            // For a failing code, e.g. 403, the parsed message, which may be null, and the code go
            // to ErrorFactory.createException.
            val quariLiaError = gate.restApi.parseErrorResponse(
                response.code(),
                response.errorBody(),
                QuariLiaError::class.java,
                errorParser
            )
            gate.emitter.onError(ErrorFactory.createException(response.code(), quariLiaError?.message))
        }
    }
}

class PanCheckErrorParser(private val handler: PanCheckResponseHandler) : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
    override fun invoke(errorBody: ResponseBody?, errorClass: Class<QuariLiaError>): QuariLiaError {
        // Decodes the error body's character stream with the gate's Gson into errorClass.
        return handler.gate.restApi.getGson().fromJson(errorBody!!.charStream(), errorClass)
    }
}
