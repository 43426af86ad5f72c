/*
 * Posts an OTP-based authorization code request to the oroWealth service and wraps the outcome in
 * an observable that emits one Response or one error. The request object is assembled only after
 * connectivity is confirmed, so nothing is built while offline. Success needs both a 2xx status
 * and a non-null body; everything else ends in onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.AuthorizationOtpGetCodeRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.oauth.AuthorizationGetOtpCodeResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class RequestOtpCodeObservable(private val imp: RestApiImp, private val clientId: String?, private val responseType: String?, private val redirectUri: String?, private val scope: String?, private val state: String?, private val email: String?, private val otp: String?) : ObservableOnSubscribe<Response<AuthorizationGetOtpCodeResponse>> {

    override fun subscribe(e: io.reactivex.ObservableEmitter<Response<AuthorizationGetOtpCodeResponse>>) {
        imp.checkInternetConnection { hasInternetConnection: Boolean ->
            if (!hasInternetConnection) {
                e.onError(NoInternetException())
                return@checkInternetConnection
            }
            // All seven fields are nullable and copied as given, so a null argument reaches the
            // request object unchanged.
            val request = AuthorizationOtpGetCodeRequest()
            request.client_id = (clientId)
            request.response_type = (responseType)
            request.redirect_uri = (redirectUri)
            request.scope = (scope)
            request.state = (state)
            request.email = (email)
            request.otp = (otp)
            // The first Consumer handles a received Response, including non-2xx ones. The second
            // handles a Throwable, which translateError converts before it is emitted.
            imp.executeCall(imp.oroWealthService.requestAuthorizationOtp(request), Consumer {
                if (it.isSuccessful) {
                    val body = it.body()
                    if (body != null) {
                        // Only whether the Authorization header is present is logged, never its
                        // value.
                        Logger.logInfo("My headers --> Authorization " + (if (it.headers().get("Authorization") != null) "present" else "absent"))
                        e.onNext(it)
                        e.onComplete()
                    } else {
                        // A 2xx response with an empty body is still treated as a failure.
                        e.onError(UnknownError())
                    }
                } else {
                    // Non-2xx bodies are parsed as QuariLiaError; a null message still reaches
                    // ErrorFactory with the status code.
                    val errorResponse = imp.parseErrorResponse<QuariLiaError>(it.code(), it.errorBody(), QuariLiaError::class.java) { errorBody, type ->
                        imp.gson.fromJson(errorBody!!.charStream(), type)
                    }
                    e.onError(ErrorFactory.createException(it.code(), errorResponse?.message))
                }
            }, Consumer { throwable -> e.onError(imp.translateError(throwable)) })
        }
    }

}
