package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.pushService.RegisterSNSTokenRequest
import com.quarilia.data.cloud.response.GetPortfoliosResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.orowealth.kyc.KYCUserDocStatusResponse
import com.quarilia.data.cloud.response.pushService.RegisterSNSTokenResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailByTickerIdResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Each inner class is an ObservableOnSubscribe that wraps one network call. Being inner, each one
 * can reach members of the enclosing RestApiImp instance. All five share the same flow:
 * connectivity check, call, then body or error mapping. A change to that flow usually belongs in
 * every one of them.
 */
class RestApiImp {

    // Share Holdings Detail Source Class ...............................................................

    internal inner class ShareHoldingsSource(private val tickerId: String, private val ticker: String) : ObservableOnSubscribe<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>> {
        /**
         * Runs once per subscriber, so every subscription or resubscription re-checks connectivity
         * and sends a fresh request for the given tickerId and ticker.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>>) {
            // Offline subscribers fail with NoInternetException before any request is built or
            // sent.
            checkInternetConnection { isOnline ->
                if (isOnline) {

                    // Transport failures arrive in the Throwable consumer and pass through
                    // translateError, so subscribers get the translated error rather than the raw
                    // one.
                    executeCall(portfolioService.getShareHoldingsDetailByTickerId(tickerId,ticker),
                        Consumer<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse>>> { response ->
                            if (response.isSuccessful) {
                                // A 2xx reply with no body is still treated as a failure, so
                                // onNext never delivers a response whose body is null.
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    // Exactly one item is emitted, then completion. The order
                                    // matters because nothing may be emitted after onComplete.
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                // The error body is decoded into QuariLiaError with gson. If that
                                // yields null, the exception still carries the status code, with a
                                // null message.
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                // The HTTP status code is always forwarded, so callers can tell,
                                // for example, 401 from 500 even when the error body holds no
                                // message.
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })

                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    // Get Portfolios Source Class ...............................................................

    internal inner class PortfoliosSource(private val portfolioId: Int) : ObservableOnSubscribe<Response<GetPortfoliosResponse>> {
        /**
         * Same flow as ShareHoldingsSource, keyed by portfolioId and sent through orderService.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<GetPortfoliosResponse>>) {
            checkInternetConnection { isOnline ->
                if (isOnline) {

                    executeCall(orderService.getPortfolio(portfolioId),
                        Consumer<Response<GetPortfoliosResponse>> { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    // Register SNS Token ...............................................................

    internal inner class RegisterSnsTokenSource(private val deviceToken: String,private val endPointUrl:String
    ,private val platform:String,private val userId:String) : ObservableOnSubscribe<Response<RegisterSNSTokenResponse>> {
        /**
         * Same flow. The request object is rebuilt from the four constructor values on every
         * subscription.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<RegisterSNSTokenResponse>>) {
            checkInternetConnection { isOnline ->
                if (isOnline) {

                    // Built inside the online branch, so no request object exists when the device
                    // is offline.
                    val registerSNSTokenRequest = RegisterSNSTokenRequest()
                    registerSNSTokenRequest.deviceToken = deviceToken
                    registerSNSTokenRequest.endPointUrl = endPointUrl
                    registerSNSTokenRequest.platform = platform
                    registerSNSTokenRequest.userId = userId

                    executeCall(orderService.registerSnsToken(registerSNSTokenRequest),
                        Consumer<Response<RegisterSNSTokenResponse>> { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }


    // Kyc User Doc Status ...............................................................
    internal inner class KycDocStatusSource(private val accessToken: String,
                                            private val pan:String,
                                            private val email:String): ObservableOnSubscribe<Response<KYCUserDocStatusResponse>> {
        /**
         * Same flow against kycService. accessToken, pan and email travel inside the request
         * object rather than as separate call arguments.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<KYCUserDocStatusResponse>>) {
            checkInternetConnection { isOnline ->
                if (isOnline) {

                    // Assembled on each subscription, so a retry sends the same three values
                    // again.
                    val kycReq = KYCUserDocStatusRequest()
                    kycReq.accessToken = accessToken
                    kycReq.pan = pan
                    kycReq.email = email

                    executeCall(kycService.getKycUserDocStatus(kycReq),
                        Consumer<Response<KYCUserDocStatusResponse>> { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

    // Dynamic Watchlist Data...............................................................
    internal inner class AddWatchlistSource(private val listId: Int,
                                            private val items:  ArrayList<Any?>,
                                            private val listName: String,
                                            private val listType: Int): ObservableOnSubscribe<Response<MessageResponse>> {
        /**
         * Same flow through orderService. Unlike the others, its error path passes an extra flag
         * to ErrorFactory.
         */
        override fun subscribe(emitter: ObservableEmitter<Response<MessageResponse>>) {
            checkInternetConnection { isOnline ->
                if (isOnline) {
                    // listId, items, listName and listType go into the request exactly as given.
                    // The items list is typed ArrayList<Any?>, so it may contain null entries.
                    val listReq = AddDynamicWatchlistDataRequest(listId, items,listName,listType)

                    executeCall(orderService.addDynamicWatchlist(listReq),
                        Consumer<Response<MessageResponse>> { response ->
                            if (response.isSuccessful) {
                                if (response.body() != null) {
                                    Logger.logInfo("My headers --> <redacted>")
                                    emitter.onNext(response)
                                    emitter.onComplete()

                                } else {
                                    emitter.onError(UnknownError())
                                }

                            } else {
                                val error: QuariLiaError? = parseErrorResponse(
                                    response.code(),
                                    response.errorBody(),
                                    QuariLiaError::class.java
                                ) { errorBody, classType ->
                                    gson.fromJson(
                                        errorBody!!.charStream(),
                                        classType
                                    )
                                }
                                // Only this source passes the extra true argument to ErrorFactory.
                                // Keep it when aligning this block with the other sources.
                                emitter.onError(
                                    ErrorFactory.createException(
                                        response.code(),
                                        error?.message,true
                                    )
                                )
                            }
                        }, Consumer<Throwable> { t -> emitter.onError(translateError(t)) })
                } else {
                    emitter.onError(NoInternetException())
                }
            }
        }
    }

}
