/*
 * Requests a portfolio's transaction list and a downloadable transaction summary, exposing each as
 * LiveData of ResponseWrapper. A list load turns every returned entity into a presentation model
 * and publishes the whole list at once, or publishes a null error wrapper when it fails. A
 * download maps the attachment response and publishes it. Both calls go through the execute
 * extension with an observer tied to this view model, and neither depends on the other having run
 * first.
 */
package com.quarilia.presentation.view.portfolio.reports.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.quarilia.data.cloud.request.portfolioReports.PortfolioTransactionReportRequest
import com.quarilia.data.portfolio.report.AttachmentResponse
import com.quarilia.data.portfolio.report.PortfolioTransactionReportEntity
import com.quarilia.domain.usecase.StatefulObserver
import com.quarilia.domain.usecase.execute
import com.quarilia.report.usecase.PortfolioTransactionUseCase
import com.quarilia.report.usecase.PortfolioTransactionSummaryUseCase
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioDownloadTransactionReportModel
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioTransactionReportModel
import com.quarilia.presentation.view.utils.Logger

class TransactionReportViewModel(
    private val transactionReportUC: PortfolioTransactionUseCase,
    private val transactionDownloadReportUC: PortfolioTransactionSummaryUseCase
) : BaseViewModel() {

    /**
     * The field is private, but both getters below return this same instance, mutable type
     * included.
     */
    private val transactionsLiveData =
        MutableLiveData<ResponseWrapper<List<PortfolioTransactionReportModel>>>()
    val transactionsState get() = transactionsLiveData
    /**
     * This is a second name for transactionsLiveData, so a value set through transactionsState
     * also reaches observers of transactionsResult.
     */
    val transactionsResult get() = transactionsLiveData

    val downloadLiveData = MutableLiveData<ResponseWrapper<PortfolioDownloadTransactionReportModel>>()
    val downloadResult get() = downloadLiveData

    fun downloadTransactionReport(portfolioRequest: PortfolioTransactionReportRequest) {
        transactionDownloadReportUC.execute(object :
            StatefulObserver<AttachmentResponse>(this) {
            override fun onSuccess(attachment: AttachmentResponse) {
                val downloadReport = attachment.toPresentation()
                // This writes to the backing field directly, which has the same effect as going
                // through downloadResult.
                downloadLiveData.setValue(ResponseWrapper.success(downloadReport))
                Logger.logDebug("transaction_download_report: ${Gson().toJson(attachment)}")
            }
        }, portfolioRequest)
    }

    fun loadTransactions(portfolioRequest: PortfolioTransactionReportRequest) {
        transactionReportUC.execute(object :
            StatefulObserver<ArrayList<PortfolioTransactionReportEntity>>(this) {
            override fun onError(e: Throwable) {
                this@TransactionReportViewModel.showError(e)
                // The qualified showError call runs before the null error wrapper, so the base
                // class sees the throwable before observers learn of the failure.
                transactionsState.setValue(ResponseWrapper.error(null))
                e.printStackTrace()
            }

            override fun onSuccess(list: ArrayList<PortfolioTransactionReportEntity>) {
                // The map call keeps the order and count, so three entities become three models in
                // the same positions. An empty list is still published as a success with an empty
                // list.
                val entity = list.map { it.toPresentation() }
                transactionsState.setValue(ResponseWrapper.success(entity))
            }
        }, portfolioRequest)
    }
}
