/*
 * Holds the LiveData that stock-list screens observe: wrapped 52-week high/low results in items
 * and a wrapped exchange string in switchStatus. It also owns a CompositeDisposable, which is
 * disposed when the ViewModel is cleared.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks

import androidx.lifecycle.MutableLiveData
import com.quarilia.domain.usecase.StockListUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.HighLow52WeekModel
import io.reactivex.disposables.CompositeDisposable

class StockListViewModel constructor(
    stockListUC: StockListUseCase
) : BaseViewModel() {

    private val items: MutableLiveData<ResponseWrapper<HighLow52WeekModel>> =
        MutableLiveData()

    /**
     * Created lazily on first access; onCleared accesses it, so it is created there if nothing
     * used it earlier.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }
    private val switchStatus: MutableLiveData<ResponseWrapper<String>> =
        MutableLiveData()


    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

}
