package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.cloud.response.CalcMFResponse
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.NewsItem
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.data.cloud.response.orowealth.portfolioHoldings.FetchOroHoldingsStatusResponse
import retrofit2.Response

/**
 * Each inner source first checks connectivity and then runs one call through executeCall. A 2xx
 * response with a body is passed on whole as the Response, and every other outcome ends in a
 * Throwable.
 */
class RestApiImp {

    /**
     * Shared success handler for Response<QuariLiaError> sources. Only a 2xx response with a
     * non-null body reaches d and b. A 2xx with a null body, and every non-2xx response, goes to
     * a.
     */
    inner class MessageResponseHandler(
        private val it: io.reactivex.ObservableEmitter<Response<QuariLiaError>>
    ) : io.reactivex.functions.Consumer<Response<QuariLiaError>> {
        override fun e(response: Response<QuariLiaError>) {
            if (response.isSuccessful) {
                // A 2xx response whose body is null is treated as a failure, not as an empty
                // result.
                if (response.body() != null) {
                    it.d(response)
                    it.b()
                } else {
                    it.a(UnknownError())
                }
            } else {
                // The error body is parsed as QuariLiaError only to take its message. If parsing
                // gives null, errorMessage is null and the exception is built from the status code
                // alone.
                val errorResponse: QuariLiaError? =
                    parseErrorResponse(
                        response.code(),
                        response.errorBody(),
                        QuariLiaError::class.java
                    ) { responseBody, classType ->
                        gson.fromJson(
                            responseBody!!.charStream(),
                            classType
                        )
                    }
                // This path sets isTerminalState = true, as DeleteWatchlistSource2 does. The other
                // sources leave that argument unset.
                it.a(
                    ErrorFactory.createException(
                        response.code(),
                        errorMessage = errorResponse?.message,
                        isTerminalState = true
                    )
                )
            }
        }
    }

    /**
     * Failures of the call itself, as opposed to non-2xx responses, pass through translateError
     * before reaching a.
     */
    inner class MessageErrorHandler(private val it: io.reactivex.ObservableEmitter<Response<QuariLiaError>>) :
        io.reactivex.functions.Consumer<Throwable> {
        override fun e(error: Throwable) {
            it.a(translateError(error))
        }
    }

    /**
     * The token is sent to orderService.revokeSession, and the result flows through the shared
     * QuariLiaError handlers.
     */
    inner class ValidateSessionSource(private val sessionToken: String) :
        io.reactivex.ObservableOnSubscribe<Response<QuariLiaError>> {
        override fun a(emitter: io.reactivex.ObservableEmitter<Response<QuariLiaError>>) {
            checkInternetConnection {
                // Without a connection no call is built. The labelled return leaves only this
                // lambda.
                if (!it) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                val call =
                    orderService.revokeSession(sessionToken)
                executeCall(call, MessageResponseHandler(emitter), MessageErrorHandler(emitter))
            }
        }

    }

    /**
     * Sends the id, item ids, name and type together in one DeleteDynamicWatchlistDataRequest. The
     * handling is written inline but follows MessageResponseHandler, typed for MessageResponse.
     */
    inner class DeleteWatchlistSource2(
        private val watchlistId: Int, private val items: ArrayList<Int>,
        private val watchlistName: String, private val watchlistType: Int
    ) : io.reactivex.ObservableOnSubscribe<Response<com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse>> {
        override fun a(
            emitter: io.reactivex.ObservableEmitter<Response<com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse>>
        ) {
            checkInternetConnection { isInternetAvailable ->
                if (!isInternetAvailable) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                val call =
                    orderService.deleteDynamicWatchlistData(
                        DeleteDynamicWatchlistDataRequest(
                            watchlistId, items, watchlistName, watchlistType
                        )
                    )
                executeCall(call, io.reactivex.functions.Consumer<Response<MessageResponse>> { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            emitter.d(sessionEntity)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        // Failure bodies here are read as QuariLiaError, even though a success
                        // body is a MessageResponse.
                        val errorResponse: QuariLiaError? =
                            parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                QuariLiaError::class.java
                            ) { responseBody, classType ->
                                gson.fromJson(
                                    responseBody!!.charStream(),
                                    classType
                                )
                            }
                        emitter.a(
                            ErrorFactory.createException(
                                sessionEntity.code(),
                                errorMessage = errorResponse?.message,
                                isTerminalState = true
                            )
                        )
                    }
                }, io.reactivex.functions.Consumer<Throwable> { emitter.a(translateError(it)) })
            }

        }
    }


    /**
     * Either id may be null, and both are set on the request as given.
     */
    inner class OroHoldingsStatusSource(
        private val portfolioId: Int?,
        private val userId: Int?
    ) :
        io.reactivex.ObservableOnSubscribe<Response<java.util.ArrayList<FetchOroHoldingsStatusResponse>>> {
        override fun a(
            emitter: io.reactivex.ObservableEmitter<Response<ArrayList<FetchOroHoldingsStatusResponse>>>
        ) {
            checkInternetConnection { isInternetAvailable ->
                if (!isInternetAvailable) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                val fetchOroHoldingsStatusRequest =
                    FetchOroHoldingsStatusRequest()
                fetchOroHoldingsStatusRequest.portfolioId = portfolioId
                fetchOroHoldingsStatusRequest.userId = userId
                val call =
                    oroWealthService.fetchOroHoldingsStatus(
                        fetchOroHoldingsStatusRequest
                    )
                executeCall(call, io.reactivex.functions.Consumer<Response<ArrayList<FetchOroHoldingsStatusResponse>>> { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            emitter.d(sessionEntity)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        // This endpoint's error body is an ErrorResponse, whose text sits one
                        // level deeper at message.text. A missing message or text leaves
                        // errorMessage null.
                        val errorResponse: ErrorResponse? =
                            parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                ErrorResponse::class.java
                            ) { responseBody, classType ->
                                gson.fromJson(
                                    responseBody!!.charStream(),
                                    classType
                                )
                            }
                        // No isTerminalState is passed here, unlike in the session and watchlist
                        // sources.
                        emitter.a(
                            ErrorFactory.createException(
                                sessionEntity.code(),
                                errorMessage = errorResponse?.message?.text
                            )
                        )
                    }
                }, io.reactivex.functions.Consumer<Throwable> { emitter.a(translateError(it)) })
            }
        }

    }


    /**
     * schemeCode and the two date strings are forwarded unchanged, with no parsing or validation
     * here.
     */
    inner class CalcMFSource(
        private val schemeCode: String?,
        private val startDate: String?,
        private val endDate: String?
    ) :
        io.reactivex.ObservableOnSubscribe<Response<CalcMFResponse>> {
        override fun a(
            emitter: io.reactivex.ObservableEmitter<Response<CalcMFResponse>>
        ) {
            checkInternetConnection { isInternetAvailable ->
                if (!isInternetAvailable) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                val call =
                    portfolioService.getMutualFundHistoricalData(
                        schemeCode,
                        startDate,
                        endDate
                    )
                executeCall(call, io.reactivex.functions.Consumer<Response<CalcMFResponse>> { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            emitter.d(sessionEntity)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val errorResponse: QuariLiaError? =
                            parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                QuariLiaError::class.java
                            ) { responseBody, classType ->
                                gson.fromJson(
                                    responseBody!!.charStream(),
                                    classType
                                )
                            }
                        emitter.a(
                            ErrorFactory.createException(
                                sessionEntity.code(),
                                errorMessage = errorResponse?.message
                            )
                        )
                    }
                }, io.reactivex.functions.Consumer<Throwable> { emitter.a(translateError(it)) })
            }
        }

    }

    /**
     * page and limit go to getMutualFundNews unchanged, with no range checks. A non-2xx response
     * is reported without isTerminalState.
     */
    inner class NewsSource3(
        private val page: Int,
        private val limit: Int
    ) :
        io.reactivex.ObservableOnSubscribe<Response<ArrayList<NewsItem>>> {
        override fun a(emitter: io.reactivex.ObservableEmitter<Response<ArrayList<NewsItem>>>) {
            checkInternetConnection { isInternetAvailable ->
                if (!isInternetAvailable) {
                    emitter.a(NoInternetException())
                    return@checkInternetConnection
                }
                val call =
                    mutualFundService.getMutualFundNews(
                        page,
                        limit
                    )
                executeCall(call, io.reactivex.functions.Consumer<Response<ArrayList<NewsItem>>> { sessionEntity ->
                    if (sessionEntity.isSuccessful) {
                        if (sessionEntity.body() != null) {
                            emitter.d(sessionEntity)
                            emitter.b()
                        } else {
                            emitter.a(UnknownError())
                        }
                    } else {
                        val errorResponse: QuariLiaError? =
                            parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                QuariLiaError::class.java
                            ) { responseBody, classType ->
                                gson.fromJson(
                                    responseBody!!.charStream(),
                                    classType
                                )
                            }
                        emitter.a(
                            ErrorFactory.createException(
                                sessionEntity.code(),
                                errorMessage = errorResponse?.message
                            )
                        )
                    }
                }, io.reactivex.functions.Consumer<Throwable> { emitter.a(translateError(it)) })

            }

        }
    }


}
