/*
 * Exposes one page of news sections for a topic, taken from mutualFundService.getNewsBySection, as
 * an RxJava ObservableOnSubscribe. Each subscribe gives restApi.checkInternetConnection a session
 * action. If that action is called with true, it runs the request via restApi.executeCall. A
 * response handler and a failure handler, both inner classes sharing the subscription's emitter,
 * turn the outcome into one emitted list plus completion, or into one error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsSectionResponseItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

class NewsSectionsByTopicEmitter(
    private val restApi: RestApiImp,
    private val topicId: Int,
    private val page: Int,
    private val topicName: String
) : ObservableOnSubscribe<Response<ArrayList<NewsSectionResponseItem>>> {

    inner class NewsSectionSessionAction(
        private val emitter: ObservableEmitter<Response<ArrayList<NewsSectionResponseItem>>>
    ) : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            onSessionChecked(p1)
        }

        /**
         * The Boolean comes from the connectivity check. Only true leads to a network request.
         */
        fun onSessionChecked(valid: Boolean) {
            if (valid) {
                val service = restApi.mutualFundService
                val call = service.getNewsBySection(topicId, page, topicName)
                restApi.executeCall(
                    call,
                    NewsSectionResponseHandler(),
                    NewsSectionErrorHandler()
                )
            } else {
                // Without a connection the subscriber fails at once with NoInternetException.
                emitter.onError(NoInternetException())
            }
        }

        inner class NewsSectionResponseHandler : Consumer<Response<ArrayList<NewsSectionResponseItem>>> {
            override fun accept(response: Response<ArrayList<NewsSectionResponseItem>>) {
                if (response.isSuccessful) {
                    // An empty list is still a non-null body, so it is emitted as a success. Only
                    // a null body falls to UnknownError.
                    if (response.body() != null) {
                        // The token value itself is kept out of the log
                        Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "<redacted>" }}")
                        emitter.onNext(response)
                        // onComplete after the one onNext makes this a single-item stream.
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorParser = GenericErrorParser()
                    // On a non-2xx status such as 500, restApi.parseErrorResponse gets the code,
                    // the error body and GenericErrorParser. ErrorFactory then builds the
                    // exception from the code and the parsed message, which may be null.
                    val quariLiaError = restApi.parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java,
                        errorParser
                    )
                    emitter.onError(ErrorFactory.createException(response.code(), quariLiaError?.message))
                }
            }

            inner class GenericErrorParser : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
                override fun invoke(errorBody: ResponseBody?, errorClass: Class<QuariLiaError>): QuariLiaError {
                    // Reads the raw error body as characters and lets restApi's Gson map it onto
                    // errorClass.
                    return restApi.getGson().fromJson(errorBody!!.charStream(), errorClass)
                }
            }
        }

        inner class NewsSectionErrorHandler : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // Thrown failures are converted by restApi.translateError, apart from the
                // HTTP-status path above.
                emitter.onError(restApi.translateError(t))
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<NewsSectionResponseItem>>>) {
        restApi.checkInternetConnection(NewsSectionSessionAction(emitter))
    }
}
