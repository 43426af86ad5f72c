/*
 * Loads the top gainers and losers summary for an exchange and exposes it, along with
 * exchange-switch notifications, as LiveData. loadStocks wraps the exchange type, offset and limit
 * in a MarketsDataViewAllRequest and runs gainerLooserUC. On success it converts the entity with
 * toMarketSummary and stores it in _summaryData. observeSwitch listens on the EventBus for
 * NotifyStockExchangeEvent and forwards each event's data to _switchData, and onCleared disposes
 * that listener.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.TopGainerLooserEntity
import com.quarilia.domain.usecase.MarketsDataViewAllUseCase
import com.quarilia.domain.usecase.GainerLooserUseCase
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.TopGainerLooserModel
import com.quarilia.presentation.view.utils.Logger

import io.reactivex.disposables.CompositeDisposable

class GainersLosersViewModel(private val gainerLooserUC: GainerLooserUseCase, activeStocksUC:MarketsDataViewAllUseCase) : BaseViewModel() {

    /**
     * Holds one summary at a time; each successful load overwrites it rather than merging.
     */
    var _summaryData = MutableLiveData<ResponseWrapper<TopGainerLooserModel>>()
    var _stocksData = MutableLiveData<ResponseWrapper<List<MarketStockItem>>>()
    var _switchData = MutableLiveData<ResponseWrapper<String>>()

    fun getSummary() = _summaryData
    fun getSwitchStatus() = _switchData

    fun loadStocks(exchangeType: String, offset: Int, limit: Int) {
        val requestData = MarketsDataViewAllRequest(
            exchangeType, offset, limit
        )


        gainerLooserUC.execute(object : StatefulObserver<TopGainerLooserEntity>(this) {
                override fun onSuccess(items: TopGainerLooserEntity) {
                    val response = items
                   // setValue is the LiveData setter that must run on the main thread, so this
                   // callback has to be delivered there.
                   _summaryData.setValue(ResponseWrapper.success(response.toMarketSummary()))
                }
            }, requestData
        )
    }

    // Setup EventBus to receive stock exchange notifications
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Repeated calls stack subscriptions, and each one pushes the same event into _switchData.
     */
    fun observeSwitch() {
        disposables.add(
            EventBus.subscribeToType(NotifyStockExchangeEvent::class.java)
                .subscribe { event ->
                    Logger.logInfo("SWITCH --> "+event.data)
                    _switchData.setValue(ResponseWrapper.success(event.data))

                }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // If observeSwitch never ran, this first access creates the lazy CompositeDisposable only
        // to dispose it.
        disposables.dispose()
    }
}
