/*
 * Loads financial and IBES data through two use cases and publishes the results in LiveData, and
 * also relays ticker-switch events from EventBus. Each load method wraps its id in a request and
 * passes an anonymous StatefulObserver to the use case. On success, that observer maps the entity
 * with toStockDetailsModel or toViewModel, wraps it with ResponseWrapper.success, and logs the
 * entity as JSON. loadIbesData and loadIbesEstimates send the same request type to the same use
 * case and differ only in the LiveData they fill. observeTabSwitch keeps its EventBus subscription
 * in disposables, which onCleared clears.
 */
package com.quarilia.presentation.view.stocks.details.charts

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.quarilia.data.cloud.request.stocks.StockFinancialRequest
import com.quarilia.data.cloud.request.stocks.StockIBESDataRequest
import com.quarilia.data.entity.StockFinancialEntity
import com.quarilia.data.entity.StockDetailsMapper
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.StockFinancialUseCase
import com.quarilia.domain.usecase.StockIBESDataUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.stocks.details.models.DetailsData
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class StockDetailsViewModel(
    private val stockFinancialUC: StockFinancialUseCase,
    private val stockIbesData: StockIBESDataUseCase
) : BaseViewModel() {

    /**
     * This class writes these LiveData fields only with success wrappers and uses setValue, which
     * LiveData allows only on the main thread.
     */
    val financialLiveData = MutableLiveData<ResponseWrapper<FinancialsBundle>>()
    val ibesLiveData = MutableLiveData<ResponseWrapper<DetailsData>>()
    val ibesEstimatesLiveData = MutableLiveData<ResponseWrapper<DetailsData>>()
    /**
     * This is lazy, so the container is created only when it is first used.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }
    /**
     * This field is public and getTickerState returns the same mutable instance; only
     * observeTabSwitch writes to it here.
     */
    val tickerLiveData = MutableLiveData<ResponseWrapper<String>>()


    fun getTickerState(): MutableLiveData<ResponseWrapper<String>> {
        return tickerLiveData
    }

    /**
     * Wraps id in a StockFinancialRequest, and the mapped result lands in financialLiveData.
     */
    fun loadFinancials(id: String) {
        val stockFinancialRequest = StockFinancialRequest(id)
        stockFinancialUC.execute(object : StatefulObserver<StockFinancialEntity>(this, true) {
            override fun onSuccess(dto: StockFinancialEntity) {
                financialLiveData.setValue(
                    ResponseWrapper.success(dto.toStockDetailsModel())
                )
                // Each success builds a new Gson and serialises the whole entity only to write
                // this debug line.
                Logger.logDebug("finance_success: " + Gson().toJson(dto))
            }
        }, stockFinancialRequest)
    }

    fun loadIbesData(tickerId: String) {
        val stockIBESDataRequest = StockIBESDataRequest(tickerId)
        stockIbesData.execute(object : StatefulObserver<StockDetailsMapper>(this, true) {
            override fun onSuccess(dto: StockDetailsMapper) {
                ibesLiveData.setValue(
                    ResponseWrapper.success(dto.toViewModel())
                )
                Logger.logDebug("finance_success: " + Gson().toJson(dto))

            }
        }, stockIBESDataRequest)
    }

    /**
     * Sends the same request and use case as loadIbesData, so the two results for one ticker can
     * be held in separate LiveData.
     */
    fun loadIbesEstimates(tickerId: String) {
        val stockIBESDataRequest = StockIBESDataRequest(tickerId)
        stockIbesData.execute(object : StatefulObserver<StockDetailsMapper>(this, true) {
            override fun onSuccess(dto: StockDetailsMapper) {
                ibesEstimatesLiveData.setValue(
                    ResponseWrapper.success(dto.toViewModel())
                )
                Logger.logDebug("finance_success: " + Gson().toJson(dto))

            }
        }, stockIBESDataRequest)
    }

    /**
     * Each call replaces the previous subscription, so every event is posted once.
     */
    fun observeTabSwitch() {
        // clear disposes the old subscription but keeps the container open for the add below,
        // whereas dispose would make later adds dispose at once.
        disposables.clear()
        disposables.add(EventBus
            .subscribeToType(NotifyStockExchangeEvent::class.java)
            .subscribe(object : Consumer<NotifyStockExchangeEvent> {
                // setValue requires the main thread, so EventBus must deliver these events there.
                override fun accept(event: NotifyStockExchangeEvent) {
                    Logger.logInfo("SWITCH --> " + event.data)
                    tickerLiveData.setValue(
                        ResponseWrapper.success(event.data)
                    )
                }
            })
        )
    }

    /**
     * Ends the tab-switch subscription when the view model is discarded, before BaseViewModel's
     * own cleanup runs.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
