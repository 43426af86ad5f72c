/*
 * Backs an index detail screen: each load method runs a use case with a StatefulObserver bound to
 * this view model, maps the returned drafts or entities into UI models and publishes them on a
 * MutableLiveData that a getter exposes. Constituents, contributors and live price each form a
 * polling loop: a successful load schedules a delayed coroutine that calls the same load again.
 * Each of those loads first resets its Job field, so a pending delayed refresh is cancelled rather
 * than doubled. The autoRefresh flag, toggled by enableAutoRefresh and disableAutoRefresh, is read
 * when each refresh is scheduled. Indices, line chart and watchlist loads run once per call.
 */
package com.quarilia.presentation.view.dashboard.market.indices

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.ConstituentsRequest
import com.quarilia.data.cloud.request.ContributorsRequest
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.cloud.request.dashboard.LineChartRequest
import com.quarilia.data.cloud.request.dashboard.StockFilter
import com.quarilia.data.cloud.request.dynamicWatchlists.AddToMultipleDynamicWatchlistsRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.data.entity.IndexItemDraft
import com.quarilia.data.entity.IndexMapper
import com.quarilia.data.entity.IndexSummaryDraft
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.data.entity.LineChartEntity
import com.quarilia.data.entity.watchlist.NewWatchlistRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.domain.usecase.AddToMultipleDynamicWatchlistsUseCase
import com.quarilia.domain.usecase.ConstituentsUseCase
import com.quarilia.domain.usecase.ContributorsUseCase
import com.quarilia.domain.usecase.GetLineChartUseCase
import com.quarilia.domain.usecase.MarketListUseCase
import com.quarilia.domain.usecase.NewWatchlistsUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.stocks.details.summary.chart.StockLineChartModel
import com.quarilia.presentation.view.utils.Logger
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class IndicesDetailViewModel(
    getNewWatchlistsUC: NewWatchlistsUseCase,
    addToMultipleDynamicWatchlistsUC: AddToMultipleDynamicWatchlistsUseCase,
    contributorsUC: ContributorsUseCase,
    constituentsUC: ConstituentsUseCase,
    stockLivePriceUC: StockLivePriceUseCase2,
    indicesReturnUC: MarketListUseCase,
    lineChartUC: GetLineChartUseCase
) : BaseViewModel() {


    /**
     * Each holds either the delayed-refresh coroutine launched by the matching autoRefresh or
     * fetchLiveStockDetail method, or a bare Job made by the restart method; only the latest is
     * kept, since every launch overwrites the field.
     */
    private var constituentsJob: Job? = null
    private var contributorsJob: Job? = null
    private var livePriceJob: Job? = null

    private val getNewWatchlistsUseCase: NewWatchlistsUseCase
    private val addToMultipleDynamicWatchlistsUseCase: AddToMultipleDynamicWatchlistsUseCase
    private val contributorsUseCase: ContributorsUseCase
    private val constituentsUseCase: ConstituentsUseCase
    private var stockLivePriceUseCase: StockLivePriceUseCase2
    private val indicesReturnUseCase: MarketListUseCase
    private var lineChartUseCase: GetLineChartUseCase

    /**
     * Every setValue in this class happens inside an observer callback, and the getters hand out
     * these same instances rather than copies.
     */
    private var dynamicWatchlistsResult =
        MutableLiveData<ResponseWrapper<List<NewWatchlistModel>>>()
    private var addToWatchlistResult = MutableLiveData<ResponseWrapper<ErrorMessage>>()
    private var contributorsResult =
        MutableLiveData<ResponseWrapper<List<IndicesContributorsModel>>>()
    private var constituentsResult =
        MutableLiveData<ResponseWrapper<List<IndicesConstituentsModel>>>()
    private var indicesResult = MutableLiveData<ResponseWrapper<List<IndicesReturnModel>>>()
    private var stockSummaryResult = MutableLiveData<ResponseWrapper<StockDetails>>()
    private var lineChartResult = MutableLiveData<ResponseWrapper<StockLineChartModel>>()

    /**
     * Delegates.notNull throws if read before assignment; init sets it to true, so polling is on
     * from construction until disableAutoRefresh is called.
     */
    private var autoRefresh by Delegates.notNull<Boolean>()

    init {
        getNewWatchlistsUseCase = getNewWatchlistsUC
        addToMultipleDynamicWatchlistsUseCase = addToMultipleDynamicWatchlistsUC
        contributorsUseCase = contributorsUC
        constituentsUseCase = constituentsUC
        stockLivePriceUseCase = stockLivePriceUC
        indicesReturnUseCase = indicesReturnUC
        lineChartUseCase = lineChartUC
        autoRefresh = true
    }

    // Cancels the pending refresh, or starts from a fresh job if there is none or it is already cancelled
    private fun restartConstituentsJob() {
        // Cases: null, or cancelled and finished, gets a new Job; anything else is cancelled,
        // which does nothing to a job that already completed normally. When called from the
        // refresh coroutine, the field is that running coroutine, still active, so it takes the
        // cancel branch.
        if (constituentsJob == null || (constituentsJob?.isActive == false && constituentsJob?.isCancelled == true)) {
            constituentsJob = Job()
        } else {
            // Cancelling a coroutine still in delay stops it before it calls the load, so a manual
            // load replaces a pending refresh; when the caller is the refresh coroutine itself,
            // cancel only marks it, and the rest of the non-suspending load still runs.
            constituentsJob?.cancel(CancellationException("Resetting job"))
        }
        // A handler is added on every call, so one job can collect several; each runs once at
        // completion, or at once if the job has already completed.
        constituentsJob?.invokeOnCompletion(ConstituentsJobErrorHandler)
    }

    /**
     * Same reset rules as restartConstituentsJob, applied to contributorsJob.
     */
    private fun restartContributorsJob() {
        if (contributorsJob == null || (contributorsJob?.isActive == false && contributorsJob?.isCancelled == true)) {
            contributorsJob = Job()
        } else {
            contributorsJob?.cancel(CancellationException("Resetting job"))
        }
        contributorsJob?.invokeOnCompletion(ContributorsJobErrorHandler)
    }

    /**
     * Same reset rules as restartConstituentsJob, applied to livePriceJob.
     */
    private fun restartLivePriceJob() {
        if (livePriceJob == null || (livePriceJob?.isActive == false && livePriceJob?.isCancelled == true)) {
            livePriceJob = Job()
        } else {
            livePriceJob?.cancel(CancellationException("Resetting job"))
        }
        livePriceJob?.invokeOnCompletion(LivePriceJobErrorHandler)
    }

    /**
     * On error it first lets StatefulObserver run its own handling, then posts an error wrapper
     * with no data and the exception message.
     */
    fun addToDynamicWatchlists(request: AddToMultipleDynamicWatchlistsRequest) {
        addToMultipleDynamicWatchlistsUseCase.execute(
            object : StatefulObserver<WatchlistGroupRequest>(this@IndicesDetailViewModel) {
                override fun onSuccess(watchlistsResponse: WatchlistGroupRequest) {
                    watchlistsResponse.toEntity()
                    addToWatchlistResult.setValue(ResponseWrapper.success(watchlistsResponse.toEntity()))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    addToWatchlistResult.setValue(ResponseWrapper.error(null, e.message))
                }
            }, request, 3)
    }

    fun getAddToWatchlistResult(): MutableLiveData<ResponseWrapper<ErrorMessage>> {
        return addToWatchlistResult
    }

    /**
     * Waits delayDurationMillis, 15 s by default, then reloads with silentLoader true.
     * isAutoRefresh is the value handed in when scheduling, so if it is false the coroutine just
     * ends after the delay and the loop stops.
     */
    fun autoRefreshConstituents(
        constituentsRequest: ConstituentsRequest,
        isAutoRefresh: Boolean,
        delayDurationMillis: Long = 15_000L,
    ) {
        // Stored so the next restartConstituentsJob can cancel this coroutine while it waits.
        constituentsJob = coroutineScope.launch {
            delay(delayDurationMillis)

            if (isAutoRefresh) {
                loadConstituents(constituentsRequest, true)
            }
        }
    }

    /**
     * Same scheduling as autoRefreshConstituents, with the coroutine kept in contributorsJob.
     */
    fun autoRefreshContributors(
        contributorsRequest: ContributorsRequest,
        isAutoRefresh: Boolean,
        delayDurationMillis: Long = 15_000L,
    ) {
        contributorsJob = coroutineScope.launch {
            delay(delayDurationMillis)

            if (isAutoRefresh) {
                loadContributors(contributorsRequest, true)
            }
        }
    }

    /**
     * Drives the live price loop: with the 15 s default, a success at 0 s leads to the next
     * request at about 15 s, the one after at about 30 s plus request time, and so on.
     */
    fun fetchLiveStockDetail(livePriceRequest: StockLivePriceRequest, isAutoRefresh: Boolean, delayDurationMillis: Long = 15_000L) {
        livePriceJob = coroutineScope.launch {
            delay(delayDurationMillis)

            if (isAutoRefresh) {
                loadStockSummary(livePriceRequest)
            }
        }
    }

    /**
     * Only success schedules the next refresh, so after a failed request the loop stops until
     * loadConstituents is called again; there is no onError override here, so this class puts no
     * error value on constituentsResult.
     */
    fun loadConstituents(
        constituentsRequest: ConstituentsRequest,
        silentLoader: Boolean = false
    ) {
        restartConstituentsJob()
        constituentsUseCase.execute(
            object :
                StatefulObserver<ArrayList<IndexItemDraft>>(
                    this@IndicesDetailViewModel, silentLoader
                ) {
                override fun onSuccess(consDraftList: ArrayList<IndexItemDraft>) {
                    val consList = consDraftList.map {
                        return@map it.toIndexItem()
                    }
                    constituentsResult.setValue(ResponseWrapper.success(consList))
                    // autoRefresh is read now, at schedule time; if it is false, the scheduled
                    // coroutine waits and then does nothing.
                    autoRefreshConstituents(constituentsRequest, autoRefresh)
                }
            }, constituentsRequest
        )
    }

    fun getConstituentsResult(): MutableLiveData<ResponseWrapper<List<IndicesConstituentsModel>>> {
        return constituentsResult
    }

    /**
     * Mirrors loadConstituents: reset the job, request, map each IndexSummaryDraft in order,
     * publish, and schedule the next refresh only on success.
     */
    fun loadContributors(
        contributorsRequest: ContributorsRequest,
        silentLoader: Boolean = false
    ) {
        restartContributorsJob()
        contributorsUseCase.execute(
            object :
                StatefulObserver<ArrayList<IndexSummaryDraft>>(
                    this@IndicesDetailViewModel, silentLoader
                ) {
                override fun onSuccess(consDraftList: ArrayList<IndexSummaryDraft>) {
                    val contributorsList = consDraftList.map {
                        return@map it.toIndexSummary()
                    }
                    contributorsResult.setValue(ResponseWrapper.success(contributorsList))
                    autoRefreshContributors(contributorsRequest, autoRefresh)
                }
            }, contributorsRequest
        )
    }

    fun getContributorsResult(): MutableLiveData<ResponseWrapper<List<IndicesContributorsModel>>> {
        return contributorsResult
    }

    /**
     * One-shot load with no job and no refresh; each IndexMapper becomes an index quote in the
     * same order.
     */
    fun loadIndices(indexId: String) {
        indicesReturnUseCase.execute(
            object : StatefulObserver<ArrayList<IndexMapper>>(this@IndicesDetailViewModel) {
                override fun onSuccess(indexDraftList: ArrayList<IndexMapper>) {
                    val indicesList = indexDraftList.map {
                        return@map it.toIndexQuote()
                    }
                    indicesResult.setValue(ResponseWrapper.success(indicesList))
                }
            }, indexId
        )
    }

    fun getIndicesResult(): MutableLiveData<ResponseWrapper<List<IndicesReturnModel>>> {
        return indicesResult
    }

    /**
     * The three arguments become a single StockFilter inside a one-element list.
     */
    fun loadLineChart(days: String, tickerId: String, tickerType: String) {
        val lineChartReturnRequest =
            LineChartRequest(listOf(StockFilter(days, tickerId, tickerType)))
        lineChartUseCase.execute(object :
            StatefulObserver<ArrayList<LineChartEntity>>(this@IndicesDetailViewModel) {
            override fun onSuccess(lineChartList: ArrayList<LineChartEntity>) {
                // only the first chart entry is published
                lineChartList.forEach { linesChartItem ->
                    val response = linesChartItem.toStockSummary()
                    lineChartResult.setValue(ResponseWrapper.success(response))
                    // The non-local return leaves onSuccess after the first item; an empty list
                    // publishes nothing, so lineChartResult keeps its previous value.
                    return
                }
            }

        }, lineChartReturnRequest)
    }

    fun getLineChartResult(): MutableLiveData<ResponseWrapper<StockLineChartModel>> {
        return lineChartResult
    }

    fun getDynamicWatchlistsResult(): MutableLiveData<ResponseWrapper<List<NewWatchlistModel>>> {
        return dynamicWatchlistsResult
    }

    /**
     * One-shot load; silentLoader is passed through to StatefulObserver as given.
     */
    fun loadWatchlists(
        getNewWatchlistRequest: GetNewWatchlistsRequest,
        silentLoader: Boolean = false
    ) {
        getNewWatchlistsUseCase.execute(
            object :
                StatefulObserver<ArrayList<NewWatchlistRequest>>(
                    this@IndicesDetailViewModel,
                    silentLoader
                ) {
                override fun onSuccess(watchlistsResponse: ArrayList<NewWatchlistRequest>) {
                    val watchlists = watchlistsResponse.map {
                        return@map it.toEntity()
                    }
                    // Posts through the getter, which returns dynamicWatchlistsResult, the same
                    // LiveData that getWatchlistsResult exposes.
                    getDynamicWatchlistsResult().setValue(ResponseWrapper.success(watchlists))
                }
            }, getNewWatchlistRequest
        )
    }

    /**
     * Returns the same instance as getDynamicWatchlistsResult, so observers of either see the same
     * updates.
     */
    fun getWatchlistsResult(): MutableLiveData<ResponseWrapper<List<NewWatchlistModel>>> {
        return dynamicWatchlistsResult
    }

    fun getStockSummaryResult(): MutableLiveData<ResponseWrapper<StockDetails>> {
        return stockSummaryResult
    }

    /**
     * Always passes true for silentLoader, including on the first call, and resets livePriceJob
     * before the request; on success it publishes the converted StockDetails and schedules the
     * next fetch through fetchLiveStockDetail.
     */
    fun loadStockSummary(summaryRequest: StockLivePriceRequest) {
        restartLivePriceJob()
        stockLivePriceUseCase.execute(
            object :
                StatefulObserver<StockLivePriceEntity>(this@IndicesDetailViewModel, true) {
                override fun onSuccess(summaryDraftList: StockLivePriceEntity) {
                    summaryDraftList.toStockDetails()
                    stockSummaryResult.setValue(ResponseWrapper.success(summaryDraftList.toStockDetails()))
                    fetchLiveStockDetail(summaryRequest, autoRefresh)
                }
            }, summaryRequest, 3
        )
    }

    /**
     * Does not restart a stopped loop by itself: polling resumes only when a load succeeds again
     * and schedules with the new value.
     */
    fun enableAutoRefresh() {
        autoRefresh = true
    }

    /**
     * Affects only refreshes scheduled after this call; a load already waiting in delay still runs
     * with the true value it was given.
     */
    fun disableAutoRefresh() {
        autoRefresh = false
    }

    /**
     * Logs the completion cause's message: null after a normal completion, or the "Resetting job"
     * message after a cancel from restartConstituentsJob.
     */
    private object ConstituentsJobErrorHandler : Function1<Throwable?, Unit> {
        override fun invoke(throwable: Throwable?) {
            Logger.logInfo("live-api_job_error: ${throwable?.message}")
        }
    }

    /**
     * Same logging as ConstituentsJobErrorHandler, attached by restartContributorsJob.
     */
    private object ContributorsJobErrorHandler : Function1<Throwable?, Unit> {
        override fun invoke(throwable: Throwable?) {
            Logger.logInfo("live-api_job_error: ${throwable?.message}")
        }
    }

    /**
     * Same logging as ConstituentsJobErrorHandler, attached by restartLivePriceJob.
     */
    private object LivePriceJobErrorHandler : Function1<Throwable?, Unit> {
        override fun invoke(throwable: Throwable?) {
            Logger.logInfo("live-api_job_error: ${throwable?.message}")
        }
    }
}
