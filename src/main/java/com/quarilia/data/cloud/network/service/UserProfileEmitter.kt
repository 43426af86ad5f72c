/*
 * Loads a user by userId from orderService.getUser and exposes the Retrofit response as an RxJava
 * ObservableOnSubscribe. On subscribe, a session action goes to restApi.checkInternetConnection. A
 * true result runs the call through restApi.executeCall with a response handler and a failure
 * handler. Those inner classes share the subscription's emitter, so the outcome becomes either one
 * emitted response followed by completion, or one error.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.onboarding.GetUserResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

class UserProfileEmitter(
    private val restApi: RestApiImp,
    private val userId: Int
) : ObservableOnSubscribe<Response<GetUserResponse>> {

    /**
     * Created once per subscription. Its emitter is reached by the nested handlers, and restApi
     * and userId come from the outer class.
     */
    inner class UserProfileSessionAction(
        private val emitter: ObservableEmitter<Response<GetUserResponse>>
    ) : Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) {
            onSessionChecked(p1)
        }

        fun onSessionChecked(valid: Boolean) {
            if (valid) {
                val orderService = restApi.orderService
                val call = orderService.getUser(userId)
                restApi.executeCall(
                    call,
                    UserProfileResponseHandler(),
                    UserProfileErrorHandler()
                )
            } else {
                // A false check skips the request and fails the stream with NoInternetException.
                emitter.onError(NoInternetException())
            }
        }

        inner class UserProfileResponseHandler : Consumer<Response<GetUserResponse>> {
            override fun accept(response: Response<GetUserResponse>) {
                if (response.isSuccessful) {
                    // Emission requires both a successful status and a non-null body. Otherwise
                    // the subscriber gets UnknownError.
                    if (response.body() != null) {
                        // The token value itself is kept out of the log
                        Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "<redacted>" }}")
                        emitter.onNext(response)
                        // The stream completes after exactly one item.
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    val errorParser = UserProfileErrorParser()
                    // A non-2xx code, e.g. 401, is passed with the error body and parser to
                    // restApi.parseErrorResponse. The resulting message, possibly null, and the
                    // code then produce the exception.
                    val quariLiaError = restApi.parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java,
                        errorParser
                    )
                    emitter.onError(ErrorFactory.createException(response.code(), quariLiaError?.message))
                }
            }

            inner class UserProfileErrorParser : Function2<ResponseBody?, Class<QuariLiaError>, QuariLiaError> {
                override fun invoke(errorBody: ResponseBody?, errorClass: Class<QuariLiaError>): QuariLiaError {
                    // Turns the error body's characters into errorClass using restApi's Gson.
                    return restApi.getGson().fromJson(errorBody!!.charStream(), errorClass)
                }
            }
        }

        inner class UserProfileErrorHandler : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // Thrown failures are mapped by restApi.translateError before onError.
                emitter.onError(restApi.translateError(t))
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Response<GetUserResponse>>) {
        // Every subscription creates a new session action, so each subscriber runs its own check
        // and request.
        restApi.checkInternetConnection(UserProfileSessionAction(emitter))
    }
}
