/*
 * Loads live prices for a stock, keeps polling them and submits new price alerts. fetchLivePrice
 * publishes each result as StockDetails, then schedules the next fetch on coroutineScope after a
 * delay. One call therefore starts a chain that continues while autoRefresh is true. The launched
 * job is kept in job, which refreshLivePrice cancels before fetching at once, and onCleared
 * cancels the whole scope. Alert creation runs on its own through the alert use case and reports
 * into alertLiveData.
 */
package com.quarilia.presentation.view.stocks.alert

import androidx.lifecycle.MutableLiveData

import com.quarilia.error.model.InternalServerException
import com.quarilia.data.cloud.request.StockAlertRequest
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.entity.AlertEntity
import com.quarilia.data.entity.StockLivePriceEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockAlertUseCase
import com.quarilia.domain.usecase.StockLivePriceUseCase2
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.stocks.details.StockDetails
import com.quarilia.presentation.view.utils.Logger

import java.util.concurrent.CancellationException

import kotlin.properties.Delegates

import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class StockAlertViewModel(private val stockLivePriceUC: StockLivePriceUseCase2, private val addStockAlertUC: StockAlertUseCase) : BaseViewModel() {
    private val priceDetailResult = MutableLiveData<ResponseWrapper<StockDetails>>()
    val priceDetailLiveData: MutableLiveData<ResponseWrapper<StockDetails>> get() = priceDetailResult
    private val alertResult = MutableLiveData<ResponseWrapper<StockAlertMessage>>()
    val alertLiveData: MutableLiveData<ResponseWrapper<StockAlertMessage>> get() = alertResult
    fun getAlertResult(): MutableLiveData<ResponseWrapper<StockAlertMessage>> {
        return alertResult
    }

    private lateinit var job: Job
    /**
     * notNull throws if read before assignment, and init sets it to true, so polling is on by
     * default.
     */
    private var autoRefresh: Boolean by Delegates.notNull()

    init {
        autoRefresh = true
    }

    /**
     * Cancels a running or waiting fetch job, or replaces an already cancelled one with a fresh
     * Job. It then logs when that job completes; the cause is null on normal completion.
     */
    private fun resetFetchJob() {
        if (::job.isInitialized) {
            if (!job.isActive && job.isCancelled)
                job = Job()
            else
                job.cancel(CancellationException("Resetting job"))
        } else {
            job = Job()
        }
        job.invokeOnCompletion {
            Logger.logInfo("live-api_job_error: " + it?.message)
        }
    }

    fun addStockAlert(stockAlertRequest: StockAlertRequest) {
        addStockAlertUC.execute(object : StatefulObserver<AlertEntity>(this) {
            override fun onError(e: Throwable) {
                super.onError(e)
                // A failure is published as an error wrapper carrying the exception message and no
                // data.
                getAlertResult().setValue(ResponseWrapper.error(null, e.message))
            }

            override fun onNext(t: AlertEntity) {
                getAlertResult().setValue(ResponseWrapper.success(t.toAlertModel()))
            }
        }, stockAlertRequest)
    }

    fun fetchLivePrice(stockLivePriceRequest: StockLivePriceRequest) {
        stockLivePriceUC.execute(object : StatefulObserver<StockLivePriceEntity>(this, true) {
            override fun onError(e: Throwable) {
                // An InternalServerException is passed to handleError as a fixed message saying
                // the stock is not traded on the selected exchange; other errors get the default
                // handling.
                when (e) {
                    is InternalServerException -> {
                        handleError(Exception(
                                "Stock is not traded on the selected exchange"
                        ))
                    }
                    else -> super.onError(e)
                }
            }

            override fun onNext(t: StockLivePriceEntity) {
                t.toStockDetails()
                resetBaseJob()
                priceDetailResult.setValue(ResponseWrapper.success(t.toStockDetails()))
                // Schedules the next poll with the current autoRefresh value. If that value is
                // false, the coroutine still waits and then does nothing, which ends the chain.
                fetchLiveStockDetail(stockLivePriceRequest, autoRefresh)
            }
        }, stockLivePriceRequest, 3)
    }


    fun fetchLiveStockDetail(livePriceRequest: StockLivePriceRequest, refresh: Boolean, delayMs: Long = 15 * 1000L) {
        // Overwrites job, so resetFetchJob acts on the latest scheduled fetch. Example: with the
        // default delay, the next request goes out 15000 ms after this one succeeded.
        job = coroutineScope.launch {
            delay(delayMs)
            // refresh is fixed when the job is launched, so turning auto-refresh off later does
            // not stop a fetch already waiting; it stops the one after it.
            if (refresh) {
                fetchLivePrice(livePriceRequest)
            }
        }
    }

    override fun onCleared() {
        // Cancelling the scope also stops any delayed fetch that is still waiting.
        coroutineScope.cancel()
        super.onCleared()
    }

    fun refreshLivePrice(stockLivePriceRequest: StockLivePriceRequest) {
        // Cancels the waiting fetch first, so the immediate fetch below does not leave a second
        // polling chain running beside it.
        resetFetchJob()
        fetchLivePrice(stockLivePriceRequest)
    }

    // Public methods to control auto-refresh
    fun enableAutoRefresh() {
        autoRefresh = true
    }

    fun disableAutoRefresh() {
        autoRefresh = false
    }
}
