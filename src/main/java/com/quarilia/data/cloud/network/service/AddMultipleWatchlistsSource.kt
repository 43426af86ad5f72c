/*
 * Adds a list of tickers to several watchlists at once and reports the outcome as an Observable
 * source. On each subscribe it checks connectivity, builds one
 * AddToMultipleDynamicWatchlistsRequest from the constructor values and sends it through the order
 * service with executeCall. Each outcome becomes one terminal path: the response then completion
 * for a successful call with a body, or a single error otherwise.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.dynamicWatchlists.AddToMultipleDynamicWatchlistsRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.data.cloud.response.dynamicWatchlists.MessageResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * All request values are fixed at construction, so every subscription sends the same request.
 */
class AddMultipleWatchlistsSource constructor(
    private val restApiImp: RestApiImp,
    private val tickers: ArrayList<String>,
    private val watchlistList: ArrayList<Int>,
    private val watchlistName: String,
    private val userId: Int,
) : ObservableOnSubscribe<Response<MessageResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<MessageResponse>>) {
        restApiImp.checkInternetConnection {
            if (it) {
                val orderService = restApiImp.orderService

                //Prepare add multiple watchlist request
                val request = AddToMultipleDynamicWatchlistsRequest(watchlistList, tickers, watchlistName, userId)

                // The first lambda handles any HTTP response and the second handles a call that
                // failed without one, which translateError turns into the emitted error.
                restApiImp.executeCall(
                    orderService.addTickersToMultipleWatchlists(request),
                    { sessionEntity ->

                        if (sessionEntity.isSuccessful) {
                            // A successful status with a null body is still treated as a failure,
                            // so subscribers only receive responses whose body is present.
                            if (sessionEntity.body() != null) {
                                Logger.logInfo("My headers --> [redacted]")
                                emitter.onNext(sessionEntity)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            // The error body is read as QuariLiaError. If parsing yields null,
                            // the exception gets a null message.
                            val errorBody = restApiImp.parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                QuariLiaError::class.java
                            ) { errorBody, classType ->
                                restApiImp.getGson().fromJson(errorBody!!.charStream(), classType)
                            }

                            // The status code is passed even when no message was parsed, so the
                            // exception still reflects the HTTP failure; keepMessage is set to
                            // true for this call.
                            emitter.onError(
                                ErrorFactory.createException(
                                    sessionEntity.code(), errorBody?.message,
                                    keepMessage = true
                                )
                            )
                        }

                    },
                    {
                        emitter.onError(restApiImp.translateError(it))
                    })

            } else {
                // No request is made when offline; subscribers get NoInternetException instead.
                emitter.onError(NoInternetException())
            }
        }
    }
}
