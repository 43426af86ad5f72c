/*
 * Relays reset requests from the app-wide EventBus to the fragment as LiveData.
 * subscribeResetEvents must be called before any reset can be delivered. It listens for
 * NotifyRefreshEvent, keeps only events that carry the reset tag and publishes a success wrapper.
 * Its subscriptions are disposed when the view model is cleared.
 */
package com.quarilia.presentation.view.stocks.alert

import androidx.lifecycle.MutableLiveData

import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyRefreshEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger

import io.reactivex.functions.Consumer

class PricePercentageViewModel : BaseViewModel() {
    init {
        Logger.logDebug("vm_debug_tag: " + PricePercentageViewModel::class.java.simpleName)
    }

    /**
     * Created on first use, it holds the EventBus subscriptions until onCleared disposes them.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable by lazy { io.reactivex.disposables.CompositeDisposable() }
    private val resetResult = MutableLiveData<ResponseWrapper<String>>()
    val resetResultLiveData: MutableLiveData<ResponseWrapper<String>> get() = resetResult

    fun getResetResult(): MutableLiveData<ResponseWrapper<String>> {
        return resetResult
    }

    fun subscribeResetEvents() {
        disposables.add(EventBus.subscribeToType(NotifyRefreshEvent::class.java).subscribe(object : Consumer<NotifyRefreshEvent> {
            override fun accept(t: NotifyRefreshEvent?) {
                // t!! throws on a null event, and any data other than the tag that resetEventTag
                // returns is ignored.
                when (t!!.data) {
                    "ResetPercentage" -> {
                        // setValue must run on the main thread, so reset events have to be
                        // delivered there.
                        getResetResult().setValue(ResponseWrapper.success(t.data))
                    }
                }
            }
        }))
    }

    val resetEventTag
        get() = "ResetPercentage"

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
