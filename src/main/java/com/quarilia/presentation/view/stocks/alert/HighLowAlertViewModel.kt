/*
 * Turns event-bus refresh events into LiveData for the screen. subscribeToResetEvents listens for
 * NotifyRefreshEvent and wraps only events whose data equals the reset name as a success, posting
 * it to resetResult. resultData exposes that same object. Subscriptions collect in disposables,
 * which are disposed when the view model is cleared.
 */
package com.quarilia.presentation.view.stocks.alert

import androidx.lifecycle.MutableLiveData
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyRefreshEvent
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable

class HighLowAlertViewModel : BaseViewModel() {
    /**
     * Created on first use, either by the first subscription or by the dispose call in onCleared.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    val resetResult = MutableLiveData<ResponseWrapper<String>>()

    init {
        Logger.logDebug("vm_debug_tag: " + HighLowAlertViewModel::class.java.simpleName)
    }


    /**
     * Returns the very instance held in resetResult, so observers of either name see the same
     * values.
     */
    val resultData: MutableLiveData<ResponseWrapper<String>>
        get() = resetResult

    /**
     *
     * Subscribes to [EventBus]<[NotifyRefreshEvent]> to receive notification
     * when the 52 week high/low selection is reset
     *
     */
    fun subscribeToResetEvents() {
        disposables.add(EventBus.subscribeToType(NotifyRefreshEvent::class.java)
                .subscribe { event ->
                    when (event.data) {
                        "Reset52WeekHighLow" -> {
                            val wrapper = ResponseWrapper.success<String>(event.data)
                            // setValue delivers the value synchronously to active observers and
                            // may only be called on the main thread.
                            resetResult.setValue(wrapper)
                        }
                    }
                })
    }

    override fun onCleared() {
        super.onCleared()
        // Stops every bus subscription added by subscribeToResetEvents, so no event reaches
        // resetResult after the view model is cleared.
        disposables.dispose()
    }

    /**
     * Returns the same literal that subscribeToResetEvents matches against.
     */
    fun getResetEventName(): String { return "Reset52WeekHighLow" }
}
