/*
 * Fetches a page of price shocker entities for an exchange, maps each one to a MarketStockItem,
 * and publishes the list through getStocks. observeSwitch mirrors exchange-switch events into
 * getSwitchStatus. Both outputs are MutableLiveData, and this class only ever sets them to
 * ResponseWrapper.success values. The switch subscription is held in a lazily created
 * CompositeDisposable and released in onCleared.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.PriceShockerEntity
import com.quarilia.domain.usecase.GetMarketsDataViewAllUseCase
import com.quarilia.domain.usecase.RequestUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.Logger

import io.reactivex.disposables.CompositeDisposable

class TopStocksViewModel(private val marketViewallUC: GetMarketsDataViewAllUseCase) :
    BaseViewModel() {

    var _stocksData = MutableLiveData<ResponseWrapper<List<MarketStockItem>>>()

    var _switchData = MutableLiveData<ResponseWrapper<String>>()

    fun getStocks() = _stocksData
    fun getSwitchStatus() = _switchData

    fun loadStocks(exchangeType:String,offset:Int,limit:Int) {
        val requestData = MarketsDataViewAllRequest(exchangeType,offset,limit)
        // Only onSuccess is handled here; the observer is handed this ViewModel, and other
        // outcomes are left to StatefulObserver.
        marketViewallUC.execute(object : StatefulObserver<ArrayList<PriceShockerEntity>>(this) {
                override fun onSuccess(list: ArrayList<PriceShockerEntity>) {

                    // The mapping is one to one and keeps order, so three entities give a
                    // three-item list, and an empty response posts an empty list.
                    val dataList = list.map { chartEntity ->
                         chartEntity.toModel()
                    }
                    _stocksData.setValue(ResponseWrapper.success(dataList))
                }

            }, requestData
        )

    }

    private val disposables by lazy { CompositeDisposable() }

    /**
     * Each call adds its own subscription, so every event is set once for each call made.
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
