/*
 * A view model that keeps a private LiveData of Any and logs its class name when created.
 */
package com.quarilia.presentation.view.stocks.details.watchlist

import androidx.lifecycle.MutableLiveData
import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.Logger

/**
 * addToWatchListUC has no val, so it is visible only in initializers and init blocks, not in
 * methods.
 */
class WatchlistViewModel(addToWatchListUC: AddToWatchListUseCase) : BaseViewModel() {

    private val addToWatchListData = MutableLiveData<Any>()

    init {
        Logger.logDebug("vm_debug_tag: ${WatchlistViewModel::class.java.simpleName}")
    }
}
