/*
 * Handles the result of the lesson-quiz call on behalf of a LessonQuizSessionGate. The emitter and
 * restApi both come from that shared gate, and the stream ends with either one value plus
 * onComplete or a single onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import retrofit2.Response

internal class ResponseConsumer(
    private val gate: LessonQuizSessionGate
) : Consumer<Response<GetLessonQuizByIdResponse>> {

    override fun accept(response: Response<GetLessonQuizByIdResponse>) {
        if (response.isSuccessful) {
            // A 2xx response is emitted only when its body is present; the Authorization header is
            // logged only as a placeholder.
            if (response.body() != null) {
                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                gate.emitter.onNext(response)
                gate.emitter.onComplete()
            } else {
                // A successful status with a null body still fails, with java.lang.UnknownError.
                gate.emitter.onError(UnknownError())
            }
        } else {
            // ErrorParser reads the error body with restApi's Gson; a null result passes a null
            // message on to ErrorFactory.
            val errorResponse: QuariLiaError? =
                gate.source.restApi.parseErrorResponse(
                    response.code(),
                    response.errorBody(),
                    QuariLiaError::class.java,
                    ErrorParser(gate.source.restApi)
                )

            gate.emitter.onError(
                ErrorFactory.createException(
                    response.code(),
                    errorResponse?.message
                )
            )
        }
    }
}
