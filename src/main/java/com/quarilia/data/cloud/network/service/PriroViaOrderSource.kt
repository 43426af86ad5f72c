/*
 * Creates an order transaction for a set of securities with a broker and emits the service's
 * response as an Observable source. Each subscription checks connectivity, copies the constructor
 * values into a new OrderTransactionIdRequest and sends it with createPriroViaOrderTransactionId.
 * The outcome becomes one terminal path: the response then completion, or an error built from the
 * HTTP status and the ErrorResponse message text, or from translateError when the call itself
 * fails.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.priroVia.buySell.OrderTransactionIdRequest
import com.quarilia.data.cloud.request.priroVia.buySell.Securities
import com.quarilia.data.cloud.response.ErrorResponse
import com.quarilia.data.cloud.response.priroVia.OrderTransactionIdResponse
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import retrofit2.Response

/**
 * Values are captured at construction, so repeated subscriptions send the same request; securities
 * and token may be null.
 */
class PriroViaOrderSource constructor(
    private val restApiImp: RestApiImp,
    private val securities: ArrayList<Securities>?,
    private val brokerName: String,
    private val portfolioId: Int,
    private val platform: String,
    private val token:     String?,
    private val userId: Int
) : ObservableOnSubscribe<Response<OrderTransactionIdResponse>> {

    override fun subscribe(emitter: ObservableEmitter<Response<OrderTransactionIdResponse>>) {
        restApiImp.checkInternetConnection {
            if (it) {
                // A fresh request is built per subscription from the constructor values; a null
                // securities list is assigned unchanged while a null token is sent as an empty
                // string.
                val orderService = restApiImp.orderService

                //Setting request body
                val request = OrderTransactionIdRequest()

                //Setting securities
                request.securities = securities

                //Setting brokerName
                request.brokerName = brokerName

                //Setting portfolioId
                request.portfolioId = portfolioId

                //Setting platform
                request.platform = platform

                //Setting token
                request.token = token.orEmpty()

                //Setting userId
                request.userId = userId

                restApiImp.executeCall(
                    orderService.createPriroViaOrderTransactionId(request),
                    { sessionEntity ->

                        if (sessionEntity.isSuccessful) {
                            // A successful status with no body goes to onError, so onNext is
                            // reached only with a readable body.
                            if (sessionEntity.body() != null) {
                                Logger.logInfo("My headers --> [redacted]")
                                emitter.onNext(sessionEntity)
                                emitter.onComplete()
                            } else {
                                emitter.onError(UnknownError())
                            }
                        } else {
                            val errorBody = restApiImp.parseErrorResponse(
                                sessionEntity.code(),
                                sessionEntity.errorBody(),
                                ErrorResponse::class.java
                            ) { errorBody, classType ->
                                restApiImp.getGson().fromJson(errorBody!!.charStream(), classType)
                            }

                            // keepMessage is set to true here; with no parsed body the message
                            // argument is null and only the status code informs the exception.
                            emitter.onError(
                                ErrorFactory.createException(
                                    sessionEntity.code(), errorBody?.message?.text,
                                    keepMessage = true
                                )
                            )
                        }

                    },
                    {
                        emitter.onError(restApiImp.translateError(it))
                    })

            } else {
                // When offline no request is built and the stream errors with NoInternetException.
                emitter.onError(NoInternetException())
            }
        }
    }
}
