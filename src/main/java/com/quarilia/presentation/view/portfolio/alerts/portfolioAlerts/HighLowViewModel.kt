/*
 * Holds an RxJava CompositeDisposable and a LiveData slot for a StringHolder response, and logs
 * its own creation for debugging.
 */
package com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts

import androidx.lifecycle.MutableLiveData
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.stockdetail2.StringHolder
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable

class HighLowViewModel : BaseViewModel() {
    /**
     * Lazy, so if nothing used it, onCleared creates the container only to dispose it at once.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val highLowResult = MutableLiveData<ResponseWrapper<StringHolder>>()
    init {
        Logger.logDebug("vm_debug_tag: ${HighLowViewModel::class.java.simpleName}")
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
