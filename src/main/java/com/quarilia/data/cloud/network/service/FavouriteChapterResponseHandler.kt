/*
 * Handles the Response passed to executeCall as onSuccess, and each branch ends the gate's
 * emitter. A successful response with a body is emitted and then completed. A successful one with
 * a null body fails with UnknownError. Any other status has its error body parsed, and
 * ErrorFactory turns the result into an exception.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.FavouriteChapterResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class FavouriteChapterResponseHandler(
    val gate: FavouriteChapterGate,
) : Consumer<Response<FavouriteChapterResponse>> {
    override fun accept(response: Response<FavouriteChapterResponse>) {
        if (response.isSuccessful) {
            if (response.body() != null) {
                Logger.logInfo("My headers --> <redacted>")
                gate.emitter.onNext(response)
                gate.emitter.onComplete()
            } else {
                gate.emitter.onError(UnknownError())
            }
        } else {
            // The parser gets this handler so it can reach the Gson instance through
            // gate.source.restApiImp. parseErrorResponse also receives the status code and the
            // target class.
            val parser = FavouriteChapterErrorParser(this)
            val error =
                gate.source.restApiImp
                    .parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java,
                        parser,
                    )
            // When parsing yields no error object, error?.message hands ErrorFactory a null
            // message beside the status code.
            gate.emitter.onError(
                ErrorFactory.createException(
                    response.code(),
                    error?.message,
                ),
            )
        }
    }
}
