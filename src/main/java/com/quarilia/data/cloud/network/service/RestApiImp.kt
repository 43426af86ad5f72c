package com.quarilia.data.cloud.network.service

import android.content.Context
import com.google.gson.Gson
import com.quarilia.network.error.ErrorFactory
import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.response.IndicesDetailItem
import com.quarilia.data.cloud.response.IndicesItem
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsPageDetailsResponse
import com.quarilia.data.cloud.response.mutualFund.MutualFundsTop5StocksResponse
import com.quarilia.data.cloud.response.stockDetail.shareHoldings.ShareHoldingsDetailByTickerIdResponse
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.ArrayList
import javax.inject.Inject

/**
 * Wraps the Retrofit services in RxJava sources. Each source checks connectivity, runs one call
 * and turns the outcome into exactly one terminal event: value then complete, or an error.
 */
class RestApiImp @Inject constructor(
    appPrefsManager: AppPrefsManager,
    context: Context,
    private val gson: Gson,
   private val  financialService: FinancialService,
   private val  decisionMakingService: DecisionMakingService,
   private val  mutualFundService: MutualFundService,
   private val portfolioService: PortfolioService,
){

    /**
     * Declared inner so it can use the enclosing services, gson and the shared helpers. It emits
     * one page of indices for the given exchange and type.
     */
    inner class IndicesItemSource(
        private val exchange: String,
        private val type: String,
        private val page: Int,
        private val pageSize: Int
    ) :
        ObservableOnSubscribe<Response<ArrayList<IndicesItem>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<IndicesItem>>>) {
            // Connectivity is checked before the call so an offline device gets a
            // NoInternetException and not a transport failure.
            checkInternetConnection { isNetworkAvailable ->
                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    // Return here so that no request is made after the error, and the emitter gets
                    // no further events once it has terminated.
                    return@checkInternetConnection
                }
                executeCall(
                    service = portfolioService.getIndicesByExchangeAndType(
                        exchange = exchange,
                        type=type,
                        page=page,
                        pageSize=pageSize
                    ),
                    onResponse = { response ->
                        if (response.isSuccessful) {
                            // A successful status with no body is reported as an error, so
                            // subscribers never receive a response whose body is null.
                            if (response.body() != null) {
                                // The Authorization header value is never written to the log; the
                                // line shows "[redacted]" when the header is present and "null"
                                // when it is absent.
                                Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "[redacted]" }}")
                                // Exactly one value is emitted, followed by completion, so the
                                // Observable behaves like a single-shot request.
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // On a non-2xx status the error body is parsed into QuariLiaError
                            // with Gson; the status code is passed on even when the parsed error
                            // or its message is null.
                            val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, parseError = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            })
                            // ErrorFactory maps the HTTP code to an exception type, with the
                            // server message as its detail when one was parsed.
                            emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                        }
                    }, onFailure = {
                        emitter.onError(translateError(it))
                    })
            }
        }
    }

    /**
     * Emits the top five stocks for a mutual fund. The id may be null and is passed to the service
     * unchanged.
     */
    inner class Top5StocksSource(
        private val id: Int?,
        private val category: String
    ) :
        ObservableOnSubscribe<Response<ArrayList<MutualFundsTop5StocksResponse>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<MutualFundsTop5StocksResponse>>>) {
            checkInternetConnection { isNetworkAvailable ->
                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                    service = portfolioService.getMutualFundTop5Stocks(
                        id = id,
                        category = category
                    ),
                    onResponse = { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "[redacted]" }}")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, parseError = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            })
                            emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                        }
                    }, onFailure = {
                        emitter.onError(translateError(it))
                    })
            }
        }
    }

    /**
     * Emits the news page details for one news id.
     */
    inner class NewsPageDetailsSource(
        private val newsId: String,
    ) :
        ObservableOnSubscribe<Response<NewsPageDetailsResponse>> {
        override fun subscribe(emitter: ObservableEmitter<Response<NewsPageDetailsResponse>>) {
            checkInternetConnection { isNetworkAvailable ->
                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                    service = mutualFundService.getNewsPageDetails(
                        id = newsId,
                    ),
                    onResponse = { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> ${response.headers().get("Authorization")?.let { "[redacted]" }}")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, parseError = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            })
                            emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                        }
                    }, onFailure = {
                        emitter.onError(translateError(it))
                    })
            }
        }
    }

    /**
     * Emits one page of the constituents of the named index.
     */
    inner class IndicesDetailSource(
        private val indexName: String,
        private val page: Int,
        private val pageSize: Int
    ) :
        ObservableOnSubscribe<Response<ArrayList<IndicesDetailItem>>> {
        override fun subscribe(emitter: ObservableEmitter<Response<ArrayList<IndicesDetailItem>>>) {
            checkInternetConnection { isNetworkAvailable ->
                if (!isNetworkAvailable) {
                    emitter.onError(NoInternetException())
                    return@checkInternetConnection
                }
                executeCall(
                    service = portfolioService.getIndexConstituents(
                        index = indexName,
                        page=page,
                        pageSize=pageSize
                    ),
                    onResponse = { response ->
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                Logger.logInfo("My headers --> ${response.headers().get(
                                    "Authorization")?.let { "[redacted]" }}")
                                emitter.onNext(response)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, parseError = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                                gson.fromJson(errorBody!!.charStream(), classType)
                            })
                            emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                        }
                    }, onFailure = {
                        emitter.onError(translateError(it))
                    })
            }
        }
    }


    /**
     * Reports a failed share-holdings call on the gate's emitter, after translating the Throwable
     * in the same way as the onFailure path of the sources above.
     */
    inner class ShareHoldingsErrorHandler(private val authGate: ShareHoldingsAuthGate) :
        Consumer<Throwable> {

        override fun accept(it: Throwable) {
            authGate.emitter.onError(translateError(it))
        }
    }

    /**
     * Applies the same success, empty-body and error-body rules as the sources above, but writes
     * to the emitter owned by the gate.
     */
    inner class ShareHoldingsResponseHandler(private val authGate: ShareHoldingsAuthGate) :
        Consumer<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse?>>> {

        override fun accept(response: Response<ArrayList<ShareHoldingsDetailByTickerIdResponse?>>) {
            when {
                response.isSuccessful -> {
                    if (response.body() != null) {
                        Logger.logInfo("My headers --> ${response.headers().get(
                            "Authorization")?.let { "[redacted]" }}")
                        authGate.emitter.onNext(response)
                        authGate.emitter.onComplete()
                    } else {
                        authGate.emitter.onError(UnknownError())
                    }
                }
                else -> {
                    val error = parseErrorResponse(response.code(),response.errorBody(), QuariLiaError::class.java, parseError = { errorBody: ResponseBody?, classType: Class<QuariLiaError> ->
                        gson.fromJson(errorBody!!.charStream(), classType)
                    })
                    authGate.emitter.onError(ErrorFactory.createException(response.code(),error?.message))
                }
            }
        }
    }


    /**
     * Lets the response and error handlers share a single emitter, so both the success path and
     * the failure path end the same stream.
     */
    interface ShareHoldingsAuthGate {
        val emitter: ObservableEmitter<Response<ArrayList<ShareHoldingsDetailByTickerIdResponse?>>>
    }

}
