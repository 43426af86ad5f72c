/*
 * Converts a finished PDF-upload response into stream signals for the parent's emitter. A
 * successful status with a body is emitted and then completes the stream. A successful status with
 * a null body fails with UnknownError. Other statuses fail with an ErrorFactory exception built
 * from the status code and the parsed QuariLiaError message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.oauth.UploadPdfResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

internal class UploadPdfResponseConsumer(
        private val parent: UploadPdfSessionCallback)
    : Consumer<Response<UploadPdfResponse>> {

    override fun accept(response: Response<UploadPdfResponse>) {
        if (response.isSuccessful) {
            // A successful status is not enough to emit a value: a null body leads to the
            // UnknownError branch.
            if(response.body() != null) {
                Logger.logInfo("My headers --> Authorization present: ${response.headers()["Authorization"] != null}")
                parent.emitter.onNext(response)
                parent.emitter.onComplete()
            } else {
                parent.emitter.onError(UnknownError())
            }
        } else {
            // Non-success bodies are parsed as QuariLiaError. A missing message leaves the status
            // code alone to pick the exception.
            val error = parent.source.restApi.parseErrorResponse(
                    response.code(),
                    response.errorBody(),
                    QuariLiaError::class.java) {
                        h: ResponseBody?, classType: Class<QuariLiaError> ->
                parent.source.restApi.getGson().fromJson(h!!.charStream(), classType)
            }

            // Both the status code and a possibly null message reach ErrorFactory; for example, a
            // 400 with no message gives createException(400, null).
            parent.emitter.onError(
                    ErrorFactory.createException(response.code(), error?.message)
            )
        }
    }

}
