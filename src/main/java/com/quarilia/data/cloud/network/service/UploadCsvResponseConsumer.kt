/*
 * Maps the CSV upload response onto the authorizer's emitter. A 2xx with a body is emitted whole
 * and the stream completes, so subscribers get at most one item, and other outcomes end the stream
 * with an error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.UploadCsvResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

internal class UploadCsvResponseConsumer(private val authorizer: UploadCsvAuthorizer) : Consumer<Response<UploadCsvResponse>> {
    override fun accept(t: Response<UploadCsvResponse>) {
        if (t.isSuccessful) {
            // A 2xx without a body, such as a 204, is reported as UnknownError.
            if (t.body() != null) {
                // The Authorization header value is kept out of the log
                Logger.logInfo("My headers --> Authorization: <redacted>")
                authorizer.emitter.onNext(t)
                authorizer.emitter.onComplete()
            } else {
                authorizer.emitter.onError(UnknownError())
            }
        } else {
            val errorParser: (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError =
                UploadCsvErrorParser(authorizer.source.imp)
            // UploadCsvErrorParser decodes a non-2xx body as QuariLiaError, and its message, or
            // null, goes to ErrorFactory with the status code.
            val errorBody = authorizer.source.imp.parseErrorResponse(
                t.code(),
                t.errorBody(),
                QuariLiaError::class.java,
                errorParser
            )
            authorizer.emitter.onError(ErrorFactory.createException(t.code(), errorBody?.message))
        }
    }
}
