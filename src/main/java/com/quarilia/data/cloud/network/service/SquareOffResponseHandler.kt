/*
 * Turns the square-off response into emitter events. A successful response with a body is emitted
 * and completes the stream, even though that body is typed as QuariLiaError. A successful response
 * with no body fails with UnknownError. A failed status is parsed by SquareOffErrorParser and
 * turned into an exception by ErrorFactory.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class SquareOffResponseHandler(
        val lambda: SquareOffLambda
) : Consumer<Response<QuariLiaError>> {

    override fun accept(result: Response<QuariLiaError>) {
        if (result.isSuccessful) {
            if (result.body() != null) {
                // Only the header's presence is logged; an absent header prints "My headers -->
                // null".
                Logger.logInfo("My headers --> " + (if (result.headers().get("Authorization") != null) "<redacted>" else null))

                lambda.emitter.onNext(result)
                lambda.emitter.onComplete()

            } else {
                lambda.emitter.onError(UnknownError())
            }
        } else {

            val parsedError = lambda.parent.api.parseErrorResponse(result.code(), result.errorBody(), QuariLiaError::class.java, SquareOffErrorParser(this))
            val errorCode = result.code()
            val errorMessage = parsedError?.message

            // keepMessage = true is passed here, as in the edit-watchlist handler; its effect lies
            // in ErrorFactory.
            val error = ErrorFactory.createException(errorCode, errorMessage, keepMessage = true)
            lambda.emitter.onError(error)
        }
    }

}
