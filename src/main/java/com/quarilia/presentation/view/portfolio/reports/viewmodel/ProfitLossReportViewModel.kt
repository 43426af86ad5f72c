/*
 * Loads a profit-and-loss report and its downloadable summary attachment for a portfolio. Each
 * result is published to a separate LiveData as a ResponseWrapper around the presentation model.
 * Both methods use the same pattern: the request goes to a use case's execute together with a
 * StatefulObserver tied to this view model, and the observer's onSuccess maps the result with
 * toPresentation. Only the report load overrides onError, and the two pipelines never touch each
 * other's data.
 */
package com.quarilia.presentation.view.portfolio.reports.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.quarilia.data.cloud.request.portfolioReports.PortfolioProfitLossReportRequest
import com.quarilia.data.portfolio.report.AttachmentRequest
import com.quarilia.data.portfolio.report.PortfolioProfitLossEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.report.usecase.PortfolioProfitLossUseCase
import com.quarilia.report.usecase.PortfolioProfitLossSummaryUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioDownloadProfitLossReportModel
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioProfitLossReportModel
import com.quarilia.presentation.view.utils.Logger

class ProfitLossReportViewModel(
    private val profitLossReportUC: PortfolioProfitLossUseCase,
    private val profitLossDownloadReportUC: PortfolioProfitLossSummaryUseCase
) : BaseViewModel() {
    val reportLiveData = MutableLiveData<ResponseWrapper<PortfolioProfitLossReportModel>>()
    /**
     * This is an alias getter that returns reportLiveData itself, not a read-only copy.
     */
    val reportResult get() = reportLiveData

    val downloadLiveData = MutableLiveData<ResponseWrapper<PortfolioDownloadProfitLossReportModel>>()
    /**
     * This is likewise an alias that returns downloadLiveData itself.
     */
    val downloadResult get() = downloadLiveData

    fun downloadProfitLossReport(portfolioRequest: PortfolioProfitLossReportRequest) {
        profitLossDownloadReportUC.execute(object :
            StatefulObserver<AttachmentRequest>(this) {
            override fun onSuccess(attachment: AttachmentRequest) {
                val downloadReport = attachment.toPresentation()
                // The setValue call needs the main thread. The Gson log runs after publishing, so
                // a logging failure cannot stop observers from receiving the attachment.
                downloadResult.setValue(ResponseWrapper.success(downloadReport))
                Logger.logDebug("ProfitLoss_report: ${Gson().toJson(attachment)}")
            }
        }, portfolioRequest)
    }

    fun loadProfitLossReport(portfolioRequest: PortfolioProfitLossReportRequest) {
        profitLossReportUC.execute(object :
            StatefulObserver<PortfolioProfitLossEntity>(this) {
            override fun onError(e: Throwable) {
                // The error is first handed to the base class's showError. After that, observers
                // get an error wrapper with a null payload, so they can leave the loading state
                // without any data.
                this@ProfitLossReportViewModel.showError(e)
                reportResult.setValue(ResponseWrapper.error(null))
                e.printStackTrace()
            }

            override fun onSuccess(profitLoss: PortfolioProfitLossEntity) {
                reportResult.setValue(ResponseWrapper.success(profitLoss.toPresentation()))
            }
        }, portfolioRequest)
    }

}
