/*
 * Serves the mutual fund holdings screen with two independent loads. loadMarketFunds sends a
 * request through the market-all use case and posts the mapped MfMarketAllModel list into
 * holdingsLiveData. loadPortfolioSummary sends a portfolio request and posts the converted
 * PortfolioListResponse into portfolioSummaryLiveData. Each LiveData is reachable through two
 * getters that return the same instance. Only the portfolio summary load reports failures, as
 * ResponseWrapper.error(null).
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.mutualFund.MFMarketAllRequest
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.mutualfunds.entity.MutualFundMarketEntity
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.MfMarketAllUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

class MutualFundHoldingsViewModel(
        marketmfTypeAllUC: MfMarketAllUseCase,
        portfolioMfHoldingsUC: GetUserPortfolioUseCase
) : BaseViewModel() {
    /**
     * Filled from the market-all use case. Both getHoldingsLiveData and getHoldings return this
     * instance.
     */
    private var holdingsLiveData: MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>> = MutableLiveData()
    private var portfolioSummaryLiveData: MutableLiveData<ResponseWrapper<PortfolioListResponse>> = MutableLiveData()
    private val marketFundTypes = marketmfTypeAllUC
    private val portfolioHoldings = portfolioMfHoldingsUC

    /**
     * Gets the market Types data, converts it into presentation data and adds it into liveData
     */
    fun loadMarketFunds(request: MFMarketAllRequest) {
        marketFundTypes.execute(object : StatefulObserver<ArrayList<MutualFundMarketEntity>>(this) {
            override fun onNext(t: ArrayList<MutualFundMarketEntity>) {
                // No onError override exists, so failures never reach holdingsLiveData from this
                // method; only mapped successes do.
                getHoldingsLiveData().setValue(ResponseWrapper.success(t.map { it.toUiModel() }))
            }


        }, request)
    }

    /**
     * Gives the portfolio summary live data
     */
    fun getPortfolioSummaryData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> = portfolioSummaryLiveData


    /**
     * Gives the market funds live data
     */
    fun getHoldingsLiveData(): MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>> = holdingsLiveData


    /**
     * Gives the market funds live data
     */
    fun getHoldings(): MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>> = holdingsLiveData

    fun loadPortfolioSummary(emptyRequest: GetUserPortfolioRequest) {
        portfolioHoldings.execute(object : StatefulObserver<OrderListEntity>(this) {

            override fun onNext(t: OrderListEntity) {
                val obj = t.toBuySell()
                // Posts only when conversion gives a non-null object with a non-empty portfolios
                // list. An empty portfolio sends nothing, so the previous value stays.
                if (obj?.portfolios != null && obj.portfolios!!.size > 0) {
                    getPortfolioSummaryData().setValue(ResponseWrapper.success(obj))
                }
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                // Errors always emit a null payload through getPortfolioSummaryData, which returns
                // the same instance as getPortfolioSummary.
                getPortfolioSummaryData().setValue(ResponseWrapper.error(null))

            }
        }, emptyRequest, 3)
    }


    /**
     * Gives the portfolio summary live data
     */
    fun getPortfolioSummary(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> = portfolioSummaryLiveData
}
