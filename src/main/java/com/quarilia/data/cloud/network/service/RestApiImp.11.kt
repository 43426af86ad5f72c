package com.quarilia.data.cloud.network.service

import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.orowealth.non_kyc.CheckoutRequest
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.IndiceDetailsResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.mutualFund.GetMarketCategoryAllResponse
import com.quarilia.data.cloud.response.orowealth.mutualFunds.CheckoutResponse
import com.quarilia.data.cloud.response.portfolio.PortfolioMutualFundPerformanceResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Each nested source below is an ObservableOnSubscribe. Each subscription first checks
 * connectivity and only then issues its own network call, so every subscriber triggers a separate
 * request.
 */
class RestApiImp {

    /**
     * Emits the market-return list for one type and subType. The nullable page and pageSize are
     * passed to the service unchanged.
     */
    private inner class MarketCategoryAllSource(
        private val type: String,
        private val subType: String,
        private val page: Int?,
        private val pageSize: Int?
    ) : ObservableOnSubscribe<Response<ArrayList<GetMarketCategoryAllResponse>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<GetMarketCategoryAllResponse>>>) {
            // The emitter is handed to the callback so that the connectivity result decides
            // whether the stream ends in a call or in an error.
            checkInternetConnection(
                MarketCategoryAllFetch(
                    emitter
                )
            )
        }

        private inner class MarketCategoryAllFetch(private val emitter: ObservableEmitter<Response<ArrayList<GetMarketCategoryAllResponse>>>) :
            (Boolean) -> Unit {
            /**
             * True means the request goes out. False ends the stream at once with
             * NoInternetException and no call is made.
             */
            override fun invoke(authenticated: Boolean) {
                if (authenticated) {
                    executeCall(
                        portfolioService.getMarketReturnsForCategory(
                            type,
                            subType,
                            page,
                            pageSize
                        ),
                        MarketCategoryAllResponseConsumer(),
                        MarketCategoryAllErrorConsumer()
                    )
                } else {
                    emitter.onError(NoInternetException())
                }

            }

            private inner class MarketCategoryAllResponseConsumer() :
                Consumer<Response<ArrayList<GetMarketCategoryAllResponse>>> {
                override fun accept(response: Response<ArrayList<GetMarketCategoryAllResponse>>) {
                    // A 2xx response with a null body is still an error here, so subscribers never
                    // see an onNext with an empty body.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            // The header value is never written to the log. A present header logs
                            // "My headers --> <redacted>", and an absent one logs "My headers -->
                            // null".
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            // Exactly one item is emitted, followed by completion. The subscriber
                            // receives the whole Response, including headers and code.
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        // The parsed error may be null, so createException can receive a null
                        // message alongside the status code.
                        val quariLiaError = parseErrorResponse(
                            response.code(), response.errorBody(),
                            QuariLiaError::class.java, MarketCategoryAllErrorParser()
                        )

                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                quariLiaError?.message
                            )
                        )
                    }
                }

                private inner class MarketCategoryAllErrorParser() :
                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                    override fun invoke(
                        body: ResponseBody?, classType: Class<QuariLiaError>
                    ): QuariLiaError {
                        // Throws if the error body is null. The body's char stream can be read
                        // only once, so nothing else may consume errorBody before this parser.
                        return gson.fromJson(body!!.charStream(), classType)
                    }
                }
            }

            private inner class MarketCategoryAllErrorConsumer() : Consumer<Throwable> {
                /**
                 * Transport failures such as timeouts or IO errors arrive here, not in the
                 * response consumer, and are mapped through translateError.
                 */
                override fun accept(e: Throwable) {
                    emitter.onError(translateError(e))
                }
            }
        }
    }

    /**
     * Same flow as the market source, but fetches holding status for one portfolioId through
     * orderService.
     */
    private inner class PortfolioPerformanceSource(
        private val portfolioId: Int
    ) : ObservableOnSubscribe<Response<PortfolioMutualFundPerformanceResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<PortfolioMutualFundPerformanceResponse>>) {
            checkInternetConnection(
                PortfolioPerformanceFetch(
                    emitter
                )
            )
        }

        private inner class PortfolioPerformanceFetch(private val emitter: ObservableEmitter<Response<PortfolioMutualFundPerformanceResponse>>) :
            (Boolean) -> Unit {
            override fun invoke(authenticated: Boolean) {
                if (authenticated) {
                    executeCall(
                        orderService.getPriroViaHoldingStatus(portfolioId),
                        PortfolioPerformanceResponseConsumer(),
                        PortfolioPerformanceErrorConsumer()
                    )
                } else {
                    emitter.onError(NoInternetException())
                }

            }

            private inner class PortfolioPerformanceResponseConsumer() :
                Consumer<Response<PortfolioMutualFundPerformanceResponse>> {
                override fun accept(response: Response<PortfolioMutualFundPerformanceResponse>) {
                    // A successful response with a null body is reported as UnknownError rather
                    // than being emitted.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        val quariLiaError = parseErrorResponse(
                            response.code(), response.errorBody(),
                            QuariLiaError::class.java, PortfolioPerformanceErrorParser()
                        )

                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                quariLiaError?.message
                            )
                        )
                    }
                }

                private inner class PortfolioPerformanceErrorParser() :
                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                    override fun invoke(
                        body: ResponseBody?, classType: Class<QuariLiaError>
                    ): QuariLiaError {
                        // Reads the one-shot error body and fails if it is null.
                        return gson.fromJson(body!!.charStream(), classType)
                    }
                }
            }

            private inner class PortfolioPerformanceErrorConsumer() : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    emitter.onError(translateError(e))
                }
            }
        }
    }

    /**
     * The forceRefresh flag is passed directly to getHomeIndices, and this class adds no caching
     * of its own.
     */
    private inner class IndiceDetailsSource(
        private val forceRefresh: Boolean
    ) : ObservableOnSubscribe<Response<ArrayList<IndiceDetailsResponse>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<IndiceDetailsResponse>>>) {
            checkInternetConnection(
                IndiceDetailsFetch(
                    emitter
                )
            )
        }

        private inner class IndiceDetailsFetch(private val emitter: ObservableEmitter<Response<ArrayList<IndiceDetailsResponse>>>) :
            (Boolean) -> Unit {
            override fun invoke(authenticated: Boolean) {
                if (authenticated) {
                    executeCall(
                        portfolioService.getHomeIndices(forceRefresh),
                        IndiceDetailsResponseConsumer(),
                        IndiceDetailsErrorConsumer()
                    )
                } else {
                    emitter.onError(NoInternetException())
                }

            }

            private inner class IndiceDetailsResponseConsumer() :
                Consumer<Response<ArrayList<IndiceDetailsResponse>>> {
                override fun accept(response: Response<ArrayList<IndiceDetailsResponse>>) {
                    // Same body check as the other sources. Only a non-null body leads to onNext
                    // and onComplete.
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        val quariLiaError = parseErrorResponse(
                            response.code(), response.errorBody(),
                            QuariLiaError::class.java, IndiceDetailsErrorParser()
                        )

                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                quariLiaError?.message
                            )
                        )
                    }
                }

                private inner class IndiceDetailsErrorParser() :
                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                    override fun invoke(
                        body: ResponseBody?, classType: Class<QuariLiaError>
                    ): QuariLiaError {
                        // Reads the one-shot error body and fails if it is null.
                        return gson.fromJson(body!!.charStream(), classType)
                    }
                }
            }

            private inner class IndiceDetailsErrorConsumer() : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    emitter.onError(translateError(e))
                }
            }
        }
    }

    /**
     * Holds every checkout field as a non-null String, and these fields are copied into the
     * request as is.
     */
    private inner class CheckoutSource(
        private val accessToken: String,
        private val bankId: String,
        private val pan: String,
        private val paymentType: String,
        private val platform: String,
        private val utrn: String,
        private val mandateId: String,
        private val vpaId: String
    ) : ObservableOnSubscribe<Response<CheckoutResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<CheckoutResponse>>) {
            checkInternetConnection(
                CheckoutFetch(
                    emitter
                )
            )
        }

        private inner class CheckoutFetch(private val emitter: ObservableEmitter<Response<CheckoutResponse>>) :
            (Boolean) -> Unit {
            override fun invoke(authenticated: Boolean) {
                if (authenticated) {
                    // The request is built only after the connectivity check passes, so an offline
                    // subscription never constructs it.
                    val request = CheckoutRequest()
                    request.accessToken = accessToken
                    request.bankId = bankId
                    request.pan = pan
                    request.paymentType = paymentType
                    request.platform = platform
                    request.utrn = utrn
                    request.mandateId = mandateId
                    request.vpaId = vpaId

                    // Checkout goes through oroService. Unlike the other sources, it sends a
                    // request object instead of path or query values.
                    executeCall(
                        oroService.checkout(request),
                        CheckoutResponseConsumer(),
                        CheckoutErrorConsumer()
                    )
                } else {
                    emitter.onError(NoInternetException())
                }
            }

            private inner class CheckoutResponseConsumer() : Consumer<Response<CheckoutResponse>> {
                override fun accept(response: Response<CheckoutResponse>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            Logger.logInfo("My headers --> " + response.headers().get("Authorization")?.let { "<redacted>" })
                            emitter.onNext(response)
                            emitter.onComplete()
                        } else {
                            emitter.onError(UnknownError())
                        }
                    } else {

                        // A non-2xx checkout reply is turned into an exception carrying the status
                        // code and any server message.
                        val quariLiaError = parseErrorResponse(
                            response.code(), response.errorBody(),
                            QuariLiaError::class.java, CheckoutErrorParser()
                        )

                        emitter.onError(
                            ErrorFactory.createException(
                                response.code(),
                                quariLiaError?.message
                            )
                        )
                    }
                }

                private inner class CheckoutErrorParser() :
                    (ResponseBody?, Class<QuariLiaError>) -> QuariLiaError {
                    override fun invoke(
                        body: ResponseBody?, classType: Class<QuariLiaError>
                    ): QuariLiaError {
                        // Reads the one-shot error body and fails if it is null.
                        return gson.fromJson(body!!.charStream(), classType)
                    }
                }
            }

            private inner class CheckoutErrorConsumer() : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    emitter.onError(translateError(e))
                }
            }
        }
    }

    /**
     * Parses an error body into ErrorResponse rather than QuariLiaError, and it has the same
     * non-null, single-read requirement on the body.
     */
    private inner class ErrorResponseParser() :
        (ResponseBody?, Class<ErrorResponse>) -> ErrorResponse {
        override fun invoke(
            body: ResponseBody?, classType: Class<ErrorResponse>
        ): ErrorResponse {
            return gson.fromJson(body!!.charStream(), classType)
        }
    }

}
