package com.quarilia.presentation.view.stocks.details

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.data.cloud.request.StockLivePriceRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddToMultipleDynamicWatchlistsRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.AddToMultipleWatchlistFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.stocks.details.charts.StockDetailFinancialFragment
import com.quarilia.presentation.view.stocks.details.companyprofile.CompanyProfileFragment
import com.quarilia.presentation.view.stocks.details.keymetrics.KeyMetricsFragment
import com.quarilia.presentation.view.stocks.details.summary.StockSummaryFragment
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors

/**
 * Detail screen of one stock: the live quote with an NSE/BSE switch, and the summary,
 * financials, key metrics and company profile tabs. The extras are "StockDetails" (an AssetItem
 * whose title is the ticker and subtitle the exchange), the exchange under AppConstants.switchKey
 * or AppConstants.exchangeKey, "From", and "ArenaPortfolio" (a game's playfolio, which its orders go
 * into). Switching the exchange posts a NotifyStockExchangeEvent
 * that the tabs reload on. An order placed from here ends the screen with RESULT_OK, which the
 * navigator's callers (request code 333) pass on.
 */
class StockDetailActivity : BaseActivity<StockDetailViewModel>() {

    private lateinit var asset: AssetItem
    private var tickerId = ""
    private var exchangeCode = "NSE"
    private var from = ""

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, StockDetailActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_stock_detail

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        from = intent.getStringExtra("From") ?: ""
        asset = intent.getSerializableExtra("StockDetails") as? AssetItem ?: AssetItem()
        tickerId = asset.title ?: ""
        exchangeCode = intent.getStringExtra(AppConstants.switchKey)
            ?: intent.getStringExtra(AppConstants.exchangeKey) ?: asset.subtitle ?: "NSE"
        if (exchangeCode == "NSI") exchangeCode = "NSE"

        findViewById<View>(R.id.image_back).setOnClickListener { onBackPressed() }
        findViewById<RadioButton>(if (exchangeCode == "BSE") R.id.rd_bse else R.id.rd_nse).isChecked = true
        findViewById<RadioButton>(R.id.rd_nse).setOnClickListener { switchExchange("NSE") }
        findViewById<RadioButton>(R.id.rd_bse).setOnClickListener { switchExchange("BSE") }
        findViewById<View>(R.id.image_alert).setOnClickListener {
            navigator.openStockAlert(this, bundleOf("TickerId" to tickerId, "exchange_code" to exchangeCode))
        }
        findViewById<View>(R.id.image_watchlist).setOnClickListener { fetchWatchlists() }
        findViewById<View>(R.id.btn_buy).setOnClickListener { navigator.openBuyStock(this, orderBundle()) }
        findViewById<View>(R.id.btn_sell).setOnClickListener { navigator.openStocksSell(this, orderBundle()) }

        setupTabs()
        observeViewModel()
        switchExchange(exchangeCode)
    }

    private fun setupTabs() {
        val adapter = TabFragmentAdapter(this)
        adapter.addFragment(StockSummaryFragment(asset), "Summary")
        adapter.addFragment(StockDetailFinancialFragment(asset), "Financials")
        adapter.addFragment(KeyMetricsFragment().apply { stockSelection = asset }, "Key Metrics")
        adapter.addFragment(CompanyProfileFragment(asset), "Company Profile")
        val pager = findViewById<ViewPager2>(R.id.view_pager_stock_detail)
        pager.adapter = adapter
        pager.offscreenPageLimit = 1
        adapter.attachTabs(findViewById<TabLayout>(R.id.tab_stock_detail), pager)
    }

    private fun orderBundle() = bundleOf(
        "From" to from,
        "StockDetails" to asset,
        AppConstants.exchangeKey to exchangeCode,
        "ArenaPortfolio" to intent.getSerializableExtra("ArenaPortfolio")
    )

    /** The quote polls on the chosen exchange; the tabs reload through the exchange event. */
    private fun switchExchange(code: String) {
        exchangeCode = code
        viewModel.updateExchangeCode(code)
        viewModel.refreshStockLivePrice(StockLivePriceRequest(tickerId, code))
        EventBus.post(NotifyStockExchangeEvent(code))
    }

    override fun onResume() {
        super.onResume()
        viewModel.enableAutoRefresh()
    }

    override fun onPause() {
        super.onPause()
        viewModel.disableAutoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An order placed on the buy or sell screen closes this screen as well.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun fetchWatchlists() {
        if (TextUtils.isEmpty(preferenceHelper.userId)) {
            navigator.openWelcome(this, bundleOf("From" to "Non_regist_watchlist"), true)
            return
        }
        viewModel.fetchWatchlists(GetNewWatchlistsRequest().apply {
            userId = preferenceHelper.userId.toInt()
            type = "STOCK"
        })
    }

    private fun addToWatchlists(codes: ArrayList<Int>) {
        viewModel.addToWatchlists(
            AddToMultipleDynamicWatchlistsRequest(codes, arrayListOf(tickerId), "STOCK", preferenceHelper.userId.toInt())
        )
    }

    private fun observeViewModel() {
        viewModel.stockDetailLiveData.observe(this) {
            if (it.status == ResourceStatus.SUCCESS) it.data?.let { details -> bindQuote(details) }
        }
        viewModel.watchlistsLiveData.observe(this) {
            val watchlists = it.data ?: return@observe
            if (it.status != ResourceStatus.SUCCESS) return@observe
            // With more than one watchlist the user picks; otherwise the default one is used.
            if (watchlists.size > 1) {
                AddToMultipleWatchlistFragment.newInstance(ArrayList(watchlists), object : ObjectDialogListener {
                    override fun onSheetShown(sheet: BottomSheetDialogFragment) = sheet.dismiss()

                    @Suppress("UNCHECKED_CAST")
                    override fun onObjectSelected(position: Int, obj: Any) = addToWatchlists(obj as ArrayList<Int>)
                }).show(supportFragmentManager, "add_to_multiple_watchlist")
            } else {
                addToWatchlists(ArrayList(watchlists.mapNotNull(NewWatchlistModel::code)))
            }
        }
        viewModel.watchlistLiveData.observe(this) {
            if (it.status == ResourceStatus.SUCCESS) showSuccessSnackbar(it.data?.message ?: "Added to watchlist", findViewById(R.id.view_pager_stock_detail))
            else if (it.status == ResourceStatus.ERROR) showErrorSnackbar(it.message, null)
        }
    }

    private fun bindQuote(details: StockDetails) {
        findViewById<TextView>(R.id.text_stock_name).text = details.companyName
        findViewById<TextView>(R.id.text_stock_rate).text = NumberFormatUtils.formatRupeesOrZero(details.price)
        val variation = findViewById<TextView>(R.id.text_stock_variation)
        variation.text = NumberFormatUtils.formatRupeesOrZero(details.change) +
                " (" + NumberFormatUtils.formatRupeesOrZero(details.changePercent) + "%)"
        if ((details.changePercent?.toDoubleOrNull() ?: 0.0) < 0) variation.setPriceLossColors() else variation.setPriceGainColors()
        findViewById<TextView>(R.id.text_stock_time).text =
            DateFormatUtils.formatTimeToIst(DateFormatUtils.formatUtcTimeToLocal(details.date)) + (details.time ?: "")
    }
}
