/*
 * Shows the recommended mutual fund allocation passed in through the intent and lets the user
 * change the total amount or the split between funds. The submit button then starts a chain of
 * partner calls that ends on the payment screen. If the stored AppAuth state needs a token
 * refresh, the button first runs the browser login. Otherwise it fetches the KYC profile, and each
 * view-model request's LiveData observer starts the next step: new CAN, KYC document status, cart
 * clearing, AMC codes, folio lookup and bulk cart execution. Fields such as pan, email,
 * hasPortfolio, amfiCodeLists, amfiCodeMap and schemeCode are written by earlier observers and
 * read by later steps. All observers are registered in initView, before any click can send a
 * request.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.InvestModeGeniePfRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.portfolio.adapter.MfAllocationAdapter
import com.quarilia.orowealth.bulk.BulkExecViewModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.EditAllocationBottomSheet
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel
import com.quarilia.presentation.view.orowealth_mf.l.CpdModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_setup.NameMatchSheet
import com.quarilia.presentation.view.orowealth_setup.KycUploadProofSheet
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.doctypes.DocTypeItem
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycBankSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycFormData
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanFormData
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropDetails
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropFragment
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.ViewUtils
import java.math.BigDecimal
import kotlinx.coroutines.launch
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication

/**
 * Activity for displaying and managing mutual fund allocation details in investment mode.
 *
 * Handles fund allocation management, KYC verification and investment order placement.
 */
class GenieMfAllocationDetailInvestMode: BaseActivity<BulkExecViewModel>(), View.OnClickListener {

    /**
     * Builds a bare intent, so callers must add the "genie_recommended" and
     * "genie_recommended_list" extras themselves. initView casts the first, and
     * setupAllocationList reads the list filled from the second.
     */
    companion object Launcher {

        /**
         * Creates an intent to launch the MF allocation detail screen.
         *
         * @param context The context to create the intent from
         * @return Intent to launch GenieMfAllocationDetailInvestMode
         */
        fun createIntent(context: Context): Intent =
            Intent(context, GenieMfAllocationDetailInvestMode::class.java)
    }

    /**
     * Template read from the "genie_recommended" extra; submitInvestMode takes its orderType and
     * symbol.
     */
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    /**
     * Replaced on every setupAllocationList call, so the listeners and the submit check always
     * work with the adapter that was built last.
     */
    private lateinit var mfAdapter: MfAllocationAdapter
    /**
     * Allocation rows, mixing section rows (isSectorModel true) with fund rows. The adapter's
     * edited list replaces it on save, and the AMC-code, validation and total-amount steps read
     * it.
     */
    private lateinit var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>
    /**
     * Filled by observeAmcCodes from the AMC-code response and read by validateAndSubmitOrder,
     * which runs only after that observer has started the folio step.
     */
    lateinit var amfiCodeLists: ArrayList<KYCGetAMCCodeModel>
    /**
     * Set in initMfNameClickListener before setupAllocationList hands it to the adapter; it
     * receives a fund code first and a fund name second.
     */
    lateinit var mfNameClickListener: (String, String) -> Unit

    // State variables
    private var selectedItem: RevampedGenieAllocationModel? = null
    /**
     * Investment total as a digit string without commas, set from the amount sheet and passed to
     * the adapter and the total label.
     */
    var cashInHand: String = ""
    /**
     * Total reported by the adapter after an edit is saved; the submit button parses it and
     * refuses any value above 100.
     */
    private var allocationPercent: String = "0"
    /**
     * Read from the "EXISTING_PORTFOLIO" extra, defaulting to 0, and sent with the invest-mode
     * request.
     */
    var existingPortfolio: Int = 0
        private set
    /**
     * True when the profile response carries a non-null bseUser. observeFundDetails sets it before
     * calling applyNewCan, so the CAN observer sees the current value when it branches on an empty
     * user message.
     */
    var hasPortfolio: Boolean = false
    private var mfType: String = ""

    // User details
    private var pan: String? = ""
    /**
     * These values and pan are filled from the first profile record in observeFundDetails and
     * reused by the CAN and document-status requests; they hold their initial values until that
     * response arrives.
     */
    private var email: String? = ""
    private var dateOfBirth: String? = ""
    /**
     * Folio of the first unit in the first folio result; validateAndSubmitOrder sends the bulk
     * cart only while this is non-null.
     */
    private var schemeCode: String? = ""

    // Collections
    var allPortfolioList: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
        private set
    /**
     * This list and allPortfolioList come from the "invest_pf_list" and "invest_pf_all_list"
     * extras and are forwarded to the payment screen.
     */
    var investPortfolioList: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
        private set
    /**
     * Maps each row's amfiCode text to its totalAllocation text and keeps insertion order. Rows
     * that share a code keep the later row's allocation, and a null code or allocation becomes the
     * text "null" through toString.
     */
    val amfiCodeMap = linkedMapOf<String, String?>()

    /**
     * Client authentication used for the token exchange in handleRedirectIntent; it is created on
     * first access.
     */
    val authService3: ClientAuthentication by lazy { AuthServiceInitializer }

    /**
     * Build request for applying new CAN.
     */
    private fun buildApplyCanRequest(): ApplyNewCanRequest {
        return ApplyNewCanRequest().apply {
            // The string templates turn a null token, PAN or birth date into the text "null"
            // instead of failing.
            accessToken = "${preferenceHelper.accessToken()}"
            // The explicit receiver is needed because inside apply a bare pan would refer to the
            // request's own field.
            pan = "${this@GenieMfAllocationDetailInvestMode.pan}"
            Platform = "web"
            source = ""
            dob = "$dateOfBirth"
        }
    }

    /**
     * Make API call to apply for new CAN.
     */
    private fun applyNewCan() {
        // The response arrives through panLiveData and is handled by observeApplyNewCan.
        viewModel.applyNewCan(buildApplyCanRequest())
    }

    /**
     * Chooses the next KYC step from the CAN response that follows applyNewCan.
     */
    private fun observeApplyNewCan() {
        viewModel.panLiveData.observe(this, object : Observer<ResponseWrapper<ApplyNewCanModel>> {
            override fun onChanged(userDetails: ResponseWrapper<ApplyNewCanModel>) {
                when (userDetails.status) {
                    ResourceStatus.SUCCESS -> {
                        // Only a status response equal to "success" continues the chain; any other
                        // value just shows its user message as a toast.
                        if (userDetails.data?.status?.response == "success") {
                            when {
                                // A verified KYC goes on to the document-status check and logs the
                                // KYC analytics event.
                                userDetails.data?.status?.userMessage == "Verified Kyc" -> {
                                    submitKycDocStatus()
                                    utilsViewModel.logEvent(utilsViewModel.mfKyc,null)
                                }
                                // With an empty user message, hasPortfolio from the profile
                                // response decides the step: the document check when it is true,
                                // the KYC start screen when it is false.
                                userDetails.data?.status?.userMessage == "" && hasPortfolio -> {
                                    submitKycDocStatus()
                                }
                                userDetails.data?.status?.userMessage == "" && !hasPortfolio -> {
                                    navigator.openKycStartProcess(this@GenieMfAllocationDetailInvestMode, Bundle().apply {
                                        putString("From", "")
                                    })
                                }
                                else -> {
                                    // Any other message still runs the document-status check and
                                    // also shows that message as a toast.
                                    submitKycDocStatus()
                                    userDetails.data?.status?.userMessage?.let {
                                        ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, it)
                                    }
                                }
                            }
                        } else {
                            userDetails.data?.status?.let {
                                it.userMessage?.let { message ->
                                    ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, message)
                                }
                            }
                        }
                    }
                    ResourceStatus.ERROR -> {
                        userDetails.message?.let {
                            ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, it)
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Shows progress and fetches the AMC codes for the allocated funds.
     */
    private fun placeOrder() {
        // Called only after the cart-clear response reports success. observeAmcCodes handles the
        // AMC-code result and then starts the folio step.
        ViewUtils.showToast(this, "Processing your fund..")
        viewModel.fetchKycAmcCodes(genieSectorDataList, "${preferenceHelper.accessToken()}")
    }

    /**
     * Fetches folio-wise data for the allocated funds.
     */
    private fun placeBulkOrder() {
        // Called from observeAmcCodes once amfiCodeMap is filled; observeUserProfileFolio handles
        // the result and then validates the order.
        viewModel.fetchFolioWise(genieSectorDataList, "${preferenceHelper.accessToken()}")
    }

    /**
     * Sends only the access token to clearAllCarts; observeBankDetails moves on to placeOrder when
     * the clear succeeds.
     */
    private fun requestBankDetails() {
        viewModel.clearAllCarts(buildBankRequest())
    }

    /**
     * Build request for clearing carts.
     */
    private fun buildBankRequest(): BankRequest {
        return BankRequest().apply {
            accessToken = "${preferenceHelper.accessToken()}"
        }
    }

    private fun observeBankDetails() {
        viewModel.bankLiveData.observe(this, object : Observer<ResponseWrapper<ClearAllCartsModel>> {
            override fun onChanged(userDetails: ResponseWrapper<ClearAllCartsModel>) {
                when (userDetails.status) {
                    ResourceStatus.SUCCESS -> {
                        // A clear that does not report success takes no further step.
                        if (userDetails.data?.success!!) {
                            placeOrder()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(userDetails.message)) {
                            userDetails.message?.let {
                                ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, it)
                            }
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Exchanges the authorization code from the login redirect for tokens. Nothing is sent when
     * the redirect held only an error, because authResponse is then null.
     */
    private fun handleAuthorizationResponse(
        authService: AuthorizationService?,
        authResponse: AuthorizationResponse?,
        authState: AuthState,
        clientAuth: ClientAuthentication
    ) {
        if (authResponse != null) {
            Logger.logInfo("Handled Authorization Response")
            // The token callback is asynchronous, so the flow continues only through
            // saveTokenStatusLiveData after the token reaches the backend.
            authService?.performTokenRequest(authResponse.createTokenExchangeRequest(), clientAuth) { tokenResponse, authException ->
                if (authException != null) {
                    Logger.logInfo("Token Exchange failed " + authException)
                    Logger.logInfo("Token Exchange failed Token: $tokenResponse")
                } else {
                    if (tokenResponse != null) {
                        // Updates authState with the new tokens, then stores both the raw token
                        // response and the access token so later requests read the fresh token.
                        authState.update(tokenResponse, authException)
                        preferenceHelper.saveTokenResponse(tokenResponse.jsonSerializeString())
                        tokenResponse.accessToken?.let { preferenceHelper.saveAccessToken(it) }
                        // Integer.parseInt throws NumberFormatException if the stored user id is
                        // not numeric, and in that case the auth state below is not saved.
                        viewModel.saveOroWealthUserToken(
                            SaveOroWealthUserTokenRequest(Platform.android.toString(), "${tokenResponse.accessToken}", Integer.parseInt(preferenceHelper.userId))
                        )
                        // Saving the serialised state lets initAuthConfig restore this login on
                        // the next launch.
                        preferenceHelper.saveAuthState(authState.jsonSerializeString())
                    }
                }
            }
        }
    }

    /**
     * Opens the partner login. The result returns to onActivityResult under request code 302,
     * which must match the code checked there.
     */
    private fun startAuthFlow() {
        val authIntent = authService?.getAuthorizationRequestIntent(authRequest!!)
        // The Android result callback carries the login outcome back to this activity.
        startActivityForResult(authIntent, 302)
    }

    /**
     * Refreshes the authorization token.
     */
    private fun refreshAuthToken(authService: AuthorizationService?, authState: AuthState) {
        // Without a service nothing happens. performActionWithFreshTokens contacts the token
        // endpoint only when the current token needs refreshing, then this code saves the access
        // token and the updated state.
        if (authService != null) {
            authState.performActionWithFreshTokens(authService) { accessToken, idToken, ex ->
                if (ex != null) {
                    Logger.logInfo("fail to create updated auth token: " + ex.message)
                } else {
                    accessToken?.let {
                        preferenceHelper.saveAccessToken(it)
                    }
                    preferenceHelper.saveAuthState(authState.jsonSerializeString())
                }
            }
        }
    }

    /**
     * Observes user KYC document status and navigates to appropriate screens based on status.
     */
    private fun observeKycStatus() {
        // Chooses between the proof-upload screen and the cart and order steps, based on the KYC
        // document list.
        viewModel.userDocLiveData.observe(this, object : Observer<ResponseWrapper<KycUserDocStatus>> {
            override fun onChanged(userDetails: ResponseWrapper<KycUserDocStatus>) {
                when (userDetails.status) {
                    ResourceStatus.SUCCESS -> {
                        Logger.logInfo("${userDetails.data}")
                        // Both the wrapper data and its inner list must be non-null on success, or
                        // the non-null assertions throw.
                        val status: List<DocTypeItem> = userDetails.data!!.data!!
                        // A list of more than four documents is checked at positions 0 to 3 and
                        // then 6, stopping at the first that is "notUploaded" or "rejected". For
                        // example, with five items and item 2 rejected, the proof screen opens
                        // with an empty kyc_status; when all pass, the cart-clear step runs.
                        if (status.size > 4) {
                            if (status[0].status == "notUploaded" || status[0].status == "rejected") {
                                navigator.openKycProofRequired(this@GenieMfAllocationDetailInvestMode, Bundle().apply {
                                    putString("kyc_status", "")
                                })
                            } else if (status[1].status == "notUploaded" || status[1].status == "rejected") {
                                navigator.openKycProofRequired(this@GenieMfAllocationDetailInvestMode, Bundle().apply {
                                    putString("kyc_status", "")
                                })
                            } else if (status[2].status == "notUploaded" || status[2].status == "rejected") {
                                navigator.openKycProofRequired(this@GenieMfAllocationDetailInvestMode, Bundle().apply {
                                    putString("kyc_status", "")
                                })
                            } else if (status[3].status == "notUploaded" || status[3].status == "rejected") {
                                navigator.openKycProofRequired(this@GenieMfAllocationDetailInvestMode, Bundle().apply {
                                    putString("kyc_status", "")
                                })
                            } else if (status.getOrNull(6)?.status == "notUploaded" || status.getOrNull(6)?.status == "rejected") {
                                navigator.openKycProofRequired(this@GenieMfAllocationDetailInvestMode, Bundle().apply {
                                    putString("kyc_status", "")
                                })
                            } else {
                                requestBankDetails()
                            }
                        } else if (status.getOrNull(1)?.status == "notUploaded" || status.getOrNull(1)?.status == "rejected") {
                            // For four or fewer documents only position 1 is checked, and the
                            // proof screen receives "Verified Kyc" as kyc_status.
                            navigator.openKycProofRequired(this@GenieMfAllocationDetailInvestMode, Bundle().apply {
                                putString("kyc_status", "Verified Kyc")
                            })
                        } else {
                            // Any other short list goes straight on to clearing carts, after a
                            // progress toast.
                            ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, "Please wait, order is been initiated.")
                            requestBankDetails()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(userDetails.message)) {
                            userDetails.message?.let {
                                ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, it)
                            }
                        }
                    }
                    else -> {}
                }
            }
        })
    }


    /**
     * Build request for getting KYC user profile.
     */
    private fun buildKycUserProfileRequest(preferenceHelper: String): KYCUserProfileRequest {
        // Wraps the given access token; the parameter name shadows the activity's preferenceHelper
        // inside this method.
        return KYCUserProfileRequest().apply {
            accessToken = preferenceHelper
        }
    }

    /**
     * Observes user profile data and processes the information.
     */
    private fun observeFundDetails() {
        // Handles the KYC profile fetched by submitUserProfile and starts either the CAN step or
        // the KYC onboarding sheets.
        viewModel.profileLiveData.observe(this, object : Observer<ResponseWrapper<KYCUserProfileModel>> {
            override fun onChanged(userDetails: ResponseWrapper<KYCUserProfileModel>) {
                when (userDetails.status) {
                    ResourceStatus.SUCCESS -> {
                        // Save email for future use
                        preferenceHelper.saveEmail("${userDetails.data?.cpd?.get(0)?.email}")

                        if (("${userDetails.data?.cpd?.get(0)}").contains("")) {
                            // PAN and birth date come from the first record of the first cpd
                            // entry, and email comes from that cpd entry itself.
                            val responseData = userDetails.data?.cpd?.get(0)?.cPD

                            // Check if user has a portfolio
                            hasPortfolio = userDetails.data?.bseUser != null

                            // The record list must be non-null. An empty list opens the KYC
                            // sheets, while a first record with an empty PAN ends the flow with no
                            // further step.
                            if (responseData!!.isNotEmpty()) {
                                if (responseData[0].pan!!.isNotEmpty()) {
                                    // Extract relevant user information
                                    email = userDetails.data!!.cpd?.get(0)?.email
                                    pan = responseData[0].pan
                                    dateOfBirth = responseData[0].dob

                                    // Save data to preferences
                                    preferenceHelper.saveEmail("$email")
                                    preferenceHelper.savePan("$pan")
                                    preferenceHelper.saveFirstValue("$dateOfBirth")

                                    // Both requests are sent here. Only the CAN result drives the
                                    // next step, while observeSaveUserResult just logs or shows an
                                    // error.
                                    saveUserDetails()
                                    applyNewCan()
                                }
                            } else {
                                showKycFlowSheet()
                            }
                        } else {
                            showKycFlowSheet()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(userDetails.message)) {
                            userDetails.message?.let {
                                ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, it)
                            }
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Builds a new AuthState from the login result when it holds a response or an error; an intent
     * with neither only refreshes the existing state.
     */
    private fun handleRedirectIntent(intent: Intent) {
        val authorizationResponse = AuthorizationResponse.fromIntent(intent)
        val error = AuthorizationException.fromIntent(intent)
        if (authorizationResponse != null || error != null) {
            authState = AuthState(authorizationResponse, error)
            // A state built from an error carries no response, so handleAuthorizationResponse
            // skips the exchange.
            handleAuthorizationResponse(authService, authorizationResponse, authState!!, authService3)
        } else {
            refreshAuthToken(authService, authState!!)
        }
    }

    /**
     * Reads the launch extras, wires the click listeners, builds the list, prepares the auth
     * objects and registers every response observer.
     */
    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        initMfNameClickListener()

        userPortfolioTemplete = PortfolioTemplateByIdModel()
        val intent = intent
        // The cast requires the "genie_recommended" extra; without it the lookup yields null and
        // the cast to a non-null type throws.
        userPortfolioTemplete = intent.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel

        intent.extras?.getBoolean("isEditable", false)
        intent.extras?.getString("SegmentType", "")

        if (intent.hasExtra("")) {
            cashInHand = "${intent.extras?.getString("","")}"
        }

        // This extra must be present, because setupAllocationList below reads genieSectorDataList
        // and an unset lateinit property throws.
        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList =
                intent.extras?.getSerializable("genie_recommended_list") as ArrayList<RevampedGenieAllocationModel>
        }

        if (intent.hasExtra("Selected")) {
            selectedItem = intent.extras?.getSerializable("Selected") as RevampedGenieAllocationModel
        }

        // Without the extra, existingPortfolio stays 0.
        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            existingPortfolio = intent.getIntExtra("EXISTING_PORTFOLIO", 0)
        }

        if (intent.hasExtra("invest_pf_list")) {
            investPortfolioList =
                intent.extras?.getSerializable("invest_pf_list") as ArrayList<PortfolioListResponse.Portfolio>
        }

        if (intent.hasExtra("invest_pf_all_list")) {
            allPortfolioList =
                intent.extras?.getSerializable("invest_pf_all_list") as ArrayList<PortfolioListResponse.Portfolio>
        }

        // All four views share this activity as their listener; onClick tells them apart by view
        // id.
        findViewById<AppCompatImageView>(ViewIds.ivBack).setOnClickListener(this)
        findViewById<AppCompatImageView>(ViewIds.ic_edit).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.text_customised).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).setOnClickListener(this)

        (findViewById<View>(ViewIds.recyclerAllocation) as RecyclerView).apply {
            ViewUtils.makeViewsVisible(this)
            // The first build is read-only; text_customised rebuilds the list in edit mode.
            setupAllocationList(false)
        }

        // Must run before any submit click, because that click reads authState.
        initAuthConfig()
        // Each observer is registered once and tied to this activity's lifecycle, so repeated
        // submissions reuse the same observers.
        observeFundDetails()
        observeApplyNewCan()

        observeKycStatus()
        observeAmcCodes()
        observeUserProfileFolio()
        observeBankDetails()
        observeInvestOrderResult()
        observeSaveUserResult()
        observeOrderOptions()
    }

    /**
     * Configures the partner OAuth request, the authorization service and the stored auth state.
     */
    private fun initAuthConfig() {
        // The authorization and token endpoints share one partner base URL.
        val serviceConfiguration = AuthorizationServiceConfiguration(
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize"),
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token")
        )
        // Uses the authorization-code response type and a custom-scheme redirect URI that brings
        // the browser result back to the app.
        val requestBuilder = AuthorizationRequest.Builder(
            serviceConfiguration, AppConstants.ServiceKeys.oroClientId(""), "code",
            Uri.parse("htlab://com.quarilia.oroauth")
        )
        // Requests read and write scope from the partner.
        requestBuilder.setScope("read write")
        authRequest = requestBuilder.build()
        authService = AuthorizationService(this)
        // A stored JSON state is restored so an earlier login survives restarts. A fresh state
        // knows only the endpoints and has no access token, so needsTokenRefresh is true and the
        // first submit goes through the login flow.
        authState = if (preferenceHelper.authStateJson().isEmpty()) {
            AuthState(serviceConfiguration)
        } else {
            AuthState.jsonDeserialize(preferenceHelper.authStateJson())
        }
    }

    /**
     * Observes the result of placing bulk investment orders.
     */
    private fun observeInvestOrderResult() {
        // Handles the bulk cart execution result, the last step before payment.
        viewModel.portfolioStatusLiveData.observe(this, object : Observer<ResponseWrapper<List<CartInsertModel>>> {
            override fun onChanged(userDetails: ResponseWrapper<List<CartInsertModel>>) {
                when (userDetails.status) {
                    ResourceStatus.SUCCESS -> {
                        // Each failed item shows its own snackbar, and one failure keeps the user
                        // on this screen. For example, with three items and the second failing,
                        // one snackbar appears and the payment screen is not opened.
                        var status = true

                        // Check if any orders failed
                        userDetails.data?.forEach {
                            if (!it.success) {
                                showErrorSnackbar("${it.error}", null)
                                status = false
                            }
                        }

                        // On full success the payment screen gets the summed amount from
                        // calculateTotalAmount, plus the email and portfolio data gathered
                        // earlier.
                        if (status) {
                            // Proceed to payment screen if all orders were successful
                            navigator.openMutualFundsPayment(this@GenieMfAllocationDetailInvestMode, Bundle().apply {
                                putString("amount", calculateTotalAmount())
                                putString("mfType", mfType)
                                putString("change", "")
                                putString("percent", "")
                                putString("mfType", "Lumspum")
                                putString("mfName", "")
                                putString("bank_email", "$email")
                                putString("bank_name", "")
                                putString("From", "")
                                putBoolean("", false)
                                putInt("", existingPortfolio)
                                putInt("one_time_trnsacation", 0)
                                putParcelableArrayList("", allPortfolioList)
                                putParcelableArrayList("", investPortfolioList)
                            })
                        }
                    }
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(userDetails.message)) {
                            userDetails.message?.let {
                                ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, it)
                            }
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Handles the folio result requested by placeBulkOrder; it has no status switch, so every
     * response leads on to validation.
     */
    private fun observeUserProfileFolio() {
        viewModel.folioStatusLiveData.observe(this, object : Observer<ResponseWrapper<List<FolioWiseModel>>> {
            override fun onChanged(userDetails: ResponseWrapper<List<FolioWiseModel>>) {
                // Loading is hidden before the result is read.
                hideLoading()

                if (userDetails.data != null) {
                    // Only the first folio result is read. When it is unsuccessful or data is
                    // null, schemeCode keeps its earlier value, and null folioWiseUnits sets it to
                    // null.
                    if (userDetails.data!![0].success) {
                        schemeCode = userDetails.data!![0].data?.folioWiseUnits?.get(0)?.folio
                    }
                }

                // Validation and the bulk cart request follow, whatever the folio result was.
                validateAndSubmitOrder()
            }
        })
    }

    /**
     * Result of saveUserDetails; success is only logged.
     */
    private fun observeSaveUserResult() {
        viewModel.saveDetailsStatusLiveData.observe(this, object : Observer<ResponseWrapper<MessageResponse2>> {
            override fun onChanged(userDetails: ResponseWrapper<MessageResponse2>) {
                when (userDetails.status) {
                    ResourceStatus.SUCCESS -> {
                        Logger.logInfo("User saved")
                    }
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(userDetails.message)) {
                            userDetails.message?.let {
                                ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, it)
                            }
                        }
                    } else -> {}
                }
            }
        })
    }

    /**
     * Handles the backend's reply to the token sent after login.
     */
    private fun observeOrderOptions() {
        viewModel.saveTokenStatusLiveData.observe(this, object :
            Observer<ResponseWrapper<SaveOroWealthTokenModel>> {
            override fun onChanged(userDetails: ResponseWrapper<SaveOroWealthTokenModel>) {
                when (userDetails.status) {
                    // On success the reply message is shown as a toast and no further request
                    // starts here.
                    ResourceStatus.SUCCESS -> {
                        if (!TextUtils.isEmpty(userDetails.message)) {
                            userDetails.message?.let {
                                ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, it)
                            }
                        }
                    }
                    ResourceStatus.ERROR -> {
                        // On error the invest-mode request is sent with the template data.
                        submitInvestMode()
                    } else -> {}
                }
            }
        })

        viewModel.investModeStatusLiveData.observe(this, Observer { _ -> })
    }

    /**
     * Returns the possibly edited rows, and the shown total without commas, to the caller with
     * RESULT_OK.
     */
    private fun returnAllocationResult(){

        val intent = Intent()
        intent.putParcelableArrayListExtra("AllocationModels",genieSectorDataList)
        intent.putExtra("Updated Cash In Hand",NumberFormatUtils.removeCommas(findViewById<AppCompatTextView>(ViewIds.text_total_value).text.toString()))
        setResult(Activity.RESULT_OK,intent)

        // finish is called directly, so leaving this way always delivers the result above.
        finish()
    }


    override fun getLayoutId() = R.layout.activity_genie_allocation

    /**
     * Only request 302, the login started by startAuthFlow, is handled here; every result is still
     * passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 302) {
            handleRedirectIntent(data!!)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back always returns the allocation result instead of simply closing the screen.
     */
    override fun onBackPressed() {
        returnAllocationResult()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            // Rebuilds the adapter in edit mode, replacing the previous one.
            R.id.text_customised -> {
                setupAllocationList(isEditable = true)
            }

            // Opens the amount sheet; the chosen amount becomes the new cashInHand, and the
            // allocations are recomputed from it.
            R.id.ic_edit -> {
                InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener{
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(
                        type: Int,
                        data: Any
                    ) {
                        val amountLimit = data.toString()

                        Bundle().apply {
                            // Commas are removed, so "25,000" becomes "25000". toInt needs a whole
                            // number, so a value such as "25000.50" throws NumberFormatException.
                            cashInHand=NumberFormatUtils.removeCommas(amountLimit)
                            putInt("",NumberFormatUtils.removeCommas(amountLimit).toInt())

                            // The label shows the amount in rupee format, while cashInHand keeps
                            // the plain digits.
                            findViewById<AppCompatTextView>(ViewIds.text_total_value).text= NumberFormatUtils.formatRupeeWholeStrict(amountLimit)

                            // The adapter recomputes each fund's share from the new whole-number
                            // total.
                            mfAdapter.updateAllocations(genieSectorDataList,NumberFormatUtils.removeCommas("${NumberFormatUtils.removeCommas(amountLimit).toInt()}"))
                        }
                    }
                }).show(supportFragmentManager,"")
            }
            R.id.button_add_to_portfolio -> {

                // allocationPercent starts as "0" and changes only when an edit is saved, so this
                // return applies only when the adapter reported an empty total.
                if (TextUtils.isEmpty(allocationPercent)) return

                val currentAllocation = NumberFormatUtils.removeCommas(
                    NumberFormatUtils.formatRupees(allocationPercent)
                ).toDouble()

                // The adapter total is passed through formatRupees and comma removal before
                // parsing. A total above 100, such as 105, shows a snackbar on the button and
                // blocks submission.
                if (currentAllocation > 100) {
                    val msg = "Total allocation should not be more than 100%.Current allocation is ${NumberFormatUtils.formatRupees("$currentAllocation")}"
                    showErrorSnackbar(msg, v)
                } else {
                    // A state without a usable token first goes through the partner login;
                    // otherwise the chain starts with the KYC profile fetch.
                    if (authState!!.needsTokenRefresh){
                        ViewUtils.showToast(this,"You will be redirected to our partner site....")
                        startAuthFlow()
                    }else{
                        submitUserProfile()
                    }
                }
            }
        }
    }

    /**
     * Logs a screen view each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(utilsViewModel.onboardingPortfolioSuggestion,GenieMfAllocationDetailInvestMode::class.java.simpleName)
    }

    /**
     * Handles API call to get user profile.
     */
    private fun submitUserProfile() {
        // Starts the submit chain; observeFundDetails receives the result.
        viewModel.fetchKycUserProfile(
            buildKycUserProfileRequest("${preferenceHelper.accessToken()}")
        )
    }

    /**
     * Initializes click listeners for fund names.
     */
    private fun initMfNameClickListener() {
        // Opens the fund detail screen for the tapped fund, with a search model that holds its
        // code and name.
        mfNameClickListener = { fundCode, fundName ->
            // Open fund details screen with the selected fund
            navigator.openMutualFundsDetail(this, Bundle().apply {
                val mfSearchModel = MutualFundSearchModel().apply {
                    schemeName = fundName
                    fundId = fundCode
                }
                putString("Type", "Sell")
                putString("From", "from")
                putSerializable("MutualFundDetail", mfSearchModel)
            })
        }
    }

    /**
     * Sets up the fund allocation displays based on user selections and data.
     *
     * @param isEditable Whether allocations can be edited
     */
    private fun setupAllocationList(isEditable: Boolean) {
        // Initialize the adapter for the allocation list
        mfAdapter = MfAllocationAdapter(
            context = this,
            mfNameClickListener = mfNameClickListener,
            mAddAllListener = { isExpanded, sectionNumber ->
                // Handle section visibility toggle
                mfAdapter.updateItemsBySection(isExpanded, sectionNumber)
            },
            mTotalValueUpdateListener = { totalCurrentValue ->
                // Update UI when total value changes
                findViewById<AppCompatTextView>(ViewIds.text_total_value).text = NumberFormatUtils.formatRupeeWholeStrict(cashInHand)

                if (totalCurrentValue == "0") {
                    findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).apply {
                        isEnabled = true
                        TextViewUtils.setBackgroundTint(this, R.color.colorPortfolioLightGreen)
                    }
                } else {
                    findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).apply {
                        isEnabled = true
                        TextViewUtils.setBackgroundTint(this, R.color.colorPortfolioLightGreen)
                    }
                }
            },
            listener = { },
            editMode = isEditable,
            saveListener = object : MfAllocationAdapter.AllocationChangeListener {
                // Called by the adapter when an edit is finished.
                override fun onAllocationChanged(errorCode: Int, updatedList: ArrayList<RevampedGenieAllocationModel>?) {
                    // Handle allocation editing
                    if (errorCode == -1 && updatedList != null && updatedList.size > 0) {
                        // Only error code -1 with a non-empty list counts as a saved edit; any
                        // other result keeps the current rows.
                        genieSectorDataList = updatedList
                    }
                    // Allocations are recomputed from cashInHand in either case, and the adapter's
                    // new total becomes allocationPercent for the submit check.
                    mfAdapter.updateAllocations(genieSectorDataList, NumberFormatUtils.removeCommas(cashInHand))
                    allocationPercent = mfAdapter.totalAmount
                }
            },
            addOptionalListener = { list: ArrayList<RevampedGenieAllocationModel>, pos: Int ->
                // Calculate total allocation
                var totalAllocation = 0.0
                list.forEach { totalAllocation += it.allocation!!.toDouble() }

                // Open bottom sheet for allocation rebalancing
                val editAllocationBottomSheet = EditAllocationBottomSheet.newRevampedInstance(
                    cashInHand,
                    "Mutual Funds Optional",
                    "$totalAllocation",
                    list,
                    object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(
                            type: Int,
                            data: Any
                        ) {
                            // The optional sheet receives cashInHand, the sum of the rows'
                            // allocation values and the rows; for example, allocations "30" and
                            // "20" are passed as "50.0", and a null allocation throws while
                            // summing. Result type 1 rebalances from the tapped position; other
                            // types change nothing.
                            if (type == 1) {
                                mfAdapter.rebalanceFromPosition(pos)
                            }
                        }
                    })

                editAllocationBottomSheet.show(supportFragmentManager,"genie_optional_add_sub_sector")
            }
        )

        // Update RecyclerView with data
        mfAdapter.updateAllocations(genieSectorDataList,NumberFormatUtils.removeCommas(cashInHand))

        (findViewById<View>(ViewIds.recyclerAllocation) as RecyclerView).apply {
            // Each call attaches the newly built adapter here, replacing the previous adapter and
            // its listeners.
            layoutManager = LinearLayoutManager(this.context)
            adapter = mfAdapter
        }

        if (mfAdapter.totalCurrentValue == "0") {
            findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).apply {
                isEnabled = true
                TextViewUtils.setBackgroundTint(this, R.color.colorPortfolioLightGreen)
            }
        } else {
            findViewById<AppCompatTextView>(ViewIds.button_add_to_portfolio).apply {
                isEnabled = true
                TextViewUtils.setBackgroundTint(this, R.color.colorPortfolioLightGreen)
            }
        }

        // The label shows cashInHand, not the adapter total.
        findViewById<AppCompatTextView>(ViewIds.text_total_value).text = NumberFormatUtils.formatRupeeWholeStrict(cashInHand)
        mfAdapter.notifyDataSetChanged()

        // Scroll to selected fund if available
        genieSectorDataList.forEachIndexed { index, item ->
            selectedItem?.let { selectedItem ->
                if (selectedItem.name == item.name) {
                    // Rows are matched to selectedItem by name, and each match launches a scroll
                    // to its index.
                    lifecycleScope.launch {
                        findViewById<RecyclerView>(ViewIds.recyclerAllocation).scrollToPosition(index)
                    }
                }
            }
        }
    }

    /**
     * Saves user details to the API for future reference.
     */
    private fun saveUserDetails() {
        // Sends email, PAN and the numeric user id; a non-numeric stored user id makes parseInt
        // throw before the request is sent.
        viewModel.saveOroWealthUserDetails(
            SaveOroWealthUserDetailsRequest(
                "$email",
                "$pan",
                Integer.parseInt(preferenceHelper.userId)
            )
        )
    }


    /**
     * Validates and submits the mutual fund investment order.
     */
    private fun validateAndSubmitOrder() {
        // Only fund rows are checked; section rows are filtered out.
        var isAllocationValid = true

        // Validate each fund's allocation amount
        genieSectorDataList.filter { !it.isSectorModel }.forEach { item ->
            if (item.totalAllocation?.isNotEmpty()!!) {
                // Check if allocation meets minimum investment requirement
                if ("${item.totalAllocation}".toDouble().toInt() < "${item.minimumInvestmentAmount}".toDouble().toInt()) {
                    // Both amounts are parsed as doubles and then truncated. So "499.9" against a
                    // minimum of "500" compares 499 with 500 and fails, while "500.7" compares 500
                    // with 500 and passes.
                    val message = "Please add minimum fund greater than or equal to ${item.minimumInvestmentAmount} for ${item.name}"
                    Logger.logInfo(message)
                    showErrorSnackbar(message, null)
                    isAllocationValid = false
                }
            } else {
                // An empty amount shows a toast for that row.
                ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, "Please enter valid amount")
            }
        }

        // Proceed with order if all validations pass
        if (isAllocationValid) {
            // The bulk cart request needs amfiCodeLists from observeAmcCodes and schemeCode from
            // the folio step, so it depends on those observers having run first; a null schemeCode
            // sends nothing.
            schemeCode?.let {
                viewModel.bulkExecuteCart(amfiCodeLists, "${preferenceHelper.accessToken()}", it,amfiCodeMap)
            }
        }
    }

    /**
     * API call to submit investment mode selection.
     */
    private fun submitInvestMode() {
        // Sends the existing portfolio id with the template's order type and symbol; this runs
        // when the backend replies to the saved token with an error.
        viewModel.fetchInvestModeGeniePf(
            InvestModeGeniePfRequest(
                existingPortfolio,
                null,
                userPortfolioTemplete.orderType, "", userPortfolioTemplete.symbol
            )
        )
    }

    /**
     * Builds request for checking KYC document status.
     */
    private fun buildKycDocStatusRequest(
        token: String,
        pan: String,
        email: String
    ): KYCUserDocStatusRequest {
        // The parameters shadow the activity's own pan and email, so the request fields are set
        // through this.
        return KYCUserDocStatusRequest().apply {
            accessToken = token
            this.pan = pan
            this.email = email
        }
    }

    /**
     * API call to check KYC document status.
     */
    private fun submitKycDocStatus() {
        // Reached from the CAN observer; observeKycStatus handles the result.
        ViewUtils.showToast(this, "Processing your fund..")
        viewModel.fetchUserDocStatus(
            buildKycDocStatusRequest(
                "${preferenceHelper.accessToken()}", "$pan", "$email"
            )
        )
    }

    /**
     * Displays KYC verification options to the user.
     */
    private fun showKycFlowSheet() {
        // Opens the KYC check sheet for users without a KYC record; each listener here dismisses
        // the sheet passed to onSheetShown.
        KycCheckBottomSheet.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(
                type: Int,
                message: Any
            ) {
                when (type) {
                    // Type 1 with CAN form data leads to the bank sheet and then the penny-drop
                    // step, each prefilled from the previous sheet's result.
                    1 -> {
                        if (message is ApplyNewCanFormData) {
                            KycBankSheet.newInstance(object : ObjectDialogListener {
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                override fun onObjectSelected(
                                    type: Int,
                                    message: Any
                                ) {
                                    if (message is KycFormData) {
                                        PennyDropFragment.newInstance(object : ObjectDialogListener {
                                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                    bottmSheet.dismiss()
                                                }

                                                override fun onObjectSelected(
                                                    pennyDropType: Int,
                                                    pennyDrop: Any
                                                ) {
                                                    // Penny-drop result 1 opens proof upload with the
                                                    // KYC status from the bank form, and result 2 with
                                                    // details opens the name-match sheet; other results
                                                    // do nothing.
                                                    if (pennyDropType == 1) {
                                                        navigator.openKycProofRequired(this@GenieMfAllocationDetailInvestMode, Bundle().apply {
                                                            putString("kyc_status", message.kycStatus)
                                                        })
                                                    } else if (pennyDropType == 2 && pennyDrop is PennyDropDetails) {
                                                        NameMatchSheet.newInstance(object : ObjectDialogListener{
                                                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                                    bottmSheet.dismiss()
                                                                }

                                                                override fun onObjectSelected(
                                                                    type: Int,
                                                                    message: Any
                                                                ) {
                                                                    // The name-match result is compared with two key
                                                                    // constants. Re-upload opens the proof upload sheet,
                                                                    // re-verify reopens the bank sheet prefilled from
                                                                    // the penny-drop details, and any other message does
                                                                    // nothing.
                                                                    when(message) {
                                                                        AppConstants.ACCESSOR.reUploadBankProofKey -> {
                                                                            KycUploadProofSheet.newInstance(
                                                                                object : ObjectDialogListener {
                                                                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                                                        bottmSheet.dismiss()
                                                                                    }

                                                                                    override fun onObjectSelected(type: Int, data: Any) {
                                                                                    }
                                                                                }
                                                                            ).show(supportFragmentManager,"")
                                                                        }

                                                                        AppConstants.ACCESSOR.reVerifyBankKey -> {
                                                                            KycBankSheet.newInstance(
                                                                                object : ObjectDialogListener {
                                                                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                                                        bottmSheet.dismiss()
                                                                                    }

                                                                                    override fun onObjectSelected(type: Int, data: Any) {
                                                                                    }
                                                                                }, pennyDrop.mobileNo, pennyDrop.panNo,
                                                                                pennyDrop.dob, pennyDrop.gender,
                                                                                pennyDrop.address1, pennyDrop.city,
                                                                                pennyDrop.state, pennyDrop.pincode,
                                                                                pennyDrop.status,
                                                                            ).show(supportFragmentManager,"")
                                                                        }
                                                                    }
                                                                }
                                                            },
                                                            pennyDrop.mobileNo,
                                                            pennyDrop.panNo,
                                                            pennyDrop.dob,
                                                            pennyDrop.gender,
                                                            pennyDrop.address1,
                                                            pennyDrop.city,
                                                            pennyDrop.state,
                                                            pennyDrop.pincode,
                                                            pennyDrop.status
                                                        ).show(supportFragmentManager,"")
                                                    }
                                                }
                                            }, message.accountName, message.bankType,
                                            message.validationRequestId, message.accountNumber,
                                            message.ifscCode, message.mobileNo,
                                            message.panNo, message.dob,
                                            message.gender, message.address1,
                                            message.city, message.state,
                                            message.pincode, message.pincode
                                        ).show(supportFragmentManager,"")
                                    }
                                }
                            }, message.mobileNo, message.panNo, message.dob, message.gender,
                                message.address1, message.city, message.state, message.pincode,
                                message.status).show(supportFragmentManager,"")
                        }
                    }
                    // Type 2 shows the message and type 3 opens the KYC start screen; other types
                    // are ignored.
                    2 -> ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, message.toString())
                    3 -> navigator.openKycStartProcess(this@GenieMfAllocationDetailInvestMode, Bundle().apply{
                        putString("From", "")
                    })
                }
            }
        }).show(supportFragmentManager, "")
    }

    /**
     * Observe AMC codes for funds.
     */
    private fun observeAmcCodes() {
        // Handles the AMC codes requested by placeOrder.
        viewModel.fundListLiveData.observe(this, object : Observer<ResponseWrapper<List<KYCGetAMCCodeModel>>> {
            override fun onChanged(userDetails: ResponseWrapper<List<KYCGetAMCCodeModel>>) {
                when (userDetails.status) {
                    ResourceStatus.SUCCESS -> {
                        // The cast needs the delivered list to be an ArrayList; any other List
                        // type throws ClassCastException.
                        amfiCodeLists = userDetails.data as ArrayList<KYCGetAMCCodeModel>

                        // Every row, sections included, is written to amfiCodeMap before the folio
                        // step starts.
                        genieSectorDataList.forEach {
                            amfiCodeMap[it.amfiCode.toString()] = it.totalAllocation.toString()
                        }

                        // Moves on to the folio lookup only after both amfiCodeLists and
                        // amfiCodeMap are set.
                        placeBulkOrder()
                    }
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(userDetails.message)) {
                            userDetails.message?.let {
                                ViewUtils.showToast(this@GenieMfAllocationDetailInvestMode, it)
                            }
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Calculates the total investment amount from allocated funds.
     *
     * @return Formatted string of the total investment amount
     */
    fun calculateTotalAmount(): String {
        // Adds the totalAllocation of each fund row with BigDecimal, so no binary rounding occurs;
        // for example, "5000" and "2500.50" give 7500.50.
        var totalAmount = BigDecimal.ZERO

        genieSectorDataList.forEach {
            // Section rows and null allocations are skipped; a non-numeric allocation makes the
            // BigDecimal constructor throw NumberFormatException.
            if (!it.isSectorModel) {
                it.totalAllocation?.let { allocation ->
                    totalAmount = totalAmount.add(BigDecimal(allocation))
                }
            }
        }

        // The sum is formatted by formatRupeesOrZero and passed to the payment screen as its
        // amount.
        return NumberFormatUtils.formatRupeesOrZero(totalAmount.toString())
    }
}
