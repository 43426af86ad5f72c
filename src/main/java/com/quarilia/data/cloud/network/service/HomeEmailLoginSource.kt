/*
 * Wraps the fetchEmailHome call as an RxJava Observable source built from email, otpFor and
 * referrer. On subscribe it waits for RestApiImp's connectivity callback, then sends a
 * HomeEmailLoginRequest through imp.executeCall. The response consumer either emits a successful,
 * non-empty response and completes, or signals an error built from the status code and the parsed
 * ErrorResponse; the throwable consumer forwards whatever imp.translateError returns.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.HomeEmailLoginRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.HomeEmailLoginResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.functions.Consumer
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

internal class HomeEmailLoginSource(
    val imp: RestApiImp,
    val email: String,
    val otpFor: String,
    val referrer: String
) :
    ObservableOnSubscribe<Response<HomeEmailLoginResponse>> {


    override fun subscribe(emitter: ObservableEmitter<Response<HomeEmailLoginResponse>>) {

        imp.checkInternetConnection { aBoolean ->

            if (!aBoolean!!) {
                // Returning from the labelled lambda keeps the request from being sent after the
                // stream has already failed.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }


            // Built inside the callback, so nothing is constructed when connectivity is reported
            // missing.
            val request = HomeEmailLoginRequest()
            request.email = email
            request.otpFor = otpFor
            request.referrer = referrer


            imp.executeCall(
                imp.userService.fetchEmailHome(request),
                Consumer { result ->

                    if (result.isSuccessful) {


                        if (result.body() != null) {
                            Logger.logInfo("My headers --> [redacted]")
                            // One item, then onComplete: subscribers see a single-value stream.
                            emitter.onNext(result)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        // result.code() goes both to the parser and to ErrorFactory; when the
                        // parsed ErrorResponse or its message is null, the text argument becomes
                        // null.
                        val quariLiaError = imp.parseErrorResponse(
                            result.code(),
                            result.errorBody(),
                            ErrorResponse::class.java,
                            { body, type ->
                                imp.gson.fromJson<ErrorResponse>(
                                    body!!.charStream(),
                                    type
                                )
                            }
                        )
                        emitter.onError(
                            ErrorFactory.createException(
                                result.code(),
                                quariLiaError?.message?.text
                            )
                        )
                    }
                },
                Consumer { throwable ->
                    emitter.onError(
                        imp.translateError(throwable)
                    )
                })
        }

    }


}
