/*
 * Exposes the lesson-quiz lookup as a single-response RxJava source. A subscription checks
 * connectivity via RestApiImp, then sends the notification service request with first as the
 * module id and second as the user id. The response consumer emits a successful, non-empty
 * response and completes. It turns an HTTP error into an ErrorFactory exception using the status
 * code and the decoded error message, while the throwable consumer routes call failures through
 * translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.GetLessonQuizByIdResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

class LessonQuizSource(
    private val imp: RestApiImp,
    private val first: Int,
    private val second: Int,
) : ObservableOnSubscribe<Response<GetLessonQuizByIdResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GetLessonQuizByIdResponse>>) {
        // The request is only built and executed inside this callback, so nothing is sent while
        // offline.
        imp.checkInternetConnection { isConnected ->
            if (!isConnected) {
                emitter.onError(NoInternetException())
                // Exits the callback so the call is skipped after the no-internet error.
                return@checkInternetConnection
            }

            imp.executeCall(
                imp.notificationService.getLessonQuiz(moduleId = first, userId = second),
                io.reactivex.functions.Consumer {

                    if (it.isSuccessful) {
                        // A successful status with a null body ends in an error rather than an
                        // empty emission.
                        if (it.body() != null) {
                            // The Authorization value is swapped for a placeholder before logging,
                            // and a missing header logs as null.
                            Logger.logInfo("My headers --> ${it.headers().get("Authorization")?.let { "<redacted>" }}")
                            emitter.onNext(it);
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // parseErrorResponse receives the code, the raw error body and the target
                        // class, and the lambda reads the body as a character stream through the
                        // shared Gson.
                        val error = imp.parseErrorResponse(
                            it.code(),
                            it.errorBody(),
                            QuariLiaError::class.java
                        ) { body, classType ->
                            imp.getGson().fromJson(body!!.charStream(), classType)
                        }
                        emitter.onError(
                            ErrorFactory.createException(
                                it.code(),
                                error?.message
                            )
                        )
                    }
                },
                io.reactivex.functions.Consumer {
                    emitter.onError(imp.translateError(it))
                }
            )
        }
    }
}
