/*
 * Shows a paged list of one portfolio's transactions, lets the user change the period and buy/sell
 * and stock/MF filters, and can start an xlsx download of the same report. The filter state lives
 * in private fields, and every request copies them into a PortfolioTransactionReportRequest with a
 * page size of 20. The view model's transactionsResult fills the adapter and advances page, while
 * its downloadResult starts a DownloadManager download. initView wires the clicks, builds the list
 * before the first load and then attaches both observers. The hosting PortfolioReportsActivity
 * calls back in through applyFilter, loadReport and updateFilters.
 */
package com.quarilia.presentation.view.portfolio.reports.ledger.ui

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.portfolioReports.PortfolioTransactionReportRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.reports.PeriodPickerSheet
import com.quarilia.presentation.view.portfolio.reports.PortfolioReportsActivity
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioDownloadTransactionReportModel
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioTransactionReportModel
import com.quarilia.presentation.view.portfolio.reports.transactions.adapter.TransactionsAdapter
import com.quarilia.presentation.view.portfolio.reports.viewmodel.TransactionReportViewModel
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.text.hide
import com.quarilia.presentation.view.utils.text.show

/**
 * Fragment for the transaction report list; its host must be a PortfolioReportsActivity, because
 * the filter and download buttons cast activity to that type and a different host throws
 * ClassCastException.
 */
class TransactionsPresenter() : BaseFragment<TransactionReportViewModel>(),View.OnClickListener {
    // The portfolio id is kept in the arguments, so a fragment the system recreates has it.
    constructor(portfolioId: Int) : this() { arguments = Bundle().apply { putInt("portfolioId", portfolioId) } }
    /**
     * Read on each access; requireArguments throws if the no-argument constructor was used without
     * arguments being set, and a missing key yields 0.
     */
    private val portfolioId: Int get() = requireArguments().getInt("portfolioId")
    lateinit var transactionReportAdapter: TransactionsAdapter
    /**
     * Index of the next page to request; it starts at 0, moves up only when a non-empty page
     * arrives, and is reset to 0 whenever the period or the filters change.
     */
    private var page:Int = 0
    /**
     * Blank filter values are turned into "All" by resetAndApplyFilters and by the scroll path, so
     * requests built there never carry an empty buySell or stockMf.
     */
    private var buySell:String = "All"
    private var stockMf:String = "All"
    /**
     * from and to stay empty until a filter sheet supplies dates.
     */
    private var from:String = ""
    private var to:String = ""


    /**
     * monthYear and value together give the period; the defaults match the "6 Months" choice in
     * onClick.
     */
    private var monthYear: String = "month"
    private var value:Int = 6

    override fun onAttach(context: Context) {
        utils.logScreenView(utils.portfolioTransactions, TransactionsPresenter::class.java.simpleName)
        super.onAttach(context)
    }

    override fun getLayoutId() = R.layout.activity_transactions_report

    /**
     * setupRecyclerView must run before loadTransactions, because loadTransactions clears the
     * lateinit adapter and would throw UninitializedPropertyAccessException if it were not yet
     * assigned.
     */
    override fun initView() {
        requireView().findViewById<LinearLayout>(R.id.ll_duration).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvFilter).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.ll_download_report_btn).setOnClickListener(this)
        setupRecyclerView()
        loadTransactions()
        observeTransactions()
        observeDownloadUrl()
    }
    /**
     * Queues the file with the system DownloadManager, which shows a notification on completion
     * and saves it as TransactionReport.xlsx in the public Downloads folder.
     */
    private fun downloadReport(url:String) {

        println("78787878 download url : - $url")
        val request = DownloadManager.Request(Uri.parse(url))
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request
                .NETWORK_MOBILE
        )
        request.setTitle("TransactionReport")
        request.setDescription("Downloading...")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "TransactionReport.xlsx")
        request.setMimeType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        // If the fragment is detached, activity is null and the cast of null to DownloadManager
        // throws, so this may only run while attached.
        val manager =
            activity?.baseContext?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }
    private fun observeDownloadUrl() {
        // The cast is unchecked; it only holds if the view model posts ResponseWrapper values
        // here.
        viewModel.downloadResult.observe(viewLifecycleOwner, Observer { result: Any? ->
            val response = result as ResponseWrapper<PortfolioDownloadTransactionReportModel>
            when(response.status) {
                ResourceStatus.SUCCESS -> {
                    // The response data is not read; the URL is rebuilt from the fragment's
                    // current filter fields and portfolio id, so it reflects the state at the time
                    // of the callback. For example, a "Past 2 Yr" period sends monthYear=year and
                    // value=2.
                    val builder = Uri.Builder()
                        .scheme("https")
                        .encodedAuthority("api.example/api-gateway/order-rms")
                        .appendPath("api")
                        .appendPath("v2")
                        .appendPath("reports")
                        .appendPath("transaction")
                        .appendPath("download")
                        .appendQueryParameter("buySell", buySell)
                        .appendQueryParameter("from", from)
                        .appendQueryParameter("monthYear", monthYear)
                        .appendQueryParameter("portfolioId", portfolioId.toString())
                        .appendQueryParameter("stockMf", stockMf)
                        .appendQueryParameter("to", to)
                        .appendQueryParameter("value", value.toString())
                    val url = builder.build().toString()
                    downloadReport(url)
                }
                else -> {}
            }
        })
    }
    private fun observeTransactions() {
        viewModel.transactionsResult
            .observe(viewLifecycleOwner, Observer { result: Any? ->
                val response = result as ResponseWrapper<List<PortfolioTransactionReportModel>>
                // data must be non-null, otherwise the !! throws. A non-empty page hides the empty
                // message and is appended to the list.
                if(response.data!!.isNotEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_no_data).hide()
                    AppLogger.logInfo("Profit Loss ${response.data}")
                    // For example, if the first load asks for page 0 and gets 20 rows, page
                    // becomes 1, so the next scroll to the end asks for page 1.
                    page++
                    getAdapter().addItems(response.data as ArrayList<PortfolioTransactionReportModel>)
                }else if (page <= 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.text_no_data).show()
                }


            })
    }

    /**
     * Clears the adapter before the request, so each call starts the list afresh using the current
     * page value.
     */
    private fun loadTransactions() {
        if(portfolioId.toString().isNotEmpty()) {
            transactionReportAdapter.clear()
            viewModel.loadTransactions(
                PortfolioTransactionReportRequest(
                    buySell,
                    from,
                    monthYear,
                    page,
                    20,
                    portfolioId,
                    stockMf,
                    to,
                    value
                )
            )
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_transactions_report)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The item click lambda is empty, so tapping a row does nothing.
        transactionReportAdapter = TransactionsAdapter(recyclerView.context) { item ->
        }
        recyclerView.adapter = transactionReportAdapter
        setupScrollListener()
    }

    // Requests the next page once the list has been scrolled to its end.
    private fun setupScrollListener() {
        requireView().findViewById<RecyclerView>(R.id.rv_transactions_report).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count, and canScrollVertically(1) returning false means
                // the bottom has been reached; the adapter is not cleared here, so the new page is
                // appended.
                if (dy > 0) {
                    if (!requireView().findViewById<RecyclerView>(R.id.rv_transactions_report).canScrollVertically(1)) {
                        // If all four filters are blank, buySell and stockMf are set to "All"
                        // before the request. Otherwise the fields are sent as they are.
                        if(buySell.isNotEmpty() || stockMf.isNotEmpty() || to.isNotEmpty() || from.isNotEmpty()) {
                            viewModel.loadTransactions(
                                PortfolioTransactionReportRequest(
                                    buySell,
                                    from,
                                    monthYear,
                                    page,
                                    20,
                                    portfolioId,
                                    stockMf,
                                    to,
                                    value
                                )
                            )
                        }else
                        {
                            buySell = "All"
                            stockMf = "All"
                            viewModel.loadTransactions(
                                PortfolioTransactionReportRequest(
                                    buySell,
                                    from,
                                    monthYear,
                                    page,
                                    20,
                                    portfolioId,
                                    stockMf,
                                    to,
                                    value
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        if(v?.id == R.id.ll_duration) {
            activity?.let { activity->
                activity.supportFragmentManager?.let {
                    // The sheet gets the current value as a string; onSheetShown dismisses
                    // whatever sheet it is handed.
                    PeriodPickerSheet.newInstance(object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            requireView().findViewById<AppCompatTextView>(R.id.text_report_duration).text = data
                            AppLogger.logDebug("btm_sheet: $data")
                            // Labels are matched exactly; for example "Past 3 Yr" sets year and 3.
                            // A label that matches none of these keeps the previous period, but
                            // the list is still reloaded from page 0.
                            if(data == "6 Months"){
                                monthYear = "month"
                                value = 6
                            }
                            if(data == "Past 1 Yr"){
                                monthYear = "year"
                                value = 1
                            }
                            if(data == "Past 2 Yr"){
                                monthYear = "year"
                                value = 2
                            }
                            if(data == "Past 3 Yr"){
                                monthYear = "year"
                                value = 3
                            }
                            if(data == "Past 4 Yr"){
                                monthYear = "year"
                                value = 4
                            }
                            if(data == "Past 5 Yr"){
                                monthYear = "year"
                                value = 5
                            }
                            page = 0
                            loadTransactions()
                        }
                    },value.toString()).show(it, "choose_folio")
                }
            }
        }
        // Filtering and downloading are handed to the host activity, which calls back into
        // applyFilter, loadReport or updateFilters.
        if(v?.id==R.id.tvFilter){
            (activity as PortfolioReportsActivity).openFilterSheet()
        }
        if(v?.id==R.id.ll_download_report_btn) {
            (activity as PortfolioReportsActivity).loadCurrentReport()
        }
    }
    fun getAdapter(): TransactionsAdapter {
        return transactionReportAdapter
    }

    /**
     * Stores the new filters and asks the view model for the download report rather than reloading
     * the list. Unlike resetAndApplyFilters, it takes to before stockMf and does not turn blank
     * values into "All".
     */
    fun updateFilters(buySell:String, from:String, to:String, stockMf:String) {
        if(portfolioId.toString().isNotEmpty()) {
            page = 0
            this.buySell = buySell
            this.from = from
            this.to = to
            this.stockMf = stockMf

            // The result arrives through observeDownloadUrl, which builds the download URL from
            // the fields just stored.
            viewModel.downloadTransactionReport(
                PortfolioTransactionReportRequest(
                    buySell,
                    from,
                    monthYear,
                    page,
                    20,
                    portfolioId,
                    stockMf,
                    to,
                    value
                )
            )
        }
    }
    /**
     * Resets to page 0, clears the list and reloads it with the new filters; blank buySell or
     * stockMf become "All" before the request is built.
     */
    fun resetAndApplyFilters(buySell:String, from:String, stockMf:String, to:String) {
        if(portfolioId.toString().isNotEmpty()) {
            page = 0
            this.buySell = buySell
            this.from = from
            this.stockMf = stockMf
            this.to = to
            transactionReportAdapter.clear()

            if(this.buySell == ""){
                this.buySell = "All"
            }
            if(this.stockMf == "") {
                this.stockMf = "All"
            }
            viewModel.loadTransactions(
                PortfolioTransactionReportRequest(
                    this.buySell,
                    this.from,
                    monthYear,
                    page,
                    20,
                    portfolioId,
                    this.stockMf,
                    this.to,
                    value
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The report screen's filter calls

    fun applyFilter(buySell: String, from: String, stockMf: String, to: String) =
        resetAndApplyFilters(buySell, from, stockMf, to)

    /**
     * type is passed on as buySell, and stockMF and to are reordered to fit resetAndApplyFilters'
     * parameter order.
     */
    fun loadReport(type: String, from: String, to: String, stockMF: String) =
        resetAndApplyFilters(type, from, stockMF, to)
}
