/*
 * Fetches the AMC code for an AMFI code as a one-shot RxJava source. On subscribe it checks
 * connectivity, fills a KYCGetCodeAmcRequest with the access token and AMFI code, and sends it
 * through api.oroWealthService via api.executeCall. The response is emitted and completed only
 * when it is 2xx with a body; other outcomes become onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCGetCodeAmcRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.KYCGetAMCCodeResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * Both values are non-null, and because each subscription runs subscribe again, subscribing twice
 * sends the request twice.
 */
internal class KycAmcCodeSource(
    private val api: RestApiImp,
    private val accessToken: String,
    private val codeAmfi: String
) : ObservableOnSubscribe<Response<KYCGetAMCCodeResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<KYCGetAMCCodeResponse>>) {
        api.checkInternetConnection { connected ->
            if (!connected) {
                // Offline subscribers get NoInternetException, and the labelled return stops the
                // callback before the request is made.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val request = KYCGetCodeAmcRequest()
            request.accessToken = accessToken
            request.codeAMFI = codeAmfi
            // executeCall takes the call, a response callback and a failure callback; the failure
            // callback maps its Throwable through api.translateError before onError.
            api.executeCall(
                api.oroWealthService.getCodeAmc(request),
                { response ->
                    when {
                        response.isSuccessful -> {
                            // Success is judged by the status first, then by the body, so a 2xx
                            // with a null body emits UnknownError.
                            if (response.body() == null) {
                                emitter.onError(UnknownError())
                            } else {
                                // The token itself is not written to the log
                                Logger.logInfo("My headers --> ${response.headers()["Authorization"]?.let { "<redacted>" }}")
                                emitter.onNext(response)
                                emitter.onComplete()
                            }
                        }
                        else -> {
                            // Non-2xx bodies are parsed as QuariLiaError; if that yields null,
                            // the exception carries only the status code.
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
