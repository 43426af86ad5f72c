/*
 * Shows one portfolio's profit/loss report page by page, and lets the user change the period,
 * filter it and download it as a spreadsheet. initView wires the click listeners, the list and the
 * scroll listener, then requests page 0. The report observer adds each non-empty page to the list
 * and raises page, which the scroll listener sends as the next pageNo. The filter fields and the
 * duration pair are state that several paths share: new queries reset page and overwrite them, and
 * the scroll listener and the download URL read them back.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.portfolioReports.PortfolioProfitLossReportRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.reports.PeriodPickerSheet
import com.quarilia.presentation.view.portfolio.reports.PortfolioReportsActivity
import com.quarilia.presentation.view.portfolio.reports.transactions.adapter.ProfitLossReportAdapter
import com.quarilia.presentation.view.portfolio.reports.viewmodel.ProfitLossReportViewModel
import com.quarilia.presentation.view.portfolio.reports.model.ProfitLossReportModel
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setGainStyle
import com.quarilia.presentation.view.utils.text.setLossStyle

/**
 * Fragment that lists one portfolio's profit/loss report 20 rows per page, with a summary, a
 * period picker, filters and a spreadsheet download. Duration and filter choices are kept in
 * fields so that later pages and the download use the same query. The portfolio id is kept in
 * the arguments, so a fragment the system recreates has it.
 */
class ProfitLossPresenter() :
    BaseFragment<ProfitLossReportViewModel>(), View.OnClickListener {
    /**
     * Stores the id in the arguments bundle under "portfolioId". The no-argument constructor is
     * the one used when the fragment is recreated, and the bundle still carries the id.
     */
    constructor(portfolioId: Int) : this() { arguments = Bundle().apply { putInt("portfolioId", portfolioId) } }
    /**
     * Read again on every access; requireArguments throws if the fragment was built through the
     * empty constructor without arguments.
     */
    private val portfolioId: Int get() = requireArguments().getInt("portfolioId")


    override fun getLayoutId(): Int {
        return R.layout.activity_profit_loss_report
    }

    lateinit var profitLossAdapter: ProfitLossReportAdapter
    /**
     * Page number to request next. It starts at 0, goes back to 0 on every new query and goes up
     * by one for each non-empty page received.
     */
    private var page: Int = 0
    /**
     * durationType and durationValue together give the period, for example "month" and 6, or
     * "year" and 3; they are sent as monthYear and value.
     */
    private var durationType: String = "month"
    private var durationValue: Int = 6

    /**
     * Current filters. When all four are empty, the scroll listener sends the unfiltered defaults
     * instead: empty dates and "All" for gainLoss and type.
     */
    private var gainLoss: String = ""
    private var fromDate: String = ""
    private var toDate: String = ""
    private var type: String = ""
    /**
     * Last download emission handled. It is compared by identity, so the same response object
     * delivered again, for example after the view is recreated, does not enqueue a second
     * download.
     */
    private var lastDownloadResponse: Any? = null


    override fun onAttach(context: Context) {
        // The screen view is logged before the base class attaches.
        localMetricsTracker.logScreenView(
            screenName = localMetricsTracker.portfolioProfit,
            screenClass = ProfitLossPresenter::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeReportData()
        observeDownload()
    }

    override fun initView() {

         requireView().findViewById<LinearLayout>(ViewIds.durationLayout)
            .setOnClickListener(this)

        requireView().findViewById<AppCompatTextView>(ViewIds.filterText)
            .setOnClickListener(this)

        requireView().findViewById<AppCompatTextView>(ViewIds.downloadReportText)
            .setOnClickListener(this)

        // The adapter must exist before loadReport runs, because loadReport clears it.
        setupRecyclerView()
        loadReport()
        setupScrollPagination()
    }

    fun reloadFiltered(
        from: String,
        gainLoss: String,
        to: String,
        type: String
    ) {
        // portfolioId is an Int, and its string form always has at least one digit, so this branch
        // always runs.
        if (portfolioId.toString().isNotEmpty()) {
            // Starting a new query sets page back to 0 and clears the adapter, so the first page
            // replaces the old rows instead of being added after them.
            page = 0
            fromDate = from
            this.gainLoss = gainLoss
            toDate = to
            this.type = type
            profitLossAdapter.clearItems()
            // The answer arrives through reportResult; the report observer adds its rows and
            // raises page to 1.
            viewModel.loadProfitLossReport(
                PortfolioProfitLossReportRequest(
                    from = from,
                    gainLoss = gainLoss,
                    monthYear = durationType,
                    pageSize = 20,
                    pageNo = 0,
                    portfolioId = portfolioId,
                    to = to,
                    type = type,
                    value = durationValue
                )
            )
        }
    }


    /**
     * Stores the filters as reloadFiltered does, but asks the view model for a download instead of
     * rows. It leaves page and the list untouched. The resulting downloadLiveData emission
     * triggers observeDownload, which builds the file URL from the fields stored here.
     */
    fun fetchFilteredPage(
        gainLoss: String,
        from: String,
        to: String,
        type: String
    ) {
        if (portfolioId.toString().isNotEmpty()) {
            this.gainLoss = gainLoss
            fromDate = from
            toDate = to
            this.type = type
            // This request uses pageSize 10 and pageNo 0; the file URL built later carries no
            // paging parameters.
            viewModel.downloadProfitLossReport(
                PortfolioProfitLossReportRequest(
                    from = from,
                    gainLoss = gainLoss,
                    monthYear = durationType,
                    pageSize = 10,
                    pageNo = 0,
                    portfolioId = portfolioId,
                    to = to,
                    type = type,
                    value = durationValue
                )
            )
        }
    }

    private fun setupRecyclerView() {
        val profitLossList = requireView().findViewById<RecyclerView>(ViewIds.profitLossList)
        profitLossList.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The item callback is empty, so tapping a row has no effect here.
        profitLossAdapter = ProfitLossReportAdapter(profitLossList.context) { item ->
        }
        profitLossList.adapter = profitLossAdapter
    }

    private fun observeReportData() {
        // Each emission is one page of results. data and profitLossReports are asserted non-null
        // with !!, so a response missing either one throws inside the observer.
        viewModel.reportResult.observe(viewLifecycleOwner) { response ->

            response.data!!.let {

                // Report list
                if (it.profitLossReports!!.isNotEmpty()) {
                    Logger.logInfo("Profit Loss ${response.data}")
                    requireView().findViewById<AppCompatTextView>(ViewIds.textNoData)
                        .makeViewsGone()
                    // After the first page arrives, page is 1, and the scroll listener asks for
                    // pageNo 1 next.
                    page++
                    profitLossAdapter.addItems(it.profitLossReports as ArrayList<ProfitLossReportModel>)
                } else if (page <= 0) {
                    // The no-data label appears only when the first page is empty. An empty later
                    // page marks the end of the results and leaves the earlier rows on screen.
                    requireView().findViewById<AppCompatTextView>(ViewIds.textNoData)
                        .makeViewsVisible()
                }

                // Summary
                it.totalGainLoss
                // The summary is rewritten from every page's response, so the page that arrived
                // last decides what is shown.
                requireView().findViewById<AppCompatTextView>(ViewIds.textTotalGainLoss)
                    .text = NumberFormatUtils.formatRupees(it.totalGainLoss.toString())
                requireView().findViewById<AppCompatTextView>(ViewIds.textPercentGain)
                    .text = "(" + NumberFormatUtils.formatRupees(it.percentageGainLoss.toString()) + "%)"

                // The sign is found by looking for "-" in the string form. For example, -1250.5
                // gets the loss style, while 0 and 340 get the gain style.
                if (it.totalGainLoss.toString().contains("-")) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.textTotalGainLoss)
                        .setLossStyle()
                } else {
                    requireView().findViewById<AppCompatTextView>(ViewIds.textTotalGainLoss)
                        .setGainStyle()
                }
                if (it.percentageGainLoss.toString().contains("-")) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.textPercentGain)
                        .setLossStyle()
                } else {
                    requireView().findViewById<AppCompatTextView>(ViewIds.textPercentGain)
                        .setGainStyle()
                }

            }
        }
    }


    private fun observeDownload() {
        viewModel.downloadLiveData.observe(viewLifecycleOwner) { response ->
            if (response === lastDownloadResponse) return@observe
            lastDownloadResponse = response

            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // The URL is built from the stored fields, so it matches the latest filters
                    // and period. appendPath and appendQueryParameter encode each value; for
                    // example, the "&" in the report segment is encoded.
                    val builder = Uri.Builder()
                    builder.scheme("https")
                        .encodedAuthority("reports-api.example/api-gateway/order-rms")
                        .appendPath("api")
                        .appendPath("v2")
                        .appendPath("reports")
                        .appendPath("p&lReport")
                        .appendPath("download")
                        .appendQueryParameter("from", fromDate)
                        .appendQueryParameter("gainLoss", gainLoss)
                        .appendQueryParameter("monthYear", durationType)
                        .appendQueryParameter("portfolioId", portfolioId.toString())
                        .appendQueryParameter("to", toDate)
                        .appendQueryParameter("type", type)
                        .appendQueryParameter("value", durationValue.toString())

                    val myUrl: String = builder.build().toString()
                    downloadFile(myUrl)
                }
                else -> {}
            }
        }
    }

    private fun downloadFile(url: String) {
        println("78787878 download url : - $url")
        val uri = Uri.parse(url)
        // If activity is null, the expression is null and the cast to a non-null DownloadManager
        // throws.
        val downloadManager =
            activity?.baseContext?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(uri)
        // The download may use Wi-Fi or mobile data.
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_WIFI or
                    DownloadManager.Request.NETWORK_MOBILE
        )
        request.setTitle("ProfitLossReport")
        request.setDescription("Downloading...")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The file is saved in the public Downloads folder under a fixed name and spreadsheet MIME
        // type, and a notification stays after completion.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "ProfitLossReport.xlsx"
        )
        request.setMimeType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        // The id returned by enqueue is not kept, so nothing here tracks the download's progress.
        downloadManager.enqueue(request)
    }


    private fun setupScrollPagination() {
        requireView().findViewById<RecyclerView>(ViewIds.profitLossList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls are checked. canScrollVertically(1) returning false
                    // means the list cannot move further down, so the next page is requested using
                    // the current page value.
                    if (dy > 0) { // Scrolling down
                        val isAtEnd = !requireView().findViewById<RecyclerView>(ViewIds.profitLossList)
                            .canScrollVertically(1)
                        if (isAtEnd) {
                            // With no filters stored, the listener sends the same unfiltered
                            // defaults that loadReport uses.
                            if (fromDate.isEmpty() && gainLoss.isEmpty() &&
                                toDate.isEmpty() && type.isEmpty()
                            ) {
                                viewModel.loadProfitLossReport(
                                    PortfolioProfitLossReportRequest(
                                        from = "",
                                        gainLoss = "All",
                                        monthYear = durationType,
                                        pageSize = 20,
                                        pageNo = page,
                                        portfolioId = portfolioId,
                                        to = "",
                                        type = "All",
                                        value = durationValue
                                    )
                                )
                            } else {
                                viewModel.loadProfitLossReport(
                                    PortfolioProfitLossReportRequest(
                                        from = fromDate,
                                        gainLoss = gainLoss,
                                        monthYear = durationType,
                                        pageSize = 20,
                                        pageNo = page,
                                        portfolioId = portfolioId,
                                        to = toDate,
                                        type = type,
                                        value = durationValue
                                    )
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Loads the unfiltered first page after clearing the list. It does not reset page, so callers
     * that start a new query set page to 0 themselves.
     */
    private fun loadReport() {
        if (portfolioId.toString().isNotEmpty()) {
            profitLossAdapter.clearItems()
            viewModel.loadProfitLossReport(
                PortfolioProfitLossReportRequest(
                    from = "",
                    gainLoss = "All",
                    monthYear = durationType,
                    pageSize = 20,
                    pageNo = 0,
                    portfolioId = portfolioId,
                    to = "",
                    type = "All",
                    value = durationValue
                )
            )
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Both activity calls cast the host to PortfolioReportsActivity, which throws if the
            // fragment sits in a different activity.
            R.id.ll_download_report_btn -> {
                (activity as PortfolioReportsActivity).loadCurrentReport()
            }
            R.id.ll_duration -> {
                activity?.let {
                    // The picker receives the current durationValue as a string; the chosen label
                    // comes back in onMessageSelected.
                    PeriodPickerSheet.newInstance(object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            requireView().findViewById<AppCompatTextView>(ViewIds.textReportDuration)
                                .text = data
                            Logger.logDebug("btm_sheet: $data")
                            // Maps the label to the duration pair, for example "Past 3 Yr" gives
                            // "year" and 3. A label matching none of these keeps the previous
                            // pair, yet still updates the text and reloads.
                            if (data == "6 Months") {
                                durationType = "month"
                                durationValue = 6
                            }
                            if (data == "Past 1 Yr") {
                                durationType = "year"
                                durationValue = 1
                            }
                            if (data == "Past 2 Yr") {
                                durationType = "year"
                                durationValue = 2
                            }
                            if (data == "Past 3 Yr") {
                                durationType = "year"
                                durationValue = 3
                            }
                            if (data == "Past 4 Yr") {
                                durationType = "year"
                                durationValue = 4
                            }
                            if (data == "Past 5 Yr") {
                                durationType = "year"
                                durationValue = 5
                            }
                            page = 0
                            // Reloads with the stored filters if any are set; otherwise it loads
                            // the unfiltered report with the new duration.
                            if (fromDate.isEmpty() && gainLoss.isEmpty() &&
                                toDate.isEmpty() && type.isEmpty()
                            ) {
                                loadReport()
                            } else {
                                reloadFiltered(fromDate, gainLoss, toDate, type)
                            }
                        }
                    }, durationValue.toString()).show(it.supportFragmentManager, "choose_folio")
                }
            }
            R.id.tvFilter -> {
                (activity as PortfolioReportsActivity).openFilterSheet()
            }
        }
    }

    // The report screen's filter calls

    fun applyFilter(from: String, gainLoss: String, to: String, type: String) =
        reloadFiltered(from, gainLoss, to, type)

    /**
     * Overload of loadReport taking four strings. Its arguments are reordered: f_type becomes
     * gainLoss and f_stockMF becomes type.
     */
    fun loadReport(f_type: String, f_from: String, f_to: String, f_stockMF: String) =
        reloadFiltered(f_from, f_type, f_to, f_stockMF)
}
