/*
 * Backs the value/percent alert page. It submits alert requests, loads a stock's portfolio summary
 * and keeps reloading it on a timer, and turns reset events from the EventBus into LiveData. Each
 * successful load schedules the next one 15 seconds later through the coroutine in
 * pfolioValuesJob. Each load first cancels that pending job, and autoRefresh decides whether a
 * scheduled run loads again.
 */
package com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.portfolio.PortfolioAlertRequest
import com.quarilia.data.cloud.request.portfolio.PortfolioStockSummaryValueRequest
import com.quarilia.data.entity.PortfolioEntry
import com.quarilia.data.portfolio.PortfolioNameRequest
import com.quarilia.domain.usecase.GetUserPortfolioUseCase
import com.quarilia.domain.usecase.PortfolioAlertUseCase
import com.quarilia.domain.usecase.PortfolioStockSummaryUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyRefreshEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary as PortfolioModel
import com.quarilia.presentation.view.portfolio.stockdetail2.StringHolder
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.CancellationException
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ValuePercentViewModel(getUserPortfolioUC: GetUserPortfolioUseCase,
                            private val stockSummaryUC: PortfolioStockSummaryUseCase,
                            private val alertUC: PortfolioAlertUseCase
) : BaseViewModel() {
    /**
     * Held so that resetRefreshJob can cancel a pending delayed reload; scheduleRefresh replaces
     * it on each launch.
     */
    private lateinit var pfolioValuesJob: Job
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val alertResult = MutableLiveData<ResponseWrapper<StringHolder>>()
    private val summaryValues = MutableLiveData<ResponseWrapper<PortfolioModel>>()
    private val resetValueResult = MutableLiveData<ResponseWrapper<String>>()
    /**
     * Delegates.notNull throws if read before being set, so init assigns it before any default
     * argument reads it.
     */
    private var autoRefresh by Delegates.notNull<Boolean>()
    init {
        // Enable auto refresh by default
        autoRefresh = true

        Logger.logDebug("vm_debug_tag: ${ValuePercentViewModel::class.java.simpleName}")
    }

    /**
     * On success the PortfolioNameRequest becomes a StringHolder via toRequest; on failure
     * super.onError runs first, then the message is posted with null data.
     */
    fun setAlert(request: PortfolioAlertRequest) {
        alertUC.execute(object : StatefulObserver<PortfolioNameRequest>(this) {
            override fun onNext(it: PortfolioNameRequest) {
                alertResult.value = ResponseWrapper.success(it.toRequest())
            }

            override fun onError(e: Throwable) {
                super.onError(e)

                alertResult.value = ResponseWrapper.error(null, e.message)
            }

        }, request)
    }

    /**
     * Same LiveData as getAlertResult; the summary and reset getters below also come in pairs over
     * one field each.
     */
    fun getAlertState(): MutableLiveData<ResponseWrapper<StringHolder>> = alertResult

    /**
     * The repeat default reads autoRefresh at call time. The delay is in milliseconds, so 15000L
     * reloads about 15 seconds later. With repeat false, the coroutine still waits and then does
     * nothing.
     */
    fun scheduleRefresh(stockId: Int, repeat: Boolean = autoRefresh, delay: Long = 15000L) {
        pfolioValuesJob = coroutineScope.launch {
            delay(delay)
            if (repeat) loadSummaryValues(stockId)
        }
    }
    fun getAlertResult() = alertResult
    fun getSummaryValuesLiveData() = summaryValues
    fun getResetValueResult() = resetValueResult
    fun getSummaryValuesState() = summaryValues

    /**
     * Param [stockId] - The stock id that the data being loaded for.
     */
    fun loadSummaryValues(stockId: Int, skipInitialReset: Boolean = true) {
        // Cancels the pending delayed reload so that a manual call does not leave it queued.
        resetRefreshJob()
        stockSummaryUC.execute(object : StatefulObserver<PortfolioEntry>(this, skipInitialReset) {
            override fun onNext(it: PortfolioEntry) {
                summaryValues.value = ResponseWrapper.success(it.toPortfolioModel())
                // Only success reschedules, so one failed load ends the timer loop until
                // loadSummaryValues is called again.
                scheduleRefresh(stockId, autoRefresh)
            }

            override fun onError(e: Throwable) {
                super.onError(e)

                summaryValues.value = ResponseWrapper.error(null, e.message)
            }
        }, PortfolioStockSummaryValueRequest(stockId))
    }

    /**
     * This method can be called where all events regarding this [ValuePercentViewModel] should be handled.
     */
    fun observeResetEvents() {
        // Only "ResetValuePercent" posts a value, with that string as data, and other data is
        // ignored. Each call adds one more subscription, and all of them are disposed in
        // onCleared.
        disposables.add(EventBus.subscribeToType(NotifyRefreshEvent::class.java).subscribe(Consumer {
            when (it.data) {
                "ResetValuePercent" -> resetValueResult.value = ResponseWrapper.success(it.data)
            }
        }))
    }



    fun getResetValueState() = resetValueResult
    /**
     * Enable auto refresh of Portfolio Values.
     */
    fun enableAutoRefresh() {
        autoRefresh = true
    }

    /**
     * Disable auto refresh of Portfolio Values.
     */
    fun disableAutoRefresh() {
        // Affects only later schedules. A job already launched with repeat true still loads once,
        // and that load's onNext schedules a run with repeat false, which ends the loop.
        autoRefresh = false
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
    /**
     * A job that is cancelled and inactive is replaced by a fresh, unstarted Job. Any other
     * existing job is cancelled, which changes nothing if it already completed.
     */
    private fun resetRefreshJob() {
        if (::pfolioValuesJob.isInitialized) {
            if (!pfolioValuesJob.isActive && pfolioValuesJob.isCancelled) {
                // Create a new instance of job in-case the current one is in invalid state.
                pfolioValuesJob = Job()
            } else {
                // Cancel the job before rescheduling (or scheduling for the first time)
                pfolioValuesJob.cancel(CancellationException("Resetting Portfolio Values job"))
            }
        } else {
            // Create a new instance of job if it doesn't exist.
            pfolioValuesJob = Job()
        }

        // Logs the end cause, such as the reset message after a cancel or null after a normal
        // finish. On an already completed job the handler runs at once.
        pfolioValuesJob.invokeOnCompletion {


            Logger.logInfo("job_error: ${it?.message}")
        }
    }
}
