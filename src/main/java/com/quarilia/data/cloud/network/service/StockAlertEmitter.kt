/*
 * Submits a stock alert through orderService.addStockAlert when subscribed, and reports the
 * outcome as RxJava events. The flat constructor values are split between the top-level
 * StockAlertRequest and a nested NotificationDetails object, which is attached before the call.
 * Success with a body emits and completes. An empty body, an HTTP error or a thrown failure ends
 * the stream with onError.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.StockAlertRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.error.model.NoInternetException
import com.quarilia.network.error.ErrorFactory
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import retrofit2.Response

/**
 * Registers a stock alert. The response type is QuariLiaError, so that class serves as both the
 * success and the error body.
 */
class StockAlertEmitter internal constructor(
    private val restApi: RestApiImp,
    private val notificationEventType: String?,
    private val tickerId: String?,
    private val exchangeType: String?,
    private val userId: Int,
    private val w52WeekHigh: String?,
    private val w52WeekLow: String?,
    private val priceMovement: String?,
    private val pricePercentageMovement: String?,
    private val volumeMovement: String?,
    private val volumePercentageMovement: String?
) : ObservableOnSubscribe<Response<QuariLiaError>> {

    override fun subscribe(emitter: ObservableEmitter<Response<QuariLiaError>>) {

        restApi.checkInternetConnection { aBoolean ->
            if (!aBoolean) {
                // The offline check stops here, before any request object is created.
                emitter.onError(NoInternetException())
                return@checkInternetConnection
            }
            val request = StockAlertRequest()
            request.notificationEventType= notificationEventType
            request.tickerId= tickerId
            request.exchangeType = exchangeType
            request.userId= userId
            // The six alert criteria travel inside NotificationDetails rather than on the request
            // itself. The w52WeekHigh and w52WeekLow values land in is52WeekHigh and is52WeekLow.
            val details = StockAlertRequest.NotificationDetails()
            details.is52WeekHigh = w52WeekHigh
            details.is52WeekLow = w52WeekLow
            details.priceMovement = priceMovement
            details.pricePercentageMovement = pricePercentageMovement
            details.volumeMovement = volumeMovement
            details.volumePercentageMovement = volumePercentageMovement
            request.notificationDetails = details
            restApi.executeCall(restApi.orderService.addStockAlert(request), Consumer { response ->

            if (response.isSuccessful) {
                if (response.body() != null) {
                    val headers = response.headers()
                    val accessToken = headers.get("Authorization")
                    // The token value itself is never written to the log
                    Logger.logInfo("My headers --> " + if (accessToken != null) "[REDACTED]" else "null")
                    emitter.onNext(response)
                    emitter.onComplete()
                } else {
                    // An empty success body becomes an error rather than an emitted value.
                    emitter.onError(UnknownError())
                }
            } else {
                //Consume and forward known errors
                //Get error from response body
                val quariLiaError = restApi.parseErrorResponse<QuariLiaError>(response.code(),response.errorBody(),
                    QuariLiaError::class.java) { body, classType ->
                    restApi.getGson().fromJson(body!!.charStream(), classType)
                }

                // Unlike the login path, this call to ErrorFactory also passes true and 409 after
                // the message.
                val exception = ErrorFactory.createException(response.code(),
                    quariLiaError?.message, true,409)

                emitter.onError(exception)

            }


            }, Consumer { e -> emitter.onError(restApi.translateError(e)) })
        }
    }
}
