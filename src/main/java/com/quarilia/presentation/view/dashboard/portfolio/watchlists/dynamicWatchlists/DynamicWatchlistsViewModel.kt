/*
 * Runs the edit and delete calls for dynamic watchlists through their use cases and publishes each
 * outcome as a ResponseWrapper in its own LiveData. Each call passes an anonymous StatefulObserver
 * bound to this view model. Its onError posts an error wrapper carrying the throwable's message.
 * Its onNext converts the returned group with toEntity and posts it as a success wrapper.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.dynamicWatchlists.DeleteDynamicWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.EditDynamicWatchlistDataRequest
import com.quarilia.data.entity.watchlist.WatchlistGroupRequest
import com.quarilia.domain.usecase.DeleteDynamicWatchlistUseCase
import com.quarilia.domain.usecase.DeleteDynamicWatchlistUseCase2
import com.quarilia.domain.usecase.EditDynamicWatchlistUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage

class DynamicWatchlistsViewModel(
    private val editDynamicWatchlistDataUC: EditDynamicWatchlistUseCase,
    private val deleteDynamicWatchlistUC : DeleteDynamicWatchlistUseCase2,
    // not used by this view model
    deleteDynamicWatchlistDataUC : DeleteDynamicWatchlistUseCase) : BaseViewModel() {

    private var editUpdates: MutableLiveData<ResponseWrapper<ErrorMessage>> = MutableLiveData()
    /**
     * Both getters return the same instance, so observers registered through either name see every
     * edit result.
     */
    fun getEditUpdates(): MutableLiveData<ResponseWrapper<ErrorMessage>>  = editUpdates
    fun editResultLiveData(): MutableLiveData<ResponseWrapper<ErrorMessage>>  = editUpdates

    private var watchlistDeleteResult: MutableLiveData<ResponseWrapper<ErrorMessage>> = MutableLiveData()
    fun getWatchlistDeleteResult(): MutableLiveData<ResponseWrapper<ErrorMessage>>  = watchlistDeleteResult
    fun deleteResultLiveData(): MutableLiveData<ResponseWrapper<ErrorMessage>>  = watchlistDeleteResult

    private var deleteDataResult: MutableLiveData<ResponseWrapper<ErrorMessage>> = MutableLiveData()
    fun getDeleteDataResult(): MutableLiveData<ResponseWrapper<ErrorMessage>>  = deleteDataResult

    /**
     * Results land in the LiveData behind getWatchlistDeleteResult and deleteResultLiveData.
     * stopLoader("") is called only in onNext, after the success value is set.
     */
    fun deleteWatchlist(request: DeleteDynamicWatchlistRequest){
        deleteDynamicWatchlistUC.execute(object : StatefulObserver<WatchlistGroupRequest>(this) {
            override fun onError(error: Throwable) {
                super.onError(error)
                // Assigning value rather than postValue means these callbacks have to arrive on
                // the main thread. The message may be null if the throwable carries none.
                deleteResultLiveData().value = ResponseWrapper.error(null, error.message)
            }

            override fun onNext(result: WatchlistGroupRequest) {
                result.toEntity()
                deleteResultLiveData().value = ResponseWrapper.success(result.toEntity())
                stopLoader("")
            }
        }, request, 3)

    }

    fun editWatchlist(request: EditDynamicWatchlistDataRequest){
        editDynamicWatchlistDataUC.execute(object : StatefulObserver<WatchlistGroupRequest>(this) {
            override fun onError(error: Throwable) {
                super.onError(error)
                editResultLiveData().value = ResponseWrapper.error(null, error.message)
            }

            // Success goes to the same LiveData as errors, so observers tell the two apart by the
            // wrapper's state, not by the channel.
            override fun onNext(result: WatchlistGroupRequest) {
                result.toEntity()
                editResultLiveData().value = ResponseWrapper.success(result.toEntity())
            }
        }, request, 3)

    }

}
