/*
 * Maps the edit-watchlist response onto the emitter. A successful response with a body is emitted
 * and the stream completes. A successful response with no body fails with UnknownError. Any other
 * status has its error body parsed by EditWatchlistErrorParser, and ErrorFactory builds the
 * exception from the code and the message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class EditWatchlistResponseHandler(
    val lambda: EditWatchlistLambda
): Consumer<Response<MessageResponse>> {
    override fun accept(result: Response<MessageResponse>) {
        if (result.isSuccessful) {
            if (result.body() != null) {
                // The header value is never logged. An absent header makes the text "My headers
                // --> null".
                Logger.logInfo("My headers --> " + (if (result.headers().get("Authorization") != null) "<redacted>" else null))

                lambda.emitter.onNext(result)
                lambda.emitter.onComplete()

            } else {
                lambda.emitter.onError(UnknownError())
            }
        } else {

            val parsedError = lambda.parent.api.parseErrorResponse(result.code(), result.errorBody(), QuariLiaError::class.java, EditWatchlistErrorParser(this))
            val errorCode = result.code()
            // This message is null when parseErrorResponse returns null or the parsed error has no
            // message.
            val errorMessage = parsedError?.message

            // Unlike the apply-new-can and fund-category handlers, this one passes keepMessage =
            // true; what that changes is decided in ErrorFactory.
            val error = ErrorFactory.createException(errorCode, errorMessage, keepMessage = true)
            lambda.emitter.onError(error)
        }
    }
}
