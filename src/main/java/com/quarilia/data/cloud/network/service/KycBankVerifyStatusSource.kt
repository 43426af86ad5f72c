/*
 * Adapts one bank verification status request into an RxJava source: each subscription checks
 * connectivity through RestApiImp, then passes the Retrofit call to imp.executeCall. A 2xx
 * response with a body is emitted once, and then the stream completes. A null body, an error
 * status or a failure of the call itself ends the stream with onError instead.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.KYCBankVerifyStatusResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Wraps getBankVerifyStatus on oroWealthV2Service; clientId and requestId may be null.
 */
class KycBankVerifyStatusSource(
    private val imp: RestApiImp,
    private val clientId: String?,
    private val requestId: String?
) : ObservableOnSubscribe<Response<KYCBankVerifyStatusResponse>> {

    /**
     * Runs once for each subscriber, so every subscription sends its own request. All emissions
     * happen inside the connectivity callback, so nothing is requested while offline.
     */
    override fun subscribe(emitter: ObservableEmitter<Response<KYCBankVerifyStatusResponse>>) {
        imp.checkInternetConnection { isConnected ->
            if (!isConnected) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }

            imp.executeCall(
                imp.oroWealthService.getBankVerifyStatus(clientId, requestId),
                Consumer {
                    // isSuccessful covers codes 200 to 299. For example, a 204 response that has
                    // no body falls through to the UnknownError branch below.
                    if (it.isSuccessful) {
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> [redacted]")
                            emitter.onNext(it)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        val error = imp.parseErrorResponse<QuariLiaError>(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { errorBody, classType -> imp.gson.fromJson(errorBody!!.charStream(), classType) }
                        emitter.onError(ErrorFactory.createException(it.code(), error?.message))
                    }
                }, Consumer {
                    emitter.onError(imp.translateError(it))
                }
            )
        }
    }
}
