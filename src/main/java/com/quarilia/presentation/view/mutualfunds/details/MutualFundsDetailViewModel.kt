/*
 * Carries the result of adding a fund to the watch list. addToWatchList hands the request to the
 * use case, and its observer turns the outcome into a success or error ResponseWrapper set on
 * watchListResult, which views read through watchListLiveData.
 */
package com.quarilia.presentation.view.mutualfunds.details

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.data.entity.PortfolioItemBuilder
import com.quarilia.domain.usecase.AddToWatchListUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.MessageResponse2
import com.quarilia.presentation.view.utils.Logger

class MutualFundsDetailViewModel(
        private val addToWatchListUC: AddToWatchListUseCase
) : BaseViewModel() {


    val watchListResult = MutableLiveData<ResponseWrapper<MessageResponse2>>()

    /**
     * Returns the very same instance as watchListResult, so a value set through either name
     * reaches the same observers.
     */
    val watchListLiveData: MutableLiveData<ResponseWrapper<MessageResponse2>>
        get() = watchListResult

    init {
        Logger.logDebug("vm_debug_tag: ${MutualFundsDetailViewModel::class.java.simpleName}")
    }

    fun addToWatchList(request: AddToWatchListRequest) {
        addToWatchListUC.execute(object : StatefulObserver<PortfolioItemBuilder>(this) {
            // The base observer's error handling runs first, then an error wrapper with no data
            // and the exception's message is published.
            override fun onError(e: Throwable) {
                super.onError(e)
                watchListLiveData.setValue(ResponseWrapper.error(null, e.message))
            }

            // LiveData.setValue must run on the main thread, so this callback and onError are
            // expected to be delivered there.
            override fun onSuccess(t: PortfolioItemBuilder) {
                t.toModel()
                watchListLiveData.setValue(ResponseWrapper.success(t.toModel()))
            }
        }, request, 3)
    }
}
