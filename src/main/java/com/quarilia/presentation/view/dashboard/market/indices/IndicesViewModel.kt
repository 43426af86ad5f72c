/*
 * Loads index data through two use cases and publishes it as success-wrapped IndicesModel lists on
 * three LiveData fields, one per load method. Each load method runs its use case with the request
 * and a StatefulObserver tied to this view model. It converts each IndicesEntity with toModel, in
 * order, and sets the matching LiveData. loadIndices and loadIndicesReturns call the same
 * IndicesUseCase and differ only in the LiveData they fill, so each screen observes the field for
 * the load it started.
 */
package com.quarilia.presentation.view.dashboard.market.indices

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.GlobalRequest
import com.quarilia.data.cloud.request.IndicesRequest
import com.quarilia.data.entity.IndicesEntity
import com.quarilia.domain.usecase.GetMarketDataUseCase
import com.quarilia.domain.usecase.IndicesUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

class IndicesViewModel(
    private val globalIndicesUC: GetMarketDataUseCase,
    private val indicesUC: IndicesUseCase
) : BaseViewModel() {

    /**
     * Only loadGlobalIndices fills this field. LiveData.value is set directly rather than posted,
     * so the observer's onNext has to run on the main thread.
     */
    val globalIndicesLiveData = MutableLiveData<ResponseWrapper<List<IndicesModel>>>()

    /**
     * loadIndicesReturns fills this field, using the same use case and request type as
     * loadIndices.
     */
    val indicesReturnsLiveData = MutableLiveData<ResponseWrapper<List<IndicesModel>>>()

    val indicesLiveData = MutableLiveData<ResponseWrapper<List<IndicesModel>>>()

    fun loadGlobalIndices(indicesRequest: GlobalRequest) {
        globalIndicesUC.execute(
            object : StatefulObserver<ArrayList<IndicesEntity>>(this@IndicesViewModel) {
                override fun onNext(indices: ArrayList<IndicesEntity>) {
                    // The list is presized to the entity count and keeps the source order. An
                    // empty result publishes an empty success list rather than nothing.
                    val list = ArrayList<IndicesModel>(indices.size)
                    indices.forEach {
                        list.add(it.toModel())
                    }
                    globalIndicesLiveData.value = ResponseWrapper.success(list)
                }
            }, indicesRequest
        )
    }

    fun loadIndices(indicesRequest: IndicesRequest) {
        indicesUC.execute(
            object : StatefulObserver<ArrayList<IndicesEntity>>(this@IndicesViewModel){
                override fun onNext(indices: ArrayList<IndicesEntity>) {
                    val list = ArrayList<IndicesModel>(indices.size)
                    indices.forEach {
                        list.add(it.toModel())
                    }
                    indicesLiveData.value = ResponseWrapper.success(list)
                }
        },indicesRequest)
    }

    fun loadIndicesReturns(indicesRequest: IndicesRequest) {
        indicesUC.execute(
            object : StatefulObserver<ArrayList<IndicesEntity>>(this@IndicesViewModel) {
                override fun onNext(indices: ArrayList<IndicesEntity>) {
                    val list = ArrayList<IndicesModel>(indices.size)
                    indices.forEach {
                        list.add(it.toModel())
                    }
                    indicesReturnsLiveData.value = ResponseWrapper.success(list)
                }
            }, indicesRequest
        )
    }
}
