/*
 * Loads allocation entities through the use case and publishes them as AllocationModel lists in
 * LiveData. A separate flag tracks whether a load is running. Callers observe both through the two
 * getters, which return the same mutable objects the view model writes to.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.entity.AllocationEntity
import com.quarilia.domain.usecase.BubbleChartUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

class BubbleChartViewModel(private val bubbleGraphUC: BubbleChartUseCase) :
    BaseViewModel() {
    fun loadBubbleChart(bubbleGraphRequest: BubbleChartRequest) {
        // The flag is set before the request starts, and both onError and onNext reset it, so it
        // stays true only while a load is in flight.
        loadingState.value = true
        // The request still in flight is dropped, so the answer for a tab the user has left is not
        // shown on the next one.
        bubbleGraphUC.disposables.clear()
        bubbleGraphUC.execute(object : StatefulObserver<ArrayList<AllocationEntity>>(this, true) {
            // On failure only the loading flag changes, so the previous result stays in
            // allocationsResultLiveData.
            override fun onError(e: Throwable) {
                loadingState.value = false
            }

            override fun onNext(data: ArrayList<AllocationEntity>) {
                loadingState.value = false
                // Each entity is mapped with toModel in the order received. The value is assigned
                // directly, so onNext must arrive on the main thread.
                allocationsResultLiveData.value =
                    ResponseWrapper.success(data.map { allocationEntity: AllocationEntity -> allocationEntity.toModel() })
            }
        }, bubbleGraphRequest)
    }

    fun getAllocationsLiveData(): MutableLiveData<ResponseWrapper<List<AllocationModel>>> =
        allocationsResultLiveData

    fun getLoadingLiveData(): MutableLiveData<Boolean> =
        loadingState

    var allocationsResultLiveData: MutableLiveData<ResponseWrapper<List<AllocationModel>>> = MutableLiveData()
        protected set

    var loadingState: MutableLiveData<Boolean> = MutableLiveData()
        protected set
}
