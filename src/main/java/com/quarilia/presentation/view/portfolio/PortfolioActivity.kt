package com.quarilia.presentation.view.portfolio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.portfolio.AddCashInHandRequest
import com.quarilia.gateway.StateCallback
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.NotifyEvent
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.actions.PortfolioMutualFundsFragment
import com.quarilia.presentation.view.portfolio.cancel.ChoosePortfolioSheet
import com.quarilia.presentation.view.portfolio.cancel.PortfolioAlertsSheet
import com.quarilia.presentation.view.portfolio.cancel.PortfolioSettingsSheet
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.portfolio.netposition.NetPositionFragment
import com.quarilia.presentation.view.portfolio.statusmap.PortfolioSummaryFragment
import com.quarilia.presentation.view.portfolio.stockdetail.PortfolioStocksFragment
import com.quarilia.presentation.view.portfolio.transactions.PortfolioTransactionsFragment
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PortfolioMenuOption
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.TimeRange
import com.quarilia.presentation.view.portfolio.model.PortfolioItem
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * One portfolio, opened through ActivityNavigator.openPortfolio (and its aliases) with:
 * - "PortfolioDetails": the portfolio (PortfolioListResponse.Portfolio, tradeCount is its id);
 * - "From": where it was opened from. "ShowPortfolio" shows someone else's portfolio read-only,
 *   "TagArenaPortfolio" an arena game portfolio, "MyPortfolio" the user's own; the multi-flow and
 *   import sources open the tab that shows their result;
 * - "UserPortfolioList": the portfolios the chooser offers (loaded when absent);
 * - "ArenaPortfolio" and "ArenaGameStatus": the arena game, passed on to buy/sell and search.
 *
 * Tabs, in order: summary, stocks, mutual funds, transactions, net positions. The fragments reach
 * this screen through `activity as PortfolioActivity`: the portfolio, the source, the arena game,
 * the latest value summary and the action bar at the bottom (choose portfolio, alerts, add), which
 * the tabs swap for their cancel-orders, cancel-SIPs and square-off bars. Those bars only post a
 * NotifyEvent ("cancel_transaction", "cancel_sip", "square_off") that the tab showing them handles.
 */
class PortfolioActivity : BaseActivity<PortfolioViewModel>(), View.OnClickListener {

    lateinit var portfolioDetailModel: PortfolioListResponse.Portfolio

    var fromSource: String = ""

    var arenaPortfolio: PortfolioListResponse.Portfolio? = null

    var arenaGameStatus: String = ""

    /**
     * The latest value summary of this portfolio (empty until the first load).
     */
    var portfolioSummaryModel: PortfolioSummary = PortfolioSummary()

    /**
     * Set while the transactions tab shows its cancel-orders bar.
     */
    var isCancelTransactionVisible: Boolean = false

    var isSquareOffVisible: Boolean = false
        private set

    var isCancelSipVisible: Boolean = false
        private set

    var isNotificationAllowed: Boolean = false
        private set

    val portfolioConfig = PortfolioConfig()

    val summaryFragment by lazy { PortfolioSummaryFragment(portfolioDetailModel) }
    val stocksFragment by lazy { PortfolioStocksFragment() }
    val mutualFundsFragment by lazy { PortfolioMutualFundsFragment() }
    val transactionsFragment by lazy { PortfolioTransactionsFragment(portfolioDetailModel) }
    val netPositionFragment by lazy { NetPositionFragment(portfolioDetailModel) }

    private var portfolioLists = ArrayList<PortfolioListResponse.Portfolio>()

    override fun getLayoutId(): Int = R.layout.activity_portfolio

    override fun initView() {
        hideActionBar()
        readExtras()
        findViewById<AppCompatTextView>(R.id.text_pf_name).text = portfolioDetailModel.currency ?: ""
        setupTabs()
        setupActionBar()
        observeViewModel()
        if (portfolioLists.isEmpty() && preferenceHelper.getUserId().toIntOrNull() ?: 0 > 0) {
            viewModel.loadUserPortfolio(GetUserPortfolioRequest(preferenceHelper.getUserId().toInt()))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun readExtras() {
        fromSource = intent.getStringExtra("From") ?: ""
        portfolioDetailModel =
            intent.getSerializableExtra("PortfolioDetails") as? PortfolioListResponse.Portfolio
                ?: PortfolioListResponse.Portfolio()
        arenaPortfolio = intent.getSerializableExtra("ArenaPortfolio") as? PortfolioListResponse.Portfolio
        arenaGameStatus = intent.getStringExtra("ArenaGameStatus") ?: ""
        (intent.getSerializableExtra("UserPortfolioList") as? ArrayList<*>)?.let { list ->
            portfolioLists = ArrayList(list.filterIsInstance<PortfolioListResponse.Portfolio>())
        }
    }

    private fun setupTabs() {
        val adapter = TabFragmentAdapter(this)
        adapter.addFragment(summaryFragment, "Summary")
        adapter.addFragment(stocksFragment, "Stocks")
        adapter.addFragment(mutualFundsFragment, "Mutual Funds")
        adapter.addFragment(transactionsFragment, "Transactions")
        adapter.addFragment(netPositionFragment, "Net Position")
        val viewPager = findViewById<ViewPager2>(R.id.view_pager_portfolio_detail)
        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = 1
        adapter.attachTabs(findViewById<TabLayout>(R.id.tab_portfolio_detail), viewPager)
        viewPager.setCurrentItem(startTab(), false)
    }

    /**
     * Orders just placed through the multi-flow show up under transactions, a SIP just started under
     * mutual funds and a broker import under stocks; every other source opens the summary.
     */
    private fun startTab(): Int = when (fromSource) {
        "from_multiflow_stocks", "from_multiflow_mf" -> TAB_TRANSACTIONS
        "runningSip" -> TAB_MUTUAL_FUNDS
        "import_prirovia" -> TAB_STOCKS
        else -> TAB_SUMMARY
    }

    private fun setupActionBar() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_portfolio_settings).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_choose_pf).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.button_notification_new).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.button_add_new).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.button_cancel_transaction).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.button_cancel_sip).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.button_square_off).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.text_square_off).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.text_portfolio_graph).setOnClickListener(this)
        // Someone else's portfolio is read-only: no switching, alerts, additions or settings.
        if (fromSource == "ShowPortfolio") {
            ViewUtils.makeViewsGone(
                findViewById<RelativeLayout>(R.id.rl_choose_pf),
                findViewById<AppCompatTextView>(R.id.button_notification_new),
                findViewById<RelativeLayout>(R.id.button_add_new),
                findViewById<AppCompatImageView>(R.id.iv_portfolio_settings)
            )
        }
    }

    private fun observeViewModel() {
        viewModel.summaryStatus.observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                resource.data?.let { summary ->
                    portfolioSummaryModel = summary
                    findViewById<AppCompatTextView>(R.id.text_portfolio_value).text =
                        summary.formattedCurrentValue
                    findViewById<AppCompatTextView>(R.id.text_portfolio_returns).text =
                        summary.formattedTotalReturn
                    summaryFragment.view?.let { summaryFragment.bindSummary(summary) }
                }
            }
        }
        viewModel.buySellStatus.observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                portfolioLists = resource.data?.portfolios ?: ArrayList()
            }
        }
        viewModel.addCashStatus.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    ViewUtils.showToast(this, "Cash added to your portfolio")
                    viewModel.loadStockSummaryValue(portfolioDetailModel.tradeCount)
                }
                ResourceStatus.ERROR -> ViewUtils.showToast(this, resource.message)
                else -> {}
            }
        }
        viewModel.deleteStatus.observe(this) { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                ViewUtils.showToast(this, resource.data?.message?.toString())
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.enableAutoRefresh()
        viewModel.loadStockSummaryValue(portfolioDetailModel.tradeCount)
    }

    override fun onPause() {
        super.onPause()
        viewModel.disableAutoRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.iv_portfolio_settings -> showSettings()
            R.id.rl_choose_pf -> choosePortfolio()
            R.id.button_notification_new -> showAlerts()
            R.id.button_add_new -> addToPortfolio()
            R.id.button_cancel_transaction -> EventBus.post(NotifyEvent("cancel_transaction"))
            R.id.button_cancel_sip -> EventBus.post(NotifyEvent("cancel_sip"))
            R.id.button_square_off, R.id.text_square_off -> EventBus.post(NotifyEvent("square_off"))
            R.id.text_portfolio_graph -> navigator.openPortfolioGraph(this, bundleOf("From" to fromSource,
                "PortfolioDetails" to portfolioDetailModel, "pfolio_pos" to 0, "pfolio_duration" to TimeRange.SIX_MONTH.value,
                "UserPortfolioList" to ArrayList(portfolioLists.map { PortfolioItem(portfolioId = it.tradeCount, type = it.subtitle, name = it.currency) })))
        }
    }

    /**
     * The stocks header of the summary opens the stocks tab.
     */
    fun showStocksTab() = selectTab(TAB_STOCKS)

    /**
     * The mutual-funds header of the summary opens the mutual funds tab.
     */
    fun showMutualFundsTab() = selectTab(TAB_MUTUAL_FUNDS)

    private fun selectTab(position: Int) {
        findViewById<ViewPager2>(R.id.view_pager_portfolio_detail).setCurrentItem(position, true)
    }

    fun setSquareOffVisible(visible: Boolean) {
        isSquareOffVisible = visible
    }

    fun setCancelSipVisible(visible: Boolean) {
        isCancelSipVisible = visible
    }

    fun setAllowNotification(allow: Boolean) {
        isNotificationAllowed = allow
    }

    /**
     * Opens the chosen portfolio in place of this one, from the same source.
     */
    private fun choosePortfolio() {
        if (portfolioLists.isEmpty()) return
        portfolioLists.forEach { it.locked = it.tradeCount == portfolioDetailModel.tradeCount }
        ChoosePortfolioSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                sheet.dismiss()
            }

            override fun onObjectSelected(position: Int, obj: Any) {
                val chosen = obj as? PortfolioListResponse.Portfolio ?: return
                if (chosen.tradeCount == portfolioDetailModel.tradeCount) return
                val bundle = Bundle()
                bundle.putString("From", fromSource)
                bundle.putSerializable("PortfolioDetails", chosen)
                bundle.putSerializable("UserPortfolioList", portfolioLists)
                arenaPortfolio?.let { bundle.putSerializable("ArenaPortfolio", it) }
                bundle.putString("ArenaGameStatus", arenaGameStatus)
                navigator.openPortfolio(this@PortfolioActivity, bundle)
                finish()
            }
        }, portfolioLists).show(supportFragmentManager, "choose_portfolio")
    }

    /**
     * The alert type picked in the sheet opens the value/percent alert screen for this portfolio.
     */
    private fun showAlerts() {
        PortfolioAlertsSheet.create(object : MessageDialogListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                sheet.dismiss()
            }

            override fun onMessageSelected(message: String) {
                val bundle = bundleOf("From" to message)
                bundle.putString("portfolio_id", portfolioDetailModel.tradeCount.toString())
                navigator.openValuePercentAlert(this@PortfolioActivity, bundle)
            }
        }).show(supportFragmentManager, "choose_alert")
    }

    /**
     * Search opens with the stocks and mutual funds tabs of this portfolio's source.
     */
    private fun addToPortfolio() {
        val bundle = Bundle()
        bundle.putString("From", if (fromSource == "TagArenaPortfolio") "TagArenaPortfolio" else "PortfolioDetails")
        arenaPortfolio?.let { bundle.putSerializable("ArenaPortfolio", it) }
        bundle.putString("ArenaGameStatus", arenaGameStatus)
        navigator.openAddHoldings(this, bundle)
    }

    private fun showSettings() {
        PortfolioSettingsSheet.create(fromSource, object : StateCallback {
            override fun onStateChanged(jwtGenerated: Boolean) {
                portfolioDetailModel.favorite = jwtGenerated
            }
        }, object : MessageDialogListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                sheet.dismiss()
            }

            override fun onMessageSelected(message: String) {
                onSettingSelected(message)
            }
        }, portfolioDetailModel, preferenceHelper).show(supportFragmentManager, "portfolio_settings")
    }

    private fun onSettingSelected(option: String) {
        when (option) {
            PortfolioMenuOption.CASH_IN_HAND.toString() -> addCash()
            PortfolioMenuOption.VIEW_REPORTS.toString() -> {
                val bundle = Bundle()
                bundle.putInt("portfolio_report_id", portfolioDetailModel.tradeCount)
                bundle.putString("portfolio_name", portfolioDetailModel.currency ?: "")
                navigator.openPortfolioReports(this, bundle)
            }
            PortfolioMenuOption.DELETE_PORTFOLIO.toString() -> confirmDelete()
            PortfolioMenuOption.IS_PUBLIC_PORTFOLIO.toString() -> sharePortfolio()
            PortfolioMenuOption.IS_PRIVATE_PORTFOLIO.toString() ->
                ViewUtils.showToast(this, "Make this portfolio public to share it")
            // Messages from the sheet's own updates (privacy, primary portfolio)
            else -> ViewUtils.showToast(this, option)
        }
    }

    private fun addCash() {
        CashInHandSheet.create(this, object : MessageDialogListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                sheet.dismiss()
            }

            override fun onMessageSelected(message: String) {
                val cash = NumberFormatUtils.removeCommas(message).toIntOrNull() ?: return
                viewModel.addCashInHand(AddCashInHandRequest(cash, portfolioDetailModel.tradeCount))
            }
        }).show(supportFragmentManager, "cash_in_hand")
    }

    private fun confirmDelete() {
        AlertDialog.Builder(this)
            .setTitle(portfolioDetailModel.currency ?: "")
            .setMessage("Delete this portfolio? Its holdings and orders are removed too.")
            .setPositiveButton("Delete") { dialog, _ ->
                dialog.dismiss()
                viewModel.deletePortfolio(portfolioDetailModel.tradeCount)
            }
            .setNegativeButton("Cancel", PortfolioActivityDismissListener)
            .create()
            .show()
    }

    private fun sharePortfolio() {
        val text = "${portfolioDetailModel.currency ?: "My portfolio"}: " +
            "${portfolioSummaryModel.formattedCurrentValue} (${portfolioSummaryModel.formattedTotalReturn})"
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, "Share portfolio"))
    }

    /**
     * What the tabs may offer for this portfolio.
     */
    inner class PortfolioConfig {
        /**
         * Arena games are played with stocks only.
         */
        fun isMutualFundEnabled(): Boolean = arenaPortfolio == null && fromSource != "TagArenaPortfolio"
    }

    companion object {
        const val TAB_SUMMARY = 0
        const val TAB_STOCKS = 1
        const val TAB_MUTUAL_FUNDS = 2
        const val TAB_TRANSACTIONS = 3
        const val TAB_NET_POSITION = 4

        fun createIntent(context: Context): Intent = Intent(context, PortfolioActivity::class.java)
    }
}
