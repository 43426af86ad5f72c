/*
 * Backs a stock detail screen: each public fetch method runs one use case through a
 * StatefulObserver and posts the mapped result, wrapped in ResponseWrapper, into its own
 * MutableLiveData for the view to observe. The live price runs as a polling loop.
 * refreshStockLivePrice resets the job and calls loadLiveStock. Each successful price then
 * schedules another loadLiveStock on refreshScope after a delay, as long as autoRefresh was true
 * when it was scheduled. The loop reads three pieces of shared state: exchangeCode, autoRefresh
 * and job. It stops when a request's exchange code no longer matches, when a price request fails,
 * or when onCleared cancels refreshScope.
 */
package com.quarilia.presentation.view.stocks.details

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.quarilia.error.model.InternalServerException
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.data.cloud.request.calendar.NewCorporateActionsRequest
import com.quarilia.data.cloud.request.dashboard.LineChartRequest
import com.quarilia.data.cloud.request.dashboard.StockFilter
import com.quarilia.data.cloud.request.dynamicWatchlists.AddToMultipleDynamicWatchlistsRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.data.cloud.request.stocks.CompanyProfileRequest
import com.quarilia.data.cloud.request.stocks.ShareHoldingsDetailRequest
import com.quarilia.data.cloud.request.stocks.StockFinancialRequest
import com.quarilia.data.cloud.request.stocks.StockIBESDataRequest
import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.data.entity.AnalystRatingsEntity
import com.quarilia.data.entity.StockDetailsModel
import com.quarilia.data.entity.StockKeyMetricsEntity
import com.quarilia.data.entity.LineChartEntity
import com.quarilia.data.entity.MarketDraft
import com.quarilia.data.entity.NewsArticleEntity
import com.quarilia.data.entity.PortfolioItemEntity
import com.quarilia.data.entity.ShareHoldingsDetailsEntity
import com.quarilia.data.entity.ShareHoldingsEntity
import com.quarilia.data.entity.ShareHoldingsTrendBuilder
import com.quarilia.data.entity.StockFinancialEntity
import com.quarilia.data.entity.StockDetailsMapper
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.data.entity.StockDetailsEntity4
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.data.entity.watchlist.NewWatchlistEntity
import com.quarilia.domain.usecase.AddToMultipleDynamicWatchlistsUseCase
import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.AnalystRatingUseCase
import com.quarilia.domain.usecase.CompanyProfileUseCase
import com.quarilia.domain.usecase.CorporateActionUseCase
import com.quarilia.domain.usecase.EventHeadLinesUseCase
import com.quarilia.domain.usecase.GetCorporateActionsUseCase
import com.quarilia.domain.usecase.GetLineChartUseCase
import com.quarilia.domain.usecase.GetShareHoldingsListUseCase
import com.quarilia.domain.usecase.GetShareHoldingsSummaryUseCase
import com.quarilia.domain.usecase.GetShareHoldingsUseCase
import com.quarilia.domain.usecase.GetStockSummaryUseCase
import com.quarilia.domain.usecase.NewWatchlistsUseCase
import com.quarilia.domain.usecase.PortfolioByIdUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockFinancialUseCase
import com.quarilia.domain.usecase.StockIBESDataUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.domain.usecase.StockNewsUseCase
import com.quarilia.domain.usecase.StockSummaryUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.MessageResponse2
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import com.quarilia.presentation.view.portfolio.holdings.MarketPsychSentimentModel
import com.quarilia.presentation.view.stocks.details.charts.FinancialsBundle
import com.quarilia.presentation.view.stocks.details.companyprofile.ProfileInfo
import com.quarilia.presentation.view.stocks.details.keymetrics.KeyMetricsState
import com.quarilia.presentation.view.stocks.details.models.DetailsData
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldingsDetailModel
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldingsTrendDetailModel
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.TickerShareHoldingsModel
import com.quarilia.presentation.view.stocks.details.summary.SentimentItem
import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModel
import com.quarilia.presentation.view.utils.Logger

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.CancellationException

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every dependency is a use case whose execute is given an anonymous StatefulObserver that
 * receives this ViewModel as its first constructor argument.
 */
class StockDetailViewModel(
    private val getNewWatchlistsUC: NewWatchlistsUseCase,
    private val addToMultipleDynamicWatchlistsUC: AddToMultipleDynamicWatchlistsUseCase,
    private var stockLivePriceUC: StockLivePriceUseCase2,
    private var lineChartUC: GetLineChartUseCase,
    private var mStockKeyMetricRatioUC: StockSummaryUseCase,
    private val getMarketPsychSentimentUC: PortfolioByIdUseCase,
    private val analystRatingUC: AnalystRatingUseCase,
    private val stockSummaryUC: GetStockSummaryUseCase,
    mStockCorporateActionUC: CorporateActionUseCase,
    eventHeadlinesUC: EventHeadLinesUseCase,
    private var mStockCompanyProfileUC: CompanyProfileUseCase,
    private var mStockNewsUC: StockNewsUseCase,
    private val stockFinancialUC: StockFinancialUseCase,
    private val stockIbesData: StockIBESDataUseCase,
    addToWatchListUC: AddToWatchListUseCase,
    private val newCorporateActionsUC: GetCorporateActionsUseCase,
    private val shareHoldingsPieChartDetailsUC: GetShareHoldingsListUseCase,
    private val shareHoldingsTrendDetailsUC: GetShareHoldingsSummaryUseCase,
    private val shareHoldingsDetailsUC: GetShareHoldingsUseCase
) : BaseViewModel() {

    /**
     * Receives the success or error result of addToWatchlists. This is separate from
     * watchlistsLiveData, which holds the fetched list of watchlists.
     */
    val watchlistLiveData = MutableLiveData<ResponseWrapper<ErrorMessage>>()
    /**
     * Set again on every successful live price response, so during polling observers get a new
     * value each refresh cycle.
     */
    val stockDetailLiveData = MutableLiveData<ResponseWrapper<StockDetails>>()

    val lineChartLiveData = MutableLiveData<ResponseWrapper<StockLineChartModel>>()

    /**
     * Created lazily, so no CompositeDisposable exists until the value is first read.
     */
    private val disposables: Lazy<CompositeDisposable> =
        lazy { CompositeDisposable() }

    val keyMetricsLiveData = MutableLiveData<ResponseWrapper<KeyMetricsState>>()
    val tickerNameLiveData = MutableLiveData<ResponseWrapper<String>>()

    val portfolioLiveData = MutableLiveData<ResponseWrapper<MarketPsychSentimentModel>>()
    val portfolioItemLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val overviewLiveData = MutableLiveData<ResponseWrapper<AnalystRatingsModel>>()
    val companyLiveData = MutableLiveData<ResponseWrapper<SentimentItem>>()
    val events: MutableLiveData<Any> = MutableLiveData()
    val security: MutableLiveData<Any> = MutableLiveData()
    val detailedPsychology: MutableLiveData<Any> = MutableLiveData()
    val profileLiveData = MutableLiveData<ResponseWrapper<ProfileInfo>>()
    val marketLiveData = MutableLiveData<ResponseWrapper<CorporateActions>>()

    val watchlistsLiveData =
        MutableLiveData<ResponseWrapper<List<NewWatchlistModel>>>()
    val addToWatchlistLiveData = MutableLiveData<ResponseWrapper<MessageResponse2>>()
    val swingerLiveData: MutableLiveData<Any> = MutableLiveData()
    val securityLiveData: MutableLiveData<Any> = MutableLiveData()
    val holdingsLiveData = MutableLiveData<ResponseWrapper<List<ShareHoldingsEntity>>>()
    val holdingsSummaryLiveData: MutableLiveData<Any> = MutableLiveData()
    val pieChartLiveData = MutableLiveData<ResponseWrapper<List<TickerShareHoldingsModel>>>()
    val shareHoldingDetailsLiveData =
        MutableLiveData<ResponseWrapper<List<ShareHoldingsDetailModel>>>()
    val trendDetailsLiveData = MutableLiveData<ResponseWrapper<List<ShareHoldingsTrendDetailModel>>>()
    val financialLiveData = MutableLiveData<ResponseWrapper<FinancialsBundle>>()
    val ibesLiveData = MutableLiveData<ResponseWrapper<DetailsData>>()
    val ibesSecondLiveData = MutableLiveData<ResponseWrapper<DetailsData>>()
    val newsItemsLiveData = MutableLiveData<ResponseWrapper<List<NewsCategoryDataModel>>>()

    /**
     * These getters return the same MutableLiveData instances as the backing fields, so a value
     * set through either name reaches the same observers.
     */
    val keyMetrics: MutableLiveData<ResponseWrapper<KeyMetricsState>>
        get() = keyMetricsLiveData
    val psychSentiment: MutableLiveData<ResponseWrapper<MarketPsychSentimentModel>>
        get() = portfolioLiveData
    val analystRatings: MutableLiveData<ResponseWrapper<AnalystRatingsModel>>
        get() = overviewLiveData
    val stockSummary: MutableLiveData<ResponseWrapper<SentimentItem>>
        get() = companyLiveData
    val profile: MutableLiveData<ResponseWrapper<ProfileInfo>>
        get() = profileLiveData
    val corporateActions: MutableLiveData<ResponseWrapper<CorporateActions>>
        get() = marketLiveData
    val watchlists: MutableLiveData<ResponseWrapper<List<NewWatchlistModel>>>
        get() = watchlistsLiveData
    val pieChart: MutableLiveData<ResponseWrapper<List<TickerShareHoldingsModel>>>
        get() = pieChartLiveData

    /**
     * Only live price requests whose exchangeCode equals this string are sent; updateExchangeCode
     * replaces it.
     */
    private var exchangeCode = "NSI/BSE"
    /**
     * Reading this before any assignment would throw IllegalStateException; the init block sets it
     * to true. fetchLiveStockDetail copies its value when a refresh is scheduled, not when it
     * fires.
     */
    private var autoRefresh: Boolean by Delegates.notNull()
    /**
     * Holds either a bare SupervisorJob made by resetJob or the delayed refresh coroutine launched
     * by fetchLiveStockDetail. Each new launch overwrites it.
     */
    private lateinit var job: Job
    /**
     * CoroutineScope adds a Job when the context lacks one, so cancelling this scope in onCleared
     * stops any refresh that is waiting in its delay.
     */
    private val refreshScope = CoroutineScope(Dispatchers.Default)

    /**
     * Trace for the first call: job is uninitialized, so it becomes a new SupervisorJob. On a
     * later call during polling, job is the launched refresh coroutine, still active, so it is
     * cancelled with the "Resetting job" cause and not replaced.
     */
    private fun resetJob() {
        // A cancelled job is replaced, any other job is cancelled
        if (::job.isInitialized) {
            if (!job.isActive && job.isCancelled) {
                job = SupervisorJob()
            } else {
                job.cancel(CancellationException("Resetting job"))
            }
        } else {
            job = SupervisorJob()
        }
        // The handler is attached to whichever job is current after the branch. On cancellation it
        // logs the cause's message, and on normal completion it logs null.
        job.invokeOnCompletion { Logger.logInfo("live-api_job_error: ${it?.message}") }
    }

    /**
     * Cancelling refreshScope first ensures no pending delayed loadLiveStock fires after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        refreshScope.cancel()
        super.onCleared()
    }

    /**
     * Converts the entity with toStockDetailsModel and publishes it to financialLiveData. Failures
     * go only to the inherited StatefulObserver.onError, since it is not overridden.
     */
    fun fetchFinancials(id: String) {
        stockFinancialUC.execute(
            object : StatefulObserver<StockFinancialEntity>(this, true) {
                override fun onSuccess(t: StockFinancialEntity) {
                    financialLiveData.setValue(
                        ResponseWrapper.success(
                            t.toStockDetailsModel()
                        )
                    )
                    // Serialises the whole entity with a new Gson instance on each success, for
                    // debug logging only.
                    Logger.logDebug("finance_success: ${Gson().toJson(t)}")
                }
            },
            StockFinancialRequest(id)
        )
    }

    /**
     * Identical to fetchIbesSecondData except for the target LiveData. Two IBES results, for
     * example for different ticker ids, can therefore be held and observed separately.
     */
    fun fetchIbesData(tickerId: String) {
        stockIbesData.execute(
            object : StatefulObserver<StockDetailsMapper>(this, true) {
                override fun onSuccess(t: StockDetailsMapper) {
                    ibesLiveData.setValue(
                        ResponseWrapper.success(
                            t.toViewModel()
                        )
                    )
                    Logger.logDebug("finance_success: ${Gson().toJson(t)}")
                }
            },
            StockIBESDataRequest(tickerId)
        )
    }

    /**
     * Same request type and mapping as fetchIbesData, but the result goes to ibesSecondLiveData,
     * so calling it never overwrites ibesLiveData.
     */
    fun fetchIbesSecondData(tickerId: String) {
        stockIbesData.execute(
            object : StatefulObserver<StockDetailsMapper>(this, true) {
                override fun onSuccess(t: StockDetailsMapper) {
                    ibesSecondLiveData.setValue(
                        ResponseWrapper.success(
                            t.toViewModel()
                        )
                    )
                    Logger.logDebug("finance_success: ${Gson().toJson(t)}")
                }
            },
            StockIBESDataRequest(tickerId)
        )
    }

    /**
     * Entry point for starting or restarting live price polling. resetJob runs first so a refresh
     * already waiting is cancelled before a new request chain begins.
     */
    fun refreshStockLivePrice(stockLivePriceRequest: StockLivePriceRequest) {
        resetJob()
        loadLiveStock(stockLivePriceRequest)
    }

    /**
     * Each NewsArticleEntity is mapped with toNewsArticle in order. An empty response posts an
     * empty list rather than nothing.
     */
    fun fetchNews(newsRequest: StockNewsRequest) {
        mStockNewsUC.execute(
            object : StatefulObserver<ArrayList<NewsArticleEntity>>(this) {
                override fun onSuccess(t: ArrayList<NewsArticleEntity>) {
                    val list = t.map { it.toNewsArticle() }
                    newsItemsLiveData.setValue(ResponseWrapper.success(list))
                }

            },
            newsRequest
        )
    }

    /**
     * Posts the converted summary to companyLiveData, which is also exposed as stockSummary.
     */
    fun fetchSummary(summaryRequest: StockSummaryRequest) {
        stockSummaryUC.execute(
            object : StatefulObserver<StockDetailsEntity4>(this) {
                override fun onSuccess(t: StockDetailsEntity4) {
                    companyLiveData.setValue(ResponseWrapper.success(t.toPresentation()))
                }
            },
            summaryRequest
        )
    }

    /**
     * A refresh already scheduled with the old code is dropped when it fires, because
     * loadLiveStock compares against this new value.
     */
    fun updateExchangeCode(str: String) {
        exchangeCode = str
    }

    /**
     * Affects only refreshes scheduled after this call, since fetchLiveStockDetail captures the
     * flag when it schedules.
     */
    fun enableAutoRefresh() {
        autoRefresh = true
    }

    /**
     * A refresh scheduled before this call still fires once, because it captured true. The request
     * after it is scheduled with false, and that one only waits out its delay and does nothing.
     */
    fun disableAutoRefresh() {
        autoRefresh = false
    }

    val viewModelName: String
        get() = "stock detail view model"

    init {
        Logger.logDebug("vm_debug_tag: ${StockDetailViewModel::class.java.simpleName}")
        autoRefresh = true
    }

    /**
     * The 3 passed after the request is an extra argument to the use case's execute.
     */
    fun addToWatchlists(request: AddToMultipleDynamicWatchlistsRequest) {
        addToMultipleDynamicWatchlistsUC.execute(
            object : StatefulObserver<WatchlistGroupRequest>(this) {
                // Runs the inherited error handling first, then posts an error wrapper carrying
                // the exception message with null data.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    watchlistLiveData.setValue((ResponseWrapper.Companion).error(null, e.message))
                }

                override fun onSuccess(t: WatchlistGroupRequest) {
                    t.toEntity()
                    watchlistLiveData.setValue(
                        ResponseWrapper.success(t.toEntity())
                    )
                }

            }, request, 3
        )
    }


    /**
     * One step of the polling loop. A successful response posts the price and schedules the next
     * step through fetchLiveStockDetail, so the loop continues only while responses succeed.
     */
    fun loadLiveStock(stockLivePriceRequest: StockLivePriceRequest) {
        // If the codes differ, nothing is requested or posted and no further refresh is scheduled.
        // For example, after updateExchangeCode with a different value, a request still carrying
        // the default "NSI/BSE" ends the loop.
        if (stockLivePriceRequest.exchangeCode.equals(exchangeCode)) {
            stockLivePriceUC.execute(
                object : StatefulObserver<StockLivePriceEntity>(this, true) {
                    override fun onError(e: Throwable) {
                        // InternalServerException is reported through handleError with a fixed
                        // message instead of the inherited error path. On either error path no
                        // next refresh is scheduled.
                        if (e is InternalServerException) {
                            handleError(Exception("Stock is not traded on the selected exchange"))
                        } else {
                            super.onError(e)
                        }
                    }

                    override fun onSuccess(t: StockLivePriceEntity) {
                        t.toStockDetails()
                        // resetBaseJob is called before the new price is posted and before the
                        // next refresh is scheduled.
                        resetBaseJob()
                        stockDetailLiveData.setValue(
                            ResponseWrapper.success(
                                t.toStockDetails()
                            )
                        )
                        // Passes the current autoRefresh value and uses the default 15000 ms
                        // delay, so while auto refresh stays on, prices are requested about every
                        // 15 seconds after each success.
                        fetchLiveStockDetail(stockLivePriceRequest, autoRefresh)
                    }
                },
                stockLivePriceRequest, 3
            )
        }
    }

    /**
     * Schedules a single delayed call to loadLiveStock. Repeated calls never stack, because the
     * previous job is cancelled first.
     */
    fun fetchLiveStockDetail(
        livePriceRequest: StockLivePriceRequest,
        shouldRefresh: Boolean,
        delayMillis: Long = 15000L
    ) {
        // Cancelling here also cancels a SupervisorJob left by resetJob; the field is then
        // overwritten by the newly launched coroutine.
        if (::job.isInitialized) job.cancel()
        job =
            refreshScope.launch {

                // Wait before the next live price request
                delay(delayMillis)

                // After the delay, fetch the stock price again, which schedules the next refresh
                if (shouldRefresh) {
                    loadLiveStock(livePriceRequest)
                }
            }
    }


    /**
     * Success posts the converted ratings; failure posts an error wrapper with null data and an
     * empty message.
     */
    fun fetchAnalystRating(request: StockIBESDataRequest) {
        analystRatingUC.execute(object : StatefulObserver<AnalystRatingsEntity>(this) {
            // super.onError is not called, so the inherited StatefulObserver error handling does
            // not run for this request; only overviewLiveData sees the failure.
            override fun onError(e: Throwable) {
                overviewLiveData.setValue((ResponseWrapper.Companion).error(null, ""))
            }

            override fun onSuccess(t: AnalystRatingsEntity) {
                overviewLiveData.setValue((ResponseWrapper.Companion).success(t.toDetails()))
            }

        }, request)
    }

    /**
     * Uses the StockSummaryUseCase held as mStockKeyMetricRatioUC and posts the converted key
     * metrics to keyMetricsLiveData.
     */
    fun fetchKeyMetrics(summaryRequest: StockSummaryRequest) {
        mStockKeyMetricRatioUC.execute(
            object : StatefulObserver<StockKeyMetricsEntity>(this) {
                override fun onSuccess(t: StockKeyMetricsEntity) {
                    keyMetricsLiveData.setValue(
                        ResponseWrapper.success(
                            t.toViewModel()
                        )
                    )
                }
            }, summaryRequest
        )
    }

    /**
     * Builds a LineChartRequest holding a single StockFilter made from the three arguments in that
     * order.
     */
    fun fetchLineChart(days: String, tickerId: String, tickerType: String) {
        val filter = StockFilter(days, tickerId, tickerType)
        val stockDataRequest = LineChartRequest(listOf(filter))
        lineChartUC.execute(
            object : StatefulObserver<ArrayList<LineChartEntity>>(this) {
                override fun onSuccess(t: ArrayList<LineChartEntity>) {
                    // Only the first entity is converted. An empty list posts nothing, so
                    // observers keep whatever chart value they last received.
                    if (t.isNotEmpty()) {
                        val data = t.first().toStockSummary()
                        lineChartLiveData.setValue(
                            ResponseWrapper.success(data)
                        )
                    }
                }
            }, stockDataRequest
        )
    }


    /**
     * The ticker id is passed straight to the use case. As with analyst ratings, errors bypass
     * super.onError and post an error wrapper with an empty message.
     */
    fun fetchPsychSentiment(tickerId: String) {
        getMarketPsychSentimentUC.execute(object : StatefulObserver<PortfolioItemEntity>(this) {
            override fun onError(e: Throwable) {
                portfolioLiveData.setValue((ResponseWrapper.Companion).error(null, ""))
            }

            override fun onSuccess(t: PortfolioItemEntity) {
                portfolioLiveData.setValue((ResponseWrapper.Companion).success(t.toPortfolioModel()))
            }

        }, tickerId)
    }

    /**
     * Success converts the MarketDraft with toMarketSummary and posts it to marketLiveData.
     */
    fun fetchCorporateActions(request: NewCorporateActionsRequest) {
        newCorporateActionsUC.execute(object : StatefulObserver<MarketDraft>(this) {
            override fun onSuccess(t: MarketDraft) {
                marketLiveData.setValue((ResponseWrapper.Companion).success(t.toMarketSummary()))

            }

            // Errors are posted to marketLiveData, so observers receive an error state.
            override fun onError(e: Throwable) {
                marketLiveData.setValue((ResponseWrapper.Companion).error(null, e.message))
            }

        }, request)
    }

    /**
     * isSilentlyLoad is forwarded as the observer's second constructor argument and defaults to
     * false. Each entity is mapped with toEntity, in order.
     */
    fun fetchWatchlists(getNewWatchlistRequest: GetNewWatchlistsRequest, isSilentlyLoad: Boolean = false) {
        getNewWatchlistsUC.execute(object :
            StatefulObserver<ArrayList<NewWatchlistEntity>>(this, isSilentlyLoad) {
            override fun onSuccess(list: ArrayList<NewWatchlistEntity>) {
                val watchlistSummary = list.map { it.toEntity() }
                watchlistsLiveData.setValue(ResponseWrapper.success(watchlistSummary))

            }
        }, getNewWatchlistRequest)
    }


    /**
     * This method and the next two build ShareHoldingsDetailRequest with the same ticker id but
     * different second strings, which tell the three requests apart.
     */
    fun fetchShareHoldingDetails(tickerId: String) {
        shareHoldingsDetailsUC.execute(object :
            StatefulObserver<ArrayList<ShareHoldingsDetailsEntity>>(this) {

            override fun onSuccess(list: ArrayList<ShareHoldingsDetailsEntity>) {
                val shareHoldingDetailList = list.map { it.toShareHoldingsEntity() }
                shareHoldingDetailsLiveData.setValue(ResponseWrapper.success(shareHoldingDetailList))
            }
        }, ShareHoldingsDetailRequest(tickerId, "ShareHoldingDetails"))
    }


    /**
     * Each ShareHoldingsEntity becomes a model with toModel; the list goes to pieChartLiveData,
     * also exposed as pieChart.
     */
    fun fetchPieChartDetails(tickerId: String) {
        shareHoldingsPieChartDetailsUC.execute(object :
            StatefulObserver<ArrayList<ShareHoldingsEntity>>(this) {

            override fun onSuccess(list: ArrayList<ShareHoldingsEntity>) {
                val holdingSummary = list.map { it.toModel() }
                pieChartLiveData.setValue(ResponseWrapper.success(holdingSummary))
            }
        }, ShareHoldingsDetailRequest(tickerId, "PieChartDetails"))
    }


    /**
     * Results go to trendDetailsLiveData in the order the use case returns them.
     */
    fun fetchTrendDetails(tickerId: String) {
        shareHoldingsTrendDetailsUC.execute(object :
            StatefulObserver<ArrayList<ShareHoldingsTrendBuilder>>(this) {

            override fun onSuccess(list: ArrayList<ShareHoldingsTrendBuilder>) {
                val holdingSummary = list.map { it.toModel() }
                trendDetailsLiveData.setValue(ResponseWrapper.success(holdingSummary))
            }
        }, ShareHoldingsDetailRequest(tickerId, "TrendDetails"))
    }



    /**
     * toStockDetails is called twice on success: once for the null check and once for the posted
     * value.
     */
    fun fetchCompanyProfile(req: CompanyProfileRequest) {
        mStockCompanyProfileUC.execute(
            object : StatefulObserver<StockDetailsModel>(this) {
                override fun onSuccess(t: StockDetailsModel) {
                    // A null conversion result posts nothing, so profile observers keep their
                    // previous value.
                    if (t.toStockDetails() != null) {
                        profileLiveData.setValue(ResponseWrapper.success(t.toStockDetails()))
                    }
                }
            }, req
        )
    }


}
