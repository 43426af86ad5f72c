/*
 * ViewModel whose CompositeDisposable is created lazily and disposed in onCleared, so any
 * subscription added to it ends when the ViewModel is discarded. Creating an instance logs its
 * class name at debug level.
 */
package com.quarilia.presentation.view.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.utils.Logger
import io.reactivex.disposables.CompositeDisposable

class DashBoardViewModel: ViewModel() {
    private val disposables: CompositeDisposable by lazy {CompositeDisposable()}
    init {
        val data: MutableLiveData<ResponseWrapper<DashBoardText>> = MutableLiveData()
        Logger.logDebug("vm_debug_tag: " + DashBoardViewModel::class.java.simpleName)
    }


    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
