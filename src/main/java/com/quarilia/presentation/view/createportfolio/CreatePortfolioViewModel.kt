package com.quarilia.presentation.view.createportfolio

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.entity.CreatePortfolioEntity
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.domain.usecase.CreatePortfolioUseCase
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

/**
 * Outer level logic to create Portfolio and fetch Portfolio Details
 * @param: CreatePortfolioUseCase: Use Case Interface to create Portfolio
 * @param: GetUserPortfolioUseCase: Use Case Interface to fetch Portfolio
 */
class CreatePortfolioViewModel(private val createPortfolioUC: CreatePortfolioUseCase,
                               private var getUserPortfolioUC: GetUserPortfolioUseCase
) : BaseViewModel() {

    /**
     * The getters below return these same instances.
     */
    var createPortfolioResult = MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>()
        private set
    var stocksResult = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()
        private set
    /**
     * Getter to Create Portfolio
     */

    val createPortfolioStatus : MutableLiveData<ResponseWrapper<CreatePortfolioResponse2>>
        get() = createPortfolioResult
    /**
     * Getter to get Portfolio
     */
    val stocksLiveData : MutableLiveData<ResponseWrapper<PortfolioListResponse>>
        get() = stocksResult


    /**
     * Send request  to create Portfolio
     * Generate Response
     */
    fun createPortfolio(createPortfolioRequest: CreatePortfolioRequest) {
        // Only success is handled here; unlike fetchUserPortfolio, there is no onError override.
        createPortfolioUC.execute(object : StatefulObserver<CreatePortfolioEntity>(this) {
            override fun onSuccess(entity: CreatePortfolioEntity) {
                createPortfolioStatus.setValue(ResponseWrapper.success(entity.toCreatePortfolio()))
            }
        }, createPortfolioRequest)
    }

    /**
     * Send request to fetch Portfolio for user
     * Generate Response
     */
    fun fetchUserPortfolio(emptyRequest: GetUserPortfolioRequest) {

        getUserPortfolioUC.execute(object : StatefulObserver<OrderListEntity>(this) {

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                // Errors post an error wrapper with null data, so observers must not expect a
                // payload.
                stocksResult.setValue(ResponseWrapper.error(null))
            }

            override fun onSuccess(orderList: OrderListEntity) {
                val buySellResponse= orderList.toBuySell()
                // A null portfolio list posts nothing: observers keep the previous value
                // and get no error either.
                if (buySellResponse.portfolios!=null)
                    stocksResult.setValue(ResponseWrapper.success(buySellResponse))
            }
        }, emptyRequest, 3)
    }


}
