/*
 * Loads three independent parts of a fund's detail screen (fact sheet, summary and risk category)
 * through separate use cases. Each result is published as a success wrapper on its own LiveData.
 * Each fetch method builds a fresh StatefulObserver bound to this view model, hands it and the
 * request to its use case, and converts the delivered entity in onNext. The three calls share no
 * state, so callers may issue them in any order and observe only the streams they need.
 */
package com.quarilia.presentation.view.mutualfunds.details.factsheet

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.MfRiskCategoryRequest
import com.quarilia.data.entity.SearchQueryMapper
import com.quarilia.mutualfunds.entity.MutualFundFactSheetEntity
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.MfRiskCategoryUseCase
import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.domain.usecase.mf.MfTickerUseCase
import com.quarilia.navigation.NavigationLabel
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel
import com.quarilia.presentation.view.utils.Logger

class FactSheetViewModel(
    private val mutualFundSummaryUC: MfTickerDetailUseCase,
    private val mutualFundFactSheetUC: MfTickerUseCase,
    private val mfRiskCategoryUC: MfRiskCategoryUseCase
) : BaseViewModel() {
    /**
     * The setter is private, so the LiveData object is never replaced from outside. The Ref getter
     * returns this same mutable instance, and observers subscribe to it.
     */
    var factSheetLiveData = MutableLiveData<ResponseWrapper<FactSheetModel>>()
        private set
    val factSheetLiveDataRef get() = factSheetLiveData
    var summaryLiveData = MutableLiveData<ResponseWrapper<MutualFundSummaryModel>>()
        private set
    val summaryLiveDataRef get() = summaryLiveData
    var riskCategoryLiveData = MutableLiveData<ResponseWrapper<NavigationLabel>>()
        private set
    val riskCategoryLiveDataRef get() = riskCategoryLiveData

    fun getViewModelName(): String {
        return "mutualfunds fact sheet frag view model"
    }

    init {
        Logger.logDebug("vm_debug_tag: ${FactSheetViewModel::class.java.simpleName}")
    }

    /**
     * Only onNext writes here, and always with a success wrapper. setValue works only on the main
     * thread, so the use case must deliver onNext there. A later result overwrites the earlier
     * value for every observer.
     */
    fun fetchFactSheet(summaryRequest: MFTickerIdRequest) {
        object : StatefulObserver<MutualFundFactSheetEntity>(this) {
            override fun onNext(item: MutualFundFactSheetEntity) {
                factSheetLiveDataRef.setValue(ResponseWrapper.success(item.toDetails()))
            }
        }.apply {
            mutualFundFactSheetUC.execute(this, summaryRequest)
        }
    }

    fun fetchRiskCategory(summaryRequest: MfRiskCategoryRequest) {
        object : StatefulObserver<SearchQueryMapper>(this) {
            override fun onNext(item: SearchQueryMapper) {
                riskCategoryLiveData.setValue(ResponseWrapper.success(item.toSearchQuery()))
            }
        }.apply {
            mfRiskCategoryUC.execute(this, summaryRequest)
        }
    }

    fun fetchSummary(summaryRequest: MFTickerIdRequest) {
        object : StatefulObserver<MutualFundSummaryEntity>(this) {
            override fun onNext(item: MutualFundSummaryEntity) {
                summaryLiveDataRef.setValue(ResponseWrapper.success(item.toModel()))
            }
        }.apply {
            mutualFundSummaryUC.execute(this, summaryRequest)
        }
    }

}
