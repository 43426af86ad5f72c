/*
 * Exposes two LiveData streams to a view: key metrics fetched through the summary use case and
 * mapped into KeyMetricsState, and stock-exchange switch notifications relayed from the event bus.
 * loadKeyMetrics can be called any number of times, and each success replaces the previous state.
 * observeSwitch must be called before any switches are relayed, and onCleared drops that
 * subscription.
 */
package com.quarilia.presentation.view.stocks.details.keymetrics

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.data.entity.StockKeyMetricsEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockSummaryUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable

/**
 * ViewModel for Key Financial Metric & Stock Details
 */
class KeyMetricRatioViewModel (mStockKeyMetricRatioUC: StockSummaryUseCase) : BaseViewModel(){

    /**
     * Runs before the property initializers declared below it, so it must not read them.
     */
    init {
        Logger.logDebug("vm_debug_tag: ${KeyMetricRatioViewModel::class.java.simpleName}")
    }

    private var keyMetricRatioUC = mStockKeyMetricRatioUC
    var metricsLiveData = MutableLiveData<ResponseWrapper<KeyMetricsState>>()
    /**
     * Reads the field on every access, so it follows any reassignment of metricsLiveData.
     */
    val metricsData: MutableLiveData<ResponseWrapper<KeyMetricsState>> get() = metricsLiveData

    var switchLiveData = MutableLiveData<ResponseWrapper<String>>()
    val switchMessages: MutableLiveData<ResponseWrapper<String>> get() = switchLiveData
    private  val disposables by lazy { CompositeDisposable() }

    fun observeSwitch() {
        // Each call replaces the previous subscription, so every exchange switch is delivered once.
        disposables.clear()
        disposables.add(EventBus.subscribeToType(NotifyStockExchangeEvent::class.java)
                .subscribe { event ->
                    Logger.logInfo("SWITCH --> ${event.data}")
                    // Assigning value calls setValue, which LiveData only accepts on the main
                    // thread.
                    switchLiveData.value = ResponseWrapper.success(event.data)
                }
        )
    }


    fun loadKeyMetrics(summaryRequest: StockSummaryRequest){
        // Only onNext is overridden, so this method itself posts nothing when the use case fails.
        keyMetricRatioUC.execute(object : StatefulObserver<StockKeyMetricsEntity>(this) {
            override fun onNext(response: StockKeyMetricsEntity) {
                metricsLiveData.setValue(ResponseWrapper.success(response.toViewModel()))
            }
        }, summaryRequest)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
