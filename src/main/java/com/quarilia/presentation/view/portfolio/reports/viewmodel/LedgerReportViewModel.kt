/*
 * Fetches a ledger report and a downloadable ledger attachment for a portfolio, and publishes each
 * outcome to its own LiveData. Each method passes the request to a use case through execute, with
 * an anonymous StatefulObserver bound to this view model. The observer maps the entity with
 * toPresentation and wraps it in ResponseWrapper. The two flows share no state, so they can run in
 * any order.
 */
package com.quarilia.presentation.view.portfolio.reports.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.quarilia.data.cloud.request.portfolioReports.LedgerReportRequest
import com.quarilia.data.portfolio.report.AttachmentEntity
import com.quarilia.data.portfolio.report.PortfolioReportLedgerEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.report.usecase.LedgerPageUseCase
import com.quarilia.report.usecase.LedgerReportUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioDownloadLedgerReportModel
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioLedgerReportModel
import com.quarilia.presentation.view.utils.Logger

class LedgerReportViewModel(
    private val ledgerReportUC: LedgerPageUseCase,
    private val ledgerDownloadReportUC: LedgerReportUseCase
) : BaseViewModel() {

    val reportLiveData = MutableLiveData<ResponseWrapper<PortfolioLedgerReportModel>>()
    /**
     * This returns the same mutable instance as reportLiveData, so observers of either name see
     * identical values.
     */
    val reportResult get() = reportLiveData

    val downloadLiveData = MutableLiveData<ResponseWrapper<PortfolioDownloadLedgerReportModel>>()
    val downloadResult get() = downloadLiveData

    fun downloadLedgerReport(portfolioRequest: LedgerReportRequest) {
        ledgerDownloadReportUC.execute(object :
            StatefulObserver<AttachmentEntity>(this) {
            override fun onSuccess(attachment: AttachmentEntity) {
                val downloadReport = attachment.toPresentation()
                // This uses setValue, so the callback must arrive on the main thread or LiveData
                // throws. There is no onError override, so download failures go to
                // StatefulObserver's own handling.
                downloadResult.setValue(ResponseWrapper.success(downloadReport))
                Logger.logDebug("ledger_download_report: ${Gson().toJson(attachment)}")
            }
        }, portfolioRequest)
    }

    fun loadLedgerReport(portfolioRequest: LedgerReportRequest) {
        ledgerReportUC.execute(object :
            StatefulObserver<PortfolioReportLedgerEntity>(this) {
            override fun onError(e: Throwable) {
                // The qualifier reaches the view model's showError from inside the observer. After
                // that, a null-payload error wrapper tells observers that loading failed.
                this@LedgerReportViewModel.showError(e)
                reportResult.setValue(ResponseWrapper.error(null))
                e.printStackTrace()
            }

            override fun onSuccess(ledger: PortfolioReportLedgerEntity) {
                reportResult.setValue(ResponseWrapper.success(ledger.toPresentation()))
            }
        }, portfolioRequest)
    }
}
