/*
 * Turns the FAQ list response into emitter events. A successful response with a body emits the
 * whole Response and then completes the stream. A successful response with no body fails with
 * UnknownError. A failed status has its error body parsed by GeniePointsFaqsErrorParser, and
 * ErrorFactory builds the exception from the HTTP code and any parsed message.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.geniepoints.GeniePointsFaqsResponse
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class GeniePointsFaqsResponseHandler(
        val lambda: GeniePointsFaqsLambda
) : Consumer<Response<ArrayList<GeniePointsFaqsResponse>>> {

        override fun accept(result: Response<ArrayList<GeniePointsFaqsResponse>>) {
                if (result.isSuccessful) {
                        // An empty FAQ list is non-null, so it is emitted and completes like a
                        // full page.
                        if (result.body() != null) {
                                // Only the presence of the Authorization header is logged. With no
                                // header, the text becomes "My headers --> null".
                                Logger.logInfo("My headers --> " + (if (result.headers().get("Authorization") != null) "<redacted>" else null))

                                lambda.emitter.onNext(result)
                                // onComplete has to follow onNext; events sent after completion
                                // are ignored by the emitter.
                                lambda.emitter.onComplete()

                        } else {
                                // A successful status without a body, such as a 204, reaches this
                                // branch, because Retrofit returns null bodies for those replies.
                                lambda.emitter.onError(UnknownError())
                        }
                } else {

                        // The error body is parsed as QuariLiaError, and the result may be null.
                        val parsedError = lambda.parent.api.parseErrorResponse(result.code(), result.errorBody(), QuariLiaError::class.java, GeniePointsFaqsErrorParser(this))
                        val errorCode = result.code()
                        val errorMessage = parsedError?.message

                        // With no parsed message, for example a 404 whose body does not parse, the
                        // call becomes createException(404, null).
                        val error = ErrorFactory.createException(errorCode, errorMessage)
                        lambda.emitter.onError(error)
                }
        }

}
