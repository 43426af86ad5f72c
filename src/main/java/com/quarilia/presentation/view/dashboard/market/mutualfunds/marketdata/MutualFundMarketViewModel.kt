/*
 * Fetches mutual fund market data through four injected use cases and publishes each result into
 * LiveData for a screen to observe. Every load method passes an anonymous StatefulObserver bound
 * to this view model, maps the successful result into a presentation model and sets it on one of
 * three holders. The sub-category and child-category loaders write to the same market-returns
 * holder, so whichever succeeds last is what observers see. Only the portfolio loader overrides
 * error handling; the other loads leave failures to StatefulObserver.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.mutualFund.GetMarketChildCategoryRequest
import com.quarilia.data.cloud.request.mutualFund.MFCategoryRequest
import com.quarilia.data.cloud.request.mutualFund.MFMarketReturnsSubCatRequest
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.mutualfunds.entity.MutualFundMarketEntity
import com.quarilia.marketcategory.MarketCategory
import com.quarilia.marketcategory.MarketSubCategory
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.MfCategoryItemsUseCase
import com.quarilia.domain.usecase.mf.MfChildCategoryUseCase
import com.quarilia.domain.usecase.mf.MfMarketSubCatUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.market.category.fund.GetMarketFundSubCategoryModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

class MutualFundMarketViewModel(
        private val getFundSubCategoryUC: MfCategoryItemsUseCase,
        private val portfolioMfHoldingsUC: GetUserPortfolioUseCase,
        private val mfMarketReturnsSubCategoryUC: MfMarketSubCatUseCase,
        private val getMarketReturnsAllUC: MfChildCategoryUseCase
) : BaseViewModel() {

    private val categories = MutableLiveData<ResponseWrapper<List<GetMarketFundSubCategoryModel>>>()
    /**
     * Shared by loadSubCategoryReturns and loadChildCategoryReturns, which both map to
     * MfMarketAllModel, so observers cannot tell which source produced the current list.
     */
    private val marketReturns = MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>>()
    private val portfolioSummary = MutableLiveData<ResponseWrapper<PortfolioListResponse>>()

    /**
     * These getters and the observe functions below return the same mutable instances as the
     * private fields, so code holding them can also set values.
     */
    val categoriesLive get() = categories
    val marketReturnsLive get() = marketReturns
    val portfolioSummaryLive get() = portfolioSummary

    fun observeCategories() = categories

    fun observeMarketReturns() = marketReturns

    fun observePortfolioSummary() = portfolioSummary

    fun loadCategories(request: MFCategoryRequest) {
        getFundSubCategoryUC.execute(object : StatefulObserver<ArrayList<MarketSubCategory>>(this@MutualFundMarketViewModel) {
            override fun onSuccess(t: ArrayList<MarketSubCategory>) {
                // Each MarketSubCategory is mapped one to one, so an empty list from the use case
                // still publishes a success holding an empty list.
                categoriesLive.setValue(ResponseWrapper.success(t.map { it.toPresentation() }))
            }
        }, request)
    }

    fun loadSubCategoryReturns(request: MFMarketReturnsSubCatRequest) {
        mfMarketReturnsSubCategoryUC.execute(object : StatefulObserver<ArrayList<MutualFundMarketEntity>>(this@MutualFundMarketViewModel) {
            override fun onSuccess(t: ArrayList<MutualFundMarketEntity>) {
                marketReturnsLive.setValue(ResponseWrapper.success(t.map { it.toUiModel() }))
            }
        }, request)
    }

    fun loadChildCategoryReturns(request: GetMarketChildCategoryRequest) {
        getMarketReturnsAllUC.execute(object : StatefulObserver<ArrayList<MarketCategory>>(this@MutualFundMarketViewModel) {
            override fun onSuccess(t: ArrayList<MarketCategory>) {
                marketReturnsLive.setValue(ResponseWrapper.success(t.map { it.toDashboardItem() }))
            }
        }, request)
    }

    fun loadPortfolio(emptyRequest: GetUserPortfolioRequest) {
        portfolioMfHoldingsUC.execute(object : StatefulObserver<OrderListEntity>(this@MutualFundMarketViewModel) {
            override fun onSuccess(t: OrderListEntity) {
                val response = t.toBuySell()
                // A null or empty portfolio list publishes nothing and leaves any earlier value in
                // place; for example, zero portfolios produces no emission at all, so observers
                // get no signal for a user without holdings.
                if (response.portfolios != null && response.portfolios!!.size > 0) {
                    portfolioSummaryLive.setValue(ResponseWrapper.success(response))
                }
            }

            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                // Failures publish an error wrapper with a null payload, unlike an empty success,
                // which publishes nothing.
                portfolioSummaryLive.setValue(ResponseWrapper.error(null))
            }
        }, emptyRequest, 3)
    }
}
