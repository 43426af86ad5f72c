/*
 * Runs a debounced glossary search and fetches a recommendation, and publishes each result through
 * its own LiveData. A search call cancels the coroutineScope inherited from BaseViewModel,
 * installs a fresh main-thread scope and waits before calling the use case, so rapid calls
 * collapse into the last one. The recommendation call goes straight to its use case. Unlike the
 * search, it reports failures to its LiveData as an error wrapper.
 */
package com.quarilia.e.c.d.a.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.cloud.request.lms.GetGlossarySearchListRequest
import com.quarilia.data.entity.DashboardItemMapper
import com.quarilia.mapping2.Attributes
import com.quarilia.domain.usecase.PortfolioTemplateUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.lms.GetGlossarySearchListUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.gateway.client.model.api.ApiRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GlossaryViewModel(
    private val getGlossarySearchListUC: GetGlossarySearchListUseCase,
    private val genieRecommendationUC: PortfolioTemplateUseCase
) :
    BaseViewModel() {

    val glossaryLiveData = MutableLiveData<ResponseWrapper<ApiRange>>()
    val glossaryResultLiveData = glossaryLiveData

    val recommendationLiveData = MutableLiveData<ResponseWrapper<ShortSellDetails>>()
    val recommendationResults = recommendationLiveData

    fun getGlossarySearchListRequest(getGlossarySearchListRequest: GetGlossarySearchListRequest) {
        // A cancelled scope cannot start new coroutines, so the old one is cancelled to drop any
        // pending search and then replaced. Any other coroutine running in coroutineScope is
        // cancelled along with it.
        coroutineScope.cancel()
        coroutineScope = CoroutineScope(Dispatchers.Main)
        // Dispatchers.Main runs the delay and the execute call on the main thread.
        coroutineScope.launch {
            // debounce: a newer search cancels this one before the request is sent
            delay(500)
            // Example: with calls at 0 ms and 300 ms, the first is cancelled during its delay, so
            // only the second request goes out, at 800 ms. Cancelling only stops a search still
            // waiting in delay; once execute is reached, the request is already with the use case.
            getGlossarySearchListUC.execute(object :
                StatefulObserver<Attributes>(this@GlossaryViewModel, true) {
                override fun onSuccess(t: Attributes) {
                    t.toApi()
                    glossaryResultLiveData.value = ResponseWrapper.success(t.toApi())
                }
            }, getGlossarySearchListRequest)
        }
    }

    fun fetchGenieRecommendation(
        genieRecommendationRequest: GetPortfolioTemplateRequest
    ) {
        genieRecommendationUC.execute(object :
            StatefulObserver<DashboardItemMapper>(this) {
            override fun onSuccess(t: DashboardItemMapper) {
                t.toDashboardItem()
                // toDashboardItem produces the ShortSellDetails that recommendationResults
                // carries.
                recommendationResults.value = ResponseWrapper.success(t.toDashboardItem())
            }

            // Every failure is published as ResponseWrapper.error(null), so observers see an error
            // with no detail. super is not called, so StatefulObserver's own onError does not run.
            override fun onError(e: Throwable) {
                recommendationResults.value = ResponseWrapper.error(null)
            }
        }, genieRecommendationRequest)
    }
}
