/*
 * Looks up banks for one bank code and emits the Retrofit response as a single-item RxJava stream.
 * On subscribe it checks connectivity through RestApiImp and, only when that passes, runs the
 * oroWealth getBanks call via executeCall. The success consumer sorts each reply into three
 * outcomes: non-2xx becomes an ErrorFactory exception built from the status code and parsed error
 * message, 2xx without a body becomes UnknownError, and anything else is emitted and then
 * completed. Throwables from the call itself are mapped by translateError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.orowealth.mutualFunds.GetBankResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

class  GetBankSource(private val imp: RestApiImp,
                         val bankCode:String) : ObservableOnSubscribe<Response<GetBankResponse>> {


    override fun subscribe(emitter: ObservableEmitter<Response<GetBankResponse>>) {

        imp.checkInternetConnection { authorized ->
            if (!authorized) {
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            // The call is created inside the connectivity callback, so no request is made when the
            // check fails.
            imp.executeCall(
                imp.oroWealthService.getBanks( bankCode),
                object : Consumer<Response<GetBankResponse>> {
                    override fun accept(response: Response<GetBankResponse>) {
                        // An error body is parsed as QuariLiaError, and the lambda's !! throws if
                        // parseErrorResponse hands it a null body.
                        if (!response.isSuccessful) {
                            //Called error block
                            val errorResponse: QuariLiaError? = imp.parseErrorResponse(
                                response.code(),
                                response.errorBody(),
                                QuariLiaError::class.java
                            ) { responseBody, token -> imp.gson.fromJson<QuariLiaError>(responseBody!!.charStream(), token) }

                            // If parseErrorResponse yields null, the message passed is null, so
                            // for a 500 reply the factory receives (500, null).
                            emitter.onError(
                                ErrorFactory.createException(
                                    response.code(),
                                    errorResponse?.message
                                )
                            )
                            return
                        }
                        if (response.body() == null) {
                            emitter.onError(UnknownError())
                            return
                        }
                        Logger.logInfo("My headers --> " + response.headers()["Authorization"]?.let { "***" })
                        // The whole Response is emitted, not just the body, so subscribers can
                        // still read the status code and headers.
                        emitter.onNext(response)
                        emitter.onComplete()
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        emitter.onError(imp.translateError(t))
                    }
                }
            )

        }
    }
}
