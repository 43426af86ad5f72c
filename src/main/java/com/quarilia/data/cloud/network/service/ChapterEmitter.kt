/*
 * Turns the markChapterRead request for one lesson, chapter, read flag and user into an RxJava
 * ObservableOnSubscribe. On subscribe, a session action is handed to
 * restApi.checkInternetConnection. When that action is called with true, it sends the call through
 * restApi.executeCall with a response handler and an error handler. Each handler ends the stream
 * with either one onNext then onComplete, or a single onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.lms.ReadChapterByIdResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

class ChapterEmitter(
    private val restApi: RestApiImp,
    private val lessonId: Int,
    private val chapterId: Int,
    private val isRead: Boolean,
    private val userId: Int
) : ObservableOnSubscribe<Response<ReadChapterByIdResponse>> {

    /**
     * It is inner, so it and its nested handlers share this subscription's emitter and the outer
     * restApi and request fields. invoke only forwards the Boolean to onSessionChecked.
     */
    inner class ChapterSessionAction(
        private val emitter: ObservableEmitter<Response<ReadChapterByIdResponse>>
    ) : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            onSessionChecked(p1)
        }

        fun onSessionChecked(valid: Boolean) {
            if (valid) {
                val service = restApi.notificationService
                val call = service.markChapterRead(lessonId, chapterId, isRead, userId)
                restApi.executeCall(
                    call,
                    ChapterResponseHandler(),
                    ChapterErrorHandler()
                )
            } else {
                // When the check returns false, no request is made and the subscriber gets
                // NoInternetException at once.
                emitter.onError(NoInternetException())
            }
        }

        inner class ChapterResponseHandler : Consumer<Response<ReadChapterByIdResponse>> {
            override fun accept(response: Response<ReadChapterByIdResponse>) {
                // Only a successful status with a non-null body is emitted. A successful response
                // whose body() is null goes to the UnknownError branch instead.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // The token value itself is kept out of the log
                        Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "<redacted>" }}")
                        emitter.onNext(response)
                        // onComplete follows the single onNext, so subscribers see a stream with
                        // one item.
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    // For a non-2xx code such as 404, the code, the raw error body and this parser
                    // go to restApi.parseErrorResponse. Its result's message may be null, and it
                    // is passed with the code to ErrorFactory.
                    val errorParser = ChapterErrorParser()
                    val quariLiaError = restApi.parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java,
                        errorParser
                    )
                    emitter.onError(ErrorFactory.createException(response.code(), quariLiaError?.message))
                }
            }

            inner class ChapterErrorParser : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
                override fun invoke(errorBody: ResponseBody?, errorClass: Class<QuariLiaError>): QuariLiaError {
                    return restApi.getGson().fromJson(errorBody!!.charStream(), errorClass)
                }
            }
        }

        inner class ChapterErrorHandler : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // Thrown failures are mapped by restApi.translateError, while HTTP error codes go
                // through ErrorFactory.
                emitter.onError(restApi.translateError(t))
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Response<ReadChapterByIdResponse>>) {
        // A new session action is built for each subscription, so every subscriber starts its own
        // connectivity check and request.
        restApi.checkInternetConnection(ChapterSessionAction(emitter))
    }
}
