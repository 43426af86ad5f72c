/*
 * Fetches market dashboard data through injected use cases and publishes each result into a
 * LiveData wrapped in ResponseWrapper. Each load method builds or receives a request and calls a
 * use case's execute with an anonymous StatefulObserver bound to this view model. On success it
 * maps the returned entities to view models and sets one matching LiveData. Views can observe the
 * public properties directly or through getters that return the same instances. loadMainNews is
 * the only method here that publishes an error state; the other observers override onError with an
 * empty body or leave it to StatefulObserver.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.entity.ActiveStocksEntity
import com.quarilia.data.entity.CalendarEntity
import com.quarilia.data.entity.HighLow52WeekEntity
import com.quarilia.data.entity.MarketDraft
import com.quarilia.data.entity.MarketEntity
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.data.entity.NewsArticleState
import com.quarilia.data.entity.PriceShockerEntity
import com.quarilia.data.entity.StockQuoteDraft
import com.quarilia.data.entity.LineChartEntity
import com.quarilia.data.entity.TopGainerLooserEntity
import com.quarilia.data.entity.VolumeShockerEntity
import com.quarilia.domain.CorporateActionsUseCase
import com.quarilia.domain.usecase.EventHeadLinesUseCase
import com.quarilia.domain.usecase.GetEconomicCalendarUseCase
import com.quarilia.domain.usecase.GetLineChartUseCase
import com.quarilia.domain.usecase.GetMarketsDataUseCase
import com.quarilia.domain.usecase.GetMarketsDataViewAllUseCase
import com.quarilia.domain.usecase.LiveMintNewsUseCase
import com.quarilia.domain.usecase.MarketDataUseCase
import com.quarilia.domain.usecase.MarketsDataViewAllUseCase
import com.quarilia.domain.usecase.VolumeShockerUseCase
import com.quarilia.domain.usecase.GainerLooserUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockIndicesUseCase
import com.quarilia.usecase.news.NewsPageUseCase
import com.quarilia.data.cloud.request.LiveMintNewsRequest
import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.cloud.request.StockIndicesRequest
import com.quarilia.data.cloud.request.calendar.EconomicCalendarRequest
import com.quarilia.data.cloud.request.calendar.EventHeadLinesRequest
import com.quarilia.data.cloud.request.calendar.HomeNewCorporateActionsRequest
import com.quarilia.data.cloud.request.dashboard.LineChartRequest
import com.quarilia.data.cloud.request.dashboard.StockFilter
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.MarketSummary
import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketIndiceDetailsModel
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel
import com.quarilia.presentation.view.dashboard.news.NewsArticle
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModel
import com.quarilia.presentation.view.utils.Logger

import java.util.ArrayList

class MarketViewModel(
    marketStockUC: MarketDataUseCase,
    private var homeStockIndicesUC: StockIndicesUseCase,
    private val newsUC: LiveMintNewsUseCase,
    private val mainNewsSectionUC: NewsPageUseCase,
    private val economicCalendarHeadlinesUC: GetEconomicCalendarUseCase,
    private val newCorporateActionsUC: CorporateActionsUseCase,
    private val eventHeadLinesUC: EventHeadLinesUseCase,
    private var lineChartUC: GetLineChartUseCase,
    private val marketViewallUC: MarketsDataViewAllUseCase,
    private val highLow52WeekUC: GetMarketsDataUseCase,
    private val gainerLooserUC: GainerLooserUseCase,
    private val priceShockerUC: GetMarketsDataViewAllUseCase,
    private val volumeShockerUC: VolumeShockerUseCase,
) : BaseViewModel() {

    val dashboardItemsLive = MutableLiveData<ResponseWrapper<List<Any>>>()

    val indicesLive =  MutableLiveData<ResponseWrapper<List<MarketIndiceDetailsModel>>>()

    val calendarLive = MutableLiveData<ResponseWrapper<List<EconomicEvent>>>()

    val marketHeadlinesLive = MutableLiveData<ResponseWrapper<List<MarketSummary>>>()

    val corporateActionsLive = MutableLiveData<ResponseWrapper<CorporateActions>>()

    private val newsLive = MutableLiveData<ResponseWrapper<List<NewsArticle>>>()

    private val news2Live = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()

    private val stockDetailsLive = MutableLiveData<ResponseWrapper<StockLineChartModel>>()

    /**
     * Filled by loadGainers with a TopGainerLooserModel and also returned by
     * getTopGainerLooserLive.
     */
    val viewAllLive = MutableLiveData<ResponseWrapper<TopGainerLooserModel>>()

    /**
     * gainersLive is filled by loadMarketViewAll from active-stock entities, and loosersLive by
     * loadVolumeShockers from volume-shocker entities, so each list's content depends on which
     * loader the screen calls.
     */
    val gainersLive = MutableLiveData<ResponseWrapper<List<MarketStockItem>>>()
    val loosersLive = MutableLiveData<ResponseWrapper<List<MarketStockItem>>>()

    val priceShockersLive = MutableLiveData<ResponseWrapper<List<MarketStockItem>>>()

    /**
     * Written by loadHighLow52Week through getHighLow52WeekData, which returns this same instance.
     */
    val highLow52WeekLive = MutableLiveData<ResponseWrapper<HighLow52WeekModel>>()

    /**
     * Maps each CalendarEntity with toModel and keeps the list order. An empty response still
     * publishes success with an empty list, while a failure leaves calendarLive holding its
     * previous value.
     */
    fun loadEconomicCalendar(newsRequest: EconomicCalendarRequest) {
        economicCalendarHeadlinesUC.execute(object :
            StatefulObserver<ArrayList<CalendarEntity>>(this) {
            override fun onSuccess(content: ArrayList<CalendarEntity>) {
                // LiveData.setValue must run on the main thread, so this relies on
                // StatefulObserver delivering onSuccess there.
                calendarLive.setValue(ResponseWrapper.success(content.map { it.toModel() }))
            }

            override fun onError(e: Throwable) {
            }
        }, newsRequest)
    }

    /**
     * Converts each MarketEntity with toMarketModel; a failure is ignored and marketHeadlinesLive
     * keeps its last value.
     */
    fun loadEventHeadlines(request: EventHeadLinesRequest) {
        eventHeadLinesUC.execute(object :
                StatefulObserver<ArrayList<MarketEntity>>(this) {
            override fun onSuccess(content: ArrayList<MarketEntity>) {
                marketHeadlinesLive.setValue(ResponseWrapper.success(content.map { it.toMarketModel() }))
            }

            override fun onError(e: Throwable) {
            }
        }, request)
    }

    /**
     * Wraps exchangeType, page and pageSize in a MarketsDataViewAllRequest and publishes the
     * converted TopGainerLooserEntity to viewAllLive, not gainersLive or loosersLive. With no
     * onError override here, failures go to StatefulObserver's own handling.
     */
    fun loadGainers(exchangeType: String, page: Int, pageSize: Int) {
        val request = MarketsDataViewAllRequest(exchangeType, page, pageSize)

        gainerLooserUC.execute(
            object : StatefulObserver<TopGainerLooserEntity>(this) {
                override fun onSuccess(content: TopGainerLooserEntity) {
                    viewAllLive.setValue(ResponseWrapper.success(content.toMarketSummary()))
                }
            },
            request
        )
    }


    fun loadHighLow52Week(exchangeType: String, page: Int, pageSize: Int) {
        val request = MarketsDataViewAllRequest(exchangeType, page, pageSize)

        highLow52WeekUC.execute(
            object : StatefulObserver<HighLow52WeekEntity>(this) {
                override fun onSuccess(content: HighLow52WeekEntity) {
                    // Writes through the getter, which returns highLow52WeekLive, so observers of
                    // either one receive the value.
                    getHighLow52WeekData().setValue(ResponseWrapper.success(content.toHighLowModel()))
                }
            }, request
        )
    }

    /**
     * Unlike the other loaders, this one passes true as the second StatefulObserver argument and
     * an extra 3 to execute. StatefulObserver and StockIndicesUseCase decide what those values do.
     * The exchange flag goes into StockIndicesRequest unchanged.
     */
    fun loadIndices(exchange : Boolean) {
        homeStockIndicesUC.execute(object :
                StatefulObserver<ArrayList<StockQuoteDraft>>(this, true) {
            override fun onSuccess(content: ArrayList<StockQuoteDraft>) {
                indicesLive.setValue(ResponseWrapper.success(content.map { it.toMarketQuote() }))
            }

            override fun onError(e: Throwable) {
            }
        }, StockIndicesRequest(exchange),3)
    }

    /**
     * Sends a request holding exactly one StockFilter built from days, tickerId and tickerType.
     */
    fun loadLineChart(days : String, tickerId : String, tickerType: String) {
        val request = LineChartRequest(arrayListOf(StockFilter(days, tickerId, tickerType)))

        lineChartUC.execute(
            object : StatefulObserver<ArrayList<LineChartEntity>>(this) {
                override fun onSuccess(content: ArrayList<LineChartEntity>) {
                    // The loop breaks after its first pass, so only the first chart is published.
                    // For example, three entities give one value from element 0, and an empty list
                    // sets nothing.
                    for (data in content) {
                        stockDetailsLive.setValue(ResponseWrapper.success(data.toStockSummary()))
                        break
                    }
                }

                override fun onError(e: Throwable) {
                }
            }, request)
    }

    fun getStockDetailsLive(): MutableLiveData<ResponseWrapper<StockLineChartModel>> {
        return stockDetailsLive
    }

    /**
     * Publishes mapped news cards into the private newsLive, which has no getter in this class.
     */
    fun loadNews(newsRequest: LiveMintNewsRequest) {
        newsUC.execute(object : StatefulObserver<ArrayList<NewsArticleEntity>>(this) {
            override fun onSuccess(content: ArrayList<NewsArticleEntity>) {
                newsLive.setValue(ResponseWrapper.success(content.map { it.toNewsCard() }))
            }

            override fun onError(e: Throwable) {
            }
        }, newsRequest)
    }

    fun loadCorporateActions(request: HomeNewCorporateActionsRequest) {
        newCorporateActionsUC.execute(object : StatefulObserver<MarketDraft>(this) {
            override fun onSuccess(content: MarketDraft) {
                // postValue can be called from any thread and dispatches later on the main thread.
                // If it is called several times before that dispatch, observers see only the last
                // value.
                corporateActionsLive.postValue(ResponseWrapper.success(content.toMarketSummary()))
            }

            override fun onError(e: Throwable) {
            }
        }, request)
    }

    /**
     * Returns the same instance as the public corporateActionsLive property.
     */
    fun getCorporateActionsData(): MutableLiveData<ResponseWrapper<CorporateActions>> {
        return corporateActionsLive
    }

    /**
     * Uses the same request shape as the other paged loaders and maps each PriceShockerEntity with
     * toModel into priceShockersLive.
     */
    fun loadPriceShockers(exchangeType: String, page: Int, pageSize: Int) {
        val request = MarketsDataViewAllRequest(exchangeType, page, pageSize)
        priceShockerUC.execute(
            object : StatefulObserver<ArrayList<PriceShockerEntity>>(this) {
                override fun onSuccess(content: ArrayList<PriceShockerEntity>) {
                    priceShockersLive.setValue(ResponseWrapper.success(content.map { it.toModel() }))
                }
            }, request
        )
    }

    fun getPriceShockersData(): MutableLiveData<ResponseWrapper<List<MarketStockItem>>> {
        return priceShockersLive
    }

    fun loadMainNews(newsRequest: NewsRequest) {
        mainNewsSectionUC.execute(object : StatefulObserver<ArrayList<NewsArticleState>>(this) {
            // e.message may be null, and toString then yields the text "null". The error wrapper
            // lets observers leave a loading state even though no payload is attached.
            override fun onError(e: Throwable) {
                Logger.logInfo(e.message.toString())
                news2Live.setValue(ResponseWrapper.error(null))
            }

            // Each NewsArticleState becomes one NewsCategoryDataModel through toArticle, in the
            // same order.
            override fun onSuccess(content: ArrayList<NewsArticleState>) {
                news2Live.setValue(ResponseWrapper.success(content.map { it.toArticle() }))
            }
        }, newsRequest)
    }

    fun getNews2Live(): MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>> {
        return news2Live
    }

    /**
     * Publishes the mapped active stocks into gainersLive, which getGainersData exposes.
     */
    fun loadMarketViewAll(exchangeType: String, page: Int, pageSize: Int) {
        val request = MarketsDataViewAllRequest(exchangeType, page, pageSize)
        marketViewallUC.execute(object : StatefulObserver<ArrayList<ActiveStocksEntity>>(
            this) {
            override fun onSuccess(content: ArrayList<ActiveStocksEntity>) {
                gainersLive.setValue(ResponseWrapper.success(content.map { it.toModel() }))
            }
        }, request)
    }

    /**
     * Publishes VolumeShockerEntity items, converted with toViewModel, into loosersLive, which
     * getLoosersData exposes.
     */
    fun loadVolumeShockers(exchangeType: String, page: Int, pageSize: Int) {
        val request = MarketsDataViewAllRequest(exchangeType, page, pageSize)
        volumeShockerUC.execute(
            object : StatefulObserver<ArrayList<VolumeShockerEntity>>(
                this
            ) {
                override fun onSuccess(content: ArrayList<VolumeShockerEntity>) {
                    loosersLive.setValue(ResponseWrapper.success(content.map { it.toViewModel() }))
                }
            }, request
        )
    }

    /**
     * Like the other getters, returns the mutable instance itself rather than a read-only view, so
     * callers can also set values on it.
     */
    fun getLoosersData(): MutableLiveData<ResponseWrapper<List<MarketStockItem>>> {
        return loosersLive
    }

    fun getGainersData(): MutableLiveData<ResponseWrapper<List<MarketStockItem>>> {
        return gainersLive
    }

    fun getCalendarHeadlinesLive(): MutableLiveData<ResponseWrapper<List<EconomicEvent>>> {
        return calendarLive
    }

    fun getMarketHeadlinesData(): MutableLiveData<ResponseWrapper<List<MarketSummary>>> {
        return marketHeadlinesLive
    }

    /**
     * Returns viewAllLive, the target of loadGainers.
     */
    fun getTopGainerLooserLive(): MutableLiveData<ResponseWrapper<TopGainerLooserModel>> {
        return viewAllLive
    }

    /**
     * Also used inside loadHighLow52Week as its write target.
     */
    fun getHighLow52WeekData(): MutableLiveData<ResponseWrapper<HighLow52WeekModel>> {
        return highLow52WeekLive
    }

    /**
     * Returns indicesLive, filled only by loadIndices.
     */
    fun getIndicesData(): MutableLiveData<ResponseWrapper<List<MarketIndiceDetailsModel>>> {
        return indicesLive
    }
}
