/*
 * Drives a screen that lists a collection of mutual funds with per-fund amounts, lets the user
 * pick a portfolio, signs the user in through an AppAuth OAuth code flow, and then runs a chain of
 * KYC checks and cart submissions that ends at a payment screen. Work starts with calls on the
 * view model, and results arrive through LiveData observers registered from onCreate; each
 * observer's success branch starts the next call. One chain runs from the user details through
 * saveUserDetails and applyNewCan to KYC verification, then document status, then bank details. A
 * second chain runs from a successful cart result through AMC codes, folio lookup, minimum-amount
 * checks and cart insertion to the payment screen. Mutable fields such as pan, email, dob,
 * amfiCode, fundAmounts and the lateinit lists carry data between steps, so each observer relies
 * on an earlier step having filled them.
 */
package com.quarilia.presentation.view.geniecollections

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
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
import com.quarilia.presentation.view.geniecollections.bulkexecute.GenieCollectionsViewModel
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_setup.KycUploadProofSheet
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropFragment
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycBankSheet
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropDetails
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanFormData
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycFormData
import com.quarilia.presentation.view.orowealth_setup.NameMatchSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioDropdownSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.collection_mutual_fund_portfolio_listing.*
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.ClientSecretBasic
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Suppresses the unchecked-cast warnings from the casts of LiveData payloads to ArrayList in the
 * observers below.
 */
@Suppress("UNCHECKED_CAST")
class CollectionValueMutualFundPortfolioActivity : BaseActivity<GenieCollectionsViewModel>(),
    View.OnClickListener {

    companion object {
        /**
         * Builds a bare explicit intent; callers add the extras that initView reads, such as
         * COLLECTION_ID, investmnt_value, NEW_PORTFOLIO, EXISTING_PORTFOLIO and return_value.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, CollectionValueMutualFundPortfolioActivity::class.java)
        }
    }

    // region vars
    // collection id passed in the intent
    private var assetType: Int = 0
    /**
     * Id from the NEW_PORTFOLIO extra, matched against each portfolio's tradeCount in
     * observeUserPortfolio; zero means the extra was absent and disables that match.
     */
    private var newPortfolioId: Int = 0
    /**
     * Id from the EXISTING_PORTFOLIO extra, readable from outside but only set here; zero disables
     * its match in observeUserPortfolio.
     */
    var existingPortfolioId: Int = 0
        private set

    // client authentication used for the oroauth token exchange
    val clientAuthentication: ClientAuthentication by lazy { ClientSecretBasic("") }
    /**
     * Set only by observeUserPortfolio when a portfolio's tradeCount matches one of the two ids;
     * reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var selectedPortfolio: PortfolioListResponse.Portfolio
    /**
     * Holds a tradeCount after the portfolio list loads but a list position after a dropdown pick;
     * the payment bundle receives whichever was written last.
     */
    private var selectedPortfolioIndex: Int = 0
    /**
     * True when the fund-details response carries a non-null bseUser; observeKycVerification uses
     * it to choose between the document check and onboarding when the KYC message is empty.
     */
    var hasAccount: Boolean = false
    private var portfolioName: String? = null
    /**
     * Keyed by each fund's codeAMFI as text, so two funds with the same code leave only the later
     * amount; it is filled in the AMC-code observer and never cleared, so entries from earlier
     * runs remain.
     */
    val fundAmounts = LinkedHashMap<String, String>() // temp for saving fund and amount prior to api call
    /**
     * Replaced wholesale by each successful portfolio response and passed unchanged to the payment
     * screen.
     */
    var mLists = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Reduced copies of portfolios whose quantity is 1; entries are appended on every successful
     * portfolio response and shown by the dropdown sheet.
     */
    val portfolioChoices = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Set by loadCollectionStocks from a non-empty mutualFunds list; the cart chain and the count
     * text read it and throw if it was never set.
     */
    lateinit var genieCollectionStockLists: ArrayList<GenieCollectionDetailModel.CollectionMF>
    /**
     * Created in initView; loadCollectionStocks feeds it rows and its sumValues drives the total
     * amount text.
     */
    lateinit var mAdapter: BulkCollectionAdapter
    /**
     * Set by the AMC-code observer and passed to addCartItems, so validateAndSubmitFunds must run
     * after that observer has succeeded.
     */
    lateinit var amfiCodeLists: ArrayList<KYCGetAMCCodeModel>
    /**
     * Amount text from the intent or the investment-amount sheet, handed to the adapter as an
     * integer when funds load.
     */
    var investmentValue: String = ""
    // portfolio details
    private var mfType: String = ""
    /**
     * Holds the folio value from the first folio-wise result; validateAndSubmitFunds only submits
     * the cart while this is non-null.
     */
    private var amfiCode: String? = ""
    /**
     * pan, email and dob are filled from the fund-details response and read by the request
     * builders; toString turns a null into the text null.
     */
    private var pan: String? = ""
    private var email: String? = ""
    private var dob: String? = ""
    private var avgReturn: String = ""
    // endregion


    // region Builders
    private fun buildKycDocStatusRequest(accessToken: String, pan : String, email : String): KYCUserDocStatusRequest {
        val request = KYCUserDocStatusRequest()
        request.accessToken = accessToken
        request.pan = pan
        request.email = email
        return request
    }

    /**
     * Reads pan and dob from the fields set by the fund-details observer, so it must run after
     * them; Platform is always sent as web.
     */
    private fun buildApplyNewCanRequest(): ApplyNewCanRequest {
        val request = ApplyNewCanRequest()
        request.accessToken = preferenceHelper.getOroAccessToken().toString()
        request.pan = pan.toString()
        request.Platform = "web"
        request.source = ""
        request.dob = dob.toString()
        return request
    }

    private fun buildKycUserProfileRequest(accessToken : String): KYCUserProfileRequest {
        val request = KYCUserProfileRequest()
        request.accessToken = accessToken
        return request
    }


    private fun buildBankRequest(): BankRequest {
        val request = BankRequest()
        request.accessToken = preferenceHelper.getOroAccessToken().toString()
        return request
    }
    // endregion

    // region Operations
    private fun fetchKycDocStatus() {
        // Sends the stored access token with the pan and email set by the fund-details observer.
        val request = buildKycDocStatusRequest(preferenceHelper.getOroAccessToken().toString(), pan.toString(), email.toString())
        viewModel.fetchUserDocStatus(request)
    }

    private fun applyNewCan() {
        val request = buildApplyNewCanRequest()
        viewModel.applyNewCan(request)
    }


    /**
     * Starts the cart chain; the AMC-code observer continues it by packing fundAmounts and moving
     * on to folio lookup.
     */
    private fun saveCollectionStocks() {
        viewModel.fetchKycAmcCodes(genieCollectionStockLists, preferenceHelper.getOroAccessToken().toString())
    }

    /**
     * Called from the AMC-code observer; the folio observer then picks the folio and validates the
     * funds.
     */
    private fun updateCollectionStocks() {
        viewModel.fetchFolioWise(genieCollectionStockLists, preferenceHelper.getOroAccessToken().toString())
    }

    /**
     * Reached from the document-status observer once no checked document is notUploaded or
     * rejected.
     */
    private fun fetchBankDetails() {
        val request = buildBankRequest()
        viewModel.submitBankDetails(request)
    }

    /**
     * Runs when the proceed button finds that the auth state needs no refresh.
     */
    private fun fetchKycUserProfile() {
        viewModel.getToken(buildKycUserProfileRequest(preferenceHelper.getOroAccessToken().toString()))
    }


    private fun saveUserDetails() {
        val email = this.email.toString()
        val pan = this.pan.toString()
        // Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
        val orowealthId = Integer.parseInt(preferenceHelper.getUserId())
        viewModel.saveUserDetails(SaveOroWealthUserDetailsRequest(email, pan, orowealthId))

    }

    private fun fetchUserPortfolio() {
        // An empty id fails the first check, but a non-numeric id gets past it and throws in
        // parseInt; zero or negative ids show the sign-in snackbar.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && Integer.parseInt(preferenceHelper.getUserId()) > 0) {
            val userId = Integer.parseInt(preferenceHelper.getUserId())
            viewModel.fetchUserPortfolio(GetUserPortfolioRequest(userId))
            // Registers the portfolio observer right after the request; LiveData also delivers any
            // value it already holds to the new observer.
            observeUserPortfolio()
        } else {
            showErrorSnackbar("User not signed in", null)
        }
    }


    /**
     * Handles the result of the authorization activity started with request code 302.
     */
    fun handleAuthRedirect(intent: Intent?) {
        // The result intent must be non-null; a null one throws at the !!.
        val authResponse = AuthorizationResponse.fromIntent(intent!!)
        val authException = AuthorizationException.fromIntent(intent)

        // With neither a response nor an error in the intent, falls back to refreshing the saved
        // state, which needs authState to be set.
        if (authResponse == null && authException == null) {
            refreshAuthToken(authService, authState!!)
        } else {
            // Replaces the auth state with one built from this redirect before the code is
            // exchanged.
            authState = AuthState(authResponse, authException)
            handleAuthorizationResponse(authService, authResponse, authState!!, clientAuthentication)
        }
    }


    /**
     * Demonstrates the use of [AuthState.update] and
     * [AuthorizationService.performTokenRequest] to exchange a code for a
     * set of tokens.
     */
    private fun handleAuthorizationResponse(
        service: AuthorizationService?,
        authResponse: AuthorizationResponse?,
        authState: AuthState,
        clientAuthentication: ClientAuthentication) {
        // Only a successful authorization response is exchanged; an error-only redirect just
        // leaves the new state in memory.
        if (authResponse != null) {
            AppLogger.logDebug("Handled Authorization Response")

            val tokenExchangeRequest = authResponse.createTokenExchangeRequest()
            // The token call is asynchronous, so the callback runs later; a failure is only logged
            // and nothing is persisted.
            service?.performTokenRequest(tokenExchangeRequest, clientAuthentication) { response, ex ->
                if (ex != null) {
                    AppLogger.logDebug("Token Exchange failed $ex")
                    AppLogger.logDebug("Token Exchange failed Token: $response")
                } else {
                    if (response != null) {
                        // Updates the state first so the serialized state saved below includes the
                        // new tokens.
                        authState.update(response, ex)
                        preferenceHelper.setOroTokenResponse(response.jsonSerializeString())
                        val accessToken = response.accessToken
                        if (accessToken != null) {
                            preferenceHelper.setOroAccessToken(accessToken)
                        }
                        // Registers the token for the signed-in user; parseInt throws if the
                        // stored user id is not numeric, and toString sends the text null when no
                        // access token came back.
                        viewModel.saveUserToken(SaveOroWealthUserTokenRequest(Platform.android.toString(), response.accessToken.toString(), Integer.parseInt(preferenceHelper.getUserId())))
                        // Persisted last so initAuthService can restore the exchanged tokens on
                        // the next start.
                        preferenceHelper.setOroAuthState(authState.jsonSerializeString())
                        AppLogger.logDebug("Token Response received")
                    }
                }
            }
        }
    }

    /**
     * Demonstrates how to use the [AuthState] to retrieve a new access token,
     * making use of the refresh token if required.
     */
    private fun refreshAuthToken(service: AuthorizationService?, authState: AuthState) {
        if (service != null) {
            // AppAuth hands back the current access token, first refreshing it with the refresh
            // token when it has expired.
            authState.performActionWithFreshTokens(service) { accessToken, idToken, ex ->
                if (ex != null) {
                    AppLogger.logDebug("fail to create updated auth token: " + ex.message)
                } else {
                    AppLogger.logInfo("TODO: make an API call with the refreshed tokens")
                    if (accessToken != null) {
                        // Only a non-null token overwrites the stored one.
                        preferenceHelper.setOroAccessToken(accessToken)
                    }
                    // Saved after every successful call because a refresh can change the tokens
                    // held in the state.
                    preferenceHelper.setOroAuthState(authState.jsonSerializeString())
                }
            }
        }
    }


    /**
     * 302 must match the code checked in onActivityResult; authRequest must already be built by
     * initAuthService or the !! throws.
     */
    private fun startAuthorization() {
        startActivityForResult(
            authService?.getAuthorizationRequestIntent(authRequest!!), 302)
    }


    // endregion

    // region Data Observers
    private fun observeKycVerification() {
        viewModel.getUserDetailsLiveData().observe(this, Observer { res: ResponseWrapper<ApplyNewCanModel> ->
            when (res.status) {
                ResourceStatus.ERROR -> {
                    res.message?.let { ViewUtils.showNonEmptyToast(this, it) }
                }

                ResourceStatus.SUCCESS -> {
                    // Only the response text success counts as success; any other value just shows
                    // the user message.
                    val status = res.data?.status?.response
                    if (status == "success") {

                        // Case traces: Verified Kyc logs the event and checks documents; an empty
                        // message checks documents when hasAccount is true and opens onboarding
                        // when false; any other message checks documents and also shows that
                        // message.
                        if (res.data?.status?.userMessage == "Verified Kyc") {
                            fetchKycDocStatus() // then get docs status
                            utilsViewModel.logEvent(utilsViewModel.kycVerifiedEvent, null)
                            return@Observer
                        }

                        if (res.data?.status?.userMessage == "" && hasAccount) {
                            fetchKycDocStatus() // then get docs status
                            return@Observer
                        }

                        if (res.data?.status?.userMessage == "" && !hasAccount) {
                            val bundle = Bundle()
                            bundle.putString("From", "")
                            navigator.openOnboardingLiveStocks(this, bundle)
                            return@Observer
                        }

                        fetchKycDocStatus() // then get docs status
                        res.data?.status?.userMessage?.let { ViewUtils.showNonEmptyToast(this, it) }
                    } else {
                        res.data?.status?.userMessage?.let { ViewUtils.showNonEmptyToast(this, it) }
                    }
                }
                else -> {
                    // Handle other states if needed
                }
            }
        })
    }


    private fun observeSaveStatus(){
        viewModel.getCartResultLiveData().observe(this, Observer { res: ResponseWrapper<ClearAllCartsModel> ->
            when (res.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(res.message)) {
                        res.message?.let { ViewUtils.showNonEmptyToast(this, it) }

                    }
                }

                ResourceStatus.SUCCESS -> {
                    // A successful cart result starts the cart chain; the !! throws when data or
                    // its success flag is null.
                    if (res.data?.success!!) {
                        saveCollectionStocks()
                    }
                }
                else -> {
                    // Handle other states if needed
                }
            }
        })
    }


    /**
     * Also registered from fetchUserPortfolio, which onCreate calls, so each such call adds
     * another observer.
     */
    private fun observeUserPortfolio() {
        viewModel.getBuySellStatusLiveData().observe(this, Observer { res: ResponseWrapper<PortfolioListResponse> ->
            when (res.status) {
                ResourceStatus.ERROR -> {}

                ResourceStatus.SUCCESS -> {

                    // A null data or portfolios value throws here at the !!; error results are
                    // ignored.
                    mLists = res.data?.portfolios!!
                    if (mLists.isNotEmpty()) {
                        for (i in 0 until mLists.size) {

                            // Only portfolios with quantity 1 become dropdown choices, and only
                            // currency and tradeCount are copied into each choice.
                            if (mLists[i].quantity == 1) {
                                // add the portfolio to the chosen portfolio list
                                val amazing = PortfolioListResponse.Portfolio()
                                amazing.currency = mLists[i].currency
                                amazing.tradeCount = mLists[i].tradeCount

                                portfolioChoices.add(amazing)
                            }

                            // default to either newly created folio or general folio passed to this
                            // activity
                            if (newPortfolioId != 0 && mLists[i].tradeCount == newPortfolioId) {
                                // tradeCount serves as the portfolio id, and the last matching
                                // entry wins: with newPortfolioId 12, existingPortfolioId 3 and
                                // tradeCounts [3, 12], entry 0 selects 3 and entry 1 then selects
                                // 12. If nothing ever matched, setting the portfolio text below
                                // throws.
                                selectedPortfolio = mLists[i]
                            } else if (existingPortfolioId != 0 && mLists[i].tradeCount == existingPortfolioId) {
                                selectedPortfolio = mLists[i]
                            }

                        }

                        // set the chosen portfolio text
                        text_portfolio.text = selectedPortfolio.currency

                        this@CollectionValueMutualFundPortfolioActivity.portfolioName = text_portfolio.text.toString()

                        // Stores the tradeCount, not a list position, unlike the dropdown handler
                        // in onClick.
                        this.selectedPortfolioIndex = selectedPortfolio.tradeCount
                    }
                }
                else -> {
                    // Handle other states if needed
                }
            }
        })
    }



    /**
     * Decides from the document list whether KYC must be restarted or bank details fetched; null
     * data throws at the !!.
     */
    private fun observeKycDocuments() {
        viewModel.getKycUserDocStatusLiveData().observe(this, Observer { res: ResponseWrapper<KycUserDocStatus> ->
            when (res.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(res.message)) {
                        res.message?.let { ViewUtils.showNonEmptyToast(this, it) }
                    }
                }

                ResourceStatus.SUCCESS -> {
                    AppLogger.logDebug(res.data.toString())
                    val table = res.data?.data!!
                    // With more than four entries, indices 0 to 3 and, if present, 6 are checked,
                    // and the first notUploaded or rejected one opens the KYC start screen.
                    // Example: seven entries with index 2 rejected open it, while seven entries
                    // with no such status go on to bank details.
                    if (table.size > 4) {
                        if (table[0].status == "notUploaded" || table[0].status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycStartProcess(this, bundle)
                        } else if (table[1].status == "notUploaded" || table[1].status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycStartProcess(this, bundle)
                        } else if (table[2].status == "notUploaded" || table[2].status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycStartProcess(this, bundle)
                        } else if (table[3].status == "notUploaded" || table[3].status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycStartProcess(this, bundle)
                        } else if (table.getOrNull(6)?.status == "notUploaded" || table.getOrNull(6)?.status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycStartProcess(this, bundle)
                        } else {
                            fetchBankDetails()
                            return@Observer
                        }

                    } else {
                        // With four or fewer entries only index 1 is checked, and the KYC screen
                        // gets the Verified Kyc status; an empty list has no index 1 and goes
                        // straight to bank details.
                        if (table.getOrNull(1)?.status == "notUploaded" || table.getOrNull(1)?.status == "rejected") {
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "Verified Kyc")
                            navigator.openKycStartProcess(this, bundle)
                        } else {
                            fetchBankDetails()
                            return@Observer
                        }
                    }
                }

                else -> {
                    // Handle other states if needed
                }
            }
        })
    }



    /**
     * Reads the user's identity from the first cpd entry; an empty cpd list makes get(0) throw.
     */
    private fun observeFundDetails(){
        viewModel.getPortfolioLiveData().observe(this, Observer { res -> when (res.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(res.message)) {
                        res.message?.let { ViewUtils.showNonEmptyToast(this, it) }
                    }
                }

                ResourceStatus.SUCCESS -> {
                    // A missing email is stored as the text null.
                    preferenceHelper.setOroEmail(res.data?.cpd?.get(0)?.email.toString())

                    if (res.data?.cpd?.get(0).toString().contains("")) {

                        // length of respons data array shud b  > 0 else onboard sheet
                        val responseDataList = res.data?.cpd?.get(0)?.cPD

                        // hasAccount must be set before applyNewCan so the KYC verification
                        // observer sees the value for this user.
                        hasAccount = res.data?.bseUser != null
                        // A null cPD list throws at the !!, and an empty one shows the onboarding
                        // sheet.
                        if (responseDataList!!.isNotEmpty()) {

                            // A null pan throws at the !!, and an empty pan leads to no further
                            // call.
                            if (responseDataList[0].pan!!.length > 0) {
                                email = res.data?.cpd?.get(0)?.email
                                pan = responseDataList[0].pan
                                dob = responseDataList[0].dob

                                // The fields are assigned before the two calls below, which read
                                // them.
                                this.preferenceHelper.setOroEmail(this.email.toString())
                                this.preferenceHelper.setOroPan(this.pan.toString())
                                this.preferenceHelper.setOroDob(this.dob.toString())

                                // save the user and their details
                                saveUserDetails()
                                // Its ApplyNewCanModel result is handled by
                                // observeKycVerification, which moves on to the document check or
                                // onboarding.
                                applyNewCan()

                            }
                        } else {
                            // run sheet
                            showOnboardingSheet()
                        }

                    } else {
                        showOnboardingSheet()
                    }

                }

                else -> {
                    // Handle other states if needed
                }
            }
        })
    }


    /**
     * Last step of the cart chain: opens payment only when every inserted item succeeded.
     */
    private fun observeFundAmountValidation(){
        viewModel.getCartInsertStatusLiveData().observe(this, Observer { res: ResponseWrapper<List<CartInsertModel>> ->
            when (res.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(res.message)) {
                        res.message?.let { ViewUtils.showNonEmptyToast(this, it) }
                    }
                }

                ResourceStatus.SUCCESS -> {
                    // Every failed item shows its own snackbar; a null or empty list leaves status
                    // true and opens payment.
                    var status = true
                    res.data?.forEach {
                        if (!it.success) {
                            showErrorSnackbar(it.error.toString(), null)
                            status = false
                        }
                    }

                    val change = ""
                    val percent = ""

                    if (status) {
                        val bundle = Bundle()
                        // The amount is the formatted total text the adapter listener last wrote,
                        // not a recomputed value.
                        bundle.putString("amount", text_total_amount_lumpsum.text.toString())
                        bundle.putString("mfType", mfType)
                        bundle.putString("change", change)
                        bundle.putString("percent", percent)
                        // Same key as two lines above, so the payment screen receives Lumspum
                        // rather than the mfType field.
                        bundle.putString("mfType", "Lumspum") // defaults to lumpsum for now
                        bundle.putString("mfName", "")
                        bundle.putString("bank_email", email.toString())
                        bundle.putString("bank_name", "")
                        bundle.putBoolean("", false)
                        bundle.putInt("", selectedPortfolioIndex)
                        bundle.putParcelableArrayList("", mLists)
                        bundle.putParcelableArrayList("", portfolioChoices)
                        navigator.openMutualFundsPayment(this, bundle)
                    }
                }

                else -> {
                    // Handle other states if needed
                }
            }
        })
    }


    private fun observeAmfiCodeList(){
        viewModel.getAmcCodeLiveData().observe(this, Observer { res -> when (res.status) {
            ResourceStatus.ERROR -> {
                if (!TextUtils.isEmpty(res.message)) {
                    res.message?.let { ViewUtils.showNonEmptyToast(this, it) }
                }
            }

            ResourceStatus.SUCCESS -> {
                // The cast throws ClassCastException if the payload is not an ArrayList.
                amfiCodeLists = res.data as ArrayList<KYCGetAMCCodeModel>

                // Example: funds with codes 101 and 205 and amounts 500 and 1000 give {101=500,
                // 205=1000} in that order; a null code or amount is stored as the text null.
                this@CollectionValueMutualFundPortfolioActivity.genieCollectionStockLists.forEach {
                    //pack all the fund and balances
                    fundAmounts[it.codeAMFI.toString()] = it.amount.toString()
                }
                // after fetching the amcCodes, fetch the folio wise details
                updateCollectionStocks()
                }
            else -> {
                // Handle other states if needed
            }
        } })
    }


    private fun observeFundCode(){
        viewModel.getFolioWiseStatusLiveData().observe(this, Observer { res -> when (res.status) {
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(res.message)) {
                            res.message?.let { ViewUtils.showNonEmptyToast(this, it) }
                        }
                    }

                    ResourceStatus.SUCCESS -> {
                        // data!! and get(0) throw on a null or empty list; only the first result
                        // is examined.
                        if (res.data?.get(0)!!.success) {
                            // Takes the folio of the first unit, which may be null and then blocks
                            // cart submission.
                            amfiCode = res.data?.get(0)?.data?.folioWiseUnits?.get(0)?.folio
                        }

                        // Runs even when the first result failed, using whatever amfiCode already
                        // held.
                        validateAndSubmitFunds()
                    }

                    else -> {
                        // Handle other states if needed
                    }
                }
            })
    }


    /**
     * Shows the message of a successful save-token result; error results are ignored.
     */
    private fun observeErrorMessages(){
        viewModel.getSaveTokenLiveData().observe(this, Observer { res -> when (res.status) {
            ResourceStatus.ERROR -> {}

            ResourceStatus.SUCCESS -> {
                if (!TextUtils.isEmpty(res.message)) {
                    res.message?.let { ViewUtils.showNonEmptyToast(this, it) }

                }
            }
            else -> {
                // Handle other states if needed
            }
        } })
    }

    /**
     * Shows the message carried by a successful token-status result.
     */
    private fun observeStatusMessage(){
        viewModel.getTokenStatusLiveData().observe(this, Observer { res ->
            when (res.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(res.message)) {
                        res.message?.let { ViewUtils.showNonEmptyToast(this, it) }
                    }
                }

                ResourceStatus.SUCCESS -> {
                    val h = res.data
                    ViewUtils.showNonEmptyToast(this, h?.getMessage())
                }
                else -> {
                    // Handle other states if needed
                }
            }
        })
    }

    /**
     * Called from onCreate and after each amount pick, and each call registers another observer on
     * the collection LiveData.
     */
    private fun loadCollectionStocks() {

        viewModel.getGenieCollectionLiveData().observe(this, {  res ->
            if (res.data != null) {
                res.data?.let {
                    if (it.mutualFunds != null) {
                        // A null or empty mutualFunds list leaves the previous list and adapter
                        // rows as they were.
                        if (it.mutualFunds!!.isNotEmpty()) {
                            genieCollectionStockLists = it.mutualFunds as ArrayList<GenieCollectionDetailModel.CollectionMF>
                            // The adapter gets the same list along with the investment amount
                            // converted to an integer.
                            mAdapter.loadItems(it.mutualFunds as ArrayList<GenieCollectionDetailModel.CollectionMF>, NumberFormatUtils.toIntValueOrZero(investmentValue.toString()))
                        }
                    }
                    // Throws if no non-empty list has ever been stored.
                    text_stocks_count.text = genieCollectionStockLists.size.toString()
                }
            }
        })
    }

    // endregion

    // region Events
    // checks every fund against its minimum amount before inserting the carts
    private fun validateAndSubmitFunds() {
        // isValid only turns false for an amount below its minimum; an empty amount shows a toast
        // and still allows submission.
        var isValid = true
        // map is used only for its side effects; a null amount throws at the !! on the next line.
        genieCollectionStockLists.map { fund ->
            if (fund.amount?.isNotEmpty()!!) {
                // Both values are parsed as doubles and then truncated: 1500.75 against a minimum
                // of 1000 gives 1500 and passes, while 999.9 gives 999 and fails; non-numeric text
                // throws NumberFormatException.
                if (fund.amount.toString().toDouble().toInt() < fund.minInvestment.toString().toDouble().toInt()) {
                    AppLogger.logDebug("Please add minimum fund greater than or equal to " + fund.minInvestment + " for " + fund.fundName)
                    showErrorSnackbar("Please add minimum fund greater than or equal to " + fund.minInvestment + " for " + fund.fundName, null)
                    isValid = false
                }
            } else {
                ViewUtils.showNonEmptyToast(this, "Please enter valid amount")
            }
        }
        if (isValid) {
            val amfiCode = this.amfiCode
            if (amfiCode != null) {
                // Sends the AMC codes, token, folio and the fundAmounts map built in the AMC-code
                // observer; amfiCodeLists must already be set.
                viewModel.addCartItems(amfiCodeLists, preferenceHelper.getOroAccessToken().toString(), amfiCode, fundAmounts)
            }
        }
    }

    // region BottomSheet Listeners
    private fun showOnboardingSheet() {
        // The check sheet's choice 1 opens a prefilled bank sheet, whose form opens the penny-drop
        // sheet, which can restart KYC or open a name-match sheet offering proof upload or editing
        // of details.
        val kycCheckSheet = KycCheckBottomSheet.newInstance(object : ObjectDialogListener {
            // Each listener in this chain dismisses the sheet it is handed through onSheetShown.
            override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                sheet.dismiss()
            }

            override fun onObjectSelected(position: Int, data: Any) {
                when (position) {
                    // Choice 1 only proceeds when the data is an ApplyNewCanFormData, whose fields
                    // prefill the bank sheet; other data does nothing.
                    1 -> {
                        if (data is ApplyNewCanFormData) {
                            KycBankSheet.newInstance(object : ObjectDialogListener {
                                override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                                    sheet.dismiss()
                                }

                                override fun onObjectSelected(position: Int, data: Any) {
                                    // The bank sheet's result is used only when it is a
                                    // KycFormData, whose bank and personal fields prefill the
                                    // penny-drop sheet.
                                    if (data is KycFormData) {
                                        PennyDropFragment.newInstance(object : ObjectDialogListener {
                                            override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                                                sheet.dismiss()
                                            }

                                            override fun onObjectSelected(position: Int, pennyDrop: Any) {
                                                // Here data is still the KycFormData, because this
                                                // callback names its own argument pennyDrop;
                                                // position 1 passes that form's kycStatus to the KYC
                                                // start screen.
                                                if (position == 1) {
                                                    val bundle = Bundle()
                                                    bundle.putString("kyc_status", data.kycStatus)
                                                    navigator.openKycStartProcess(this@CollectionValueMutualFundPortfolioActivity, bundle)
                                                } else if (position == 2 && pennyDrop is PennyDropDetails) {
                                                    // Position 2 needs a PennyDropDetails, whose fields
                                                    // prefill the name-match sheet; other positions do
                                                    // nothing.
                                                    val pennyDropSheet = NameMatchSheet.newInstance(object : ObjectDialogListener {
                                                        override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                                                            sheet.dismiss()
                                                        }

                                                        override fun onObjectSelected(position: Int, data: Any) {
                                                            // In this inner callback data is the chosen action,
                                                            // compared against the two AppConstants values.
                                                            if (data == AppConstants.PENNY_DROP_UPLOAD_PROOF) {
                                                                val uploadProofSheet = KycUploadProofSheet.newInstance(object : ObjectDialogListener {
                                                                    override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                                                                        sheet.dismiss()
                                                                    }

                                                                    override fun onObjectSelected(position: Int, data: Any) {
                                                                    }
                                                                })
                                                                uploadProofSheet.show(supportFragmentManager!!, "")
                                                            } else if (data == AppConstants.PENNY_DROP_EDIT_DETAILS) {
                                                                // pennyDrop is still smart-cast to PennyDropDetails,
                                                                // so its fields reopen the bank sheet for editing.
                                                                val details = pennyDrop
                                                                val detailsSheet = KycBankSheet.newInstance(object : ObjectDialogListener {
                                                                    override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                                                                        sheet.dismiss()
                                                                    }

                                                                    override fun onObjectSelected(position: Int, data: Any) {
                                                                    }
                                                                }, details.mobileNo, details.panNo, details.dob, details.gender,
                                                                    details.address1, details.city, details.state,
                                                                    details.pincode, details.status)
                                                                detailsSheet.show(supportFragmentManager!!, "")
                                                            }
                                                        }
                                                    }, pennyDrop.mobileNo, pennyDrop.panNo, pennyDrop.dob, pennyDrop.gender,
                                                        pennyDrop.address1, pennyDrop.city, pennyDrop.state,
                                                        pennyDrop.pincode, pennyDrop.status)
                                                    pennyDropSheet.show(supportFragmentManager!!, "")
                                                }
                                            }
                                        }, data.accountName, data.bankType, data.validationRequestId, data.accountNumber, data.ifscCode, data.mobileNo,
                                            data.panNo, data.dob, data.gender, data.address1,
                                            data.city, data.state, data.pincode, data.status)
                                            .show(supportFragmentManager, "")
                                    }
                                }
                            }, data.mobileNo, data.panNo, data.dob, data.gender, data.address1, data.city,
                                data.state, data.pincode, data.status)
                                .show(supportFragmentManager, "")
                        }
                    }
                    // Choice 2 only shows the data's text as a toast.
                    2 -> {
                        ViewUtils.showNonEmptyToast(this@CollectionValueMutualFundPortfolioActivity, data.toString())
                    }
                    // Choice 3 goes to onboarding instead of the KYC sheets.
                    3 -> {
                        val bundle = Bundle()
                        bundle.putString("From", "")
                        navigator.openOnboardingLiveStocks(this@CollectionValueMutualFundPortfolioActivity, bundle)
                    }
                }
            }
        })
        kycCheckSheet.show(supportFragmentManager!!, "")
    }
    // endregion

    // region Overrides
    override fun getLayoutId(): Int = R.layout.collection_mutual_fund_portfolio_listing

    /**
     * initAuthService runs first so that authState exists before the proceed button can read it.
     */
    override fun initView() {

        hideActionBar()
        hideGenieBadge()
        // initialize auth init service
        initAuthService()

        ViewUtils.makeViewsGone(ll_refresh)
        // set onclick listeners
        btn_proceed.setOnClickListener(this) // signin oro
        cl_choose_portfolio.setOnClickListener(this) // choose portfolio
        // The chosen amount replaces investmentValue and the fund list is reloaded so the adapter
        // gets the new amount.
        btn_investment_amount.setOnClickListener(object : View.OnClickListener { // set  investment amount
            override fun onClick(p0: View?) {
                InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                    override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                        sheet.dismiss()
                    }

                    override fun onObjectSelected(position: Int, `object`: Any) {
                        investmentValue = `object`.toString()
                        loadCollectionStocks()

                    }
                })
                    .show(supportFragmentManager, "")
            }

        })

        // set parceable data
        intent.getStringExtra("AssetType")
        if (intent.hasExtra(AppConstants.COLLECTION_ID)) {
            // The collection id arrives as a string; non-numeric text throws in toInt and a null
            // value gives 0.
            assetType = intent.getStringExtra(AppConstants.COLLECTION_ID)?.toInt() ?: 0
        }

        if (intent.hasExtra("investmnt_value")) {
            // The cast throws if the extra is present but holds no string.
            investmentValue = intent.getStringExtra("investmnt_value") as String
        }

        if (intent.hasExtra("NEW_PORTFOLIO")) {
            newPortfolioId = intent.getIntExtra("NEW_PORTFOLIO", 0)
        }

        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            existingPortfolioId = intent.getIntExtra("EXISTING_PORTFOLIO", 0)
        }

        if (intent.hasExtra("return_value")) {
            avgReturn = intent.getStringExtra("return_value") ?: "0.0"
        }

        // Loads the collection named by assetType; loadCollectionStocks picks up the result from
        // the collection LiveData.
        viewModel.loadGenieCollectionDetail(assetType)

        // display the calculated return from the collection back page
        text_avg_return.text = NumberFormatUtils.formatTwoDecimals(
            avgReturn.toDoubleOrNull() ?: 0.0
        ) + "%"

        // set the adapter for the collection recyclerview
        mAdapter = BulkCollectionAdapter(this, object : BulkCollectionAdapter.QuantityChangeListener {
            override fun onQuantityChanged(position : Int) {
                // update the total amount whenever a quantity changes
                val sum = mAdapter.sumValues().toString()
                // The whole total is recomputed from the adapter on each change, so the text
                // covers all rows; the payment bundle later reads this text.
                text_total_amount_lumpsum.text = NumberFormatUtils.formatRupees(sum)
            }
        })
        rl_stocks.apply {
            layoutManager = LinearLayoutManager(this@CollectionValueMutualFundPortfolioActivity, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }


        // set  proceed btn onclick listeners
        btn_proceed.setOnClickListener(object : View.OnClickListener {
            // This listener replaces the one set on btn_proceed earlier in initView, so the
            // activity's onClick never receives this button.
            override fun onClick(p0: View?) {
                // A null authState throws at the !!; a state needing refresh starts the
                // authorization flow, otherwise the profile request goes out with the stored
                // token.
                if (authState?.needsTokenRefresh!!) {

                    ViewUtils.showNonEmptyToast(this@CollectionValueMutualFundPortfolioActivity, "You will be redirected to our partner site....")

                    startAuthorization()
                } else {
                    // fetch the user profile
                    fetchKycUserProfile()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.logInfo("auth_req_code: requestCode: $requestCode \t resultcode: $resultCode")
        // Only request code 302, used by startAuthorization, is treated as the auth redirect; the
        // result code is not checked.
        if (requestCode == 302) {
            handleAuthRedirect(data)
        }
    }

        /**
         * Only cl_choose_portfolio is handled here.
         */
        override fun onClick(p0: View?) {
            when (p0?.id) {
                R.id.cl_choose_portfolio -> {
                    // Same sign-in check as fetchUserPortfolio, with the same parseInt failure for
                    // a non-numeric id.
                    if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && Integer.parseInt(preferenceHelper.getUserId()) > 0) {
                        // An empty choice list means no successful portfolio response has been
                        // handled yet.
                        if (portfolioChoices.size > 0) {
                            PortfolioDropdownSheet.newInstance(object : ObjectDialogListener {
                                override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                                    sheet.dismiss()
                                }

                                override fun onObjectSelected(position: Int, `object`: Any) {

                                    // Only String selections count; the list position becomes
                                    // selectedPortfolioIndex and is persisted as the selected
                                    // portfolio id.
                                    if (`object` is String) {
                                        val selectedPortfolio = `object`

                                        text_portfolio.text = selectedPortfolio
                                        AppLogger.logInfo("btm_sheet: $selectedPortfolio")
                                        selectedPortfolioIndex = position
                                        portfolioName = text_portfolio.text.toString()
                                        preferenceHelper.setSelectedPortfolioId(selectedPortfolioIndex)
                                    }
                                }

                            }, portfolioChoices)
                                .show(supportFragmentManager, "choose_folio")
                        } else {
                            ViewUtils.showNonEmptyToast(this, "Fetching your portfolios...")
                        }
                    } else {
                        showErrorSnackbar("Please log in to choose your portfolio", p0)
                    }
                }
            }


    }
    // endregion

    // region Lifecycle functions
    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts the portfolio request and registers every result observer after super.onCreate;
        // LiveData gives each new observer its latest value, so a result that arrived earlier is
        // still handled.
        super.onCreate(savedInstanceState)
        fetchUserPortfolio()
        loadCollectionStocks()
        observeFundDetails()
        observeKycVerification()
        observeKycDocuments()
        observeAmfiCodeList()
        observeFundCode()
        observeSaveStatus()
        observeFundAmountValidation()
        observeStatusMessage()
        observeErrorMessages()
    }


    // endregion

    //region OroAuth Service
    private fun initAuthService() {
        // Both OAuth endpoints hang off the same base URL.
        val authorizationEndpoint = Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize")
        val tokenEndpoint = Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token")
        val AuthConfiguration = AuthorizationServiceConfiguration(
            authorizationEndpoint, tokenEndpoint
        )
        // region Building the Authorization Request
        val clientId = AppConstants.ServiceKeys.oroClientId("")
        val redirectUri = Uri.parse("htlab://com.quarilia.oroauth")
        // Requests an authorization code, which handleAuthorizationResponse later exchanges for
        // tokens.
        val builder = AuthorizationRequest.Builder(AuthConfiguration, clientId, "code", redirectUri)
        builder.setScope("read write")
        // authRequest, authService and authState are fields read by startAuthorization,
        // handleAuthRedirect and the proceed button.
        authRequest = builder.build()
        authService = AuthorizationService(this)
        // Restores the saved state so earlier tokens survive restarts; with nothing saved, a fresh
        // state bound to this configuration is used.
        authState = if (preferenceHelper.getOroAuthState().isEmpty()) {
            AuthState(AuthConfiguration)
        } else {
            AuthState.jsonDeserialize(preferenceHelper.getOroAuthState())
        }
    }

    //endregion
}
