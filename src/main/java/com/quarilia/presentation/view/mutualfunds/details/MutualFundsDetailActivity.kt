package com.quarilia.presentation.view.mutualfunds.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.DialogDataListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.mutualfunds.details.factsheet.MutualFundFactsheetFragment
import com.quarilia.presentation.view.mutualfunds.details.models.ReturnsFragment
import com.quarilia.presentation.view.mutualfunds.details.summary.MFSummaryFragment
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel
import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.PortfolioTabFragment
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.WatchlistActionType
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors
import com.quarilia.presentation.view.utils.text.showLongToast
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.NoClientAuthentication

/**
 * Detail screen of one mutual fund: NAV header and the summary, returns, factsheet and
 * portfolio tabs, which read the fund through fundCode. The fund comes as "MutualFundDetail" (a
 * MutualFundSearchModel whose fundId is the fund code), or by its code under "isin" or
 * "fromFirebase". The overflow opens MutualFundActionSheet (watchlist, NAV alert, share); the
 * chart opens the NAV graph; invest and sell open the MF order screens. An order placed from here
 * ends the screen with RESULT_OK (the navigator's request code 888).
 */
class MutualFundsDetailActivity : BaseActivity<MutualFundsSummaryViewModel>() {

    private var fund = MutualFundSearchModel()
    private var summary: MutualFundSummaryModel? = null
    private val oroAuthDelegate = lazy { AuthorizationService(this) }
    private val oroAuth by oroAuthDelegate

    /** The code every tab requests the fund by. */
    val fundCode: String
        @JvmName("fundCodeValue") get() = fund.fundId ?: ""

    fun getFundCode(): String = fundCode

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MutualFundsDetailActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_mutual_funds_detail

    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        fund = intent.getSerializableExtra("MutualFundDetail") as? MutualFundSearchModel
            ?: MutualFundSearchModel().apply { fundId = intent.getStringExtra("isin") ?: intent.getStringExtra("fromFirebase") }
        findViewById<TextView>(R.id.text_fund_name).text = fund.schemeName

        findViewById<View>(R.id.image_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.image_chart).setOnClickListener {
            navigator.openMFLineGraphDetail(this, bundleOf("Mutual Fund Detail" to fund))
        }
        findViewById<View>(R.id.image_more).setOnClickListener { showActions() }
        findViewById<View>(R.id.btn_buy).setOnClickListener {
            navigator.openMutualFundsBuy(this, bundleOf("MutualFundDetail" to fund, "From" to "MutualFundDetail"))
        }
        findViewById<View>(R.id.btn_sell).setOnClickListener { sell() }

        setupTabs()
        viewModel.fundDetailsLiveData.observe(this) {
            if (it.status == ResourceStatus.SUCCESS) it.data?.let { summary -> bindSummary(summary) }
        }
        if (fundCode.isNotEmpty()) viewModel.loadSummary(MFTickerIdRequest(fundCode))
    }

    private fun sell() {
        // Pro mode redeems through OroWealth: without a usable session there (AppAuth's needsTokenRefresh, as the
        // holdings' sell reads it) the user signs in at OroWealth first, and the sell goes on from the redirect.
        val session = preferenceHelper.getOroAuthState().takeIf { it.isNotEmpty() }?.let { AuthState.jsonDeserialize(it) }
        if (preferenceHelper.getGamingMode() == "Pro" && session?.needsTokenRefresh != false) {
            val base = AppConstants.ServiceKeys.oroWealthBaseUrl()
            val config = AuthorizationServiceConfiguration(Uri.parse(base + "oauth/authorize"), Uri.parse(base + "oauth/token"))
            showLongToast("You will be redirected to our partner site....")
            startActivityForResult(oroAuth.getAuthorizationRequestIntent(AuthorizationRequest.Builder(config,
                AppConstants.ServiceKeys.oroClientId(""), "code", Uri.parse("htlab://com.quarilia.oroauth")).setScope("read write").build()), 302)
            return
        }
        // The sell screen (Pro mode) shows the NAV and its change from these extras, and redeems by the AMFI code.
        navigator.openMfSell(this, bundleOf("tickerSell" to fundCode, "mf_oro_display_name" to (fund.schemeName ?: ""), "From" to "MutualFundDetail",
            "mf_oro_nav" to (summary?.nav ?: 0.0).toString(), "mf_oro_percent_nav" to (summary?.percChangeInNav ?: 0.0).toString(),
            "mf_oro_change_nav" to (summary?.changeInNav ?: 0.0).toString(), "mf_amfi_code" to (summary?.codeAMFI ?: fund.amfiCode ?: "")))
    }

    private fun setupTabs() {
        val adapter = TabFragmentAdapter(this)
        adapter.addFragment(MFSummaryFragment(), "Summary")
        adapter.addFragment(ReturnsFragment(), "Returns")
        adapter.addFragment(MutualFundFactsheetFragment(), "Factsheet")
        adapter.addFragment(PortfolioTabFragment(), "Portfolio")
        val pager = findViewById<ViewPager2>(R.id.view_pager_mf_detail)
        pager.adapter = adapter
        pager.offscreenPageLimit = 1
        adapter.attachTabs(findViewById<TabLayout>(R.id.tab_mf_detail), pager)
    }

    private fun bindSummary(summary: MutualFundSummaryModel) {
        this.summary = summary
        summary.schemeName?.let { findViewById<TextView>(R.id.text_fund_name).text = it }
        findViewById<TextView>(R.id.text_nav).text = NumberFormatUtils.formatRupeesOrZero(summary.nav?.toString())
        val change = findViewById<TextView>(R.id.text_nav_change)
        change.text = NumberFormatUtils.formatRupeesOrZero(summary.changeInNav?.toString()) +
                " (" + NumberFormatUtils.formatRupeesOrZero(summary.percChangeInNav?.toString()) + "%)"
        if ((summary.changeInNav ?: 0.0) < 0) change.setPriceLossColors() else change.setPriceGainColors()
    }

    private fun showActions() {
        MutualFundActionSheet.newInstance(object : DialogDataListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) = sheet.dismiss()

            override fun onDataSelected(action: String, obj: Any?) {
                when (action) {
                    WatchlistActionType.WATCHLIST.toString() -> (obj as? String)?.takeIf { it.isNotEmpty() }?.let { showLongToast(it) }
                    WatchlistActionType.SET_ALERT.toString() ->
                        navigator.openSetMutualFundAlert(this@MutualFundsDetailActivity, bundleOf("From" to "MutualFundDetail", "TickerId" to fundCode))
                    WatchlistActionType.SHARE.toString() -> startActivity(Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, fund.schemeName ?: fundCode), null))
                }
            }
        }, fundCode).show(supportFragmentManager, "mf_actions")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A fund bought from the invest screen closes this screen as well.
        if (requestCode == 777 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
        // The OroWealth sign-in's redirect: its code is traded for the session, stored as the app's sign-in stores it.
        val signedIn = if (requestCode == 302 && data != null) AuthorizationResponse.fromIntent(data) else null
        if (signedIn != null) oroAuth.performTokenRequest(signedIn.createTokenExchangeRequest(), NoClientAuthentication.INSTANCE) { token, ex ->
            if (token == null) {
                showLongToast(ex?.errorDescription ?: "Could not sign in to our partner site")
                return@performTokenRequest
            }
            preferenceHelper.saveOroAuthState(AuthState(signedIn, null).apply { update(token, ex) }.jsonSerializeString())
            token.accessToken?.let { preferenceHelper.saveAccessToken(it) }
            sell()
        }
    }

    override fun onDestroy() {
        if (oroAuthDelegate.isInitialized()) oroAuth.dispose()
        super.onDestroy()
    }
}
