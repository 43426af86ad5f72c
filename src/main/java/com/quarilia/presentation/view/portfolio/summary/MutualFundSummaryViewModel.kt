/*
 * Fetches mutual fund data through two use cases and publishes the outcomes as ResponseWrapper
 * values in live data for the screen to observe. Adding an alert publishes either a success
 * carrying a SummaryMessage or an error carrying the throwable's message. Loading a summary
 * publishes only successes. Each Result property returns the very same live data object as its
 * LiveData field, not a copy.
 */
package com.quarilia.presentation.view.portfolio.summary

import androidx.lifecycle.MutableLiveData
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundAlertRequest
import com.quarilia.mutualfunds.entity.MutualFundSummaryEntity
import com.quarilia.mutualfunds.entity.PortfolioSelection
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.domain.usecase.mf.MfAlertUseCase
import com.quarilia.domain.usecase.mf.MfTickerDetailUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel

class MutualFundSummaryViewModel(
    private val mutualFundSummaryUC: MfTickerDetailUseCase,
    private val addStockAlertUC: MfAlertUseCase
) : BaseViewModel() {

    val summaryLiveData: MutableLiveData<ResponseWrapper<SummaryMessage>> =
        MutableLiveData<ResponseWrapper<SummaryMessage>>()

    val summaryResult: MutableLiveData<ResponseWrapper<SummaryMessage>>
        get() = summaryLiveData

    val detailsLiveData: MutableLiveData<ResponseWrapper<MutualFundSummaryModel>> =
        MutableLiveData<ResponseWrapper<MutualFundSummaryModel>>()
    val detailsResult: MutableLiveData<ResponseWrapper<MutualFundSummaryModel>>
        get() = detailsLiveData

    /**
     * Every response, success or failure, replaces whatever summaryLiveData held before.
     */
    fun addStockAlert(stockAlertRequest: MutualFundAlertRequest) {
        addStockAlertUC.execute(object : StatefulObserver<PortfolioSelection>(this@MutualFundSummaryViewModel) {
            // Runs the base error handling first, then posts an error with no data and the
            // throwable's message, which may itself be null.
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                summaryLiveData.value = ResponseWrapper.error(null, throwable.message)
            }

            override fun onNext(portfolioSelection: PortfolioSelection) {
                summaryLiveData.value = ResponseWrapper.success(portfolioSelection.toUiModel())
            }
        }, stockAlertRequest)
    }

    fun loadSummary(summaryRequest: MFTickerIdRequest) {
        mutualFundSummaryUC.execute(object : StatefulObserver<MutualFundSummaryEntity>(this@MutualFundSummaryViewModel) {
            // This observer has no onError override, so a failed load leaves detailsLiveData
            // unchanged and only StatefulObserver's own handling runs.
            override fun onNext(mutualFundSummaryEntity: MutualFundSummaryEntity) {
                detailsLiveData.value = ResponseWrapper.success(mutualFundSummaryEntity.toModel())
            }
        }, summaryRequest)
    }
}
