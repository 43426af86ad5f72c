/*
 * Converts a finished mutual-fund-summary response into stream events. A successful status with a
 * non-null body is emitted and then completes the stream. A successful status with a null body
 * fails with UnknownError. Other statuses fail with an ErrorFactory exception built from the
 * status code and the parsed QuariLiaError message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MutualFundSummaryResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

internal class MutualFundSummaryResponseConsumer(private val parent: MutualFundSummaryAuthCallback)
    : Consumer<Response<MutualFundSummaryResponse>> {

    override fun accept(response: Response<MutualFundSummaryResponse>) {
        if (response.isSuccessful) {
            // A successful status with a null body is never passed on as a value; it becomes an
            // error instead.
            if(response.body() != null) {
                // The log records only whether the Authorization header is present, never its
                // contents.
                Logger.logInfo("My headers --> Authorization present: ${response.headers()["Authorization"] != null}")
                parent.emitter.onNext(response)
                parent.emitter.onComplete()
            } else {
                parent.emitter.onError(UnknownError())
            }
        } else {
            // Reads the error body as QuariLiaError. If that yields null, only the status code
            // shapes the exception.
            val error: QuariLiaError? = parent.source.api.parseErrorResponse(
                    response.code(),
                    response.errorBody(),
                    QuariLiaError::class.java) {
                        h: ResponseBody?, classType: Class<QuariLiaError> ->
                parent.source.api.getGson().fromJson(h!!.charStream(), classType)
            }

            // For example, a 403 whose parsed error has no message reaches ErrorFactory as
            // createException(403, null).
            parent.emitter.onError(
                    ErrorFactory.createException(
                            response.code(),
                            error?.message)
            )
        }
    }

}
