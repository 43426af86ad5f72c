/*
 * Shows the mutual-fund tab of a portfolio screen hosted by PortfolioActivity: a summary card,
 * sector allocation bars, performance ratios, and two toggled lists of scheme holdings and running
 * SIPs. onCreate registers the LiveData observers once. initView and the toggle clicks then send
 * view-model requests, and the observers of those results often send follow-up requests: token
 * status leads to a summary load or an import dialog, a KYC profile leads to the SIP list, and a
 * saved token leads to a holdings update. Portfolios labelled "Live Portfolio" or with quantity 1
 * take the partner path, which signs in with AppAuth in a separate activity under request code 302
 * and stores tokens and auth state through preferenceHelper. Other portfolios use the app's own
 * SIP listings and net-position requests. mfTabType, shouldRefresh, authState and the cached lists
 * are shared by these paths, and onResume repeats the holdings check while shouldRefresh is true.
 */
package com.quarilia.presentation.view.portfolio.actions

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.NetPositionRequest
import com.quarilia.data.cloud.request.mutualFund.CancelSIPOrderRequest
import com.quarilia.data.cloud.request.mutualFund.MFPortfolioRequest
import com.quarilia.data.cloud.request.orowealth.CancelSipRequest
import com.quarilia.data.cloud.request.orowealth.GetOroWealthSIPListsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.FetchOroHoldingsStatusRequest
import com.quarilia.data.cloud.request.orowealth.portfolioHoldings.UpdateOroHoldingsRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.gateway.common.listeners.PortfolioClickListener
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.orowealth_mf.l.CPD2Model
import com.quarilia.presentation.view.orowealth_mf.l.CpdModel
import com.quarilia.presentation.view.utils.PreferenceHelper
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.tips.TipsBottomSheet
import com.quarilia.presentation.view.mutualfunds.alerts.AlertItemsUtil
import com.quarilia.presentation.view.orowealth_mf.systematic.SystematicModel
import com.quarilia.presentation.view.portfolio.AllocationItem
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.cancel.CancelSipSheet
import com.quarilia.presentation.view.portfolio.holdings.adapters.MfHoldingAdapter
import com.quarilia.presentation.view.portfolio.holdings.adapters.SipListAdapter
import com.quarilia.presentation.view.portfolio.holdings.adapters.SipSelectionAdapter
import com.quarilia.presentation.view.portfolio.holding.PortfolioHolding as GetSIPListingsModel
import com.quarilia.presentation.view.portfolio.summary.allocation.AllocationModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummaryModel as MfPortfolioHoldingsModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioMutualFundPerformanceModel
import com.quarilia.presentation.view.portfolio.holdings.PortfolioSummary
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.PortfolioSection
import com.quarilia.presentation.view.utils.ProgressBarAnimator
import com.quarilia.presentation.view.utils.ScreenDestination
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.presentation.view.utils.text.setPriceGainColors
import com.quarilia.presentation.view.utils.text.setPriceLossColors

import kotlinx.android.synthetic.main.activity_portfolio.*
import kotlinx.android.synthetic.main.fragment_portfolio_mutual_funds.*
import kotlinx.android.synthetic.main.fragment_portfolio_mutual_funds.view.*

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.TokenResponse

/**
 * Must be hosted by a PortfolioActivity, because several methods cast activity to it directly. The
 * fragment is also the click listener for its own toggles, header and expand controls.
 */
class PortfolioMutualFundsFragment : BaseFragment<PortfolioSipViewModel>(), View.OnClickListener, PortfolioClickListener {
    internal var selectedIndex = 0

    private var portfolioActivity: PortfolioActivity? = null
    /**
     * Created only when the running-SIPs toggle is picked for a portfolio that is neither live nor
     * quantity 1. The SIP listing observer, the cancel sheet and sipAdapter read it, so they need
     * that toggle to have run first.
     */
    private lateinit var pfolioAdapter: SipSelectionAdapter
    /**
     * Built only on the live branch of the running-SIPs toggle. The SIP-lists observer fills it
     * and the single-SIP cancel dialog redraws its rows.
     */
    private lateinit var oroRunningSIPAdapter: SipListAdapter
    /**
     * Replaced by setupRecyclerView each time the holdings toggle runs, so a new adapter starts
     * empty until the next holdings response arrives.
     */
    private lateinit var portfolioAdapter : MfHoldingAdapter

    /**
     * Renames the JVM getter because getAllocationsList() is also declared as an explicit function
     * below. Without the rename, both would compile to the same JVM signature and clash.
     */
    @get:JvmName("allocationsListValue")
    var allocationsList: MutableList<AllocationItem> = ArrayList()
        /**
         * The list object is never swapped. The allocation observer clears it and refills it in
         * place, so references handed out earlier see the new contents.
         */
        private set
    var accountId = ""
    /**
     * Holds 0 until a toggle is clicked, then 1 for scheme holdings and 2 for running SIPs.
     * initView, onResume and the token-save observer read it to decide whether a holdings check or
     * update is due.
     */
    var mfTabType = 0
        private set

    /**
     * Stays empty until a KYC profile supplies a client code. fetchSipLists sends whatever value
     * it holds at call time.
     */
    private var holdingCode = ""
    /**
     * Cleared whenever the holdings toggle runs. When it is non-empty, onResume switches the
     * host's buttons to the cancel-SIP state. The cancel sheet shows a copy of it, and sipListings
     * exposes it to the click handlers.
     */
    private var runningSips: MutableList<GetSIPListingsModel> = ArrayList()
    /**
     * Gates the holdings re-check in onResume. OK in the import dialog sets it to false, so coming
     * back from the partner login does not re-run the check and reopen the dialog. Cancel, and the
     * non-live branch of fetchHoldingsStatus, set it back to true.
     */
    private var shouldRefresh = true

    /**
     * The token exchange sends no client credentials, as for a public OAuth client.
     */
    val clientAuthentication: ClientAuthentication by lazy { NoClientAuthentication.INSTANCE }
    /** AUTHENTICATION UTILS */
    private var authService: AuthorizationService? = null
    /**
     * Restored from the stored JSON or newly built in initAppAuth, and replaced by a fresh
     * AuthState after each login redirect that carries a response or an error.
     */
    var authState: AuthState? = null
        private set
    private var authRequest: AuthorizationRequest? = null

    /**
     * The full position list from the last successful portfolio-list response.
     */
    var portfolioPositions: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()
    var sipModels : ArrayList<GetSIPListingsModel> = ArrayList()
    /**
     * Rebuilt on every portfolio-list response. It holds only the name and tradeCount of positions
     * whose quantity matches the current portfolio kind.
     */
    var modifiedPositions: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()
        private set

    /**
     * Handles the result of a single SIP cancel. The server's error text is shown if non-empty,
     * otherwise its result text.
     */
    private fun observeSipStatus() {
        viewModel.cancelSipResponse.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data?.error!!.isNotEmpty()) {
                        ViewUtils.showFragmentToast(this, it.data!!.error)
                    } else {
                        ViewUtils.showFragmentToast(this, it.data!!.result)
                    }
                    // Runs after either toast so the running-SIP list is reloaded from the server
                    // after a cancel. The reload uses the holdingCode stored from the KYC profile.
                    fetchSipLists()
                }
                ResourceStatus.ERROR -> {
                    if (it.message?.isNotEmpty() == true) {
                        it.message?.let { message -> ViewUtils.showFragmentToast(this, message) }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Turns a login redirect into stored tokens. The authorization code is exchanged
     * asynchronously, and on success the AuthState is updated, the token response, access token
     * and auth state are saved, and the access token is registered with the backend.
     */
    private fun handleAuthResponse(
        authService: AuthorizationService?,
        authResponse: AuthorizationResponse?,
        authState: AuthState,
        clientAuth: ClientAuthentication
    ) {
        // A redirect that carries only an error does nothing here beyond the AuthState the caller
        // already built from it.
        if (authResponse != null) {
            Logger.logInfo(String.format("Handled Authorization Response %s ", redact(authState.jsonSerializeString())))
            // The callback runs later, after the exchange request completes, not during this call.
            authService?.performTokenRequest(authResponse.createTokenExchangeRequest(), clientAuth, object : AuthorizationService.TokenResponseCallback {
                override fun onTokenRequestCompleted(tokenResponse: TokenResponse?, exception: AuthorizationException?) {
                    // On failure nothing is saved, so the previous stored token and auth state
                    // stay in place.
                    if (exception != null) {
                        Logger.logInfo("Token Exchange failed $exception")
                        Logger.logInfo("Token Exchange failed Token: $tokenResponse")
                    } else {
                        tokenResponse?.let {
                            // Merges the new tokens into the state. The exception passed is always
                            // null on this branch.
                            authState.update(it, exception)
                            val tokenResponseJson = tokenResponse.jsonSerializeString()
                            preferenceHelper.saveOroTokenResponse(tokenResponseJson)
                            tokenResponse.accessToken?.let { accessToken ->
                                preferenceHelper.saveOroAccessToken(accessToken)
                            }
                            // Registers the token with the backend. The user id must parse as an
                            // Int, or toInt() throws here.
                            viewModel.saveOroWealthUserToken(
                                SaveOroWealthUserTokenRequest(
                                    Platform.android.toString(), tokenResponse.accessToken.toString(),
                                    preferenceHelper.getUserId().toInt()
                                )
                            )

                            // Saved after update() so initAppAuth can restore the state, including
                            // its refresh token, on the next view creation.
                            preferenceHelper.saveOroAuthState(authState.jsonSerializeString())
                            Logger.logInfo(
                                String.format(
                                    "Token Response [ Access Token: %s, ID Token: %s ]",
                                    redact(tokenResponse.accessToken), redact(tokenResponse.idToken)
                                )
                            )
                            // redact turns any non-null token into "***", so only its presence is
                            // logged.
                            Logger.logDebug("oro_access_token : ${redact(tokenResponse.accessToken)}")
                        }
                    }
                }
            })
        }
    }
    /**
     * Opens the partner's sign-in page. The result comes back through onActivityResult under
     * request code 302.
     */
    private fun launchAuthIntent() {
        // Throws if initAppAuth has not built the request yet.
        val authIntent = authService?.getAuthorizationRequestIntent(authRequest ?: throw NullPointerException())
        // This request code must match the check in onActivityResult, or the redirect is ignored.
        startActivityForResult(authIntent, 302)
    }
    /**
     * Both tests must hold for the practice path: label "Demo" with quantity 2 only reloads the
     * summary. Label "Live Portfolio", or quantity 1 with any label, goes on to the partner
     * holdings-status request.
     */
    private fun fetchHoldingsStatus() {
        if (portfolioActivity?.portfolioDetailModel?.label!="Live Portfolio"
            && portfolioActivity?.portfolioDetailModel?.quantity!=1) {
            // Leaves onResume free to repeat this check on later visits.
            shouldRefresh=true
            loadPortfolioSummary()
            return
        }

        // The request is skipped when no user id is stored or it is "0". A non-numeric id throws
        // in toInt().
        if (preferenceHelper.getUserId().isNotEmpty()
            && preferenceHelper.getUserId().toInt() > 0) {
            val tradeCount = (activity as PortfolioActivity).portfolioDetailModel.tradeCount
            viewModel.fetchOroHoldingsStatus(
                FetchOroHoldingsStatusRequest(
                    tradeCount, preferenceHelper.getUserId().toInt()
                )
            )
        }
    }
    /**
     * The portfolio is identified only by the host's tradeCount. Every branch that reloads the
     * summary goes through this method.
     */
    private fun loadPortfolioSummary() {
        val model = (activity as PortfolioActivity)
        viewModel.fetchPortfolioSummary(model.portfolioDetailModel.tradeCount)
    }

    /**
     * Sends the stored access token and the client code found by the KYC observer. Before that
     * code is found, holdingCode is still empty.
     */
    private fun fetchSipLists() {
        viewModel.getOroWealthSipLists(
            GetOroWealthSIPListsRequest(
                preferenceHelper.getOroAccessToken().toString(), holdingCode,
                true, "iosApp",
                "web"
            )
        )
    }
    /**
     * Fills the live-path SIP list. The cast needs systematics to be an ArrayList, and it needs
     * oroRunningSIPAdapter to exist.
     */
    private fun observeSipLists() {
        viewModel.sipListsResponse.observe(
            this
        ) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {

                    Logger.logInfo("Lists ${it.data?.systematics}")
                    oroRunningSIPAdapter.setItems(it.data?.systematics as ArrayList<SystematicModel>)
                }
                ResourceStatus.ERROR -> {
                    if (it.message?.isNotEmpty() == true) {
                        it.message?.let { message -> ViewUtils.showFragmentToast(this, message) }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Keeps the name and tradeCount of positions whose quantity fits the current portfolio kind.
     * For example, quantities [1, 2, 2] on a non-live portfolio give two entries, and on a live
     * one they give one entry.
     */
    private fun observePortfolioPositions() {
        viewModel.portfolioListResponse.observe(this){
            when (it.status){
                ResourceStatus.SUCCESS -> {
                    // A success without a portfolios list throws here.
                    portfolioPositions = it.data?.portfolios ?: throw NullPointerException()
                    // Clears the list before refilling it, so repeated responses replace the
                    // entries instead of adding to them.
                    modifiedPositions.clear()
                    if (!(portfolioActivity?.portfolioDetailModel?.label=="Live Portfolio") &&
                        !(portfolioActivity?.portfolioDetailModel?.quantity== 1)) {
                        for (i in 0 until portfolioPositions.size) {
                            if (portfolioPositions[i].quantity == 2) {
                                // Each match is a new, separate Portfolio object that carries only
                                // the two copied fields.
                                val buySellPortfolio = PortfolioListResponse.Portfolio()
                                buySellPortfolio.portfolioName = portfolioPositions[i].portfolioName
                                buySellPortfolio.tradeCount = portfolioPositions[i].tradeCount
                                modifiedPositions.add(buySellPortfolio)
                            }
                        }
                    }else{
                        for (i in 0 until portfolioPositions.size) {
                            if (portfolioPositions[i].quantity == 1) {
                                val buySellPortfolio = PortfolioListResponse.Portfolio()
                                buySellPortfolio.portfolioName = portfolioPositions[i].portfolioName
                                buySellPortfolio.tradeCount = portfolioPositions[i].tradeCount
                                modifiedPositions.add(buySellPortfolio)
                            }
                        }
                    }
                }
                ResourceStatus.ERROR -> Logger.logInfo("Error")
                else -> {}
            }
        }
    }

    /**
     * AppAuth's performActionWithFreshTokens refreshes the access token only if the state says it
     * needs it, then hands over the current tokens. On success the token and state are saved and
     * the token is registered with the backend, as after a login.
     */
    private fun refreshAuthToken(authService: AuthorizationService?, authState: AuthState) {
        authService?.let {
            authState.performActionWithFreshTokens(it, object : AuthState.AuthStateAction {
                override fun execute(accessToken: String?, idToken: String?, ex: AuthorizationException?) {
                    // A failed refresh returns without saving, so the stored token and state stay
                    // unchanged.
                    if (ex != null) {
                        Logger.logInfo("fail to create updated auth token: ${ex.message}")
                        return
                    }
                    Logger.logDebug(
                        String.format(
                            "TODO: make an API call with [Access Token: %s, ID Token: %s]",
                            redact(accessToken),
                            redact(idToken)
                        )
                    )
                    accessToken?.let { token ->
                        preferenceHelper.saveOroAccessToken(token)
                    }
                    // Saved even when accessToken is null. In that case only the state is updated
                    // and the token registered is the text of null.
                    preferenceHelper.saveOroAuthState(authState.jsonSerializeString())
                    viewModel.saveOroWealthUserToken(
                        SaveOroWealthUserTokenRequest(
                            Platform.android.toString(), accessToken.toString(),
                            preferenceHelper.getUserId().toInt()
                        )
                    )
                }

            })
        }
    }

    /**
     * Fills the practice-portfolio SIP list. Header and delete-all controls are hidden for the
     * read-only "ShowPortfolio" source and whenever the list is empty or fails to load.
     */
    private fun observeSipListings() {
        viewModel.sipListingsResponse.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    sipModels.clear()
                    // Replaces the list object with the response data, which must be an ArrayList
                    // for the cast to succeed.
                    sipModels = it.data as ArrayList<GetSIPListingsModel>
                    if (portfolioActivity?.fromSource == "ShowPortfolio") {
                        ViewUtils.makeViewsGone(tv_header_type, iv_delete_all_sips)
                    } else {
                        ViewUtils.makeViewsVisible(tv_header_type, iv_delete_all_sips)
                    }
                    if (sipModels.size > 0){
                        pfolioAdapter.updateItems(sipModels)
                        ViewUtils.makeViewsGone(text_no_data_found_sip)
                    }else{
                        // An empty list hides the bottom area and shows the no-data text in place
                        // of the adapter update.
                        ViewUtils.makeViewsGone(bottom)
                        ViewUtils.makeViewsVisible(text_no_data_found_sip)
                        ViewUtils.makeViewsGone(tv_header_type, iv_delete_all_sips)
                    }
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.makeViewsGone(bottom)
                    ViewUtils.makeViewsVisible(text_no_data_found_sip)
                    ViewUtils.makeViewsGone(tv_header_type, iv_delete_all_sips)
                    Logger.logInfo("Error")
                }
                else -> {}
            }
        }
    }

    private fun buildKycRequest(accessToken: String): KYCUserProfileRequest {
        val kycUserProfileRequest = KYCUserProfileRequest()
        kycUserProfileRequest.accessToken = accessToken
        return kycUserProfileRequest
    }

    /**
     * Uses the access token currently stored, which may be older than a login still in progress.
     */
    private fun fetchKycProfile() {
        viewModel.getKycUserProfile(buildKycRequest(preferenceHelper.getOroAccessToken().toString()))
    }

    /**
     * Handles the KYC profile response. The client code of the first account in the first "CPD"
     * entry is stored, then the partner SIP list is requested.
     */
    private fun observeHoldingsStatus() {
        viewModel.kycProfileResponse.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // The first entry counts only if its string form contains "CPD". Otherwise the
                    // user sees a no-data toast.
                    if (it.data?.cpd?.get(0).toString().contains("CPD")) {
                        val cpdList = it.data?.cpd?.get(0)?.details!!
                        if (cpdList.isNotEmpty()){
                            // An account with an empty client code ends here without a toast or a
                            // SIP request.
                            if (cpdList[0].clientCode!!.isNotEmpty()) {
                                // Set before fetchSipLists, because that request reads
                                // holdingCode.
                                holdingCode = cpdList[0].clientCode!!
                                // clientId and clientCode both read partnerId, so the same value
                                // is stored as client id and client code.
                                preferenceHelper.saveOroClientId(cpdList[0].clientId.toString())
                                preferenceHelper.saveOroClientCode(holdingCode)
                                preferenceHelper.saveOroAccountNumber(cpdList[0].accountNumber.toString())
                                fetchSipLists()
                            }
                        }else{
                            ViewUtils.showFragmentToast(this,"No data found.")
                        }
                    } else {
                        ViewUtils.showFragmentToast(this,"No data found.")
                    }
                }
                ResourceStatus.ERROR -> {
                    if (it.message?.isNotEmpty() == true) {
                        it.message?.let { message -> ViewUtils.showFragmentToast(this, message) }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * With neither a response nor an error in the result intent, the stored state is only
     * refreshed. Otherwise a new AuthState is built from the pair, replacing the old one, and a
     * code exchange is attempted.
     */
    private fun handleAuthRedirect(data: Intent?) {
        val resp = AuthorizationResponse.fromIntent(data!!)
        val ex = AuthorizationException.fromIntent(data)
        if (resp == null && ex == null) {
            // Needs authState set by initAppAuth.
            refreshAuthToken(authService, authState!!)
        } else {
            authState = AuthState(resp, ex)
            handleAuthResponse(authService, resp, authState!!, clientAuthentication)
        }
    }

    /**
     * Asks the user to import holdings. OK either signs in with the partner, when the state needs
     * a token refresh, or sends a holdings update with the stored token. Cancel reloads the
     * summary.
     */
    private fun showImportWarningDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("Please import your mutual funds holdings manually.")
            .setCancelable(true)
            .setTitle("Fundly")
            .setPositiveButton("OK") { dialog, _ ->
                shouldRefresh = false
                dialog.dismiss()
                // AppAuth also reports a needed refresh when the state has no access token, so a
                // user who has never signed in is sent to the login page.
                val hasLaunchedWeb = authState?.needsTokenRefresh!!
                if (hasLaunchedWeb){
                    ViewUtils.showFragmentToast(this,"You will be redirected to our partner site....")
                    launchAuthIntent()
                }else {
                    val tradeCount = (activity as PortfolioActivity).portfolioDetailModel.tradeCount
                    val accessToken = preferenceHelper.getOroAccessToken().toString()
                    // The result arrives in observeHoldingsUpdateResult, which reloads the
                    // summary.
                    viewModel.updateOroHoldings(UpdateOroHoldingsRequest(tradeCount, accessToken,
                        preferenceHelper.getUserId().toInt()
                    ))
                }
            }
            .setNegativeButton("Cancel") { _, _ ->
                shouldRefresh=true
                // Also sets shouldRefresh back to true, so the check is repeated on the next
                // resume.
                loadPortfolioSummary()
            }
        val alert = builder.create()
        // Button colours are set in the show listener because AlertDialog.getButton returns null
        // until the dialog has been shown.
        alert.setOnShowListener {
            alert.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorSelectedDot))
            alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorSelectedDot))
        }
        alert.show()
    }

    /**
     * Called from initView and again on every holdings toggle. Each call builds a new adapter, so
     * the earlier one and its items are dropped.
     */
    private fun setupRecyclerView() {
        val recyclerView = rv_mutual_fund
        // A fresh LinearLayoutManager is attached on every call, since a RecyclerView cannot share
        // a layout manager.
        recyclerView.layoutManager = LinearLayoutManager(context)
        portfolioAdapter =
            MfHoldingAdapter(
                context!!, 2,
                getString(R.string.text_mf_holdings),
                PortfolioItemClickHandler(recyclerView, this)::onItemClick
            )
        recyclerView.adapter = portfolioAdapter
        // Clicks are disabled while only showing a portfolio
        if ((activity as PortfolioActivity).fromSource == "ShowPortfolio") {
            rv_mutual_fund.isClickable=false
            rv_mf_running_sips.isClickable=false
        }
    }

    /**
     * Rebuilds the allocation bars from scratch. Existing rows are removed first so repeated
     * responses do not duplicate them.
     */
    private fun renderAllocations(it: List<AllocationItem>) {
        ll_allocation_items.removeAllViews()
        it.forEach { item ->
            val progressView = layoutInflater.inflate(R.layout.allocation_progress_item, null)
            val labelName = progressView.findViewById<View>(R.id.text_label_allocation_name) as TextView
            val progress = progressView.findViewById<View>(R.id.progress_allocation_value) as ProgressBar
            val labelPercent = progressView.findViewById<View>(R.id.text_pf_percentage) as TextView
            labelName.text = item.name
            // The count is shown as given plus "%", for example 42.5 gives "42.5%".
            labelPercent.text = item.count.toString()+"%"
            progress.progressDrawable = createProgressDrawable(item.color)
            progress.minimumHeight = 10

            ProgressBarAnimator.animateProgress(
                progress, getActivityColor(item.count.toInt())
            )
            ll_allocation_items.addView(progressView)
        }
    }

    /**
     * Registers three observers: holdings import, portfolio update and cancel-all-SIPs. The last
     * two refresh net positions after a success message.
     */
    private fun observeMutualFundData(){
        viewModel.holdingsImportResponse.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if (it.data != null && it.data!!.isNotEmpty()) {
                        // Shows only the first result's message, even when several results come
                        // back.
                        showSnackBar(it.data!![0].message, view)
                        // Simulates a holdings-toggle click, which sets mfTabType to 1, re-runs
                        // the holdings check and rebuilds the holdings list.
                        layout_mf_type.rd_btn_one_selector.performClick()
                    }
                }
                else -> {}
            }
        }
        viewModel.mfPortfolioResponse.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A success with an empty message shows nothing and skips the net-position
                    // refresh.
                    if (it.data != null && !TextUtils.isEmpty(it.data!!.message)) {
                        ViewUtils.showFragmentToast(
                            this,
                            it.data!!.message!!
                        )
                        // Net positions are requested only for a stored, positive numeric user id.
                        if (preferenceHelper.getUserId().isNotEmpty() && preferenceHelper.getUserId().toInt() > 0) {
                            val tradeCount = (activity as PortfolioActivity).portfolioDetailModel.tradeCount
                            viewModel.getNetPosition(NetPositionRequest(tradeCount))
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showFragmentToast(this, it.message.toString())
                }
                else -> {}
            }
        }
        viewModel.cancelAllSipsResponse.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // Follows the same rule as the portfolio-update observer: the refresh happens
                    // only after a non-empty message.
                    if (it.data != null && !TextUtils.isEmpty(it.data!!.message)) {
                        ViewUtils.showFragmentToast(this,
                            it.data!!.message!!
                        )
                        if (preferenceHelper.getUserId().isNotEmpty() && preferenceHelper.getUserId().toInt() > 0) {
                            val tradeCount = (activity as PortfolioActivity).portfolioDetailModel.tradeCount
                            viewModel.getNetPosition(NetPositionRequest(tradeCount))
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showFragmentToast(this, it.message.toString())
                }
                else -> {}
            }
        }
    }

    /**
     * Handles the holdings-status result. True in the first entry loads the summary and false
     * opens the import dialog. An error shows its message and still loads the summary, so the tab
     * fills either way.
     */
    private fun observeTokenValidity() {
        viewModel.tokenStatusResponse.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // Only the first entry's status is read. Any further entries are ignored.
                    if (it.data?.get(0)?.status!!){
                        loadPortfolioSummary()
                    }else{
                        showImportWarningDialog()
                    }
                }
                ResourceStatus.ERROR -> {
                    if (it.message?.isNotEmpty() == true) {
                        it.message?.let { message -> ViewUtils.showFragmentToast(this, message) }
                    }
                    loadPortfolioSummary()
                }
                else -> {}
            }
        }
    }

    /**
     * Registers the allocation and holdings observers. Each replaces what the tab shows with the
     * latest response, or shows an empty state.
     */
    private fun observeHoldingsAndAllocations() {
        viewModel.allocationResponse.observe(this) {
            if (it.data != null && (it.data as ArrayList<AllocationModel>).size > 0) {
                allocationsList.clear()
                // Only positive percentages become bars. For example, A 30, B 0 and C 70 render A
                // and C.
                it.data?.filter { item ->
                    item.percentage > 0.0
                }?.forEach { item ->
                    if (item.percentage > 0) {
                        allocationsList.add(
                            AllocationItem(
                                item.name,
                                item.percentage,
                                item.category!!,
                                item.details ?: ""
                            )
                        )
                    }
                }
                // If every percentage was zero or less, the wait text is changed to "No data
                // available" and no bars are drawn.
                if (allocationsList.size > 0) {
                    ViewUtils.makeViewsGone(text_please_wait_mf)
                    renderAllocations(allocationsList)
                } else {
                    text_please_wait_mf.text = "No data available"
                }
            } else {
                text_please_wait_mf.text = "No data available"
            }
        }
        // An empty or missing holdings list leaves the old adapter items in place and hides the
        // bottom area.
        viewModel.mfHoldingsResponse.observe(this) {
            if (it.data != null && (it.data as ArrayList<MfPortfolioHoldingsModel>).size > 0) {
                portfolioAdapter.setItems(it.data)
                ViewUtils.makeViewsGone(text_no_data_found_sip)
            } else {
                ViewUtils.makeViewsGone(bottom)
                ViewUtils.makeViewsGone(text_no_data_found_sip)
            }
        }
    }

    /**
     * After a token save succeeds on the holdings tab, a holdings update is sent. This is how the
     * import dialog's partner login ends in an update and, through observeHoldingsUpdateResult, a
     * summary reload.
     */
    private fun observeOroSetup() {
        viewModel.saveTokenResponse.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // Checks the stored tab type as well as the button's selected state, since
                    // either can mark the holdings tab.
                    if (mfTabType==1 || layout_mf_type.rd_btn_one_selector.isSelected) {
                        val tradeCount = (activity as PortfolioActivity).portfolioDetailModel.tradeCount
                        val accessToken = preferenceHelper.getOroAccessToken().toString()
                        viewModel.updateOroHoldings(UpdateOroHoldingsRequest(tradeCount, accessToken,
                            preferenceHelper.getUserId().toInt()
                        ))
                    }else{
                        Logger.logInfo("Token saved")
                    }
                }
                ResourceStatus.ERROR -> {
                    if ((it.message?.isNotEmpty() == true)) {
                        it.message?.let { message -> ViewUtils.showFragmentToast(this, message) }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Sets up AppAuth for the partner: the authorize and token endpoints under the partner base
     * URL, an authorization-code request with read and write scopes, a service bound to the
     * context, and the auth state. The state is restored from the saved JSON when there is one,
     * otherwise it is fresh.
     */
    private fun initAppAuth() {
        val serviceConfig = AuthorizationServiceConfiguration(
            Uri.parse(com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize"),  // authorization endpoint
            Uri.parse(com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token")
        )
        val oauth_client_id = com.quarilia.presentation.view.utils.AppConstants.ServiceKeys.oroClientId("YOUR_CLIENT_ID")
        val builder =
            AuthorizationRequest.Builder(
                serviceConfig, oauth_client_id,
                "code", Uri.parse("fundlyapp://oroauth.example")
            )
        builder.setScope("read write")
        // Built once per view creation. launchAuthIntent depends on it being set here first.
        authRequest = builder.build()
        authService = context?.let { AuthorizationService(it) }
        // A restored state keeps earlier tokens, so needsTokenRefresh decides whether the user
        // must sign in again.
        authState =
            if (preferenceHelper.getOroAuthState().isEmpty())
                AuthState(serviceConfig)
            else
                AuthState.jsonDeserialize(preferenceHelper.getOroAuthState())
    }

    /**
     * Resets both toggles to the unselected look, then highlights the one passed in. A view
     * matching neither leaves both unselected.
     */
    private fun selectToggle(textView:AppCompatTextView) {
        rd_btn_one_selector.setTextColor(ContextCompat.getColor(requireContext(), R.color.montserrat_bold))
        rd_btn_two_selector.setTextColor(ContextCompat.getColor(requireContext(), R.color.montserrat_bold))
        ViewUtils.setBackgroundDrawableRes(rd_btn_one_selector, R.drawable.bg_financial_toggle)
        ViewUtils.setBackgroundDrawableRes(rd_btn_two_selector, R.drawable.bg_financial_toggle)
        if (textView == rd_btn_one_selector) {
            rd_btn_one_selector.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
            ViewUtils.setBackgroundDrawableRes(rd_btn_one_selector, R.drawable.bg_actuals_toggle)
        } else if (textView == rd_btn_two_selector) {
            rd_btn_two_selector.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
            ViewUtils.setBackgroundDrawableRes(rd_btn_two_selector, R.drawable.bg_actuals_toggle)
        }
    }

    /**
     * Makes the info icon open the tips sheet for the portfolio-details mutual-funds section. The
     * sheet's callbacks are left empty.
     */
    private fun setupDeleteAllSipsClick() {
        iv_mf_info.setOnClickListener {
            TipsBottomSheet
                .newInstanceBasic(
                    ScreenDestination.PORTFOLIO_DETAILS.type,
                    PortfolioSection.MUTUAL_FUNDS.name,
                    0,
                    object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        }

                        override fun onObjectSelected(resultType: Int, data: Any) {
                        }
                    })
                .show(
                    requireActivity().supportFragmentManager,
                    ""
                )
        }
    }

    /**
     * Confirms cancelling one partner SIP. The dialog style follows the stored theme string, and
     * any value other than "DarkTheme" or "LightTheme" gets the Game style.
     */
    private fun showCancelSipConfirmation(
        context: Context, orderNo: String, position: Int) {
        val alertDialogBuilder = if (
            preferenceHelper.getAppTheme().equals("DarkTheme"))
            AppCompatAlertDialog.Builder(context, R.style.AlertDialogStyleDark)
        else if (preferenceHelper.getAppTheme().equals("LightTheme"))
            AppCompatAlertDialog.Builder(context, R.style.AlertDialogStyleLight)
        else
            AppCompatAlertDialog.Builder(context, R.style.AlertDialogStyleGame)
        with(alertDialogBuilder) {
            setMessage("Are you sure you want to cancel this Sip?")
            setNegativeButton(
                "Delete"
            ) { dialog, _ ->
                dialog.dismiss()
                // Cancels the SIP by order number and investor id. The result arrives in
                // observeSipStatus, which reloads the list.
                viewModel.cancelSip(CancelSipRequest(
                    preferenceHelper.getOroAccessToken().toString(),
                    orderNo,
                    preferenceHelper.getOroInvestorId().toString()
                ))
                // The row is reported removed before the server answers, so the list changes at
                // once.
                rv_mf_running_sips.adapter?.notifyItemRemoved(position)
                oroRunningSIPAdapter.notifyItemChanged(position)
            }
            // The button labelled "Cancel" only redraws the row at the position and sends no
            // request.
            setPositiveButton("Cancel") { _, _ ->
                oroRunningSIPAdapter.notifyItemChanged(position)
            }
        }
        val alert = alertDialogBuilder.create()
        // The dialog cannot be dismissed by touch or back, so one of the two buttons must be
        // chosen.
        alert.setCanceledOnTouchOutside(false)
        alert.setCancelable(false)
        alert.show()
    }

    /**
     * After a holdings update is accepted, the user is told and the summary is reloaded. An error
     * only shows its message.
     */
    private fun observeHoldingsUpdateResult(){
        viewModel.updateHoldingsResponse.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    ViewUtils.showFragmentToast(
                        this,
                        "Holdings will be updated soon. Please wait!"
                    )
                    loadPortfolioSummary()
                }
                ResourceStatus.ERROR -> {
                    if ((it.message?.isNotEmpty() == true)) {
                        it.message?.let { message -> ViewUtils.showFragmentToast(this, message) }
                    }
                }
                else -> {}
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_portfolio_mutual_funds
    }

    /**
     * Observers are registered in onCreate, which runs once per fragment instance, so view
     * recreation does not add duplicate observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeHoldingsAndAllocations()
        observeMutualFundData()
        observePortfolioPositions()
        observeHoldingsStatus()
        observeSipListings()
        observeSipLists()
        observeSipStatus()
        observeTokenValidity()
        observeHoldingsUpdateResult()
        observeOroSetup()
    }

    /**
     * portfolioActivity is set first because later steps read it. The recycler view and auth are
     * set up before the holdings toggle is clicked, so the click finds its adapter.
     */
    override fun initView() {
        if (activity is PortfolioActivity) {
            portfolioActivity = activity as PortfolioActivity
        }
        setupRecyclerView()
        initAppAuth()
        layout_mf_type.rd_btn_one_selector.text = getString(R.string.text_scheme_holdings)
        layout_mf_type.rd_btn_two_selector.text = getString(R.string.text_running_sips)
        // Only the starting value. When mutual funds are enabled for the portfolio, the portfolio
        // kind below overrides it.
        cl_clickable_mf_detail.isEnabled = preferenceHelper.getSubscriptionPlan() != "Pro"
        cl_clickable_mf_detail.setOnClickListener(this)
        image_mutual_fund_arrow.setOnClickListener(this)
        layout_mf_type.rd_btn_one_selector.setOnClickListener(this)
        layout_mf_type.rd_btn_two_selector.setOnClickListener(this)
        rd_btn_one_selector.setOnClickListener(this)
        rd_btn_two_selector.setOnClickListener(this)
        tv_header_type.setOnClickListener(this)
        iv_delete_all_sips.setOnClickListener(this)
        ll_allocation_items.setOnClickListener(this)
        // performClick runs onClick at once, selecting the holdings tab and starting its holdings
        // check before the lines below run.
        layout_mf_type.rd_btn_one_selector.performClick()
        observeFundDetails()
        val tradeCount = (activity as PortfolioActivity).portfolioDetailModel.tradeCount
        // The stored object type must parse as an Int for the bubble-chart request.
        val objectType = preferenceHelper.getObjectType(0).toString().toInt()
        viewModel.getBubbleChart(BubbleChartRequest("MutualFundSectorAllocation",
            tradeCount, "",objectType))
        if ((activity as PortfolioActivity).portfolioConfig.isMutualFundEnabled()) {
            // Practice portfolios can expand the detail panel. Live ones have it disabled and the
            // arrow hidden.
            if (portfolioActivity?.portfolioDetailModel?.label != "Live Portfolio" &&
                portfolioActivity?.portfolioDetailModel?.quantity != 1) {
                cl_clickable_mf_detail.isEnabled = true
                ViewUtils.makeViewsVisible(image_mutual_fund_arrow)
            }else{
                cl_clickable_mf_detail.isEnabled = false
                ViewUtils.makeViewsGone(image_mutual_fund_arrow)
            }
            // Can run the holdings check a second time, right after the toggle click above has
            // already run it.
            if (mfTabType==1 || layout_mf_type.rd_btn_one_selector.isSelected)
                fetchHoldingsStatus()
        }
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId().toInt() > 0) {
            viewModel.getUserPortfolio(GetUserPortfolioRequest(preferenceHelper.getUserId().toInt()))
        }
        viewModel.getMfPerformance((activity as PortfolioActivity).portfolioDetailModel.tradeCount)
        setupDeleteAllSipsClick()
    }

    /**
     * Handles the expand controls, both toggles, cancel-all and the allocation area.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_clickable_mf_detail, R.id.image_mutual_fund_arrow -> {
                // Toggles the panel and flips the arrow label between "VIEW LESS" and "VIEW MORE".
                if (!expand_view_mf_details.isExpanded) {
                    expand_view_mf_details.expand()
                    image_mutual_fund_arrow.text = "VIEW LESS"
                } else {
                    expand_view_mf_details.collapse()
                    image_mutual_fund_arrow.text = "VIEW MORE"
                }
            }
            // Switches to scheme holdings, clears the running-SIP cache, and restores the host's
            // normal buttons unless the source is read-only.
            R.id.rd_btn_one_selector -> {
                mfTabType=1
                selectToggle(rd_btn_one_selector)
                ViewUtils.makeViewsVisible(layout_mf_holding)
                ViewUtils.makeViewsGone(layout_running_sips)
                ViewUtils.makeViewsGone(text_no_data_found_sip)
                portfolioActivity?.let {
                    runningSips.clear()
                    it.setAllowNotification(false)
                    if (portfolioActivity?.fromSource != "ShowPortfolio") {
                        ViewUtils.makeViewsVisible(it.rl_choose_pf, it.button_notification_new, it.button_add_new)
                        ViewUtils.makeViewsGone(it.button_cancel_sip)
                        it.setCancelSipVisible(false)
                        // The notification button is shown unless accessType is 1.
                        if (it.portfolioSummaryModel.accessType != 1) {
                            ViewUtils.makeViewsVisible(it.button_notification_new)
                        } else {
                            ViewUtils.makeViewsGone(it.button_notification_new)
                        }
                    }
                }
                // Runs the holdings check, then rebuilds the holdings list.
                fetchHoldingsStatus()
                setupRecyclerView()
            }
            // Switches to running SIPs. Practice portfolios request net positions and use
            // SipSelectionAdapter. Live ones go through the KYC profile to the partner SIP list
            // and use SipListAdapter.
            R.id.rd_btn_two_selector -> {
                mfTabType=2
                selectToggle(rd_btn_two_selector)
                ViewUtils.makeViewsVisible(layout_running_sips)
                ViewUtils.makeViewsGone(layout_mf_holding)
                ViewUtils.makeViewsGone(text_no_data_found_sip)
                if (portfolioActivity?.portfolioDetailModel?.label != "Live Portfolio" &&
                    portfolioActivity?.portfolioDetailModel?.quantity != 1) {
                    if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId().toInt() > 0) {
                        val tradeCount = (activity as PortfolioActivity).portfolioDetailModel.tradeCount
                        viewModel.getNetPosition(NetPositionRequest(tradeCount))
                    }
                } else {
                    // Needs initAppAuth to have set authState.
                    if (authState?.needsTokenRefresh!!) {
                        ViewUtils.showFragmentToast(this, "You will be redirected to our partner site....")
                        launchAuthIntent()
                        // Runs right after launching the login, with the token stored now, not the
                        // one the login will bring back.
                        fetchKycProfile()
                    } else {
                        fetchKycProfile()
                    }
                }
                val recyclerView = rv_mf_running_sips
                recyclerView.layoutManager = LinearLayoutManager(context)
                // Rows are editable unless the source is "ShowPortfolio".
                val isEditable = (activity as PortfolioActivity).fromSource != "ShowPortfolio"
                if (portfolioActivity?.portfolioDetailModel?.label != "Live Portfolio" &&
                    portfolioActivity?.portfolioDetailModel?.quantity != 1) {
                    ViewUtils.makeViewsVisible(tv_header_label)
                    pfolioAdapter =
                        SipSelectionAdapter(
                            requireContext(), preferenceHelper,
                            isEditable, preferenceHelper.getAppTheme(),
                            SipActionHandler(recyclerView, this)::onSipAction
                        )
                    recyclerView.adapter = pfolioAdapter
                    // Returns early, so practice portfolios never build oroRunningSIPAdapter.
                    return
                }
                ViewUtils.makeViewsGone(tv_header_label)
                ViewUtils.makeViewsGone(tv_header_type)
                ViewUtils.makeViewsGone(iv_delete_all_sips)
                oroRunningSIPAdapter =
                    SipListAdapter(
                        isEditable,
                        MutualFundClickHandler(recyclerView, this)::onFundClick
                    )
                recyclerView.adapter = oroRunningSIPAdapter
            }
            // Confirms cancelling every SIP of this portfolio. The dialog style is chosen from the
            // theme as in the single-SIP dialog.
            R.id.tv_header_type, R.id.iv_delete_all_sips -> {
                val alertDialogBuilder: AppCompatAlertDialog.Builder = if (preferenceHelper.getAppTheme().equals("DarkTheme"))
                    AppCompatAlertDialog.Builder(requireContext(), R.style.AlertDialogStyleDark)
                else if (preferenceHelper.getAppTheme().equals("LightTheme"))
                    AppCompatAlertDialog.Builder(requireContext(), R.style.AlertDialogStyleLight)
                else AppCompatAlertDialog.Builder(requireContext(), R.style.AlertDialogStyleGame)

                alertDialogBuilder.setMessage("Are you sure you want to cancel all SIPs?")
                // The "Yes" button sends the cancel for the portfolio's tradeCount. The result
                // arrives in the cancel-all observer, which refreshes net positions.
                alertDialogBuilder.setNegativeButton(
                    "Yes"
                ) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.cancelAllSips(MFPortfolioRequest(
                        (activity as PortfolioActivity).portfolioDetailModel.tradeCount)
                    )
                }
                alertDialogBuilder.setPositiveButton(
                    "No") { _, _ -> }
                val alert = alertDialogBuilder.create()
                alert.setCanceledOnTouchOutside(false)
                alert.setCancelable(false)
                alert.show()
            }
            // Opens the allocation screen with the portfolio detail model passed as Serializable
            // and a "From" marker.
            R.id.ll_mf_bubble, R.id.ll_allocation_items -> {
                val bundle = Bundle()
                bundle.putSerializable("AllocationModel", (activity as PortfolioActivity).portfolioDetailModel)
                bundle.putString("From", "PortfolioMFs")
                navigator.openPortfolioAllocation(context, bundle)
            }
        }
    }

    /**
     * Called from initView. It starts the cancel-sheet and order-status streams in the view model
     * and observes them along with the performance response.
     */
    fun observeFundDetails() {
        viewModel.loadCancelSipEvent()
        viewModel.cancelSipSheetEvent.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    activity?.supportFragmentManager?.run {
                        // The sheet gets a copy of runningSips taken when the event arrives.
                        val latestRunningSips = AlertItemsUtil.toArrayList(runningSips)
                        val cancelSipSheet = CancelSipSheet
                            .create(latestRunningSips, object : ObjectDialogListener {
                                // The sheet dismisses itself on show and clears the practice
                                // list's selection, so pfolioAdapter must already exist.
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                    pfolioAdapter.clearSelection()
                                }

                                override fun onObjectSelected(resultType: Int, data: Any) {
                                    if (data is ArrayList<*>)
                                        // Each picked item becomes one cancel request. Through the
                                        // extensions below, these are rowNumber, currency (or ""
                                        // when null) and total.
                                        viewModel.cancelSipOrders((data).map { item ->
                                            CancelSIPOrderRequest((item as GetSIPListingsModel).sipId,
                                                item.schemeCode ?: "",item.folioId)
                                        })
                                }
                            })
                        cancelSipSheet.show(this, "login_dialog")
                    }
                }
                else -> {}
            }
        }
        viewModel.loadSipOrderStatus()
        viewModel.sipOrderCancelResponse.observe(this) { }

        // Performance is bound only when data is present. A response without data leaves the old
        // values.
        viewModel.performanceResponse.observe(this) {
            if (it.data != null) {
                val portfolioFundModel: PortfolioMutualFundPerformanceModel = it.data!!
                bindPerformanceRatios(portfolioFundModel)
            }
        }
    }

    /**
     * Fills the hit, short-term, average-win and average-loss ratios, each followed by "%". Any
     * exception while binding is caught and ignored.
     */
    fun bindPerformanceRatios(it: PortfolioMutualFundPerformanceModel) {
        try {
            text_value_mf_hit_ratio.text = NumberFormatUtils.formatRupees(it.hitRatio.toString()) + "%"
            text_value_mf_short_term_ratio.text = NumberFormatUtils.formatRupees(it.shortTermRatio.toString()) + "%"
            // A null average is treated as 0 for colouring, so it gets the gain colours.
            val avgWinPercent = it.avgWinPercent ?: 0.00
            if (avgWinPercent < 0.00){
                text_value_mf_avg_win.setPriceLossColors()
            }else{
                text_value_mf_avg_win.setPriceGainColors()
            }
            text_value_mf_avg_win.text = NumberFormatUtils.formatRupees(it.avgWinPercent.toString()) + "%"
            val avgLosePercent = it.avgLossPercent ?: 0.00
            // A negative average loss, for example -3.2, gets the loss colours.
            if (avgLosePercent < 0.00){
                text_value_mf_avg_loss.setPriceLossColors()
            }else{
                text_value_mf_avg_loss.setPriceGainColors()
            }
            text_value_mf_avg_loss.text = NumberFormatUtils.formatRupees(it.avgLossPercent.toString()) + "%"
        }catch (e: Exception){}

    }

    /**
     * The card is shown only for an allocation above zero. A null summary or mutual-fund part
     * counts as zero and hides the card.
     */
    fun bindMutualFundSummary(summary: PortfolioSummary?) {
        val percentage = summary?.mutualFund?.allocation ?: 0.00
        if (percentage > 0.00){
            ViewUtils.makeViewsVisible(cl_mutual_fund)
            // The displayed value comes from cashInHand. A null field falls back to 0.
            val currentInvestment = summary?.mutualFund?.cashInHand ?: 0.00
            text_mutual_fund_value.text = NumberFormatUtils.formatAmount(currentInvestment.toString()).toString()
            val totalStocks = summary?.mutualFund?.changePercentage ?: 0.00
            text_mf_margin_percent.text = "(" + NumberFormatUtils.formatPercent(totalStocks.toString()) + "%)"
            val holdings = summary?.mutualFund?.change ?: 0.00
            text_mutual_fund_margin.text = NumberFormatUtils.formatChange(holdings.toString()).toString()
            text_mf_allocation.text = NumberFormatUtils.formatPercent(percentage.toString()) + "%"
            // Either a negative percentage or a negative change turns the card red. For example, a
            // change of 150 with -0.5% is red.
            if (totalStocks < 0.00 || holdings < 0.00) {
                image_icon.setBackgroundResource(R.drawable.ic_red_arrow)
                text_mf_margin_percent.setPriceLossColors()
                text_mutual_fund_margin.setPriceLossColors()
            }else{
                image_icon.setBackgroundResource(R.drawable.ic_green_arrow)
                text_mf_margin_percent.setPriceGainColors()
                text_mutual_fund_margin.setPriceGainColors()
            }
        }else{
            ViewUtils.makeViewsGone(cl_mutual_fund)
        }
    }

    /**
     * The explicit getter returns the same list object that allocationsList holds.
     */
    fun getAllocationsList(): MutableList<AllocationItem> {
        return allocationsList
    }

    /**
     * Disposes the view model's subscriptions and the auth service together with the view. Nulling
     * the service makes later ?. calls no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clearDisposables()
        authService?.dispose()
        authService = null
        Logger.logDebug("PMFF: on_destroy_view")
    }

    /**
     * Logs both screen views before super.onAttach runs.
     */
    override fun onAttach(context: Context) {
        analyticsTracker.logScreenView(
            analyticsTracker.userPortfolioMutualFunds, PortfolioMutualFundsFragment::class.java.simpleName
        )
        analyticsTracker.logScreenView(
            analyticsTracker.oroWealthMfBuyNoKyc, PortfolioMutualFundsFragment::class.java.simpleName
        )
        super.onAttach(context)
    }
    /**
     * Restores the host's normal buttons when leaving the tab, unless the source is read-only. The
     * chooser, notification and add buttons are shown only while the square-off button is gone.
     */
    override fun onPause() {
        super.onPause()
        if (portfolioActivity?.fromSource != "ShowPortfolio") {
            portfolioActivity?.let {
                if (it.button_square_off.visibility == View.GONE) {
                    ViewUtils.makeViewsVisible(
                        it.rl_choose_pf,
                        it.button_notification_new,
                        it.button_add_new
                    )
                }
                ViewUtils.makeViewsGone(it.button_cancel_sip)
                it.setCancelSipVisible(false)
                // accessType 1 hides the notification button. Any other value shows it, whether or
                // not square-off is visible.
                if (it.portfolioSummaryModel.accessType == 1) {
                    ViewUtils.makeViewsGone(it.button_notification_new)
                } else {
                    if (it.button_square_off.visibility == View.GONE) {
                        ViewUtils.makeViewsVisible(it.button_notification_new)
                    } else {
                        ViewUtils.makeViewsVisible(it.button_notification_new)
                    }
                }
                // Notifications are switched off whether or not the buttons changed.
                it.setAllowNotification(false)
            }
        }
    }

    /**
     * With running SIPs cached, the host is switched to cancel-SIP mode. The summary card is
     * re-bound from the host on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (portfolioActivity?.fromSource != "ShowPortfolio") {
            if (runningSips.size > 0) {
                portfolioActivity?.let {
                    ViewUtils.makeViewsGone(
                        it.rl_choose_pf,
                        it.button_notification_new,
                        it.button_add_new
                    )
                    it.setCancelSipVisible(true)
                    if (it.portfolioSummaryModel.accessType == 1) {
                        ViewUtils.makeViewsGone(it.button_notification_new)
                    } else {
                        ViewUtils.makeViewsGone(it.button_notification_new)
                    }
                    it.setAllowNotification(true)
                }
            }
            portfolioActivity?.let {
                bindMutualFundSummary(it.portfolioSummaryModel)
            }
        } else {
            portfolioActivity?.let {
                bindMutualFundSummary(it.portfolioSummaryModel)
            }
            // The read-only source hides the cancel-all controls each time the tab comes back.
            ViewUtils.makeViewsGone(tv_header_type, iv_delete_all_sips)
        }
        // Repeats initView's panel setup and holdings check, unless the import dialog's OK has
        // cleared shouldRefresh.
        if (shouldRefresh) {
            if (portfolioActivity?.portfolioDetailModel?.label != "Live Portfolio" &&
                portfolioActivity?.portfolioDetailModel?.quantity != 1) {
                cl_clickable_mf_detail.isEnabled = true
                ViewUtils.makeViewsVisible(image_mutual_fund_arrow)
            } else {
                cl_clickable_mf_detail.isEnabled = false
                ViewUtils.makeViewsGone(image_mutual_fund_arrow)
            }
            if (mfTabType==1 || layout_mf_type.rd_btn_one_selector.isSelected)
                fetchHoldingsStatus()
        }
    }

    /**
     * Only request code 302, the partner login, is handled. Other results are passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logDebug("auth_req_code: requestCode: $requestCode \t resultcode: $resultCode")
        if (requestCode == 302) {
            handleAuthRedirect(data)
        }
    }

    // Keeps token values out of the logs
    private fun redact(value: String?): String? = value?.let { "***" }

    /**
     * Ignores whatever data is passed.
     */
    override fun setData(data: Any) {

    }

    // What the list click handlers (PortfolioItemClickHandler, SipActionHandler,
    // MutualFundClickHandler) reach on this tab

    fun getPortfolioActivity(): PortfolioActivity? = portfolioActivity

    /** The running-SIPs list of a practice portfolio. */
    val sipAdapter: SipSelectionAdapter
        get() = pfolioAdapter

    /** The fund a sell from the holdings list is for. */
    var tickerSell: String? = null

    /** The SIPs picked for cancelling. */
    val sipListings: MutableList<GetSIPListingsModel>
        get() = runningSips

    /**
     * Lets the click handlers start the partner login.
     */
    fun launchPartnerRedirect() = launchAuthIntent()

    /**
     * Lets the click handlers ask before cancelling one partner SIP.
     */
    fun showCancelSipDialog(context: Context, orderNo: String, position: Int) =
        showCancelSipConfirmation(context, orderNo, position)
}

// A running SIP of a practice portfolio (see GetSIPListingsEntity.toUiModel): the portfolio, the
// fund's ticker and the SIP's id a cancel request names.
private val GetSIPListingsModel.sipId: Int get() = rowNumber
/**
 * The cancel sheet sends "" when currency is null.
 */
private val GetSIPListingsModel.schemeCode: String? get() = currency
/**
 * Read from total.
 */
private val GetSIPListingsModel.folioId: Int get() = total

/** 1 for a live portfolio, whose holdings the user cannot add alerts to from here. */
private val PortfolioSummary.accessType: Int? get() = quantity

/**
 * The mutual-fund part of the summary that bindMutualFundSummary reads.
 */
private val PortfolioSummary.mutualFund get() = fund

/**
 * The portfolio's name is kept in its currency field, both when read and when written.
 */
private var PortfolioListResponse.Portfolio.portfolioName: String?
    get() = currency
    set(value) {
        // Writing the name overwrites currency, so the copies in modifiedPositions carry the name
        // there.
        currency = value
    }

/** The user's client accounts in an OroWealth KYC profile (the "CPD" entries). */
private val CpdModel.details get() = cPD

// OroWealth knows a client account by its partner id and the holder's PAN.
private val CPD2Model.clientCode: String? get() = partnerId
/**
 * Reads partnerId, the same field as clientCode.
 */
private val CPD2Model.clientId: String? get() = partnerId
/**
 * The account number stored is the holder's PAN.
 */
private val CPD2Model.accountNumber: String? get() = pan
