/*
 * Drives the mutual fund dashboard: each load method hands a request to one injected use case
 * together with an anonymous StatefulObserver. That observer's onNext maps the received entities
 * to presentation models, wraps them in ResponseWrapper.success and posts them into one of seven
 * MutableLiveData fields, which the screen reads through getter methods. Several getters come in
 * pairs that return the same LiveData instance, so observers of either name see the same updates.
 * Only the news and portfolio summary loads override onError and post ResponseWrapper.error(null);
 * the other loads post only successes from here. Each load uses only its own use case and
 * LiveData, so the loads can be called in any order.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.GetWatchlistsRequest
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.cloud.request.mutualFund.GetMarketChildCategoryRequest
import com.quarilia.data.cloud.request.mutualFund.MFCategoryRequest
import com.quarilia.data.cloud.request.mutualFund.MFMarketAllRequest
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.data.entity.OrderListEntity
import com.quarilia.mutualfunds.entity.MutualFundMarketEntity
import com.quarilia.mutualfunds.entity.WatchlistMutualFund
import com.quarilia.marketcategory.FundCategory
import com.quarilia.marketcategory.MarketCategory
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.MfNewsUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.MfCategoryUseCase
import com.quarilia.domain.usecase.mf.MfChildCategoryUseCase
import com.quarilia.domain.usecase.mf.MfMarketAllUseCase
import com.quarilia.domain.usecase.mf.WatchlistsUseCase
import com.quarilia.usecase.news.NewsPageUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.market.category.GetMarketCategoryAllModel
import com.quarilia.presentation.view.dashboard.market.category.fund.GetFundCategoryModel
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.GetMutualFundWatchListModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger

/**
 * A view model that handles all the Mutual fund requests
 */
class MutualFundDashboardViewModel(
        newsUC: MfNewsUseCase,
        mainNewsSectionUC: NewsPageUseCase,
        marketmfTypeAllUC: MfMarketAllUseCase,
        portfolioMfHoldingsUC: GetUserPortfolioUseCase,
        getFundCategoryUC: MfCategoryUseCase,
        getMarketReturnsAllUC: MfChildCategoryUseCase,
        getMFWatchListUC: WatchlistsUseCase
) : BaseViewModel() {
        /**
         * Filled by loadNews with either the mapped article list or an error wrapper. It is
         * declared var but never reassigned in this class, so observers attached once keep
         * receiving every later update.
         */
        private var newsLiveData: MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>> = MutableLiveData()
        /**
         * Written only by loadMarketFunds. getMarketFundsLiveData and getMarketFundsData both
         * return this one instance.
         */
        private var marketFundsLiveData: MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>> = MutableLiveData()
        /**
         * Written by loadMarketChildCategories through getMarketReturns, and
         * getMarketReturnsLiveData returns the same instance.
         */
        private var marketReturnsLiveData: MutableLiveData<ResponseWrapper<List<GetMarketCategoryAllModel>>> = MutableLiveData()
        /**
         * Written by loadFundCategories. getFundCategoriesLiveData and getFundCategories both
         * return this instance.
         */
        private var categoriesLiveData: MutableLiveData<ResponseWrapper<List<GetFundCategoryModel>>> = MutableLiveData()
        /**
         * Written by loadWatchlist. Both getWatchlistLiveData and getPortfolioHoldingsData return
         * this same watchlist instance.
         */
        private var watchlistLiveData: MutableLiveData<ResponseWrapper<List<GetMutualFundWatchListModel>>> = MutableLiveData()
        /**
         * Has the same element type as marketFundsLiveData but is a separate instance, filled only
         * by loadMarketFundsForSummary. This lets the summary and the full market list show
         * results of different requests at the same time.
         */
        private var summaryLiveData: MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>> = MutableLiveData()
        /**
         * Written by loadPortfolioSummary through getPortfolioSummary, and
         * getPortfolioSummaryLiveData returns the same instance.
         */
        private var portfolioSummaryLiveData: MutableLiveData<ResponseWrapper<PortfolioListResponse>> = MutableLiveData()
        /**
         * The constructor use cases are kept in fields so the load methods can call execute on
         * them. Each load method calls exactly one of them.
         */
        private val mainNewsSection = mainNewsSectionUC
        /**
         * Shared by loadMarketFunds and loadMarketFundsForSummary, which differ only in the
         * LiveData they post to.
         */
        private val marketFundTypes = marketmfTypeAllUC
        private val portfolioHoldings = portfolioMfHoldingsUC
        private val fundCategory = getFundCategoryUC
        private val marketReturns = getMarketReturnsAllUC
        private val watchlist = getMFWatchListUC


        /**
         * Gets news data, converts it into presentation data and adds it into liveData
         */
        fun loadNews(newsRequest: NewsRequest) {
                mainNewsSection.execute(object : StatefulObserver<ArrayList<NewsArticleState>>(this) {
                        override fun onNext(t: ArrayList<NewsArticleState>) {
                                // Each NewsArticleState is converted with toArticle, keeping order
                                // and count: 3 states in give a success wrapper holding 3 models.
                                // setValue is the main-thread-only setter of LiveData, so onNext
                                // must be delivered on the main thread.
                                newsLiveData.setValue(ResponseWrapper.success(t.map { it.toArticle() }))
                        }

                        override fun onError(e: Throwable) {
                                // e.message can be null, and toString on a null String? yields the
                                // text "null" instead of throwing.
                                Logger.logInfo(e.message.toString())
                                // The error wrapper carries no data, so readers must handle a null
                                // payload. It replaces any article list posted earlier.
                                newsLiveData.setValue(ResponseWrapper.error(null))

                        }

                }, newsRequest)
        }

        fun loadWatchlist(getWatchlistRequest: GetWatchlistsRequest) {
                // Only onNext is overridden, so a failure never writes to watchlistLiveData from
                // here and its last value stays in place.
                watchlist.execute(object : StatefulObserver<ArrayList<WatchlistMutualFund>>(this) {

                        override fun onNext(t: ArrayList<WatchlistMutualFund>) {
                                // An empty result still posts a success holding an empty list, not
                                // nothing.
                                watchlistLiveData.setValue(ResponseWrapper.success(t.map { it.toUiModel() }))
                        }
                }, getWatchlistRequest)
        }

        fun loadFundCategories(request: MFCategoryRequest) {
                fundCategory.execute(object : StatefulObserver<ArrayList<FundCategory>>(this) {

                        override fun onNext(t: ArrayList<FundCategory>) {
                                // getFundCategoriesLiveData returns categoriesLiveData itself. As
                                // with the watchlist, no error state is posted from this method.
                                getFundCategoriesLiveData().setValue(ResponseWrapper.success(t.map { it.toPresentation() }))
                        }
                }, request)
        }

        fun loadPortfolioSummary(emptyRequest: GetUserPortfolioRequest) {
                portfolioHoldings.execute(object : StatefulObserver<OrderListEntity>(this) {

                        override fun onNext(t: OrderListEntity) {
                                // toBuySell may return null; the safe calls on the next line guard
                                // against it.
                                val obj = t.toBuySell()
                                // Success is posted only when the converted object exists and has
                                // at least one portfolio. If portfolios is empty or null, nothing
                                // is sent, and observers keep whatever value they had before.
                                if (obj?.portfolios != null && obj.portfolios!!.size > 0) {
                                        getPortfolioSummary().setValue(ResponseWrapper.success(obj))
                                }
                        }

                        override fun onError(e: Throwable) {
                                Logger.logInfo(e.message.toString())
                                // Unlike an empty result, a failed call always emits: an error
                                // with no data, posted through the getPortfolioSummary alias.
                                getPortfolioSummary().setValue(ResponseWrapper.error(null))

                        }
                }, emptyRequest, 3)
        }


        /**
         * Gives the latest news live data
         */
        fun getNewsLiveData(): MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>> = newsLiveData

        /**
         * Gives the portfolio summary live data
         */
        fun getPortfolioSummaryLiveData(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> = portfolioSummaryLiveData

        /**
         * Gives the fund categories live data
         */
        fun getFundCategoriesLiveData(): MutableLiveData<ResponseWrapper<List<GetFundCategoryModel>>> = categoriesLiveData

        /**
         * Gives the watchlist live data
         */
        fun getWatchlistLiveData(): MutableLiveData<ResponseWrapper<List<GetMutualFundWatchListModel>>> = watchlistLiveData

        /**
         * Gives the market funds live data
         */
        fun getMarketFundsLiveData(): MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>> = marketFundsLiveData

        /**
         * Gives the market funds live data for the summary
         */
        fun getSummaryLiveData(): MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>> = summaryLiveData

        /**
         * Gives the market returns live data
         */
        fun getMarketReturnsLiveData(): MutableLiveData<ResponseWrapper<List<GetMarketCategoryAllModel>>> = marketReturnsLiveData

        /**
         * Gives the market funds live data
         */
        fun getMarketFundsData(): MutableLiveData<ResponseWrapper<List<MfMarketAllModel>>> = marketFundsLiveData


        /**
         * Gives the portfolio summary live data
         */
        fun getPortfolioSummary(): MutableLiveData<ResponseWrapper<PortfolioListResponse>> = portfolioSummaryLiveData

        /**
         * Gives the market returns live data
         */
        fun getMarketReturns(): MutableLiveData<ResponseWrapper<List<GetMarketCategoryAllModel>>> = marketReturnsLiveData

        /**
         * Gives the watchlist live data
         */
        fun getPortfolioHoldingsData(): MutableLiveData<ResponseWrapper<List<GetMutualFundWatchListModel>>> = watchlistLiveData

        /**
         * Gives the fund categories live data
         */
        fun getFundCategories(): MutableLiveData<ResponseWrapper<List<GetFundCategoryModel>>> = categoriesLiveData

        /**
         * Gets the market Types data, converts it into presentation data and adds it into liveData
         */
        fun loadMarketFunds(request: MFMarketAllRequest) {
                marketFundTypes.execute(object : StatefulObserver<ArrayList<MutualFundMarketEntity>>(this) {
                        override fun onNext(t: ArrayList<MutualFundMarketEntity>) {
                                // Only successes reach marketFundsLiveData from here, each entity
                                // mapped through toUiModel in order.
                                marketFundsLiveData.setValue(ResponseWrapper.success(t.map { it.toUiModel() }))
                        }


                }, request)
        }


        /**
         * Gets the market Types data, converts it into presentation data and adds it into liveData
         */
        fun loadMarketFundsForSummary(request: MFMarketAllRequest) {
                marketFundTypes.execute(object : StatefulObserver<ArrayList<MutualFundMarketEntity>>(this) {
                        override fun onNext(t: ArrayList<MutualFundMarketEntity>) {
                                // This uses the same use case and mapping as loadMarketFunds, but
                                // the result lands in summaryLiveData, so it does not overwrite
                                // the market list.
                                summaryLiveData.setValue(ResponseWrapper.success(t.map { it.toUiModel() }))
                        }


                }, request)
        }


        fun loadMarketChildCategories(request: GetMarketChildCategoryRequest) {
                marketReturns.execute(object : StatefulObserver<ArrayList<MarketCategory>>(this) {
                        override fun onNext(t: ArrayList<MarketCategory>) {
                                // Each MarketCategory is mapped with toMarketEntity and posted
                                // through getMarketReturns, which is the same instance as
                                // marketReturnsLiveData. No onError override exists, so failures
                                // are not posted here.
                                getMarketReturns().setValue(ResponseWrapper.success(t.map { it.toMarketEntity() }))
                        }


                }, request)
        }
}
