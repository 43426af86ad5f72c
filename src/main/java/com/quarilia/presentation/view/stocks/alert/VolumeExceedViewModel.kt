/*
 * Supplies the volume-exceed screen with two LiveData streams. summaryResult carries the stock
 * summary fetched through the use case and mapped with toPresentation. volumeResult carries reset
 * notices taken from the app event bus. The event bus subscriptions are collected in one
 * CompositeDisposable, which onCleared disposes.
 */
package com.quarilia.presentation.view.stocks.alert

import androidx.lifecycle.MutableLiveData

import com.quarilia.data.cloud.request.stocks.StockSummaryRequest
import com.quarilia.data.entity.StockDetailsEntity4
import com.quarilia.domain.usecase.GetStockSummaryUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyRefreshEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.stocks.details.summary.SentimentItem

import io.reactivex.functions.Consumer

class VolumeExceedViewModel(
    private val stockSummaryUC: GetStockSummaryUseCase,

) :
    BaseViewModel() {
    /**
     * Created on first access, and holds every event bus subscription made by observeResetEvent.
     */
    private val disposables by lazy {
        io.reactivex.disposables.CompositeDisposable()
    }

    var volumeLiveData = MutableLiveData<ResponseWrapper<String>>()
        private set
    /**
     * Returns the same object as volumeLiveData, so values set under either name reach the same
     * observers.
     */
    val volumeResult: MutableLiveData<ResponseWrapper<String>>
        get() = volumeLiveData

    var summaryLiveData = MutableLiveData<ResponseWrapper<SentimentItem>>()
        private set
    val summaryResult: MutableLiveData<ResponseWrapper<SentimentItem>>
        get() = summaryLiveData

    fun loadSummary(summaryRequest: StockSummaryRequest) {
        stockSummaryUC.execute(
            object : StatefulObserver<StockDetailsEntity4>(this@VolumeExceedViewModel) {
                override fun onSuccess(t: StockDetailsEntity4) {
                    // LiveData.setValue throws off the main thread, so this relies on onSuccess
                    // being called there.
                    summaryLiveData.setValue(
                        ResponseWrapper.success(
                            t.toPresentation(),
                        )
                    )
                }

            }, summaryRequest
        )
    }

    // Publishes a reset to the fragment when the volume-exceed reset event arrives.
    fun observeResetEvent() {
        // Each call adds another subscription, so calling it twice delivers every matching event
        // twice to volumeLiveData.
        disposables.add(
            EventBus.subscribeToType(
                NotifyRefreshEvent::class.java
            ).subscribe(
                Consumer {
                    // Only data equal to "ResetVolumeExceed" is forwarded, and all other
                    // NotifyRefreshEvent payloads are ignored.
                    when (it.data) {
                        "ResetVolumeExceed" -> {
                            volumeLiveData.setValue(ResponseWrapper.success(it.data))

                        }
                    }

                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the event bus deliveries once the view model is cleared.
        disposables.dispose()

    }


}
