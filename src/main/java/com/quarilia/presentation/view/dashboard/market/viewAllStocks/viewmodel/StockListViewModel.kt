/*
 * Loads 52-week high and low data for an exchange page and exposes it as LiveData, alongside a
 * relay for exchange-switch events. loadItems builds a MarketsDataViewAllRequest from the exchange
 * type, offset and limit and runs marketViewallUC. On success it stores the entity, converted with
 * toHighLowModel, in _itemsData. observeSwitch subscribes to NotifyStockExchangeEvent on the
 * EventBus and pushes each event's data to _switchData until onCleared disposes the subscription.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.HighLow52WeekEntity
import com.quarilia.domain.usecase.GetMarketsDataUseCase
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel
import com.quarilia.presentation.view.utils.Logger

import io.reactivex.disposables.CompositeDisposable

class StockListViewModel(private val marketViewallUC: GetMarketsDataUseCase) : BaseViewModel() {

    var _itemsData = MutableLiveData<ResponseWrapper<HighLow52WeekModel>>()
    var _switchData = MutableLiveData<ResponseWrapper<String>>()

    fun getItems() = _itemsData
    fun getSwitchStatus() = _switchData

    fun loadItems(exchangeType: String, offset: Int, limit: Int, isMoreData: Boolean) {
        val requestData = MarketsDataViewAllRequest(
            exchangeType, offset, limit
        )
        marketViewallUC.execute(object : StatefulObserver<HighLow52WeekEntity>(this) {
                override fun onSuccess(items: HighLow52WeekEntity) {

                        val response = items
                        // The whole model is replaced on every success, so observers get only the
                        // newest page, and setValue must run on the main thread.
                        _itemsData.setValue(ResponseWrapper.success(response.toHighLowModel()))
                }
            }, requestData
        )
    }

    private val disposables by lazy { CompositeDisposable() }

    /**
     * Each call subscribes again, so every event is delivered once per call made.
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
        disposables.dispose()
    }
}
