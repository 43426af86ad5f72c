/*
 * Runs after the connectivity check for one portfolio update. When it receives false, it fails the
 * emitter with NoInternetException. When it receives true, it builds an UpdatePortfolioRequest
 * from the observable's fields and sends it with the portfolio id. The response is routed to the
 * success and error consumers.
 */
package com.quarilia.data.cloud.network.service

import com.quarilia.error.model.NoInternetException
import com.quarilia.data.cloud.request.UpdatePortfolioRequest
import com.quarilia.data.cloud.response.QuariLiaError
import io.reactivex.ObservableEmitter
import retrofit2.Response

/**
 * Connectivity callback for one update subscription. The success body is typed as QuariLiaError,
 * the same type used for parsed error bodies.
 */
internal class UpdatePortfolioAuthAction(val observable: UpdatePortfolioObservable,
                                            val emitter: ObservableEmitter<Response<QuariLiaError>>) : (Boolean) -> Unit {
    override fun invoke(authenticated: Boolean) {
        fetchIfAuthorized(authenticated)
    }

    fun fetchIfAuthorized(authenticated: Boolean) {
        if (!authenticated) {
            emitter.onError(NoInternetException())
        } else {
            // A new request object is built per call, so repeated subscriptions do not share one.
            val updatePortfolioRequest = UpdatePortfolioRequest()
            updatePortfolioRequest.cashInHand = observable.cashInHand
            updatePortfolioRequest.currentGamingMode = observable.currentGamingMode
            // toMutableList creates new lists, so the request does not hold the observable's list
            // instances.
            updatePortfolioRequest.mutualFunds = observable.mutualFunds.toMutableList()
            updatePortfolioRequest.portfolioName = observable.portfolioName
            updatePortfolioRequest.portfolioTypeEnum = observable.portfolioTypeEnum
            updatePortfolioRequest.portfolioTypeId = observable.portfolioTypeId
            updatePortfolioRequest.stocks = observable.stocks.toMutableList()
            updatePortfolioRequest.userId = observable.userId
            updatePortfolioRequest.portfolioPublic = observable.portfolioPublic
            // The id goes both into the body and, below, into the service call.
            updatePortfolioRequest.portfolioId = observable.portfolioId
            observable.api.executeCall(
                    observable.api.orderService.updatePortfolio(
                            observable.portfolioId, updatePortfolioRequest
                    ),
                    onSuccess = UpdatePortfolioSuccessConsumer(this),
                    onError = UpdatePortfolioErrorConsumer(this)
            )
        }
    }
}
