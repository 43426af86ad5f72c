/*
 * Loads a portfolio's allocation bubble chart, overall calculation, stock performance and
 * mutual-fund performance through four use cases, and exposes each result as LiveData wrapped as
 * success or error. Each load method gives its use case a StatefulObserver. On success the
 * observer maps the entity to a model; on failure it stops the loader and posts an error wrapper.
 * The stock and mutual-fund loads form polling loops: each success schedules a delayed coroutine
 * that calls the same load again, and the autoRefresh flag decides whether that call reloads. Each
 * of these loads first cancels or replaces the job held for its loop.
 */
package com.quarilia.presentation.view.portfolio.statusmap

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioMutualFundPerformanceRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioStockPerformanceRequest
import com.quarilia.data.entity.AllocationEntity
import com.quarilia.data.entity.PortfolioCalculationEntity
import com.quarilia.data.entity.PortfolioMetricsEntity
import com.quarilia.data.entity.SummaryValuesEntity
import com.quarilia.domain.usecase.BubbleChartUseCase
import com.quarilia.domain.usecase.GetPortfolioByIdUseCase
import com.quarilia.domain.usecase.PortfolioMutualFundPerformanceUseCase
import com.quarilia.domain.usecase.PortfolioStockPerformanceUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.holdings.PortfolioCalculationModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioMutualFundPerformanceModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioStockPerformanceModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioTopGainersLoosersModel
import com.quarilia.presentation.view.portfolio.summary.allocation.AllocationModel
import com.quarilia.presentation.view.utils.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates

class PortfolioSummaryViewModel(private val bubbleGraphUC: BubbleChartUseCase,
                                private val pfolioSummaryStockPerformanceUC: PortfolioStockPerformanceUseCase,
                                private val portfolioCalculationUC: GetPortfolioByIdUseCase,
                                private val portfolioMutualFundsUC: PortfolioMutualFundPerformanceUseCase) : BaseViewModel() {
    /**
     * These are the backing holders. The public properties below only return them, so two names
     * point at one holder; for example, allocation and allocations both yield allocationLiveData.
     */
    private var allocationLiveData = MutableLiveData<ResponseWrapper<List<AllocationModel>>>()
    private var stockPerformanceLiveData = MutableLiveData<ResponseWrapper<PortfolioStockPerformanceModel>>()
    private var mutualFundPerformanceLiveData = MutableLiveData<ResponseWrapper<PortfolioMutualFundPerformanceModel>>()
    private var portfolioDetailsLiveData = MutableLiveData<ResponseWrapper<PortfolioTopGainersLoosersModel>>()
    private var portfolioSummaryLiveData = MutableLiveData<ResponseWrapper<PortfolioCalculationModel>>()
    /**
     * Each holds the pending delayed reload for one polling loop. They are lateinit, so the reset
     * methods check isInitialized before reading them.
     */
    private lateinit var pfolioSummaryJob : Job
    private lateinit var pfolioMfJob : Job

    val allocation : MutableLiveData<ResponseWrapper<List<AllocationModel>>>
        get() = allocationLiveData

    val mutualFundPerformance: MutableLiveData<ResponseWrapper<PortfolioMutualFundPerformanceModel>>
        get() = mutualFundPerformanceLiveData

    val portfolioSummary: MutableLiveData<ResponseWrapper<PortfolioCalculationModel>>
        get() = portfolioSummaryLiveData

    val stockPerformance: MutableLiveData<ResponseWrapper<PortfolioStockPerformanceModel>>
        get() = stockPerformanceLiveData

    val allocations : MutableLiveData<ResponseWrapper<List<AllocationModel>>>
        get() = allocationLiveData

    val mutualFundPerformanceData: MutableLiveData<ResponseWrapper<PortfolioMutualFundPerformanceModel>>
        get() = mutualFundPerformanceLiveData

    val portfolioDetails: MutableLiveData<ResponseWrapper<PortfolioTopGainersLoosersModel>>
        get() = portfolioDetailsLiveData

    val portfolioSummaryData: MutableLiveData<ResponseWrapper<PortfolioCalculationModel>>
        get() = portfolioSummaryLiveData

    val stockPerformanceData: MutableLiveData<ResponseWrapper<PortfolioStockPerformanceModel>>
        get() = stockPerformanceLiveData

    /**
     * Delegates.notNull throws if this is read before it is assigned, which is why init sets it to
     * true. It is read when a load succeeds, to decide whether the scheduled reload runs.
     */
    private var autoRefresh: Boolean by Delegates.notNull()

    init {
        autoRefresh = true
    }

    /**
     * Launches a coroutine that waits interval milliseconds and then reloads only if refresh was
     * true when it was scheduled. With the default 15000, a success at t=0 starts the next load at
     * t=15 s. The new job replaces whatever pfolioMfJob held.
     */
    fun autoRefreshPortfolioMFSummary(portfolioId: Int, refresh: Boolean, interval: Long = 15000) {
        pfolioMfJob = coroutineScope.launch {
            delay(interval)
            if (refresh)
                loadMutualFundPerformance(portfolioId)
        }
    }

    /**
     * Follows the same pattern as the mutual-fund loop, but the reload passes refresh = true to
     * loadStockPerformance, which forwards it to its observer.
     */
    fun autoRefreshPortfolioStockSummary(portfolioId: Int, refresh: Boolean, interval: Long = 15000) {
        pfolioSummaryJob = coroutineScope.launch {
            delay(interval)
            if (refresh)
                loadStockPerformance(portfolioId, true)
        }
    }

    /**
     * Maps every AllocationEntity in the list to a model. No polling follows this load.
     */
    fun loadBubbleChart(bubbleGraphRequest: BubbleChartRequest) {
        bubbleGraphUC.execute(
                object : StatefulObserver<ArrayList<AllocationEntity>>(this, true) {

                    override fun onError(e: Throwable) {
                        stopLoader()
                        allocation.setValue(ResponseWrapper.error(null))
                    }

                    override fun onNext(it: ArrayList<AllocationEntity>) {
                        allocation.setValue(
                                ResponseWrapper.success(
                                        it.map {
                                            it.toModel()
                                        })
                        )
                    }
                }, bubbleGraphRequest)
    }

    /**
     * This is a single load with no job reset and no rescheduling. Its error path also prints the
     * stack trace.
     */
    fun loadPortfolioSummary(portfolioId: Int) {
        portfolioCalculationUC.execute(object : StatefulObserver<PortfolioCalculationEntity>(this) {
            override fun onError(e: Throwable) {
                stopLoader()
                portfolioSummary.setValue(ResponseWrapper.error(null))
                e.printStackTrace()
            }

            override fun onNext(it: PortfolioCalculationEntity) {
                portfolioSummary.setValue(ResponseWrapper.success(it.toPortfolioView()))
            }
        }, portfolioId)
    }

    /**
     * Cancels or replaces the previous loop job before calling the use case, so a manual call
     * drops a delayed call that is still waiting. Only onNext schedules the next round, so one
     * error ends polling until this is called again.
     */
    fun loadMutualFundPerformance(portfolioId: Int) {
        resetMutualFundJob()
        portfolioMutualFundsUC.execute(object : StatefulObserver<SummaryValuesEntity>(this, true) {
            override fun onError(e: Throwable) {
                stopLoader()
                mutualFundPerformance.setValue(ResponseWrapper.error(null))
            }

            override fun onNext(it: SummaryValuesEntity) {
                mutualFundPerformance.setValue(ResponseWrapper.success(it.toSummaryEntity()))
                // Reads autoRefresh at the moment of success. If the flag was turned off before
                // this point, the chain waits one interval and then ends without reloading.
                autoRefreshPortfolioMFSummary(portfolioId, autoRefresh)
            }
        }, PortfolioMutualFundPerformanceRequest(portfolioId))
    }

    /**
     * refresh defaults to false for a caller's first load, and the delayed reload passes true. As
     * with the mutual-fund load, the job is reset first and only a success reschedules.
     */
    fun loadStockPerformance(portfolioId: Int, refresh: Boolean = false) {
        resetSummaryJob()
        pfolioSummaryStockPerformanceUC.execute(object : StatefulObserver<PortfolioMetricsEntity>(this, refresh) {
            override fun onError(e: Throwable) {
                stopLoader()
                stockPerformance.setValue(ResponseWrapper.error(null))
            }

            override fun onNext(it: PortfolioMetricsEntity) {
                stockPerformance.setValue(ResponseWrapper.success(it.toMetricsModel()))
                autoRefreshPortfolioStockSummary(portfolioId, autoRefresh)
            }
        }, PortfolioStockPerformanceRequest(portfolioId))
    }

    /**
     * Starts the mutual-fund performance of the host's portfolio refreshing every 15 s.
     */
    fun setAutoRefresh(portfolioId: Int) {
        // The flag is turned on first because the success handler of the load below reads it to
        // schedule the next round.
        enableAutoRefresh()
        loadMutualFundPerformance(portfolioId)
    }

    fun enableAutoRefresh() {
        autoRefresh = true
    }

    /**
     * Does not cancel a pending job. A job already scheduled with refresh true still reloads once,
     * and that load's success schedules a delay that ends without reloading.
     */
    fun disableAutoRefresh() {
        autoRefresh = false
    }

    /**
     * Handles three cases. If the job was never set, a fresh Job is stored. If it is already
     * cancelled and finished, it is swapped for a fresh Job. Otherwise it is cancelled in place.
     * The logger is then attached to whichever job is held.
     */
    private fun resetMutualFundJob() {
        when {
            ::pfolioMfJob.isInitialized -> when {
                !pfolioMfJob.isActive && pfolioMfJob.isCancelled -> pfolioMfJob = Job()
                else -> pfolioMfJob.cancel(CancellationException("Resetting pfolioMfJobs job"))
            }
            else -> pfolioMfJob = Job()
        }
        pfolioMfJob.invokeOnCompletion(MutualFundJobErrorLogger)
    }

    private fun resetSummaryJob() {
        when {
            ::pfolioSummaryJob.isInitialized -> when {
                !pfolioSummaryJob.isActive && pfolioSummaryJob.isCancelled -> pfolioSummaryJob = Job()
                else -> pfolioSummaryJob.cancel(CancellationException("Resetting Portfolio Summary job"))
            }
            else -> pfolioSummaryJob = Job()
        }
        pfolioSummaryJob.invokeOnCompletion(SummaryJobErrorLogger)
    }

    /**
     * Runs when the job is cancelled or completes normally. A normal finish passes a null
     * throwable, so it logs "job_error: null".
     */
    private object MutualFundJobErrorLogger : Function1<Throwable?, Unit> {
        override fun invoke(throwable: Throwable?) {
            Logger.logInfo("job_error: ${throwable?.message}")
        }
    }

    /**
     * The same handler, attached to the stock loop's job.
     */
    private object SummaryJobErrorLogger : Function1<Throwable?, Unit> {
        override fun invoke(throwable: Throwable?) {
            Logger.logInfo("job_error: ${throwable?.message}")
        }
    }
}
