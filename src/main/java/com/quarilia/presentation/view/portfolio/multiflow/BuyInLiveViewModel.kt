/*
 * Runs three use cases and posts their results to LiveData that the buy-in screen observes. The
 * buy-in result goes to portfolioLiveData, portfolio creation to creationLiveData, and the user's
 * portfolio list to stocksLiveData. Errors are filtered per call: a 409 conflict on creation
 * reaches the screen, a not-found on loading is only logged, and other errors go to handleError.
 */
package com.quarilia.presentation.view.portfolio.multiflow

import androidx.lifecycle.MutableLiveData
import com.quarilia.error.model.ConflictException
import com.quarilia.error.model.NotFoundException
import com.quarilia.data.cloud.request.BuyInLiveRequest
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.MultiFlowEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.domain.usecase.BuyInLiveUseCase
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.portfolio.multiflow.model.PortfolioData
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import java.net.HttpURLConnection

class BuyInLiveViewModel(
    private val buyInLiveUC: BuyInLiveUseCase,
    private val createPortfolioUC: CreatePortfolioUseCase,
    private val getUserPortfolioUC: GetUserPortfolioUseCase,
) : BaseViewModel() {

    val portfolioLiveData = MutableLiveData<ResponseWrapper<PortfolioData>>()
    val stocksLiveData = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
    val creationLiveData = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2?>>()

    /**
     * Each getter returns the same MutableLiveData object as its field, so both names observe one
     * stream; portfolioStates carries the buy-in result, not a portfolio list.
     */
    val portfolioStates get() = portfolioLiveData
    val creationResults get() = creationLiveData
    val stocksResults get() = stocksLiveData

    fun submitBuyIn(buyInLiveRequest: BuyInLiveRequest) {
        buyInLiveUC.execute(object : StatefulObserver<MultiFlowEntity>(this) {

            override fun onSuccess(t: MultiFlowEntity) {
                // The converted buy-in result is what the activity reads its stocks and funds from
                // before opening the portfolio sheet.
                portfolioLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, buyInLiveRequest)
    }

    fun createPortfolio(
        createPortfolioRequest: CreatePortfolioRequest,
    ) {
        createPortfolioUC.execute(object : StatefulObserver<CreatePortfolioEntity>(this) {

            override fun onSuccess(t: CreatePortfolioEntity) {
                // The converted response type is nullable, so the activity reads portfolioId
                // through a safe call.
                creationLiveData.setValue(ResponseWrapper.success(t.toCreatePortfolio()))
            }

            override fun onError(e: Throwable) {
                // Only a ConflictException with status 409 is posted. A null status code or any
                // other error goes to the shared error handling.
                this@BuyInLiveViewModel.stopLoader()
                when ((e as? ConflictException)?.statusCode) {
                    HttpURLConnection.HTTP_CONFLICT -> {
                        // The error carries no data, only the exception message that the activity
                        // shows as a toast.
                        creationLiveData.setValue(ResponseWrapper.error(null, e.message))
                    }
                    else -> this@BuyInLiveViewModel.handleError(e)
                }
            }
        }, createPortfolioRequest)
    }

    fun loadUserPortfolio(emptyRequest: GetUserPortfolioRequest) {
        getUserPortfolioUC.execute(object : StatefulObserver<OrderListEntity>(this) {

            override fun onError(e: Throwable) {
                Logger.logDebug(e.message.toString())
                // A NotFoundException is logged and otherwise ignored, so nothing reaches
                // stocksLiveData and the activity's selection list stays empty.
                if (e !is NotFoundException) {
                    this@BuyInLiveViewModel.handleError(e)
                }
            }

            override fun onSuccess(t: OrderListEntity) {
                val buySellItem = t.toBuySell()
                // A response without portfolios posts nothing, which keeps the activity's !! on
                // portfolios from seeing null in values set here.
                if (buySellItem.portfolios != null) {
                    stocksLiveData.setValue(ResponseWrapper.success(buySellItem))
                }
            }
        }, emptyRequest)
    }
}
