/*
 * Drives a mutual-fund onboarding screen that lists recommended funds with editable amounts, lets
 * the user pick a portfolio, and on submit runs AppAuth sign-in, KYC checks and cart building
 * before opening the payment screen. initView reads intent extras into fields and prepares the
 * auth objects, while onCreate starts the portfolio load and registers one LiveData observer per
 * BulkExecViewModel result. The submit path is a chain in which each observer's success branch
 * issues the next request: KYC profile, applyNewCan status, document status, the clearAllCarts
 * call, AMC codes, folio lookup and cart insertion. Mutable fields such as email, pan, dob,
 * kycVerified, amfiCodeLists, stockAmounts and amfiCode carry values from one step to the next, so
 * each step relies on the earlier ones having already run.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.onboarding.genierecommend.allocation.AssetEditAdapter
import com.quarilia.presentation.view.onboarding.genierecommend.bulkexec.BulkExecViewModel
import com.quarilia.presentation.view.onboarding.genierecommend.model.AllocationListItem
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel as KycGetAmcCodeModel
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_setup.KycUploadProofSheet
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.NameMatchSheet
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycBankSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycFormData
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanFormData
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropDetails
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropFragment
import com.quarilia.presentation.view.stocks.buysell.PortfolioDropdownSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.ViewUtils
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.TokenResponse
import net.openid.appauth.ClientSecretBasic

/**
 * Also acts as the click listener for views wired in initView, but onClick only reacts to the
 * portfolio chooser id.
 */
class OnboardingLiveMutualfundsActivity : BaseActivity<BulkExecViewModel>(), View.OnClickListener {
    /**
     * Created anew on each setupStocksRecycler call; its change listener sums this adapter's
     * allocations into the total amount text.
     */
    lateinit var mAdapter: AssetEditAdapter
    /**
     * Fund rows taken from the genie_recommended_list extra; as a lateinit property it must be
     * assigned in initView before setupStocksRecycler or any submit step reads it, or the read
     * throws.
     */
    lateinit var genieCollectionStockLists: ArrayList<AllocationListItem>
    /**
     * Filled from the AMC-code response in observeAmcCodes and passed to insertCarts in
     * submitFund, so it holds data only after that observer has run once.
     */
    lateinit var amfiCodeLists: ArrayList<KycGetAmcCodeModel>
    /**
     * Set from the matched portfolio's tradeCount or from the dropdown selection, saved through
     * preferenceHelper each time it changes, and sent to the payment screen.
     */
    private var selectedPortfolioId = 0
    private var selectedPortfolioName: String? = null
    /**
     * Takes the quantity of the portfolio picked in the dropdown.
     */
    private var selectedFolioType = 0
    /**
     * Filled from the NEW_PORTFOLIO extra; zero means the extra was absent and turns off matching
     * on this id in observePortfolioList.
     */
    private var newPortfolioId = 0
    /**
     * Filled from the EXISTING_PORTFOLIO extra, with zero again meaning no match is attempted on
     * it.
     */
    var existingPortfolioId = 0
    /**
     * Assigned only when a fetched portfolio's tradeCount equals newPortfolioId or
     * existingPortfolioId; the portfolio observer reads it right after its loop.
     */
    lateinit var selectedPortfolio: Portfolio
    /**
     * Holds the genie_recommended extra; only its symbol and orderType are read, to build the
     * title text.
     */
    private lateinit var userPortfolioTemplete: ShortSellDetails
    /**
     * True when the KYC profile response carries a bseUser; the applyNewCan status observer uses
     * it to choose between the document check and the KYC start screen when the status message is
     * empty.
     */
    var kycVerified = false

    /**
     * Client authentication handed to the token exchange in handleAuthorizationResponse; the lazy
     * delegate builds it on first use.
     */
    val authorizationService: ClientAuthentication by lazy {
        ClientSecretBasic("")
    }

    /**
     * Maps scheme code to entered amount in the order of genieCollectionStockLists, since
     * LinkedHashMap keeps insertion order; a repeated scheme code keeps only the last amount
     * written.
     */
    val stockAmounts = LinkedHashMap<String, String>()
    override fun getLayoutId(): Int =
        R.layout.collection_mutual_fund_portfolio_listing

    /**
     * Needs childView to hold a Toolbar under this id, because the non-null cast throws otherwise;
     * back navigation is routed through onBackPressed so it matches the system back button.
     */
    private fun setupToolbar() {
        val toolbar = childView?.findViewById<View>(R.id.toolbar_portfolio) as Toolbar

        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Packs the token, PAN and email into the document-status request; requestKycDocStatus
     * supplies them from preferences and from fields set by the profile response.
     */
    private fun buildKycDocStatusRequest(
        accessToken: String,
        panNo: String,
        emailId: String
    ): KYCUserDocStatusRequest {
        val kycUserDocStatusRequest = KYCUserDocStatusRequest()
        kycUserDocStatusRequest.accessToken = accessToken
        kycUserDocStatusRequest.pan = panNo
        kycUserDocStatusRequest.email = emailId
        return kycUserDocStatusRequest
    }

    /**
     * Reads the pan and email fields, so it must follow observeMutualFundDetails, which assigns
     * them; before that they still hold their initial empty text.
     */
    private fun requestKycDocStatus() {
        viewModel.checkDocStatus(
            buildKycDocStatusRequest(
                preferenceHelper.getAccessToken().toString(),
                pan.toString(),
                email.toString()
            )
        )
    }

    /**
     * Builds the applyNewCan request from the stored access token plus the pan and dob captured
     * from the KYC profile, with the Platform field fixed to web.
     */
    private fun buildApplyNewCanRequest(): ApplyNewCanRequest {
        val applyNewCanRequest = ApplyNewCanRequest()
        applyNewCanRequest.accessToken = preferenceHelper.getAccessToken().toString()
        applyNewCanRequest.pan = pan.toString()
        applyNewCanRequest.Platform = "web"
        applyNewCanRequest.source = ""
        applyNewCanRequest.dob = dob.toString()
        return applyNewCanRequest
    }

    private fun applyNewCan() {
        viewModel.applyNewCan(buildApplyNewCanRequest())
    }

    /**
     * Handles the applyNewCan status and picks the next step from the status response text and its
     * userMessage.
     */
    private fun observeKycStatus() {
        viewModel.getOroSetupStatus().observe(this, Observer { response: ResponseWrapper<ApplyNewCanModel> ->
            when (response.status) {
                // Only a status response equal to success continues the chain; any other value
                // shows its userMessage, when present, and the flow stops here.
                ResourceStatus.SUCCESS -> if (response.data?.status?.response == "success") {
                    // A verified result moves on to the document check and logs the mfKyc
                    // analytics event.
                    if (response.data!!.status?.userMessage == "Verified Kyc") {
                        requestKycDocStatus()
                        utilsViewModel.logEvent(utilsViewModel.mfKyc, null)
                    } else if (response.data!!.status?.userMessage == "" && kycVerified) {
                        requestKycDocStatus()
                    } else if (response.data!!.status?.userMessage == "" && !kycVerified) {
                        val bundle = Bundle()
                        bundle.putString("From", "")
                        navigator.openKycStartProcess(activity, bundle)
                    } else {
                        requestKycDocStatus()
                        response.data!!.status?.userMessage?.let {
                            ViewUtils.showLongToast(this, it)
                        }
                    }
                } else {
                    response.data?.status?.userMessage?.let {
                        ViewUtils.showLongToast(this, it)
                    }
                }

                // Errors show the wrapper's message; every other status, such as loading, falls
                // through to the empty branch.
                ResourceStatus.ERROR -> {
                    response.message?.let {
                        ViewUtils.showLongToast(this, it)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Sends the fund list and token for AMC codes; observeAmcCodes receives the result, fills
     * amfiCodeLists and stockAmounts, then calls submitStockFunds.
     */
    private fun submitGenieStocks() {
        viewModel.fetchKycAmcCodes(
            genieCollectionStockLists,
            preferenceHelper.getAccessToken().toString()
        )
    }

    /**
     * Runs after AMC codes arrive; observeAssetDetails takes the first folio from the result and
     * then calls submitFund.
     */
    private fun submitStockFunds() {
        viewModel.fetchFolioWise(
            genieCollectionStockLists,
            preferenceHelper.getAccessToken().toString()
        )
    }

    /**
     * The request carries only the access token.
     */
    private fun buildBankRequest(): BankRequest {
        val bankRequest = BankRequest()
        bankRequest.accessToken = preferenceHelper.getAccessToken().toString()
        return bankRequest
    }

    /**
     * Sends the token-only request to clearAllCarts; observeMutualFundValidation continues with
     * submitGenieStocks when the result's success flag is true.
     */
    private fun requestBankDetails() {
        viewModel.clearAllCarts(buildBankRequest())
    }

    /**
     * Gate between the document check and fund submission: a true success flag fetches AMC codes,
     * a false flag ends the flow with nothing shown, and null data throws at the !!.
     */
    private fun observeMutualFundValidation() {
        viewModel.getCartStatus().observe(this, Observer { response: ResponseWrapper<ClearAllCartsModel> ->
            when (response.status) {
                ResourceStatus.SUCCESS -> if (response.data?.success!!) {
                    submitGenieStocks()
                }

                ResourceStatus.ERROR -> if (!TextUtils.isEmpty(response.message)) {
                    response.message?.let {
                        ViewUtils.showLongToast(this, it)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Exchanges the authorization code for tokens; a null response, as when the redirect held only
     * an error, skips the exchange so nothing is stored.
     */
    private fun handleAuthorizationResponse(
        authService: AuthorizationService?, authResponse: AuthorizationResponse?, authState: AuthState,
        clientAuth: ClientAuthentication
    ) {
        if (authResponse != null) {
            authService?.performTokenRequest(
                authResponse.createTokenExchangeRequest(),
                clientAuth,
                object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(
                        tokenResponse: TokenResponse?,
                        exception: AuthorizationException?
                    ) {
                        // On failure it only logs; the in-memory authState holds no access token,
                        // so needsTokenRefresh stays true and the next submit tap starts
                        // authorization again.
                        if (exception != null) {
                            Logger.logInfo("Token Exchange failed $exception")
                            val response = "Token Exchange failed Token: " + tokenResponse
                            Logger.logInfo(response)
                        } else {
                            if (tokenResponse != null) {
                                // Merges the new tokens into authState so later needsTokenRefresh
                                // checks and fresh-token actions use them.
                                authState.update(tokenResponse, exception)
                                //Token in a string format
                                val tokens = tokenResponse.jsonSerializeString()
                                // Stores the serialized token response and the bare access token;
                                // every view-model request in this activity reads the token back
                                // through getAccessToken.
                                preferenceHelper.saveTokenResponse(tokens)
                                tokenResponse.accessToken?.let { preferenceHelper.saveAccessToken(it) }
                                // Registers the new token with the backend along with the platform
                                // name and user id; userId must parse as an Int, and
                                // observeSaveStatus reports only failures of this call.
                                viewModel.saveWealthToken(
                                    SaveOroWealthUserTokenRequest(
                                        Platform.android.toString(),
                                        tokenResponse.accessToken.toString(),
                                        preferenceHelper.userId.toInt()
                                    )
                                )

                                // Persisting the whole AuthState lets setupAuthConfig restore it
                                // on the next launch, so a still-valid token avoids another
                                // sign-in.
                                val jsonString = authState.jsonSerializeString()
                                preferenceHelper.saveAuthState(jsonString)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Opens the provider's sign-in page from the request built in setupAuthConfig; the result
     * returns to onActivityResult under request code 302, which must match the check there.
     */
    private fun startAuthorization() {
        val authIntent = authService?.getAuthorizationRequestIntent(authRequest!!)

        startActivityForResult(authIntent, 302)
    }

    /**
     * Loads portfolios only for a signed-in user, meaning a non-empty userId that parses to a
     * positive Int; non-numeric text throws at toInt, and the list observer is attached right
     * after the request.
     */
    private fun fetchUserPortfolio() {
        if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId
                .toInt() > 0
        ) {
            viewModel.loadPortfolio(
                GetUserPortfolioRequest(
                    preferenceHelper.userId
                        .toInt()
                )
            )
            observePortfolioList()
        } else {
            showErrorSnackbar("User not signed in", null)
        }
    }

    /**
     * Full portfolio list from the last successful response; it is also put into the payment
     * bundle.
     */
    var mLists: ArrayList<Portfolio> = ArrayList()
    /**
     * Portfolios offered in the chooser: new copies holding only currency, tradeCount and
     * quantity, made from entries whose quantity is 1.
     */
    val portfolioChoices: ArrayList<Portfolio> = ArrayList()

    private fun observePortfolioList() {
        viewModel.getBuySellLive().observe(this, Observer { response: ResponseWrapper<PortfolioListResponse> ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // The !! throws when the response has no portfolios list; an empty list skips
                    // all view updates.
                    mLists = response.data?.portfolios!!
                    if (mLists.isNotEmpty()) {
                        for (i in 0 until mLists.size) {
                            // Example: entries with quantities 1, 2 and 1 add two choices, copies
                            // of the first and third entries.
                            if (mLists[i].quantity == 1) {
                                val portfolio = Portfolio()
                                portfolio.currency = mLists[i].currency
                                portfolio.tradeCount = mLists[i].tradeCount
                                portfolio.quantity = 1
                                portfolioChoices.add(portfolio)
                            }
                            // Each entry is tested against newPortfolioId first, then
                            // existingPortfolioId, and the loop keeps going, so the last matching
                            // entry wins: with tradeCounts 5 then 7, new id 7 and existing id 5,
                            // entry 5 is picked first and entry 7 replaces it.
                            if (newPortfolioId != 0 && mLists[i].tradeCount == newPortfolioId) {
                                selectedPortfolio = mLists[i]
                            } else if (existingPortfolioId != 0 && mLists[i].tradeCount == existingPortfolioId) {
                                selectedPortfolio = mLists[i]

                            }
                        }
                        //viewing selection of portfolio
                        val portfoliosTv = findViewById<AppCompatTextView>(ViewIds.text_portfolio)
                        // Requires that some entry matched above, because reading the lateinit
                        // selectedPortfolio throws if no tradeCount equalled either id.
                        portfoliosTv.text = selectedPortfolio.currency
                        // Name and id mirror the chosen portfolio so the payment bundle and the
                        // saved preference agree on the selection.
                        selectedPortfolioName = portfoliosTv.text.toString()
                        selectedPortfolioId = selectedPortfolio.tradeCount
                        val tvInvest = findViewById<AppCompatTextView>(ViewIds.textStockValue)
                        ViewUtils.makeViewsVisible(tvInvest)
                        tvInvest.text = "Invest"

                        // save selected portfolio id in preference helper
                        preferenceHelper.saveSelectedPortfolioId(selectedPortfolioId)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * AppAuth's fresh-token action refreshes with the stored refresh token when the access token
     * has expired and otherwise returns the current one; a null service does nothing at all.
     */
    private fun refreshAuthToken(service: AuthorizationService?, state: AuthState) {
        if (service != null) {
            state.performActionWithFreshTokens(service) { accessToken, _, ex ->

                    // get fresh tokens.
                    if (ex != null) {
                        // Returning early leaves the previously saved token and auth state in
                        // preferences untouched.
                        Logger.logInfo("fail to create updated auth token: " + ex.message)
                        return@performActionWithFreshTokens
                    }
                    if (accessToken != null) {
                        preferenceHelper.saveAccessToken(accessToken)
                    }

                    // The state is saved even when accessToken is null, so any updated expiry or
                    // refresh token is kept for the next launch.
                    val jsonString = state.jsonSerializeString()
                    preferenceHelper.saveAuthState(jsonString)
            }
        }
    }

    /**
     * Reads the document-status list and either sends the user to upload proofs or continues to
     * the clearAllCarts request; a missing list throws at the !!.
     */
    private fun observeKycDocs() {
        viewModel.getSetupStepLive().observe(this, Observer { response: ResponseWrapper<KycUserDocStatus> ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo(response.data.toString())
                    val kycDocLists = response.data?.data!!
                    // Lists longer than four entries check positions 0 to 3 and 6, while shorter
                    // lists check only position 1; positions 4 and 5 are not examined in either
                    // case.
                    if (kycDocLists.size > 4) {
                        // Example: with five entries and position 2 rejected, the proof screen
                        // opens; with positions 0 to 3 fine, getOrNull(6) is null for five entries
                        // and the flow goes on to requestBankDetails.
                        if (kycDocLists[0].status == "notUploaded" || kycDocLists[0].status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycProofRequired(activity, bundle)
                        } else if (kycDocLists[1].status == "notUploaded" || kycDocLists[1].status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycProofRequired(activity, bundle)
                        } else if (kycDocLists[2].status == "notUploaded" || kycDocLists[2].status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycProofRequired(activity, bundle)
                        } else if (kycDocLists[3].status == "notUploaded" || kycDocLists[3].status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycProofRequired(activity, bundle)
                        } else if (kycDocLists.getOrNull(6)?.status == "notUploaded" || kycDocLists.getOrNull(6)?.status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycProofRequired(activity, bundle)
                        } else {
                            requestBankDetails()
                        }
                    } else {
                        // getOrNull also lets lists of zero or one entry pass straight to
                        // requestBankDetails; this branch tags the proof screen with Verified Kyc
                        // instead of an empty status.
                        if (kycDocLists.getOrNull(1)?.status == "notUploaded" || kycDocLists.getOrNull(1)?.status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "Verified Kyc")
                            navigator.openKycProofRequired(activity, bundle)
                        } else {
                            requestBankDetails()
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        response.message?.let {
                            ViewUtils.showLongToast(this, it)
                        }
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Profile values captured in observeMutualFundDetails and reused by the document-status,
     * applyNewCan and save-details requests and by the payment bundle; they start as empty
     * strings.
     */
    private var email: String? = ""
    private var pan: String? = ""
    private var dob: String? = ""
    private var mfType: String = ""
    /**
     * First step of the submit chain, reached from the submit button only when no token refresh is
     * needed; its response lands in observeMutualFundDetails.
     */
    private fun requestKycProfile() {
        viewModel.loadKycProfile(buildKycProfileRequest(preferenceHelper.getAccessToken().toString()))
    }

    private fun buildKycProfileRequest(accessToken: String): KYCUserProfileRequest {
        val kycUserProfileRequest = KYCUserProfileRequest()
        kycUserProfileRequest.accessToken = accessToken
        return kycUserProfileRequest
    }

    /**
     * Turns the KYC profile into stored identity fields and starts the applyNewCan step, or opens
     * the KYC sheets when no profile details exist.
     */
    private fun observeMutualFundDetails() {
        viewModel.getFundDetail().observe(this, Observer { response: ResponseWrapper<KYCUserProfileModel> ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // The first cpd entry's email is saved before any checks, so it is stored even
                    // when later branches open the KYC sheets.
                    preferenceHelper.saveEmail(response.data?.cpd?.getOrNull(0)?.email.toString())
                    if (response.data?.cpd?.getOrNull(0)?.cPD != null) {
                        val getKycProfileModelslist =
                            response.data?.cpd?.get(0)?.cPD
                        // Set before applyNewCan is sent, so the status observer reads the flag
                        // from this same profile response.
                        kycVerified = response.data?.bseUser != null
                        if (getKycProfileModelslist!!.isNotEmpty()) {
                            // Only a non-empty PAN moves on; an empty one stops the flow with
                            // nothing shown, and a null PAN throws at the !!.
                            if (getKycProfileModelslist[0].pan!!.length > 0) {
                                email = response.data!!.cpd?.get(0)?.email
                                pan = getKycProfileModelslist[0].pan
                                dob = getKycProfileModelslist[0].dob
                                preferenceHelper.saveEmail(email.toString())
                                preferenceHelper.savePan(pan.toString())
                                preferenceHelper.saveFirstValue(dob.toString())
                                // saveUserDetails and applyNewCan both read the email, pan and dob
                                // just assigned, so these assignments must come first.
                                saveUserDetails()
                                applyNewCan()
                            }
                        } else {
                            // An empty or missing cPD list means no profile yet, so the user is
                            // sent into the KYC sheets instead.
                            showKycBottomSheet()
                        }
                    } else {
                        showKycBottomSheet()
                    }
                }


                ResourceStatus.ERROR -> if (!TextUtils.isEmpty(response.message)) {
                    response.message?.let {
                        ViewUtils.showLongToast(this, it)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Checks every fund amount against its minimum and, when all pass and a folio code exists,
     * inserts the carts with the AMC codes, token, folio code and stockAmounts gathered by earlier
     * steps.
     */
    private fun submitFund() {
        var isValid = true
        for (obj1 in genieCollectionStockLists) {
            if (obj1.amount?.isNotEmpty()!!) {
                if (obj1.amount.toString().toDouble().toInt() < obj1
                        .minAmount.toString().toDouble().toInt()
                ) {
                    Logger.logInfo(
                        "Please add minimum fund greater than or equal to " + obj1
                            .minAmount + " for " + obj1.fundName
                    )
                    // Each failing fund shows its own snackbar and the loop continues, so one tap
                    // can report several funds.
                    showErrorSnackbar("Please add minimum fund greater than or equal to " + obj1.minAmount + " for " + obj1.fundName, null)
                    isValid = false
                }
            } else ViewUtils.showLongToast(
                this,
                "Please enter valid amount"
            )
        }
        // The cart insert result is handled in observeLumpsumDetails, which opens the payment
        // screen.
        if (isValid && amfiCode != null) {
            viewModel.insertCarts(
                amfiCodeLists,
                preferenceHelper.getAccessToken().toString(),
                amfiCode!!,
                stockAmounts
            )
        }
    }

    /**
     * Opens a stack of sheets for users without a KYC profile; each sheet's listener opens the
     * next one, and each onSheetShown callback dismisses the sheet passed to it.
     */
    private fun showKycBottomSheet() {
        val kycBottomSheet =
            KycCheckBottomSheet.newInstance(object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(selected: Int, data: Any) {
                    when (selected) {
                        // Choice 1 with form data opens the bank sheet, prefilled with the contact
                        // and address fields from that form.
                        1 -> if (data is ApplyNewCanFormData) {
                            val bottmSheet =
                                KycBankSheet.FACTORY
                                    .newInstance(object : ObjectDialogListener {
                                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                            bottmSheet.dismiss()
                                        }

                                        override fun onObjectSelected(selected: Int, data: Any) {
                                            // Bank details go to the penny-drop sheet together
                                            // with the identity fields; data here is the
                                            // KycFormData captured by this lambda.
                                            if (data is KycFormData) {
                                                PennyDropFragment
                                                    .newInstance(
                                                        object : ObjectDialogListener {
                                                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                                bottmSheet.dismiss()
                                                            }

                                                            override fun onObjectSelected(
                                                                selected: Int,
                                                                pennyDrop: Any
                                                            ) {
                                                                // Penny-drop choice 1 opens the proof screen tagged
                                                                // with the status from the bank form; choice 2 with
                                                                // details opens the name-match sheet.
                                                                if (selected == 1) {
                                                                    val bundle = Bundle()
                                                                    bundle.putString(
                                                                        "kyc_status",
                                                                        data.status
                                                                    )
                                                                    navigator.openKycProofRequired(
                                                                        activity,
                                                                        bundle
                                                                    )
                                                                } else if (selected == 2 && pennyDrop is PennyDropDetails) {
                                                                    NameMatchSheet
                                                                        .newInstance(
                                                                            object : ObjectDialogListener {
                                                                                override fun onSheetShown(
                                                                                    bottmSheet: BottomSheetDialogFragment
                                                                                ) {
                                                                                    bottmSheet.dismiss()
                                                                                }

                                                                                override fun onObjectSelected(
                                                                                    selected: Int,
                                                                                    data: Any
                                                                                ) {
                                                                                    // The name-match sheet answers with one of two
                                                                                    // AppConstants keys: one opens the bank proof upload
                                                                                    // sheet, the other reopens the bank sheet prefilled
                                                                                    // from the penny-drop details, and any other value
                                                                                    // does nothing.
                                                                                    if (data == AppConstants.ACCESSOR.reUploadBankProofKey) {
                                                                                        val d =
                                                                                            KycUploadProofSheet
                                                                                                .newInstance(
                                                                                                    object :
                                                                                                        ObjectDialogListener {
                                                                                                        override fun onSheetShown(
                                                                                                            bottmSheet: BottomSheetDialogFragment
                                                                                                        ) {
                                                                                                            bottmSheet.dismiss()
                                                                                                        }

                                                                                                        // Selections made in this sheet are not acted on
                                                                                                        // here.
                                                                                                        override fun onObjectSelected(
                                                                                                            selected: Int,
                                                                                                            data: Any
                                                                                                        ) {
                                                                                                        }
                                                                                                    })
                                                                                        d.show(
                                                                                            this@OnboardingLiveMutualfundsActivity.supportFragmentManager!!,
                                                                                            ""
                                                                                        )
                                                                                    } else if (data == AppConstants.ACCESSOR.reVerifyBankKey) {
                                                                                        val d =
                                                                                            KycBankSheet.FACTORY
                                                                                                .newInstance(
                                                                                                    object :
                                                                                                        ObjectDialogListener {
                                                                                                        override fun onSheetShown(
                                                                                                            bottmSheet: BottomSheetDialogFragment
                                                                                                        ) {
                                                                                                            bottmSheet.dismiss()
                                                                                                        }

                                                                                                        override fun onObjectSelected(
                                                                                                            selected: Int,
                                                                                                            data: Any
                                                                                                        ) {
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
                                                                                                )
                                                                                        d.show(
                                                                                            this@OnboardingLiveMutualfundsActivity.supportFragmentManager!!,
                                                                                            ""
                                                                                        )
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
                                                                        )
                                                                        .show(
                                                                            this@OnboardingLiveMutualfundsActivity.supportFragmentManager!!,
                                                                            ""
                                                                        )
                                                                }
                                                            }
                                                        },
                                                        data.accountName,
                                                        data.bankType,
                                                        data.validationRequestId,
                                                        data.accountNumber,
                                                        data.ifscCode,
                                                        data.mobileNo,
                                                        data.panNo,
                                                        data.dob,
                                                        data.gender,
                                                        data.address1,
                                                        data.city,
                                                        data.state,
                                                        data.pincode,
                                                        data.pincode
                                                    )
                                                    .show(
                                                        this@OnboardingLiveMutualfundsActivity.supportFragmentManager,
                                                        ""
                                                    )
                                            }
                                        }
                                    }, data.mobileNo, data.panNo, data.dob, data.gender, data.address1, data.city, data.state, data.pincode, data.status
                                    )
                            bottmSheet.show(
                                this@OnboardingLiveMutualfundsActivity.supportFragmentManager,
                                ""
                            )
                        }
                        // Choice 2 shows the returned data as a toast; choice 3 opens the KYC
                        // start screen, the same target the status observer uses.
                        2 -> ViewUtils.showLongToast(this@OnboardingLiveMutualfundsActivity, data.toString())
                        3 -> {
                            val bundle = Bundle()
                            bundle.putString("From", "")
                            navigator.openKycStartProcess(
                                activity,
                                bundle
                            )
                        }
                        else -> {}
                    }
                }
            })
        kycBottomSheet.show(supportFragmentManager!!, "")
    }

    /**
     * Final step of the chain: checks each cart insert result and, if all succeeded, opens the
     * payment screen with the total amount, email and portfolio data.
     */
    private fun observeLumpsumDetails() {
        viewModel.getFolioWiseLive().observe(this,
            Observer { response: ResponseWrapper<List<CartInsertModel>> ->
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        var isValid = true
                        if (response.data != null) {
                            for (obj1 in response.data!!) {
                                // Any failed item shows its error and blocks navigation; a null
                                // list skips the loop, so isValid stays true and navigation
                                // proceeds.
                                if (!obj1.success) {
                                    showErrorSnackbar(obj1.error.toString(), null)
                                    isValid = false
                                }
                            }
                        }
                        if (isValid) {
                            val bundle = Bundle()
                            val edtAmount =
                                findViewById<AppCompatTextView>(ViewIds.text_total_amount_lumpsum)
                            // The amount comes from the on-screen total that the adapter listener
                            // fills with formatRupees, so the payment screen receives that
                            // formatted text.
                            bundle.putString("amount", edtAmount.text.toString())
                            bundle.putString("mfType", mfType)
                            bundle.putString("change", "")
                            bundle.putString("percent", "")
                            bundle.putString("mfType", "Lumspum")
                            bundle.putString("mfName", "")
                            bundle.putString("bank_email", email.toString())
                            bundle.putString("bank_name", "")
                            bundle.putBoolean("", false)
                            bundle.putInt("", selectedPortfolioId)
                            bundle.putParcelableArrayList("", mLists)
                            bundle.putParcelableArrayList("", portfolioChoices)
                            navigator.openMutualFundsPayment(activity, bundle)
                        }
                    }

                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(response.message)) {
                            response.message?.let {
                                ViewUtils.showLongToast(this, it)
                            }
                        }
                    }
                    else -> {}
                }
            })
    }

    /**
     * Folio code from observeAssetDetails; when the folio path yields null, submitFund skips the
     * cart insert.
     */
    private var amfiCode: String? = ""

    private fun observeAssetDetails() {
        viewModel.getFolioListLive().observe(this,
            Observer { response: ResponseWrapper<List<FolioWiseModel>> ->
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        // Only the first result's success flag is read; get(0) throws on an empty
                        // list, and submitFund runs either way, with amfiCode keeping its previous
                        // value when the flag is false.
                        if (response.data?.get(0)!!.success) {
                            val pFolios =
                                response.data!![0].data
                            amfiCode = pFolios?.folioWiseUnits?.get(0)?.folio

                        }
                        submitFund()
                    }
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(response.message)) {
                            response.message?.let {
                                ViewUtils.showLongToast(this, it)
                            }
                        }
                    }
                    else -> {}
                }
            })
    }

    /**
     * Rebuilds the adapter from genieCollectionStockLists and portfolioId, which must parse as an
     * Int; it runs at startup and again whenever the investment-amount sheet returns a new value.
     */
    private fun setupStocksRecycler() {
        mAdapter = AssetEditAdapter(
            this,
            object : AssetEditAdapter.AllocationChangeListener {
                // Whenever a row changes, the sum of all allocations is formatted as rupees into
                // the total text that observeLumpsumDetails later sends on.
                override fun onPositionChanged(position: Int) {
                    val formattedAmount =
                        NumberFormatUtils.formatRupees(mAdapter.sumAllocations().toString())
                    findViewById<TextView>(ViewIds.text_total_amount_lumpsum)
                        .setText(formattedAmount)
                }
            })
        mAdapter.replaceItems(
            genieCollectionStockLists,
            portfolioId.toInt()
        )
        (findViewById<View>(ViewIds.rl_stocks) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        (findViewById<View>(ViewIds.rl_stocks) as RecyclerView)
            .setAdapter(mAdapter)
    }

    /**
     * Stores email, pan and the numeric user id on the backend; observeKycProfile shows the
     * returned message.
     */
    private fun saveUserDetails() {
        viewModel.saveWealthDetails(
            SaveOroWealthUserDetailsRequest(
                email.toString(),
                pan.toString(),
                preferenceHelper.userId.toInt()
            )
        )
    }

    /**
     * Shows the message from the save-details response on success and the error message on
     * failure.
     */
    private fun observeKycProfile() {
        viewModel.getWealthLive().observe(this, Observer { response: ResponseWrapper<MessageResponse2> ->
            when (response.status) {
                ResourceStatus.SUCCESS -> ViewUtils.showLongToast(
                    this,
                    response.data?.getMessage()
                )

                ResourceStatus.ERROR -> if (!TextUtils.isEmpty(response.message)) {
                    response.message?.let {
                        ViewUtils.showLongToast(this, it)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Only errors from the token save are shown; a successful save updates nothing on screen.
     */
    private fun observeSaveStatus() {
        viewModel.getTokenLive().observe(this, Observer { response: ResponseWrapper<SaveOroWealthTokenModel> ->
            when (response.status) {
                ResourceStatus.ERROR -> if (!TextUtils.isEmpty(response.message)) {
                    response.message?.let {
                        ViewUtils.showLongToast(this, it)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Both endpoint URIs hang off the same base URL, and the request asks for an authorization
     * code with the app's redirect URI and the read write scope.
     */
    private fun setupAuthConfig() {
        val config = AuthorizationServiceConfiguration(
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize"),  // authorization endpoint
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token") // token endpoint
        )
        val authBuilder = AuthorizationRequest.Builder(
            config,
            AppConstants.ServiceKeys.oroClientId(""),
            "code",
            Uri.parse("exampleapp://oauth.example")
        )
        authBuilder.setScope("read write") //requested the user access scope
        authRequest = authBuilder.build()
        authService = AuthorizationService(this)
        // Empty stored JSON means no earlier sign-in, so a fresh AuthState is built from the
        // config; otherwise the saved state is restored so a valid token skips sign-in.
        if (preferenceHelper.getAuthStateJson().length == 0) {
            authState = AuthState(config)
        } else {
            authState = AuthState.jsonDeserialize(preferenceHelper.getAuthStateJson())
        }
    }

    /**
     * Requires a non-null intent because of the !!; with neither a response nor an error, the
     * saved state is refreshed, otherwise authState is rebuilt from the redirect and any response
     * is exchanged for tokens.
     */
    fun handleAuthResponseIntent(intent: Intent?) {
        val authorizationResponse = AuthorizationResponse.fromIntent(
            intent!!
        )
        val error = AuthorizationException.fromIntent(intent)
        if (authorizationResponse == null && error == null) {
            refreshAuthToken(authService, authState!!)
        } else {
            authState = AuthState(
                authorizationResponse,
                error
            )
            handleAuthorizationResponse(
                authService,
                authorizationResponse,
                authState!!,
                authorizationService
            )
        }
    }

    /**
     * Only request code 302, the one startAuthorization uses, is routed to the auth handler; the
     * result code is logged but never checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logDebug("auth_req_code: requestCode: $requestCode \t resultcode: $resultCode")
        if (requestCode == 302) {
            handleAuthResponseIntent(data)
        }
    }

    /**
     * Handles only the portfolio chooser: a signed-in user with loaded choices gets the dropdown,
     * one whose choices have not loaded yet gets a waiting toast, and anyone else gets a sign-in
     * snackbar.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.cl_choose_portfolio) {
            if (!TextUtils.isEmpty(preferenceHelper.userId) && preferenceHelper.userId
                    .toInt() > 0
            ) {
                if (portfolioChoices.size > 0) {
                    PortfolioDropdownSheet
                        .newInstance(object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            // A Portfolio selection updates the label, folio type and selected id,
                            // which is saved to preferences; selectedPortfolioId takes the int the
                            // sheet passes with the selection.
                            override fun onObjectSelected(selected: Int, data: Any) {
                                if (data is Portfolio) {
                                    val portfolio = data
                                    val portfoliosTv = findViewById<AppCompatTextView>(ViewIds.text_portfolio)
                                    portfoliosTv.text = portfolio.currency
                                    Logger.logDebug("btm_sheet: $portfolio")
                                    selectedFolioType = portfolio.quantity
                                    val tvInvest =
                                        findViewById<AppCompatTextView>(ViewIds.textStockValue)
                                    ViewUtils.makeViewsVisible(tvInvest)
                                    tvInvest.text = "Invest"
                                    selectedPortfolioId = selected
                                    selectedPortfolioName = portfoliosTv.text.toString()
                                    // save selected portfolio id in preference helper
                                    preferenceHelper.saveSelectedPortfolioId(selectedPortfolioId)
                                }
                            }
                        }, portfolioChoices)
                        .show(supportFragmentManager, "choose_folio")
                } else {
                    ViewUtils.showLongToast(
                        this,
                        "Fetching your portfolios..."
                    )
                }
            } else {
                showErrorSnackbar("Please log in to choose your portfolio", view)
            }
        }
    }

    /**
     * Registers the observer for each step of the submit chain once, here, so a later submit tap
     * finds every handler already in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchUserPortfolio()
        observeMutualFundDetails()
        observeKycStatus()
        observeKycDocs()
        observeAmcCodes()
        observeAssetDetails()
        observeMutualFundValidation()
        observeLumpsumDetails()
        observeKycProfile()
        observeSaveStatus()
    }

    /**
     * Stores the AMC codes, fills stockAmounts from the fund list and moves on to the folio
     * lookup; the cast requires the response list to be an ArrayList.
     */
    private fun observeAmcCodes() {
        viewModel.getCartItems().observe(this,
            Observer { response: ResponseWrapper<List<KycGetAmcCodeModel>> ->
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        amfiCodeLists =
                            response.data as ArrayList<KycGetAmcCodeModel>
                        for (obj2 in genieCollectionStockLists) {
                            // Example: funds with scheme codes 101 and 202 and amounts 500 and
                            // 1000 give entries 101 to 500 then 202 to 1000; the map is never
                            // cleared, so entries from an earlier submit stay unless overwritten.
                            stockAmounts[obj2.schemeCode.toString()] = obj2.amount.toString()
                        }
                        submitStockFunds()
                    }
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(response.message)) {
                            response.message?.let {
                                ViewUtils.showLongToast(this, it)
                            }
                        }
                    }
                    else -> {}
                }
            })
    }

    /**
     * Reads intent extras into fields, wires the views and prepares the auth objects; the
     * genie_recommended_list extra must be present, because setupStocksRecycler and the count text
     * read the list unconditionally.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        setupToolbar()
        // The title shows the symbol and order type of the recommended template when that extra is
        // present.
        if (intent.hasExtra("genie_recommended")) {
            val bundle = intent?.extras
            userPortfolioTemplete =
                bundle?.getSerializable("genie_recommended") as ShortSellDetails
            val grStocksOrder = findViewById<AppCompatTextView>(ViewIds.text_portfolio_name_collection)
            grStocksOrder
                .text = "${userPortfolioTemplete.symbol} ${userPortfolioTemplete.orderType}"
        }
        // Must run before any submit tap, which reads authState, and before startAuthorization,
        // which uses authRequest.
        setupAuthConfig()
        val clMutual = findViewById<LinearLayout>(ViewIds.ll_refresh)
        ViewUtils.makeViewsGone(clMutual)
        val tvSubmit = findViewById<AppCompatTextView>(ViewIds.tv_submit)
        tvSubmit.setOnClickListener(this)
        val clChoose = findViewById<RelativeLayout>(ViewIds.rl_choose_portfolio)
        clChoose.setOnClickListener(this)
        val btnEditInvestAmount = findViewById<AppCompatButton>(ViewIds.btn_edit_amount)
        // The investment-amount sheet returns the new value as data; it replaces portfolioId and
        // the list is rebuilt, so the value must be numeric for setupStocksRecycler.
        btnEditInvestAmount.setOnClickListener {
            InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(selected: Int, data: Any) {
                    portfolioId = data.toString()
                    setupStocksRecycler()
                }
            }, portfolioId)
                .show(supportFragmentManager, "")
        }
        intent.getStringExtra("AssetType")
        if (intent.hasExtra("average_return_stock_mf")) {
            averageReturn =
                intent.extras?.getString("average_return_stock_mf") as String
        }

        if (intent.hasExtra("10000000")) {
            portfolioId = intent.getStringExtra("10000000") as String

        }
        if (intent.hasExtra("genie_recommended_list")) {
            genieCollectionStockLists =
                intent.extras?.getSerializable("genie_recommended_list") as ArrayList<AllocationListItem>
        }

        if (intent.hasExtra("NEW_PORTFOLIO")) {
            newPortfolioId =
                intent.getIntExtra("NEW_PORTFOLIO", 0)
        }
        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            existingPortfolioId =
                intent.getIntExtra("EXISTING_PORTFOLIO", 0)
        }
        // Runs after the extras above, since it needs both the fund list and portfolioId.
        setupStocksRecycler()

        val stocks = findViewById<AppCompatTextView>(ViewIds.text_stocks_count)
        stocks.text = genieCollectionStockLists.size.toString()
        val averageReturnTv = findViewById<AppCompatTextView>(ViewIds.text_avg_return)

        // Shows averageReturn with a percent sign; without the extra only the sign appears.
        averageReturnTv.text = "$averageReturn%"
        val tvRe = findViewById<AppCompatTextView>(ViewIds.tv_submit)
        // A view keeps a single click listener, so this lambda replaces the one set on the same
        // view earlier in this method and submit runs this check instead of onClick.
        tvRe.setOnClickListener {
            // A stored state with a valid access token goes straight to the KYC profile step;
            // otherwise the user is told about the redirect and sign-in starts, and the chain
            // resumes only on a later tap after tokens are saved.
            if (!authState?.needsTokenRefresh!!) {
                requestKycProfile()
            } else {
                ViewUtils.showLongToast(
                    this,
                    "You will be redirected to our partner site...."
                )
                startAuthorization()
            }
        }
    }

    /**
     * Set from the average_return_stock_mf extra and shown in the return text.
     */
    private var averageReturn = ""
    /**
     * Text from an intent extra or the investment-amount sheet; parsed to Int in
     * setupStocksRecycler and passed back to that sheet as its starting value.
     */
    var portfolioId: String = ""

    companion object {
        /**
         * Builds an intent with no extras, so callers must add at least genie_recommended_list
         * before starting the activity, because initView needs it.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, OnboardingLiveMutualfundsActivity::class.java)
        }
    }
}
