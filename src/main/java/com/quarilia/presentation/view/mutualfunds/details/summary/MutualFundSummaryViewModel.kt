/*
 * Fetches a fund summary and a risk-category label through two use cases. Each success is wrapped
 * in ResponseWrapper.success and published into that fetch's own MutableLiveData. Callers start a
 * fetch with fetchSummary or fetchRiskCategory and observe the results through the accessors. Only
 * success is handled here; other outcomes are left to StatefulObserver, which receives this view
 * model.
 */
package com.quarilia.presentation.view.mutualfunds.details.summary

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.MfRiskCategoryRequest
import com.quarilia.data.entity.SearchQueryMapper
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.mf.MfRiskCategoryUseCase
import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.navigation.NavigationLabel
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper

class MutualFundSummaryViewModel constructor(
    private val mutualFundSummaryUC: MfTickerDetailUseCase,
    private val mfRiskCategoryUC: MfRiskCategoryUseCase
) : BaseViewModel() {

    /**
     * Its value stays null until the first successful fetchSummary.
     */
    private val summaryLiveData: MutableLiveData<ResponseWrapper<MutualFundSummaryModel>> = MutableLiveData()
    private val riskCategoryLiveData: MutableLiveData<ResponseWrapper<NavigationLabel>> = MutableLiveData()

    fun fetchSummary(summaryRequest: MFTickerIdRequest){
        mutualFundSummaryUC.execute(object : StatefulObserver<MutualFundSummaryEntity>(this){
            override fun onSuccess(t: MutualFundSummaryEntity) {
                // setValue throws off the main thread, so this callback must arrive on it.
                summaryLiveDataValue.setValue(ResponseWrapper.success(t.toModel()))
            }
        },summaryRequest)
    }

    /**
     * This accessor and summaryLiveDataValue return the same mutable instance, so holders of
     * either can observe it or overwrite it.
     */
    val getSummaryLiveData get() = summaryLiveData

    val summaryLiveDataValue get() = summaryLiveData

    /**
     * Both risk-category accessors return the same mutable instance.
     */
    fun getRiskCategoryLiveData() = riskCategoryLiveData

    fun getRiskCategoryLiveDataValue() = riskCategoryLiveData

    fun fetchRiskCategory(summaryRequest: MfRiskCategoryRequest){
        mfRiskCategoryUC.execute(object : StatefulObserver<SearchQueryMapper>(this){
            override fun onSuccess(t: SearchQueryMapper) {
                // toSearchQuery turns the mapper into the NavigationLabel this LiveData holds.
                getRiskCategoryLiveData().setValue(ResponseWrapper.success(t.toSearchQuery()))
            }
        },summaryRequest)
    }

    /**
     * The getter returns the same fixed text on every read.
     */
    val logTag: String?
        get() = "mutualfunds summary frag view model"
}
