/*
 * Requests an OAuth token as a single-shot RxJava source. On subscribe it checks connectivity,
 * then passes the client id, client secret, redirect URI, grant type, code and refresh token to
 * api.oroWealthService.requestOauthToken through api.executeCall. A 2xx response with a body is
 * emitted once and completed; a null body, an error status or a thrown failure ends the stream
 * with onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.GetOauthTokenRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.oauth.GetOauthTokenResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * All six values are nullable and are forwarded as they are; nulls are not filtered or replaced
 * here.
 */
internal class OauthTokenSource(
    private val api: RestApiImp,
    private val clientId: String?,
    private val clientSecret: String?,
    private val redirectUri: String?,
    private val grantType: String?,
    private val code: String?,
    private val refreshToken: String?
) : ObservableOnSubscribe<Response<GetOauthTokenResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<GetOauthTokenResponse>>) {
        api.checkInternetConnection { connected ->
            if (!connected) {
                // With no connection the error is emitted and the callback returns before any call
                // is built.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val request = GetOauthTokenRequest()
            request.client_id = clientId
            request.client_secret = clientSecret
            request.redirect_uri = redirectUri
            request.grant_type = grantType
            request.code = code
            request.refresh_token = refreshToken

            // The service call takes the six values as separate arguments in this fixed order, the
            // same order as the constructor.
            api.executeCall(
                    api.oroWealthService.requestOauthToken(clientId,
                            clientSecret,
                            redirectUri,
                            grantType,
                            code,
                            refreshToken),
                { response ->
                    when {
                        response.isSuccessful -> {
                            // A null body on a 2xx, as with a 204, fails with UnknownError instead
                            // of emitting.
                            if (response.body() == null) {
                                emitter.onError(UnknownError())
                            }else {
                                // The token itself is not written to the log
                                Logger.logInfo("My headers --> ${response.headers()["Authorization"]?.let { "<redacted>" }}")
                                // The Authorization header is logged only as a placeholder, or as
                                // the text null when absent; the response is then emitted once and
                                // the stream completes.
                                emitter.onNext(response)
                                emitter.onComplete()
                            }
                        }
                        else -> {
                            // The error body is read as QuariLiaError; its message, possibly
                            // null, goes with the status code to ErrorFactory.
                            val error : QuariLiaError? = api.parseErrorResponse(response.code(),
                                response.errorBody(), QuariLiaError::class.java) { h, classType ->   api.gson.fromJson(h!!.charStream(), classType)}
                            emitter.onError(ErrorFactory.createException(response.code(), error?.message))
                        }
                    }
                },
                { throwable -> emitter.onError(api.translateError(throwable)) }
            )
        }
    }
}
