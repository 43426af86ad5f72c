/*
 * Sends a platform and token for a user to oroM2mService.saveUserToken once an Observable built on
 * this class is subscribed. After a connectivity check, the request is filled from the constructor
 * values. The two consumers given to RestApiImp.executeCall convert the outcome into emitter
 * events. A successful response with a body is emitted and then completed, while an empty body, an
 * HTTP error status or a thrown failure each end the stream with onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.orowealth.SaveOroWealthUserTokenResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class SaveUserTokenEmitter internal constructor(
    private val restApi: RestApiImp,
    private val platform: String?,
    private val token: String?,
    private val userId: Int
) : ObservableOnSubscribe<Response<SaveOroWealthUserTokenResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<SaveOroWealthUserTokenResponse>>) {

        restApi.checkInternetConnection { aBoolean ->
            if (!aBoolean) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val request = SaveOroWealthUserTokenRequest()
            // orEmpty turns a null platform or token into an empty string, so the request fields
            // always receive a non-null value.
            request.platform= platform.orEmpty()
            request.token= token.orEmpty()
            request.userId= userId

            restApi.executeCall(restApi.oroM2mService.saveUserToken(request), Consumer { response ->
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val headers = response.headers()
                        val accessToken = headers.get("Authorization")
                        // The token value itself is never written to the log
                        Logger.logInfo("My headers --> " + if (accessToken != null) "[REDACTED]" else "null")
                        // Emitting before completing matters, because values pushed after
                        // onComplete are dropped.
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(UnknownError())
                    }
                } else {
                    //Consume and forward known errors

                    //Get error from response body
                    val quariLiaError = restApi.parseErrorResponse<ErrorResponse>(response.code(),response.errorBody(),
                        ErrorResponse::class.java) { body, classType ->
                        restApi.getGson().fromJson(body!!.charStream(), classType)
                    }

                    val exception = ErrorFactory.createException(response.code(),
                        quariLiaError?.message?.text)

                    emitter.onError(exception)
                }
            }, Consumer { e -> emitter.onError(restApi.translateError(e)) })

        }
    }
}
