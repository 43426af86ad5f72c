/*
 * Shows a portfolio's ledger report as a paged list, and turns a successful download response into
 * a spreadsheet download. initView wires the clicks, styles the Debit/Credit header and builds the
 * adapter. It then requests page 0 and starts observing the view model. Every ledger request
 * carries the shared filter fields (debitCredit, fromDate, toDate) and the period fields
 * (durationType, durationCount). Page results append rows and raise pageCount, which is the page
 * index the scroll listener asks for next, while isLoadingPage keeps to one scroll request at a
 * time. A period change or a filter from the host activity resets pageCount to 0 and clears the
 * list before reloading.
 */
package com.quarilia.presentation.view.portfolio.reports.ledger.ui

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.portfolioReports.LedgerReportRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.portfolio.reports.PeriodPickerSheet
import com.quarilia.presentation.view.portfolio.reports.PortfolioReportsActivity
import com.quarilia.presentation.view.portfolio.reports.transactions.adapter.LedgerReportAdapter
import com.quarilia.presentation.view.portfolio.reports.viewmodel.LedgerReportViewModel
import com.quarilia.presentation.view.portfolio.reports.model.LedgerReportModel
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioDownloadLedgerReportModel
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioLedgerReportModel
import com.quarilia.presentation.view.portfolio.reports.model.PortfolioTransactionReportModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import kotlinx.android.synthetic.main.activity_financial_ledger_report.*

class LedgerReportFragment() : BaseFragment<LedgerReportViewModel>(),
    View.OnClickListener {
    // The portfolio id is kept in the arguments, so a fragment the system recreates has it.
    constructor(portfolioId: Int) : this() { arguments = Bundle().apply { putInt("portfolioId", portfolioId) } }
    // requireArguments throws IllegalStateException if the fragment has no arguments, so this only
    // works once the int constructor has stored them.
    private val portfolioId: Int get() = requireArguments().getInt("portfolioId")

    // Counts non-empty pages received since the last reset and doubles as the next page index:
    // after page 0 arrives it becomes 1, so the next end-of-list request asks for page 1.
    private var pageCount = 0

    // True while an end-of-list page request is awaiting its response.
    private var isLoadingPage = false
    // LiveData hands its latest value to every new observer, so a recreated view would get the
    // same download response again; the identity check stops that from starting a second download.
    private var lastDownloadResponse: Any? = null

    // Period sent with every request and with the download URL; it starts at six months and the
    // period picker changes it.
    private var durationType = "month"
    private var durationCount = 6

    // Created in setupRecycler; fetchLedger calls clearItems on it, so initView must build the
    // adapter before the first fetch.
    lateinit var ledgerAdapter: LedgerReportAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_financial_ledger_report
    }

    override fun initView() {
        ll_duration.setOnClickListener(this)

        ll_download_report_btn.setOnClickListener(this)
        tvFilter.setOnClickListener(this)

        setupDebitCreditLabels()

        setupRecycler()

        fetchLedger()

        observeViewModels()

    }

    // Queues the file with the system DownloadManager under a fixed name in the public Downloads
    // folder, over Wi-Fi or mobile data, with a notification that stays after completion.
    private fun downloadReport(url: String) {
        println("78787878 download url : - $url")
        val uri = Uri.parse(url)

        // Needs the fragment to be attached: with no activity the non-null cast to DownloadManager
        // throws.
        val manager = activity?.baseContext?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val request = DownloadManager.Request(uri)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setTitle("FinancialLedgerReport")
        request.setDescription("Downloading...")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "FinancialLedgerReport.xlsx")
        request.setMimeType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")

        manager.enqueue(request)
    }


    // Empties the list and requests page 0 with the stored filter and period; it leaves pageCount
    // alone, so callers reset it first.
    private fun fetchLedger() {
        if (portfolioId.toString().isNotEmpty()) {
            ledgerAdapter.clearItems()
            viewModel.loadLedgerReport(
                LedgerReportRequest(debitCredit, fromDate, durationType, 0, 20, portfolioId, toDate, durationCount)
            )
        }
    }

    private fun setupRecycler() {

        ledger_recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The row click callback is empty, so tapping a ledger row has no effect here.
        ledgerAdapter = LedgerReportAdapter(ledger_recycler.context){

        }
        ledger_recycler.adapter = ledgerAdapter

        // Added after the adapter is set, so end-of-list loads append to this adapter.
        setupScrollListener()

    }

    private fun observeViewModels() {
        viewModel.reportResult.observe(viewLifecycleOwner,object: Observer<ResponseWrapper<PortfolioLedgerReportModel>> {
            override fun onChanged(response: ResponseWrapper<PortfolioLedgerReportModel>?) {
                // Any result, even an empty page, frees the scroll listener to request again.
                isLoadingPage = false
                // A null response or a missing row list throws here, before any view is updated.
                val items = response?.data?.ledgerDataReports?: throw NullPointerException()
                if (items.isNotEmpty()) {
                    text_no_data.makeViewsGone()
                    Logger.logInfo("Profit Loss " + items)

                    // Only a non-empty page advances the page index; an empty page after earlier
                    // ones leaves the list and pageCount unchanged.
                    pageCount++
                    ledgerAdapter.addItems(items as ArrayList<LedgerReportModel>)

                } else if (pageCount <= 0) {
                    // The no-data text appears only when the empty page is the first one since the
                    // last reset.
                    text_no_data.makeViewsVisible()

                }
                val openingBalance = response.data!!.openingBalance
                // The opening balance is rewritten from every page response, not only the first.
                text_opening_balance_value.text = NumberFormatUtils.formatRupeesOrZero(response.data!!.openingBalance.toString())

            }
        })

        viewModel.downloadLiveData.observe(viewLifecycleOwner,object : Observer<ResponseWrapper<PortfolioDownloadLedgerReportModel>>{
            override fun onChanged(response: ResponseWrapper<PortfolioDownloadLedgerReportModel>?) {
                // Skips a response already handled; see lastDownloadResponse.
                if (response === lastDownloadResponse) return
                lastDownloadResponse = response

                // Only SUCCESS starts a download; loading and error states are ignored here.
                when(response?.status){
                    ResourceStatus.SUCCESS -> {
                        // The URL is built from the fragment's stored filter and period, not from
                        // the response data: "Past 2 Yr" with no filter gives monthYear=year,
                        // value=2 and empty debitCredit, from and to.
                        val parseUrl =  Uri.Builder()
                        parseUrl.scheme("https")
                            .encodedAuthority("api.reports.example/api-gateway/order-rms")
                            .appendPath("api")
                            .appendPath("v2")
                            .appendPath("reports")
                            .appendPath("ledger")
                            .appendPath("download")
                            .appendQueryParameter("debitCredit",debitCredit)
                            .appendQueryParameter("from",fromDate)
                            .appendQueryParameter("monthYear",durationType)
                            .appendQueryParameter("portfolioId",portfolioId.toString())
                            .appendQueryParameter("to",toDate)
                            .appendQueryParameter("value",durationCount.toString())

                        val url = parseUrl.build().toString()
                        downloadReport(url)
                    }

                    else -> {}
                }


            }
        })



    }

    // Builds the header "Debit/Credit", with each word coloured by a span over its full length.
    private fun setupDebitCreditLabels() {

        val debitString: Spannable = SpannableString("Debit")
        debitString.setSpan(
            ForegroundColorSpan(
                requireContext().getColor(
                    R.color.colorStockAlert
                )
            ), 0, debitString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text_cred_debt.text = debitString
        val creditString: Spannable = SpannableString("Credit")
        creditString.setSpan(
            ForegroundColorSpan(
                requireContext().getColor(
                    R.color.colorMfGreen
                )
            ), 0, creditString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // append keeps spans, so both colours survive in the combined text.
        text_cred_debt.append("/")
        text_cred_debt.append(creditString)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_duration -> {
                // The picker gets the current durationCount as a string and runs only while the
                // activity has a fragment manager.
                activity?.supportFragmentManager?.let { fragmentManager ->
                    PeriodPickerSheet.newInstance(object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            // The picked label is shown as-is; a label matching none of the checks
                            // below keeps the previous period.
                            text_report_duration.text = data
                            Logger.logDebug("btm_sheet: " + data)
                            if (data == "6 Months") {
                                durationType = "month"
                                durationCount = 6
                            }
                            if (data == "Past 1 Yr") {
                                durationType = "year"
                                durationCount = 1
                            }
                            if (data == "Past 2 Yr") {
                                durationType = "year"
                                durationCount = 2
                            }
                            if (data == "Past 3 Yr") {
                                durationType = "year"
                                durationCount = 3

                            }
                            if (data == "Past 4 Yr") {
                                durationType = "year"
                                durationCount = 4

                            }
                            if (data == "Past 5 Yr") {
                                durationType = "year"
                                durationCount = 5

                            }
                            // Resets the page index before reloading, so later end-of-list loads
                            // start again from page 1.
                            pageCount = 0
                            fetchLedger()
                        }

                    }, durationCount.toString()).show(fragmentManager, "choose_folio")
                }

            }

            // Assumes the host is PortfolioReportsActivity; any other host throws
            // ClassCastException.
            R.id.tvFilter -> {
                (activity as PortfolioReportsActivity).openFilterSheet()

            }

            R.id.ll_download_report_btn -> {
                (activity as PortfolioReportsActivity).loadCurrentReport()

            }

        }
    }

    override fun onAttach(context: Context) {
        // The screen view is logged before super.onAttach runs.
        utils.logScreenView(
            utils.portfolioFinancial,
            PortfolioTransactionReportModel::class.java.simpleName
        )
        super.onAttach(context)
    }

    // Filter fields start empty, and an all-empty filter is how the scroll listener recognises an
    // unfiltered list.
    private var debitCredit = ""

    private var fromDate = ""
    private var toDate = ""

    // Stores the filter and requests the downloadable ledger report for it
    fun applyFilter(debitCredit: String, from: String, to: String) {

        if (portfolioId.toString().isNotEmpty()) {
            // Requests the download and reloads the list from page 0 with the stored filter, so
            // later end-of-list loads continue the same result set.
            pageCount = 0
            this.debitCredit = debitCredit
            this.fromDate = from
            this.toDate = to
            viewModel.downloadLedgerReport(
                LedgerReportRequest(debitCredit, from, durationType, pageCount, 20, portfolioId, to, durationCount)
            )
            // Runs after the fields are stored, because fetchLedger reads them rather than the
            // parameters.
            fetchLedger()
        }
    }

    // Same as applyFilter but without the download request: it stores the filter, clears the list
    // and reloads page 0.
    fun applyFilterAndReload(debitCredit: String, from: String, to: String) {

        if (portfolioId.toString().isNotEmpty()) {
            pageCount = 0
            this.debitCredit = debitCredit
            this.fromDate = from
            this.toDate = to
             ledgerAdapter.clearItems()
            viewModel.loadLedgerReport(
                LedgerReportRequest(debitCredit, from, durationType, 0, 20, portfolioId, to, durationCount)
            )
        }
    }



    // Loads the next page once the list is scrolled down to its end
    private fun setupScrollListener() {
        ledger_recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    // canScrollVertically(1) is false once the bottom is reached; the flag blocks
                    // repeat requests until the reportResult observer clears it, so further loads
                    // wait if no result arrives.
                    if (!ledger_recycler.canScrollVertically(1) && !isLoadingPage) {
                        isLoadingPage = true

                        if (debitCredit.isEmpty() && toDate.isEmpty() && fromDate.isEmpty()){
                            viewModel.loadLedgerReport(
                                LedgerReportRequest("", "", durationType, pageCount, 20, portfolioId, "", durationCount)
                            )
                        }else {
                            viewModel.loadLedgerReport(
                                LedgerReportRequest(debitCredit, fromDate, durationType, pageCount, 20, portfolioId, toDate, durationCount)
                            )
                        }
                    }
                }
            }
        })

    }

    // The report screen reloads this tab with its filter
    fun loadReport(f_type: String, f_from: String, f_to: String) = applyFilterAndReload(f_type, f_from, f_to)
}
