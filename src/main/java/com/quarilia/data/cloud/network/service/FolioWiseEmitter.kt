/*
 * Wraps one folio-wise units request in an RxJava ObservableOnSubscribe, so nothing is sent until
 * a subscriber subscribes. Each subscription checks connectivity, copies the constructor values
 * into a new FolioWiseRequest and runs it through restApiImp.executeCall. A successful response
 * with a body is emitted once and the stream completes. Every other outcome ends the stream with
 * onError: an ErrorFactory exception for an HTTP error status, or the translated throwable when
 * the call itself fails.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.FolioWiseRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.FolioWiseResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * The four values are fixed for the instance, so every subscription sends an identical request.
 */
internal class FolioWiseEmitter(
    private val restApiImp: RestApiImp,
    private val accessToken: String,
    private val codeAMFI: String,
    private val ajax: String
) :
    ObservableOnSubscribe<Response<FolioWiseResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<FolioWiseResponse>>) {
        // The flag is named with backticks because is is a Kotlin keyword. False means there is no
        // connection.
        restApiImp.checkInternetConnection { `is` ->
            if (!`is`) {
                emitter.onError(NoInternetException())
                // Returning after onError keeps the request from being sent, so no event can
                // follow the terminal error.
                return@checkInternetConnection
            }

            val request = FolioWiseRequest()

            request.accessToken = accessToken
            request.codeAMFI = codeAMFI
            // The ajax string is copied unchanged. It is not parsed or checked here.
            request.isAjax = ajax


            restApiImp.executeCall(
                restApiImp.oroWealthService.getFolioWiseUnits(request),
                { response: Response<FolioWiseResponse> ->
                    if (response.isSuccessful()) {
                        // A 2xx status with a null body is reported as UnknownError, so
                        // subscribers never receive an empty success. A non-null body gives
                        // exactly one onNext followed by onComplete.
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> <redacted>")
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {
                        // A failed status is decoded into QuariLiaError. The status code and that
                        // error's message, possibly null, go into ErrorFactory.createException.
                        val e = restApiImp.parseErrorResponse(
                            response.code(),
                            response.errorBody(),
                            QuariLiaError::class.java,
                            { h, classType -> restApiImp.gson.fromJson(h!!.charStream(), classType) }
                        )
                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                e?.message,
                                false
                            )
                        )
                    }
                },
                { e ->
                    val error = restApiImp.translateError(e)
                    // This branch covers failures of the call itself, not HTTP error statuses.
                    // They pass through translateError before they reach the subscriber.
                    emitter.onError(error)
                })
        }
    }
}
