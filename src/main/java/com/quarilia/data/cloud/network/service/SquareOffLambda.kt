/*
 * Runs once the connectivity check has a result for one square-off subscription. With a
 * connection, it fills a SquareOffRequest from the parent's position values, sends it through
 * mutualFundPortfolioService.squareOffNetPosition and passes the call to api.executeCall. The
 * response and error handlers it gets use this lambda's emitter. Without a connection, the emitter
 * fails with NoInternetException.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.data.cloud.request.SquareOffRequest
import com.quarilia.data.cloud.response.QuariLiaError
import com.quarilia.error.model.NoInternetException
import io.reactivex.ObservableEmitter
import retrofit2.Response

// Called with the result of the connectivity check
internal class SquareOffLambda (
        val parent: SquareOffOnSubscribe,
        val emitter: ObservableEmitter<Response<QuariLiaError>>
) : (Boolean) -> Unit {

    override fun invoke(hasInternetConnection: Boolean) {

        if (hasInternetConnection) {

            val squareOffRequest = SquareOffRequest()
            squareOffRequest.exchangeCode = parent.exchangeCode
            squareOffRequest.portfolioId = parent.portfolioId
            // Price is copied as the String the parent holds; no parsing or formatting happens
            // here.
            squareOffRequest.price = parent.price
            squareOffRequest.product = parent.product
            squareOffRequest.quantity = parent.quantity
            squareOffRequest.stockName = parent.stockName
            squareOffRequest.tickerId = parent.tickerId

            val call = parent.api.mutualFundPortfolioService.squareOffNetPosition(squareOffRequest)

            parent.api.executeCall(call, SquareOffResponseHandler(this), SquareOffErrorHandler(this))

        } else {
            emitter.onError(NoInternetException())
        }
    }

}
