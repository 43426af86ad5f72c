/*
 * Exposes market stock lists and exchange-switch messages to a view through LiveData. loadStocks
 * runs the use case with a request built from its three arguments and posts the mapped
 * MarketStockItem list as a success. observeSwitch listens on the event bus and forwards each
 * NotifyStockExchangeEvent's data. The bus subscriptions sit in a lazily created
 * CompositeDisposable that is disposed in onCleared.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.MarketsDataViewAllRequest
import com.quarilia.data.entity.VolumeShockerEntity
import com.quarilia.domain.usecase.VolumeShockerUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable

class ViewAllStocksViewModel(private val marketViewallUC: VolumeShockerUseCase) : BaseViewModel() {
    private val stocksLiveData = MutableLiveData<ResponseWrapper<List<MarketStockItem>>>()
    private val messageLiveData2 =  MutableLiveData<ResponseWrapper<String>>()

    /**
     * getStocks and getStockList return the same LiveData instance.
     */
    fun getStocks(): MutableLiveData<ResponseWrapper<List<MarketStockItem>>> {
        return stocksLiveData
    }

    fun getMessage(): MutableLiveData<ResponseWrapper<String>> {
        return messageLiveData2
    }
    /**
     * Returns the same LiveData as getMessage, so observers of either one receive the switch
     * messages.
     */
    fun getErrorMessage(): MutableLiveData<ResponseWrapper<String>> {
        return messageLiveData2
    }

    fun loadStocks(exchangeType: String, limit: Int, flag: Int) {

        val request = MarketsDataViewAllRequest(
            exchangeType, limit, flag
        )
        // The observer is given this view model; onNext maps each entity with toViewModel and
        // keeps their order, so an empty result posts an empty success list.
        marketViewallUC.execute(object : StatefulObserver<ArrayList<VolumeShockerEntity>>(this@ViewAllStocksViewModel) {
            override fun onNext(t: ArrayList<VolumeShockerEntity>) {
                // LiveData.setValue has to run on the main thread, so this depends on onNext being
                // delivered there.
                stocksLiveData.setValue(ResponseWrapper.success(t.map { res ->
                    res.toViewModel()
                }))
            }
        }, request)
    }

    /**
     * Created on first use, which is normally the first observeSwitch call.
     */
    private val disposables by lazy { CompositeDisposable() }

    fun getStockList(): MutableLiveData<ResponseWrapper<List<MarketStockItem>>> {
        return stocksLiveData
    }

    /**
     * Every call adds another subscription, so calling it twice posts each event twice.
     */
    fun observeSwitch() {
        disposables.add(EventBus.subscribeToType(NotifyStockExchangeEvent::class.java).subscribe({
            Logger.logInfo("SWITCH --> ${it.data}")
            messageLiveData2.setValue(ResponseWrapper.success(it.data))
        }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }



}
