/*
 * Produces the mutual-fund portfolio allocation for one cart as a single-shot RxJava source. On
 * subscribe, the connectivity check is done first; an offline device ends the stream with
 * NoInternetException before any request is built. Otherwise the portfolio service call runs
 * through RestApiImp.executeCall. Its success consumer checks the HTTP status and the body, and
 * its failure consumer converts transport errors with translateError. Only a 2xx response with a
 * non-null body reaches onNext, followed at once by onComplete; every other outcome becomes one
 * onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.MutualFundsPortfolioAllocationResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * cartId may be null and is passed unchanged to getMutualFundPortfolioAllocation.
 */
class MutualFundAllocationSource(
    private val imp: RestApiImp,
    private val cartId: String?
) : ObservableOnSubscribe<Response<MutualFundsPortfolioAllocationResponse>> {
    override fun subscribe(emitter: ObservableEmitter<Response<MutualFundsPortfolioAllocationResponse>>) {
            imp.checkInternetConnection { isNetworkAvailable ->

                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    // The labelled return leaves only the connectivity callback, which stops the
                    // request from being made after the error has been sent.
                    return@checkInternetConnection
                }

                val imp = imp
                val apiCall = imp.portfolioService.getMutualFundPortfolioAllocation(cartId)
                imp.executeCall<MutualFundsPortfolioAllocationResponse>(apiCall,
                    Consumer { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                // Only the presence of the Authorization header is logged: a
                                // present header prints the placeholder, and a missing one prints
                                // "null".
                                Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                // An empty body on a 2xx response is treated as an error rather
                                // than emitted as a null item.
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The error body is decoded into QuariLiaError by this inline Gson
                            // parser; the !! requires errorBody() to be non-null.
                            val errorResponse = imp.parseErrorResponse<QuariLiaError>(
                                response.code(),
                                response.errorBody(),
                                QuariLiaError::class.java,
                                object :
                                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                                    override operator fun invoke(
                                        responseBody: ResponseBody?,
                                        classType: Class<QuariLiaError>
                                    ): QuariLiaError {
                                        return imp.getGson().fromJson(
                                            responseBody!!.charStream(),
                                            classType
                                        )
                                    }
                                })
                            // Example: a 404 with a parsed message yields
                            // ErrorFactory.createException(404, message), while an unparsed body
                            // passes null as the message.
                            emitter.onError(
                                ErrorFactory.createException(
                                    response.code(),
                                    errorResponse?.message
                                )
                            )
                        }
                    }, Consumer { throwable ->
                        emitter.onError(imp.translateError(throwable))
                    }
                )
            }
    }

}
