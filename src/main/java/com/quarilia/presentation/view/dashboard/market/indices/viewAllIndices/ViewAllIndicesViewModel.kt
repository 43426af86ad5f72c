/*
 * Serves index constituents and contributors to the screens of this package through two LiveData
 * streams. Each fetch runs its use case with a StatefulObserver bound to this view model. In
 * onNext the observer maps the draft entities to presentation models and publishes them as a
 * success wrapper. Each emission replaces the LiveData value with just that batch, so observers
 * must accumulate pages themselves.
 */
package com.quarilia.presentation.view.dashboard.market.indices.viewAllIndices

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.ConstituentsRequest
import com.quarilia.data.cloud.request.ContributorsRequest
import com.quarilia.data.entity.IndexItemDraft
import com.quarilia.data.entity.IndexSummaryDraft
import com.quarilia.domain.usecase.ConstituentsUseCase
import com.quarilia.domain.usecase.ContributorsUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.indices.IndicesConstituentsModel
import com.quarilia.presentation.view.dashboard.market.indices.IndicesContributorsModel

class ViewAllIndicesViewModel(
    private val contributorsUC: ContributorsUseCase,
    private val constituentsUC: ConstituentsUseCase
) : BaseViewModel() {

    val contributorsLiveData = MutableLiveData<ResponseWrapper<List<IndicesContributorsModel>>>()
    val constituentsLiveData = MutableLiveData<ResponseWrapper<List<IndicesConstituentsModel>>>()

    // Fetches the constituents of an index
    fun fetchConstituents(constituentsRequest: ConstituentsRequest) {
        constituentsUC.execute(object : StatefulObserver<ArrayList<IndexItemDraft>>(this@ViewAllIndicesViewModel) {
            override fun onNext(list: ArrayList<IndexItemDraft>) {
                constituentsLiveData.value = ResponseWrapper.success(list.map { it.toIndexItem() })
            }
        }, constituentsRequest)
    }

    /**
     * One call yields one page, as chosen by the request's index, page and size. Assigning value
     * directly requires onNext to run on the main thread.
     */
    fun fetchContributors(contributorsRequest: ContributorsRequest){
        contributorsUC.execute(object : StatefulObserver<ArrayList<IndexSummaryDraft>>(this@ViewAllIndicesViewModel) {
            override fun onNext(list: ArrayList<IndexSummaryDraft>) {
                contributorsLiveData.value = ResponseWrapper.success(list.map { it.toIndexSummary() })
            }
        }, contributorsRequest)
    }
}
