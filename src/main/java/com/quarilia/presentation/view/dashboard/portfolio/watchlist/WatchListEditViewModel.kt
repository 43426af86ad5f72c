/*
 * Holds LiveData for the add and delete watchlist replies and is built with the two watchlist use
 * cases; creating an instance logs its class name for debugging.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlist

import androidx.lifecycle.MutableLiveData
import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.DeleteWatchListUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.Logger

class WatchListEditViewModel(
    private val addToWatchListUC: AddToWatchListUseCase,
    private val deleteWatchListUC: DeleteWatchListUseCase
) : BaseViewModel(){

    /**
     * The value type is nullable, so observers must handle null as well as a reply.
     */
    val addToWatchListResponse = MutableLiveData<MessageResponse2?>()
    val deleteFromWatchListResponse = MutableLiveData<MessageResponse2?>()

    init{
        Logger.logDebug("vm_debug_tag: "+ WatchListEditViewModel::class.java.simpleName)
    }
}
