/*
 * Hosts four report pages in a ViewPager2 with tabs, and builds each page with the report id read
 * from the launching intent. openFilterSheet looks at the selected tab and seeds a
 * ReportFilterSheet from that tab's last applied filter object and the shared draft fields. When
 * the sheet reports a choice, it stores the new filter and calls applyFilter on the matching
 * fragment. loadCurrentReport replays the stored filter, or empty strings, and is called when
 * permission request 1000 is granted. The draft fields are shared by all tabs, and their string
 * values are reset on every page change, while the three filter objects persist until replaced.
 * Tab position 0 has no branch in either method.
 */
package com.quarilia.presentation.view.portfolio.reports

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.portfolio.reports.filter.LedgerFilter
import com.quarilia.presentation.view.portfolio.reports.filter.ProfitLossFilter
import com.quarilia.presentation.view.portfolio.reports.filter.ReportFilterSheet
import com.quarilia.presentation.view.portfolio.reports.filter.TransactionFilter
import com.quarilia.presentation.view.portfolio.reports.ledger.ui.LedgerReportFragment
import com.quarilia.presentation.view.portfolio.reports.ledger.ui.PortfolioSummaryReport
import com.quarilia.presentation.view.portfolio.reports.ledger.ui.ProfitLossPresenter
import com.quarilia.presentation.view.portfolio.reports.ledger.ui.TransactionsPresenter
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.text.showToast

class PortfolioReportsActivity: BaseActivity<BaseViewModel>(),View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_portfolio_reports
    }
    private var reportId :Int = 0

    private var portfolioName: String = ""
    /**
     * The three lazy fragments read reportId on first access. setupViewPager touches them only
     * after initView has read the intent, so they get the real id. Touching one earlier would fix
     * its id at 0.
     */
    val profitLossPresenter by lazy { ProfitLossPresenter(getReportId()) }
    val transactionsPresenter by lazy { TransactionsPresenter(getReportId()) }
    val ledgerPresenter by lazy { LedgerReportFragment(getReportId()) }

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        // createIntent adds no extras, so a caller must put portfolio_report_id and portfolio_name
        // on the intent itself. Without them, the id stays 0 and the title stays empty.
        if (intent.hasExtra("portfolio_report_id")) {
                    reportId = intent.getIntExtra("portfolio_report_id", 0)
                }
        if (intent.hasExtra("portfolio_name")) {
            portfolioName = intent.getStringExtra("portfolio_name") ?: ""
        }
        val tvtitle=findViewById<AppCompatTextView>(ViewIds.text_pf_name)
        tvtitle.text=portfolioName

        setupViewPager()
        findViewById<AppCompatImageView>(ViewIds.ivBack).setOnClickListener {
            finish()
        }
    }

    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, PortfolioReportsActivity::class.java)
        }
    }

    private fun setupViewPager() {
        val adapter = TabFragmentAdapter(this)
        // Pages are added in the order 0 summary, 1 profit and loss, 2 ledger, 3 transactions. The
        // when branches in openFilterSheet and loadCurrentReport key on these tab positions.
        adapter.addFragment(PortfolioSummaryReport(reportId), "Summary")
        adapter.addFragment(profitLossPresenter, "Profit & Loss")
        adapter.addFragment(ledgerPresenter, "Financial ledger")
        adapter.addFragment(transactionsPresenter, "Transactions")
        findViewById<ViewPager2>(ViewIds.viewPagerReports).adapter = adapter
        // ViewPager2 keeps one page on each side of the current one created, so neighbouring
        // fragments survive a single swipe.
        findViewById<ViewPager2>(ViewIds.viewPagerReports).offscreenPageLimit = 1
        adapter.attachTabs(findViewById<TabLayout>(ViewIds.view_all_reports), findViewById<ViewPager2>(ViewIds.viewPagerReports))
        // Switching tabs clears the filter values kept for the sheet
        findViewById<ViewPager2>(ViewIds.viewPagerReports).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only the string fields are reset. withDividends, withCash, includeClosed and
                // includeOpen keep their values across tab switches, and the stored filter objects
                // are left untouched.
                dateFrom = ""
                dateTo = ""
                nameFilter = ""
                ledgerFilterText = ""
                categoryFilter = ""
                statusFilter = ""
            }
        })
    }

    fun openFilterSheet() {
        val tabLayout = findViewById<TabLayout>(ViewIds.view_all_reports)
        when (tabLayout.selectedTabPosition) {

            1 -> {
                // For example, after applying a profit and loss filter, switching to the ledger
                // tab empties dateFrom. Coming back and opening the sheet copies the stored
                // filter's from, to and other values into the fields again, so the sheet opens
                // with the earlier choice.
                profitLossFilter?.let { filter ->
                    dateFrom = filter.from
                    dateTo = filter.to
                    nameFilter = filter.gainLoss
                    withDividends = filter.showTotals
                    statusFilter = filter.stockMF
                    includeClosed = filter.showDetails
                }

                val sheet = ReportFilterSheet.newInstance(
                    reporttype = 22,
                    listener = object : ObjectDialogListener {
                        // Whichever sheet is handed to onSheetShown is dismissed, so closing
                        // happens at the point where the sheet calls back.
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            if (data is ProfitLossFilter) {
                                profitLossFilter = data
                                dateFrom = data.from
                                dateTo = data.to
                                nameFilter = data.gainLoss
                                withDividends = data.showTotals
                                statusFilter = data.stockMF
                                includeClosed = data.showDetails

                                // applyFilter takes its arguments in a different order for each
                                // fragment. Here from comes before gainLoss.
                                profitLossPresenter
                                    .applyFilter(data.from,data.gainLoss,data.to,data.stockMF)  // call the fragment method
                            }
                        }
                    },
                    initialFrom = dateFrom,
                    initialTo = dateTo,
                    initialGainLoss = nameFilter, // default selection in sheet
                    initialTransactionType = "",
                    initialBuySell = "",
                    initialStockMF = statusFilter,
                    initialShowDetails = includeClosed,
                    initialShowTotals = withDividends,
                    initialShowOpening = false,
                    initialShowLedgerName = false
                )
                sheet.show(supportFragmentManager, "")
            }


            2 -> {
                // transactionFilter holds a LedgerFilter and drives the ledger page at position 2.
                // Its sheet seeds the transaction type from debitCredit and the opening flag from
                // withCash.
                transactionFilter?.let { filter ->
                    dateFrom = filter.from
                    dateTo = filter.to
                    ledgerFilterText = filter.debitCredit
                    withCash = filter.includeOpening
                }

                val sheet = ReportFilterSheet.newInstance(
                    reporttype = 33,
                    listener = object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            if (data is LedgerFilter) {
                                transactionFilter = data
                                dateFrom = data.from
                                dateTo = data.to
                                ledgerFilterText = data.debitCredit
                                withCash = data.includeOpening

                                // The ledger fragment takes debitCredit first, then from and to.
                                ledgerPresenter.applyFilter(data.debitCredit,data.from,data.to)
                            }
                        }
                    },
                    initialFrom = dateFrom,
                    initialTo = dateTo,
                    initialGainLoss = "",
                    initialTransactionType = ledgerFilterText,
                    initialBuySell = "",
                    initialStockMF = "",
                    initialShowDetails = false,
                    initialShowTotals = false,
                    initialShowOpening = withCash,
                    initialShowLedgerName = false
                    )
                sheet.show(supportFragmentManager, "")
            }

            3 -> {

                // ledgerFilter holds a TransactionFilter for the transactions page at position 3,
                // and this branch shares statusFilter and includeClosed with the profit and loss
                // branch. statusFilter is cleared on page change but includeClosed is not. So
                // includeClosed set on one of these tabs carries into the other unless that tab
                // has its own stored filter.
                ledgerFilter?.let { filter ->
                    dateFrom = filter.from
                    dateTo = filter.to
                    statusFilter = filter.stockMF
                    includeClosed = filter.showDetails

                    categoryFilter = filter.buySell
                    includeOpen = filter.showTotals
                }

                val sheet = ReportFilterSheet.newInstance(
                    reporttype = 44,
                    listener = object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            if (data is TransactionFilter) {
                                ledgerFilter = data
                                dateFrom = data.from
                                dateTo = data.to
                                categoryFilter = data.buySell
                                includeOpen = data.showTotals
                                statusFilter = data.stockMF
                                includeClosed = data.showDetails

                                // Here stockMF comes before to in the argument order.
                                transactionsPresenter.applyFilter(data.buySell,data.from,data.stockMF,data.to)
                            }
                        }
                    },
                    initialFrom = dateFrom,
                    initialTo = dateTo,
                    initialGainLoss = "", // default selection in sheet
                    initialTransactionType = "",
                    initialBuySell = categoryFilter,
                    initialStockMF = statusFilter,
                    initialShowDetails = includeClosed,
                    initialShowTotals = false,
                    initialShowOpening = false,
                    initialShowLedgerName = includeOpen
                )
                sheet.show(supportFragmentManager, "")
            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1000 is handled, and only the first grant result is checked. On grant,
        // the report on the selected tab reloads; otherwise a toast is shown.
        if (requestCode == 1000) {
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                loadCurrentReport()
            } else {
                showToast("Permission denied")
            }
        }
    }
    fun loadCurrentReport() {
        val tabLayout = findViewById<TabLayout>(ViewIds.view_all_reports)
        when (tabLayout.selectedTabPosition) {
            1 -> {
                // A stored filter is replayed with named arguments; with none, every criterion is
                // passed as an empty string.
                profitLossFilter?.let { f ->
                    profitLossPresenter.loadReport(
                        f_type = f.gainLoss,
                        f_from = f.from,
                        f_to = f.to,
                        f_stockMF = f.stockMF
                    )
                } ?: run {
                    // Default loading
                    profitLossPresenter.loadReport("","","","")
                }
            }
            2 -> {
                transactionFilter?.let { f ->
                    ledgerPresenter.loadReport(
                        f_type = f.debitCredit,
                        f_from = f.from,
                        f_to = f.to
                    )
                } ?: run {
                    ledgerPresenter.loadReport("","","")
                }
            }
            3 -> {
                ledgerFilter?.let { f ->
                    transactionsPresenter.loadReport(
                        type = f.buySell,
                        from = f.from,
                        to = f.to,
                        stockMF = f.stockMF
                    )
                } ?: run {
                    transactionsPresenter.loadReport("","","","")
                }
            }
        }
    }

    /**
     * The lazy fragment initializers call this, so each sees whatever reportId holds at its first
     * access.
     */
    fun getReportId(): Int {
        return reportId
    }

    /**
     * These are draft values shown in whichever filter sheet opens next. openFilterSheet loads
     * them from the tab's stored filter, passes them as initial values and overwrites them when a
     * choice is reported.
     */
    var dateFrom: String = ""      // Applied from
    var dateTo: String = ""        // Applied to
    var nameFilter: String = ""    // Gain/Loss filter etc.
    var withDividends: Boolean = false
    var withCash: Boolean = false
    var ledgerFilterText: String = ""
    var categoryFilter: String = ""
    var statusFilter: String = ""
    var includeClosed: Boolean = false
    var includeOpen: Boolean = false

    /**
     * Each holds the last applied filter for its tab and stays null until a sheet reports a
     * choice. loadCurrentReport treats null as a reason to fall back to empty criteria.
     */
    var transactionFilter: LedgerFilter? = null
    var profitLossFilter: ProfitLossFilter? = null
    var ledgerFilter: TransactionFilter? = null


}
