package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.orowealth.non_kyc.GetSavedKYCFormRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsCategoryItem
import com.quarilia.data.cloud.response.mutualFund.MFUnitPassbookResponse
import com.quarilia.data.cloud.response.mutualFund.MfPeersResponse
import com.quarilia.data.cloud.response.orowealth.kyc.SaveKYCFormResponse
import com.quarilia.data.cloud.response.priroVia.UpdatePriroViaTransactionIdResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.Emitter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Each emitter below runs the same steps: check connectivity, make one service call, then report
 * either one error or the response followed by b().
 */
open class RestApiImp {

    inner class MfPeersEmitter(val id: String): ObservableOnSubscribe<Response<MfPeersResponse>> {
        override fun a(emitter: ObservableEmitter<Response<MfPeersResponse>>) {
            // When offline, the service call is never made. The early return leaves
            // NoInternetException as the only outcome.
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(getPortfolioService().getMfPeers(id), {

                    // Retrofit counts only 2xx codes as successful. Any other code takes the error
                    // branch below.
                    if (it.isSuccessful()) {
                        // A 2xx reply with no body, such as a 204, is reported as UnknownError
                        // rather than passed on.
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> <redacted>")
                            // The whole Response is passed on, not just the body, so the status
                            // code and headers stay available to the receiver.
                            emitter.d(it)
                            emitter.b()

                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val errorBody = parseErrorResponse(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { responseBody, classType -> getGson().fromJson<QuariLiaError>(
                            responseBody!!.charStream(), classType
                        ) }
                        // A null parse result still produces an exception. The HTTP code is kept
                        // and only the message is null.
                        emitter.a(
                            ErrorFactory.createException(
                                it.code(), errorBody?.message
                            )
                        )
                    }
                }
                    , Consumer {
                        // Any Throwable reaching this callback goes through translateError rather
                        // than being forwarded as it is.
                        emitter.a(translateError(it))
                    }
                )

            }
        }

    }


    inner class NewsCategoriesEmitter: ObservableOnSubscribe<Response<ArrayList<NewsCategoryItem>>> {
        override fun a(emitter: ObservableEmitter<Response<ArrayList<NewsCategoryItem>>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(getMutualFundService().newsCategories, {

                    if (it.isSuccessful()) {
                        if (it.body() != null) {
                            Logger.logInfo("My headers --> <redacted>")
                            emitter.d(it)
                            emitter.b()

                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val errorBody = parseErrorResponse(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { responseBody, classType -> getGson().fromJson<QuariLiaError>(
                            responseBody!!.charStream(), classType
                        ) }
                        emitter.a(
                            ErrorFactory.createException(
                                it.code(), errorBody?.message
                            )
                        )
                    }
                }
                    , Consumer {
                        emitter.a(translateError(it))
                    }
                )

            }
        }
    }


    inner class SaveKycFormEmitter(val accessToken: String, val pan: String): ObservableOnSubscribe<Response<SaveKYCFormResponse>> {
        override fun a(emitter: ObservableEmitter<Response<SaveKYCFormResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }

                // The request is rebuilt each time a() runs, so the access token and PAN given to
                // the constructor are the ones sent.
                val savedKycFormRequest = GetSavedKYCFormRequest()
                savedKycFormRequest.setAccessToken(accessToken)
                savedKycFormRequest.pan = pan
                executeCall(getOrowealthService().getSavedKycForm(savedKycFormRequest), {

                    if (it.isSuccessful) {
                        if (it.body() != null) {

                            Logger.logInfo("My headers --> <redacted>")
                            emitter.d(it)
                            emitter.b()

                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val errorBody = parseErrorResponse(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { responseBody, classType -> getGson().fromJson<QuariLiaError>(
                            responseBody!!.charStream(), classType
                        ) }
                        emitter.a(
                            ErrorFactory.createException(
                                it.code(), errorBody?.message
                            )
                        )
                    }
                }, Consumer {
                    emitter.a(translateError(it))
                })

            }
        }
    }

    inner class MfPassbookEmitter(val id: Int, val code: String): ObservableOnSubscribe<Response<MFUnitPassbookResponse>> {
        override fun a(emitter: ObservableEmitter<Response<MFUnitPassbookResponse>>) {
            checkInternetConnection { isConnected ->
                if (!isConnected) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }

                executeCall(getOrderService().getMfUnitPassbook(id, code), {

                    if (it.isSuccessful) {
                        if (it.body() != null) {

                            Logger.logInfo("My headers --> <redacted>")
                            emitter.d(it)
                            emitter.b()

                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val errorBody = parseErrorResponse(
                            it.code(), it.errorBody(), QuariLiaError::class.java
                        ) { responseBody, classType -> getGson().fromJson<QuariLiaError>(
                            responseBody!!.charStream(), classType
                        ) }
                        emitter.a(
                            ErrorFactory.createException(
                                it.code(), errorBody?.message
                            )
                        )
                    }
                }, Consumer {
                    emitter.a(translateError(it))
                })

            }
        }
    }

    /**
     * Every Throwable passes through translateError before it reaches the emitter, as in the
     * inline handlers above.
     */
    inner class PriroViaTxnIdErrorConsumer(val emitter: Emitter): Consumer<Throwable> {
        override fun e(t: Throwable) {
            emitter.a(translateError(t))
        }

    }


    /**
     * Uses the same success and empty-body checks as the emitters above, but makes no connectivity
     * check of its own.
     */
    inner class PriroViaTxnIdSuccessConsumer(val emitter: Emitter): Consumer<Response<UpdatePriroViaTransactionIdResponse>> {
        override fun e(it: Response<UpdatePriroViaTransactionIdResponse>) {
            if (it.isSuccessful()) {
                if (it.body() != null) {

                    Logger.logInfo("My headers --> <redacted>")
                    emitter.d(it)
                    emitter.b()
                } else {
                    emitter.a(UnknownError())
                }
            } else {
                // Unlike the emitters above, this parses the error body as ErrorResponse and reads
                // message?.text, not QuariLiaError.message. Changing the class means changing
                // that field path too.
                val errorResponse = parseErrorResponse(
                    it.code(), it.errorBody(), ErrorResponse::class.java
                ) { responseBody, classType -> getGson().fromJson(
                    responseBody!!.charStream(), classType
                ) }
                emitter.a(
                    ErrorFactory.createException(
                        it.code(), errorResponse?.message?.text
                    )
                )
            }
        }

    }



}
