/*
 * Runs the corporate-actions use case for a request and posts the outcome to actionsLiveData for
 * the fragments to observe. A MarketDraft reply becomes a success wrapper holding its
 * toMarketSummary result, and a failure becomes an error wrapper with no data and the exception's
 * message.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.calendar.NewCorporateActionsRequest
import com.quarilia.data.entity.MarketDraft
import com.quarilia.domain.usecase.GetCorporateActionsUseCase
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.corporateactions2.CorporateActions

class CorporateActionsViewModel(
    private val newCorporateActionsUC: GetCorporateActionsUseCase
) :
    BaseViewModel() {

    var actionsLiveData = MutableLiveData<ResponseWrapper<CorporateActions?>>()
    fun getActionsState(): MutableLiveData<ResponseWrapper<CorporateActions?>> {
        return actionsLiveData
    }

    fun fetchActions(request: NewCorporateActionsRequest) {
        newCorporateActionsUC.execute(object :
            StatefulObserver<MarketDraft>(this@CorporateActionsViewModel) {
            override fun onNext(t: MarketDraft) {
                // Assigning value has to happen on the main thread, so this relies on the use case
                // calling back there.
                getActionsState().value = ResponseWrapper.success(t.toMarketSummary())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // super.onError runs first, so the base observer's handling comes before observers
                // see the error.
                getActionsState().value = ResponseWrapper.error(null, e.message)
            }
        }, request)
    }
}
