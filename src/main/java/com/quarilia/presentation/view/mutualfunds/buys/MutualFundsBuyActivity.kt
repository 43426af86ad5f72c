package com.quarilia.presentation.view.mutualfunds.buys

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.portfolio.GetAllPortfolioRequest
import com.quarilia.mutualfunds.bottomsheets.LumpsumConfirmSheet
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.geniecollections.CollectionReviewActivity
import com.quarilia.presentation.view.portfolio.transactions.PortfolioItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.stocks.buysell.dropdown.PortfolioDropdownFragment
import com.quarilia.presentation.view.utils.NumberFormatUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Buys a mutual fund into a practice portfolio, as a lumpsum or a monthly SIP. The fund comes
 * as "MutualFundDetail" (a MutualFundSearchModel whose fundId is the fund code). With "From" set to
 * "edit_mf_price" the screen edits a pending order instead: "portfolio_id" is its portfolio and
 * "edit_mf_item" the order. A placed order ends the screen with RESULT_OK (request code 777). A Genie
 * collection ("From" "CollectionDetails") goes on to its review, which answers the caller.
 */
class MutualFundsBuyActivity : BaseActivity<MutualFundBuyViewModel>() {

    private var fund = MutualFundSearchModel()
    private var from = ""
    private var editOrderId = ""
    private val portfolios = ArrayList<Portfolio>()
    private var selectedPortfolio: Portfolio? = null
    private var sipDay = 0

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MutualFundsBuyActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_mutual_funds_buy

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        from = intent.getStringExtra("From") ?: ""
        if (from == "CollectionDetails") { // a Genie collection's extras (GenieCollectionActivity): its review reads them
            startActivity(CollectionReviewActivity.createIntent(this).putExtras(intent).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            return finish()
        }
        fund = intent.getSerializableExtra("MutualFundDetail") as? MutualFundSearchModel ?: MutualFundSearchModel()
        if (from == "edit_mf_price") {
            intent.getParcelableExtra<Portfolio>("portfolio_id")?.let { showPortfolio(it) }
            intent.getParcelableExtra<PortfolioItem>("edit_mf_item")?.let { order ->
                editOrderId = order.id ?: ""
                fund.fundId = order.ticker
                fund.schemeName = order.name
            }
        }
        findViewById<TextView>(R.id.text_fund_name).text = fund.schemeName
        findViewById<View>(R.id.image_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.ll_choose_portfolio).setOnClickListener { choosePortfolio() }
        findViewById<View>(R.id.btn_place_order).setOnClickListener { confirmOrder() }
        findViewById<RadioGroup>(R.id.rg_buy_mode).setOnCheckedChangeListener { _, checkedId ->
            val sip = if (checkedId == R.id.rd_sip) View.VISIBLE else View.GONE
            findViewById<View>(R.id.edit_tenure).visibility = sip
            findViewById<View>(R.id.text_sip_date).visibility = sip
        }

        observeViewModel()
        val code = fund.fundId ?: ""
        if (code.isNotEmpty()) {
            viewModel.getMutualFundSummary(MFTickerIdRequest(code))
            viewModel.getSipDates(code)
        }
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            viewModel.getAllPortfolios(GetAllPortfolioRequest(0, 100, preferenceHelper.userId.toInt()))
        }
    }

    private fun showPortfolio(portfolio: Portfolio) {
        selectedPortfolio = portfolio
        findViewById<TextView>(R.id.text_portfolio).text = portfolio.currency
    }

    private fun choosePortfolio() {
        if (portfolios.isEmpty()) {
            showErrorSnackbar("Fetching your portfolios...", null)
            return
        }
        PortfolioDropdownFragment.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) = sheet.dismiss()

            override fun onObjectSelected(position: Int, obj: Any) {
                if (obj is Portfolio) showPortfolio(obj)
            }
        }, portfolios).show(supportFragmentManager, "choose_portfolio")
    }

    private fun isSip() = findViewById<RadioButton>(R.id.rd_sip).isChecked

    private fun confirmOrder() {
        val portfolio = selectedPortfolio
        val amount = findViewById<EditText>(R.id.edit_amount).text.toString().trim()
        val reason = findViewById<EditText>(R.id.edit_reason).text.toString()
        val tenure = findViewById<EditText>(R.id.edit_tenure).text.toString().trim()
        when {
            portfolio == null -> showErrorSnackbar("Please choose a portfolio", null)
            (amount.toIntOrNull() ?: 0) <= 0 -> showErrorSnackbar("Please enter amount", null)
            isSip() && (tenure.toIntOrNull() ?: 0) <= 0 -> showErrorSnackbar("Please enter tenure", null)
            isSip() && sipDay <= 0 -> showErrorSnackbar("SIP dates are not available for this fund", null)
            isSip() -> confirmSip(portfolio, amount, tenure, reason)
            else -> confirmLumpsum(portfolio, amount, reason)
        }
    }

    private val orderListener = object : MessageDialogListener {
        override fun onSheetShown(sheet: BottomSheetDialogFragment) = sheet.dismiss()

        override fun onMessageSelected(message: String) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /** LumpsumConfirmSheet reads rate as the order value, count as the portfolio id, date as the reason. */
    private fun confirmLumpsum(portfolio: Portfolio, amount: String, reason: String) {
        val state = MutualFundsBuyState().apply {
            fundName = fund.schemeName ?: ""
            code = fund.fundId ?: ""
            folio = editOrderId
            rate = amount.toFloat()
            count = portfolio.tradeCount
            this.amount = portfolio.label ?: ""
            date = reason
        }
        LumpsumConfirmSheet.newInstance(orderListener, amount, state).show(supportFragmentManager, "lumpsum_confirm")
    }

    /** A monthly SIP starting on the fund's first SIP day of next month and ending its tenure in months later. */
    private fun confirmSip(portfolio: Portfolio, amount: String, tenure: String, reason: String) {
        val start = Calendar.getInstance().apply {
            add(Calendar.MONTH, 1)
            set(Calendar.DAY_OF_MONTH, sipDay.coerceAtMost(getActualMaximum(Calendar.DAY_OF_MONTH)))
        }
        val end = (start.clone() as Calendar).apply {
            add(Calendar.MONTH, tenure.toInt())
            set(Calendar.DAY_OF_MONTH, sipDay.coerceAtMost(getActualMaximum(Calendar.DAY_OF_MONTH)))
        }
        val apiFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val displayFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
        val today = Calendar.getInstance().time
        val label = OrderLabel().apply {
            index = portfolio.tradeCount
            title = fund.fundId ?: ""
            subtitle = portfolio.label ?: ""
        }
        MutualFundBuyConfirmationSheet.create(
            orderListener, apiFormat.format(start.time), apiFormat.format(end.time), displayFormat.format(start.time),
            displayFormat.format(today), amount, tenure, label, reason, fund.schemeName ?: ""
        ).show(supportFragmentManager, "sip_confirm")
    }

    private fun observeViewModel() {
        viewModel.mutualFundSummaryLiveData().observe(this) {
            val summary = it.data ?: return@observe
            summary.schemeName?.let { name -> findViewById<TextView>(R.id.text_fund_name).text = name }
            findViewById<TextView>(R.id.text_nav).text = "NAV " + NumberFormatUtils.formatRupeesOrZero(summary.nav?.toString())
        }
        viewModel.portfoliosLiveData().observe(this) {
            if (it.status != ResourceStatus.SUCCESS) return@observe
            portfolios.clear()
            it.data?.let { list -> portfolios.addAll(list) }
            if (selectedPortfolio == null && portfolios.isNotEmpty()) showPortfolio(portfolios[0])
        }
        viewModel.idsLiveData().observe(this) {
            sipDay = it.data?.firstOrNull() ?: 0
            if (sipDay > 0) findViewById<TextView>(R.id.text_sip_date).text = "SIP date: $sipDay of every month"
        }
    }
}
