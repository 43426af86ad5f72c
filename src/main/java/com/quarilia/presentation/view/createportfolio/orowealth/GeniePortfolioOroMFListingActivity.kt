/*
 * Shows a list of recommended mutual funds with editable lumpsum amounts and chains an OAuth
 * sign-in, KYC checks and cart requests that end by opening fund search. In onCreate, observers
 * are registered on the view model's LiveData, and each success handler issues the next request.
 * The chain runs from applying for a new CAN, to document status, to bank details, AMC codes,
 * folio-wise holdings and the bulk cart insert, and then on to navigation. initView reads the
 * intent extras, builds stockLists from fundRecommendations and only then creates the adapter over
 * it. The Continue button either starts AppAuth authorization, whose result comes back through
 * onActivityResult, or requests the user profile with the stored access token. The handlers share
 * the fields pan, email, dob, amfiCode, amfiCodeLists, fundAmounts and the portfolio lists, so
 * each request must run after the handler that fills the fields it reads.
 */
package com.quarilia.presentation.view.createportfolio.orowealth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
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
import com.quarilia.presentation.view.geniecollections.bulkexecute.BulkOrderViewModel
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel
import com.quarilia.presentation.view.orowealth_setup.NameMatchSheet as BankDetailsBottomSheet
import com.quarilia.presentation.view.orowealth_setup.KycUploadProofSheet as OroSupportBottomSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycFormData as UserDetails
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycBankSheet as UserDetailsBottomSheet
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanFormData as KycUserDetails
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropDetails
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropFragment as PersonalDetailsBottomSheet
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioDropdownSheet as ChoosePortfolioBottomSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.showLongToast
import kotlinx.android.synthetic.main.genie_portfolio_orowealth.*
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

class GeniePortfolioOroMFListingActivity : BaseActivity<BulkOrderViewModel>(),
    View.OnClickListener {
    /**
     * Filled from the "From" extra; the value "Genie Portfolio" selects the recommendation mode in
     * initView, and any other value, including none, shows the edit-value row.
     */
    private var fromScreen = ""
    /**
     * Holdings passed in by the caller; only their count is shown, in text_stocks_count.
     */
    private var priroviaStocks = ArrayList<RecommendationModel.Holding>()
    /**
     * Funds exactly as received in the intent; buildStockList copies them into stockLists, and
     * requestFundRecommendations validates this list, not the copy.
     */
    private var fundRecommendations = ArrayList<RecommendationModel.AllocationItem>()
    /**
     * Order list shown by mfAdapter and sent with the KYC and folio requests; buildStockList
     * replaces the instance, so it must run before the adapter is created.
     */
    private var stockLists = ArrayList<RecommendationModel.AllocationItem>()
    /**
     * Every portfolio from the last buySell success, forwarded unchanged to fund search.
     */
    var allPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Filtered copies holding only currency and tradeCount; nothing in this class clears it, so
     * each further success emission appends its matches again.
     */
    val portfolioLists = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * fundCode to amount string, in insertion order; filled on the scheme-list success and passed
     * to bulkCartInsert.
     */
    val fundAmounts = LinkedHashMap<String, String>()
    lateinit var mfAdapter: OroListingAdapter
    private var mfType = ""
    /**
     * Folio taken from the first holding on a successful holdings result; the bulk insert runs
     * only while this is non-null.
     */
    private var amfiCode: String? = ""
    private var returnValue = ""
    /**
     * Assigned on the scheme-list success; requestFundRecommendations reads it, and reading it
     * before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var amfiCodeLists: ArrayList<KYCGetAMCCodeModel>
    /**
     * pan, email and dob are copied from the first folio case and read by the doc-status,
     * apply-new-CAN and save-details requests.
     */
    private var pan: String? = ""
    private var email: String? = ""
    /**
     * True when the folio result carries a bseUser; it picks the branch for an empty userMessage
     * in callUpdateKycStatus.
     */
    var kycCompleted: Boolean = false
    private var dob: String? = ""
    /**
     * Holds a tradeCount when set from the portfolio list, but the sheet's index when set from the
     * chooser; it is stored in preferences and passed to fund search.
     */
    private var selectedPortfolioId = 0
    private var selectedPortfolioName: String? = null

    /**
     * Built only once, on first access, and reused for every token exchange in handleAuthResponse.
     */
    private val clientAuthLazy = lazy {
        ClientSecretBasic("")
    }

    fun getClientAuthentication(): ClientAuthentication {
        return clientAuthLazy.value
    }

    override fun getLayoutId() = com.quarilia.R.layout.genie_portfolio_orowealth

    /**
     * initAuthService has to run before the Continue handler, because that handler reads the auth
     * state it sets; loadUserPortfolio only issues the request, and the callRequestPortfolioList
     * observer handles the result.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        initAuthService()
        makeViewsGone(ll_refresh)
        loadUserPortfolio()
        cl_choose_portfolio.setOnClickListener(this)
        if (intent.hasExtra("From")) {
            fromScreen = intent.getStringExtra("From") as String
        }
        // In recommendation mode the amounts come from the caller, so the edit-value row is hidden
        // and the three optional extras are read.
        if (fromScreen == "Genie Portfolio") {
            makeViewsGone(ll_edit_value)
            if (intent.hasExtra("prirovia_stocklists")) {
                // The cast throws if the extra is missing its list; hasExtra above only guards the
                // key.
                priroviaStocks = intent.getParcelableArrayListExtra<RecommendationModel.Holding>("prirovia_stocklists") as ArrayList<RecommendationModel.Holding>
                // The count written here is overwritten by callUpdateSummary when the fund list is
                // also present and non-empty.
                updateStocksCount()
            }
            if (intent.hasExtra("return_value")) {
                // A null extra becomes "0.0", so callUpdateSummary always has a parseable return
                // value.
                returnValue = intent.getStringExtra("return_value").let { it } ?: "0.0"
            }
            if (intent.hasExtra("orowealth_mf_lists")) {
                fundRecommendations = intent.getParcelableArrayListExtra<RecommendationModel.AllocationItem>("orowealth_mf_lists") as ArrayList<RecommendationModel.AllocationItem>
                // The summary shows the fund count and return first; buildStockList then fills
                // stockLists, before the adapter below captures it.
                callUpdateSummary()
                buildStockList()
            }
        } else
            makeViewsVisible(ll_edit_value)
        // The adapter receives the stockLists built above; a later buildStockList call would
        // create a new list the adapter never sees.
        mfAdapter = OroListingAdapter(this,
            stockLists,
            object : OroListingAdapter.ItemChangeListener {
                override fun onItemChanged(itemChanges: Int) {
                    // Recomputed from the adapter's current amounts on every item change, so the
                    // on-screen total that is later sent to fund search stays current.
                    val totAmount: String = mfAdapter.calculateTotal().toString()
                    text_total_amount_lumpsum.text =
                        NumberFormatUtils.formatDecimal(totAmount)
                }
            })
        rl_stocks.layoutManager = LinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false)
        rl_stocks.adapter = mfAdapter
        // A missing auth state throws NullPointerException here instead of choosing a branch.
        tv_continue.setOnClickListener {
            // With no access token, AppAuth reports needsTokenRefresh as true, so a fresh state
            // sends the user through browser authorization; otherwise the stored token is used to
            // fetch the profile.
            if (getAuthState()?.needsTokenRefresh ?: throw NullPointerException()) {
                showLongToast(this, "You will be redirected to our partner site....")
                callStartAuthorization()
            } else
                callRequestUserProfile()
        }
    }

    /**
     * Builds the endpoint configuration and the authorization-code request once, creates the
     * AuthorizationService bound to this activity, and restores the persisted AuthState when one
     * exists.
     */
    private fun initAuthService() {
        // The authorize and token endpoints both derive from the same base URL, so changing it
        // moves both.
        val serviceConfig = AuthorizationServiceConfiguration(
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize"),
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token")
        )
        // Response type "code" makes the browser return an authorization code, which
        // handleAuthResponse exchanges for tokens; the redirect URI must match what the app
        // registers to receive the result.
        val authRequestBuilder = AuthorizationRequest.Builder(
            serviceConfig,
            AppConstants.ServiceKeys.oroClientId(""),
            "code",
            Uri.parse("htlab://com.quarilia.oroauth")
        )
        authRequestBuilder.setScope("read write")
        authRequest = authRequestBuilder.build()
        authService = AuthorizationService(this)
        // The JSON restored here is what handleAuthResponse and refreshAuthToken save, so tokens
        // survive a restart; an empty preference yields a token-less state tied to serviceConfig.
        setAuthState(
            if (preferenceHelper.getOroAuthState().isEmpty()) AuthState(serviceConfig)
            else AuthState.jsonDeserialize(preferenceHelper.getOroAuthState())
        )
    }

    /**
     * The stored user id must be non-empty and parse to a positive Int; for example "42" sends a
     * request for id 42, "" shows the sign-in snackbar, and a non-numeric value throws
     * NumberFormatException from toInt.
     */
    private fun loadUserPortfolio() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId()
                .toInt() > 0
        ) {
            val id: Int =
                preferenceHelper.getUserId().toInt()
            viewModel.fetchUserPortfolio(GetUserPortfolioRequest(id))
        } else {
            showErrorSnackbar("User not signed in", null)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logInfo("auth_req_code: requestCode: $requestCode \t resultcode: $resultCode")
        // 302 is the request code that callStartAuthorization uses, so only the authorization
        // result is handled here.
        if (requestCode == 302) {
            handleAuthIntent(data)
        }
    }


    /**
     * A null intent throws at data!!; otherwise the intent either carries an authorization
     * outcome, which is exchanged, or carries neither, in which case the existing state is
     * refreshed.
     */
    fun handleAuthIntent(data: Intent?) {
        val resp = AuthorizationResponse.fromIntent(data!!)
        val ex = AuthorizationException.fromIntent(data)
        if (resp != null || ex != null) {
            // Replaces the restored state with one built from this authorization outcome, so the
            // token exchange updates and persists the new state.
            authState = AuthState(resp, ex)
            handleAuthResponse(getAuthService(), resp, getAuthState()!!, getClientAuthentication())
        } else {
            // Requires an existing auth state; getAuthState()!! throws when there is none.
            refreshAuthToken(getAuthService(), getAuthState()!!)
        }
    }

    /**
     * The exchange runs only for a successful authorization response; a response that carries only
     * an exception does nothing beyond the state replacement in handleAuthIntent.
     */
    private fun handleAuthResponse(
        authService: AuthorizationService?,
        resp: AuthorizationResponse?,
        authState: AuthState,
        clientAuth: ClientAuthentication
    ) {

        if (resp != null) {
            // authorization completed
            Logger.logDebug("Handled Authorization Response")
            // The callback runs asynchronously, and nothing in it starts the profile request, so
            // the KYC chain continues only on a later Continue tap.
            authService?.performTokenRequest(
                resp.createTokenExchangeRequest(),
                clientAuth
            ) { tokenResponse, ex ->

                if (ex != null) {
                    // A failed exchange is only logged; nothing is persisted, so the next Continue
                    // tap sees the same refresh state.
                    Logger.logDebug("Token Exchange failed $ex")
                    Logger.logDebug("Token Exchange failed Token: $tokenResponse")
                } else {
                    if (tokenResponse != null) {
                        // Updating before serializing makes the saved state include the new
                        // tokens, so needsTokenRefresh reflects them on the next launch.
                        authState.update(tokenResponse, ex)
                        // The raw token response and the bare access token are saved separately;
                        // the request builders in this class read only the access token.
                        preferenceHelper.setOroTokenResponse(tokenResponse.jsonSerializeString())
                        tokenResponse.accessToken?.let {
                            preferenceHelper.setOroAccessToken(it)
                        }
                        //call for saving user profile token to cloud
                        viewModel.saveOroWealthToken(
                            SaveOroWealthUserTokenRequest(
                                Platform.android.toString(),
                                tokenResponse.accessToken.toString(),
                                preferenceHelper.getUserId().toInt()
                            )
                        )
                        // Saved last, after the update and the cloud save call, so the stored JSON
                        // matches the access token just written.
                        preferenceHelper.setOroAuthState(authState.jsonSerializeString())
                    }
                }
            }
        }
    }

    /**
     * performActionWithFreshTokens refreshes only when AppAuth decides the token needs it, then
     * calls back; a null service skips everything.
     */
    private fun refreshAuthToken(authService: AuthorizationService?, authState: AuthState) {
        if (authService != null) {
            authState.performActionWithFreshTokens(authService) { accessToken, _, ex ->
                if (ex != null) {
                    Logger.logDebug("fail to create updated auth token: " + ex.message)
                    // On a refresh error nothing is saved, so the old state and token stay in
                    // preferences.
                    return@performActionWithFreshTokens
                }
                if (accessToken != null) {
                    preferenceHelper.setOroAccessToken(accessToken)
                }
                // The state is saved even when accessToken is null, since the refresh may still
                // have changed it.
                preferenceHelper.setOroAuthState(authState.jsonSerializeString())
            }
        }
    }

    /**
     * Only the portfolio chooser is handled; the user must be signed in with a positive numeric
     * id, and the list must already hold filtered portfolios from callRequestPortfolioList.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.quarilia.R.id.cl_choose_portfolio -> {
                if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper
                        .getUserId().toInt() > 0
                ) {
                    if (portfolioLists.size > 0) {
                        val buyBottomSheet = ChoosePortfolioBottomSheet.newInstance(
                            object : ObjectDialogListener {
                                override fun onObjectSelected(index: Int, data: Any) {
                                    if (data is PortfolioListResponse.Portfolio) {
                                        // The chooser label is taken from the currency field of
                                        // the picked portfolio.
                                        var selectedFolioName: String = data.currency.toString()
                                        text_portfolio.text = selectedFolioName
                                        Logger.logInfo("btm_sheet: $selectedFolioName")
                                        // The sheet's index is stored as the id, and every
                                        // filtered portfolio whose tradeCount equals that index is
                                        // passed to setSelectedPortfolio.
                                        selectedPortfolioId = index
                                        for (i in portfolioLists.indices) {
                                            if (selectedPortfolioId == portfolioLists[i].tradeCount) {
                                                setSelectedPortfolio(portfolioLists[i])
                                            }
                                        }

                                        selectedPortfolioName = text_portfolio.text.toString()
                                        // Persisting the choice makes getSelectedPortfolioId
                                        // non-zero, which callRequestPortfolioList checks before
                                        // picking a default.
                                        preferenceHelper.setSelectedPortfolioId(selectedPortfolioId)
                                    }
                                }

                                // Each listener in this class closes the sheet it is handed in
                                // onSheetShown.
                                override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                                    btmSheet.dismiss()
                                }
                            },
                            portfolioLists
                        )
                        buyBottomSheet.show(
                            supportFragmentManager,
                            "choose_folio"
                        )
                    } else {
                        // The list is empty until the portfolio observer fills it, so an early tap
                        // only shows this toast.
                        showLongToast(this, "Fetching your portfolios...")
                    }
                } else {
                    showErrorSnackbar("Please log in to choose your portfolio", v)
                }
            }
        }
    }

    /**
     * Runs after the bank-details success; the stored token goes through toString, so a null token
     * is sent as the text "null".
     */
    private fun callRequestStockOrder(){
        viewModel.fetchKycAmcCodes(stockLists,
                preferenceHelper.getOroAccessToken().toString())
    }

    /**
     * Runs after the scheme-list success has filled fundAmounts, sending the same stockLists.
     */
    private fun callRequestFundOrder(){
        viewModel.fetchFolioWiseBulk(stockLists,
                preferenceHelper.getOroAccessToken().toString())
    }

    /**
     * Its result arrives in observeBankDetails, whose success continues with
     * callRequestStockOrder.
     */
    private fun callRequestBankDetails(){
        viewModel.clearAllCarts(BankRequest().apply {
            accessToken = preferenceHelper.getOroAccessToken().toString()
        })
    }

    /**
     * The apply receiver has its own pan and email, so the qualified this@ reference is needed to
     * read the activity's fields; null fields become the text "null".
     */
    private fun callRequestDocStatus(){
        viewModel.fetchUserDocStatus(KYCUserDocStatusRequest().apply {
            accessToken = preferenceHelper.getOroAccessToken().toString()
            pan = this@GeniePortfolioOroMFListingActivity.pan.toString()
            email = this@GeniePortfolioOroMFListingActivity.email.toString()
        })
    }

    /**
     * Reads pan and dob, so callRequestFolioCases sets both before calling this.
     */
    private fun callApplyNewCan(){
        viewModel.applyNewCan(ApplyNewCanRequest().apply {
            accessToken = preferenceHelper.getOroAccessToken().toString()
            pan = this@GeniePortfolioOroMFListingActivity.pan.toString()
            Platform = "web"
            source = ""
            dob = this@GeniePortfolioOroMFListingActivity.dob.toString()
        })
    }

    /**
     * Uses only the stored access token, so it relies on a prior token exchange or refresh.
     */
    private fun callRequestUserProfile(){
        viewModel.fetchKycUserProfile(KYCUserProfileRequest().apply {
            accessToken = preferenceHelper.getOroAccessToken().toString()
        })
    }

    /**
     * The user id must parse as an Int, or toInt throws; the result is shown by
     * observeSaveUserDetails.
     */
    private fun saveUserDetails(){
        viewModel.saveOroUserDetails(
            SaveOroWealthUserDetailsRequest(
                email.toString(),
                pan.toString(),
                preferenceHelper.getUserId().toInt()
            )
        )
    }

    /**
     * Registers the apply-new-CAN observer once, from onCreate. Kotlin's nullable equals treats a
     * null response as not "success", and a null userMessage falls through to the last branch,
     * which requests doc status without a toast.
     */
    private fun callUpdateKycStatus(){
        viewModel.applyNewCanResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    it.message?.let { message -> showLongToast(this, message) }
                }
                ResourceStatus.SUCCESS -> {
                    if (it.data?.status?.response.equals("success")) {
                        // A verified KYC goes straight to the document check.
                        if (it.data?.status?.userMessage.equals("Verified Kyc")) {
                            callRequestDocStatus()
                            getUtilsViewModel().updateState(getUtilsViewModel().state, null)
                        } else  if (it.data?.status?.userMessage.equals("") && kycCompleted) {
                            // For an empty message, kycCompleted, set by callRequestFolioCases,
                            // decides between checking documents and opening the watchlist editor.
                            callRequestDocStatus()
                        }  else  if (it.data?.status?.userMessage.equals("") && !kycCompleted) {
                            getNavigator().openEditDynamicWatchlist(getActivityContext(), Bundle().apply {
                                putString("From","")
                            })
                        } else {
                            // Any other message still continues to the document check, and the
                            // message is shown to the user.
                            callRequestDocStatus()
                            it.data?.status?.userMessage?.let { it1 -> showLongToast(this, it1) }
                        }
                    } else {
                        it.data?.status?.userMessage?.let { it1 -> showLongToast(this, it1) }
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * authRequest!! throws unless initAuthService has built it; the browser result returns with
     * request code 302.
     */
    private fun callStartAuthorization(){
        val customTabsIntent = getAuthService()?.getAuthorizationRequestIntent(
                authRequest!!
        )
        startActivityForResult(customTabsIntent, 302)
    }

    private fun observeBankDetails(){
        viewModel.clearCartResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { message -> showLongToast(this, message) }
                    }
                }
                ResourceStatus.SUCCESS -> {
                    // A null success flag throws at !!; false ends the chain silently.
                    if (it.data?.success!!) {
                        callRequestStockOrder()
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Picks the first listed document whose status is "notUploaded" or "rejected". With more than
     * 4 entries, indices 0 to 3 and then 6 are checked, and a match opens the proof screen with
     * kyc_status "". For example, statuses [ok, ok, rejected, …] stop at index 2. With 4 or fewer
     * entries only index 1 is checked, and the status passed is "Verified Kyc". A null list throws
     * at size!!.
     */
    private fun callRequestKycDocListing(){
        viewModel.docStatusResultLiveData
                .observe(this, Observer {
                    when (it.status) {
                        ResourceStatus.LOADING -> {
                        }
                        ResourceStatus.ERROR -> {
                            if (!TextUtils.isEmpty(it.message)) {
                                it.message?.let { message -> showLongToast(this, message) }
                            }
                        }
                        ResourceStatus.SUCCESS -> {
                            Logger.logDebug(it.data.toString())
                            if (it?.data?.data?.size!! > 4) {
                                if (it.data?.data?.get(0)?.status
                                                .equals("notUploaded") || it.data?.data?.get(0)?.status
                                                .equals("rejected")
                                ) {
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                } else if (it?.data?.data?.get(1)?.status
                                                .equals("notUploaded") || it?.data?.data?.get(1)?.status
                                                .equals("rejected")
                                ) {
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                } else if (it.data?.data?.get(2)?.status
                                                .equals("notUploaded") || it.data?.data?.get(2)?.status
                                                .equals("rejected")
                                ) {
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                } else if (it.data?.data?.get(3)?.status
                                                .equals("notUploaded") || it.data?.data?.get(3)?.status
                                                .equals("rejected")
                                ) {
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                } else if (it.data?.data?.getOrNull(6)?.status
                                                .equals("notUploaded") || it.data?.data?.getOrNull(6)?.status
                                                .equals("rejected")
                                ) {
                                    // getOrNull returns null when there is no entry 6, and a null
                                    // status never equals either value, so lists of 5 or 6 entries
                                    // skip this check.
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                } else {
                                    // No document needs uploading, so the chain moves on to the
                                    // bank-details request.
                                    callRequestBankDetails()
                                }
                            } else if (it.data?.data?.getOrNull(1)?.status
                                            .equals("notUploaded") || it.data?.data?.getOrNull(1)?.status
                                            .equals("rejected")
                            ) {
                                // With a short list, getOrNull makes a missing second entry count
                                // as no match.
                                getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                    putString("kyc_status",
                                            "Verified Kyc")
                                })
                            } else {
                                callRequestBankDetails()
                            }
                        }
                        else -> {}
                    }
                })
    }

    /**
     * An empty list leaves the count text as it was.
     */
    private fun  updateStocksCount() {
        if (priroviaStocks.isNotEmpty()) {
            text_stocks_count.text = priroviaStocks.size.toString()
        }
    }

    fun setSelectedPortfolio(selectedPortfolio: PortfolioListResponse.Portfolio) {
    }


    /**
     * Registers the folio-detail observer. On success the email and KYC flag are read from the
     * first cpd entry, and cpd.get(0) throws on an empty list. A null folio-case list throws at
     * !!. An empty list opens the KYC sheet. A first case with a non-empty PAN copies email, PAN
     * and DOB into the fields and preferences, and then saves the user details and applies for a
     * new CAN.
     */
    private fun callRequestFolioCases() {
        viewModel.mfDetailResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {

                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { message -> showLongToast(this, message) }
                    }
                }
                ResourceStatus.SUCCESS -> {
                    preferenceHelper.setOroEmail(it.data?.cpd?.get(0)?.email.toString())
                    if (it.data?.cpd?.get(0).toString().contains("")) {
                        val mFolioCases = it.data?.cpd?.get(0)?.cPD
                        // Read later by callUpdateKycStatus when the apply-new-CAN message is
                        // empty.
                        kycCompleted = it.data?.bseUser != null
                        if (mFolioCases!!.isEmpty()) {
                            showKycSheet()
                        } else {
                            // A null PAN throws at !!; an empty PAN stops the flow with no
                            // message.
                            if (mFolioCases[0].pan!!.isNotEmpty()) {
                                email = it.data?.cpd?.get(0)?.email
                                pan = mFolioCases[0].pan
                                dob = mFolioCases[0].dob
                                preferenceHelper.setOroEmail(email.toString())
                                preferenceHelper.setOroPan(pan.toString())
                                preferenceHelper.setOroDob(dob.toString())
                                // The fields are assigned above first, because both requests build
                                // their bodies from them.
                                saveUserDetails()
                                callApplyNewCan()
                            }
                        }
                    } else {
                        showKycSheet()
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Opens the KYC check sheet, whose choice drives nested sheets. Choice 1 with form data opens
     * the bank sheet, then the penny-drop sheet; penny-drop id 1 opens the proof screen, and id 2
     * opens the name-match sheet. That sheet offers proof upload or editing details. Choices 2 and
     * 3 show a toast or open the watchlist editor.
     */
    private fun showKycSheet() {
        val dynamicWatchlistBottomSheet = KycCheckBottomSheet.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                btmSheet.dismiss()
            }

            override fun onObjectSelected(number: Int, data: Any) {
                when (number) {
                    1 -> {
                        // Each step checks the type of data and does nothing for an unexpected
                        // type.
                        if (data is KycUserDetails) {
                            val stockBottomSheet = UserDetailsBottomSheet.newInstance(object : ObjectDialogListener {
                                override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                                    btmSheet.dismiss()
                                }

                                override fun onObjectSelected(number: Int, data: Any) {
                                    if (data is UserDetails) {
                                        val personalDetailsBottomSheet =   PersonalDetailsBottomSheet.newInstance(object : ObjectDialogListener {
                                            override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                                                btmSheet.dismiss()
                                            }

                                            // The parameter is called pennyDrop, so data below
                                            // still means the outer UserDetails whose kycStatus is
                                            // passed on.
                                            override fun onObjectSelected(id: Int, pennyDrop: Any) {
                                                when (id) {
                                                    1 -> {
                                                        getNavigator().openKycProofRequired(
                                                            getActivityContext(),
                                                            Bundle().apply {
                                                                putString(
                                                                    "kyc_status",
                                                                    data.kycStatus
                                                                )
                                                            })
                                                    }
                                                    2 -> {
                                                        // The smart cast lets the name-match sheet be
                                                        // prefilled from the penny-drop result.
                                                        if (pennyDrop is PennyDropDetails) {
                                                            val bankDetailsBottomSheet =  BankDetailsBottomSheet.newInstance(object : ObjectDialogListener {
                                                                override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                                                                    btmSheet.dismiss()
                                                                }

                                                                // This data shadows the outer one and is compared
                                                                // with the two AppConstants values; any other value
                                                                // does nothing.
                                                                override fun onObjectSelected(id: Int, data: Any) {
                                                                    when (data) {
                                                                        AppConstants.PENNY_DROP_UPLOAD_PROOF -> {
                                                                            OroSupportBottomSheet.newInstance(object : ObjectDialogListener {
                                                                                override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                                                                                    btmSheet.dismiss()
                                                                                }

                                                                                override fun onObjectSelected(index: Int, data: Any) {

                                                                                }
                                                                            }).show(supportFragmentManager!!, "")
                                                                        }
                                                                        AppConstants.PENNY_DROP_EDIT_DETAILS -> {
                                                                            // let returns the sheet built inside it, so show is
                                                                            // called on the new details sheet.
                                                                            pennyDrop.let {
                                                                                UserDetailsBottomSheet.newInstance(object : ObjectDialogListener {

                                                                                    override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                                                                                        btmSheet.dismiss()
                                                                                    }

                                                                                    override fun onObjectSelected(id: Int, data: Any) {

                                                                                    }
                                                                                }, it.mobileNo,
                                                                                    it.panNo,
                                                                                    it.dob,
                                                                                    it.gender,
                                                                                    it.address1,
                                                                                    it.city,
                                                                                    it.state,
                                                                                    it.pincode,
                                                                                    it.status)
                                                                            }.show(supportFragmentManager!!, "")
                                                                        }
                                                                    }
                                                                }
                                                            }, pennyDrop.mobileNo, pennyDrop.panNo, pennyDrop.dob, pennyDrop.gender, pennyDrop.address1, pennyDrop.city, pennyDrop.state, pennyDrop.pincode, pennyDrop.status)

                                                            // Prefilled with the penny-drop values, so the user
                                                            // sees the details that were checked.
                                                            bankDetailsBottomSheet.show(
                                                                supportFragmentManager!!,
                                                                ""
                                                            )
                                                        }
                                                    }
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
                                            data.status)

                                        personalDetailsBottomSheet.show(supportFragmentManager, "")
                                    }
                                }
                            }, data.mobileNo, data.panNo, data.dob, data.gender, data.address1, data.city, data.state, data.pincode, data.status)

                            stockBottomSheet.show(supportFragmentManager, "")

                        }
                    }
                    // Shows whatever the sheet returned, as text.
                    2 -> {
                        showLongToast(this@GeniePortfolioOroMFListingActivity, data.toString())
                    }
                    3 -> {
                        getNavigator().openEditDynamicWatchlist(getActivityContext(), Bundle().apply {
                            putString("From", "")
                        })
                    }
                }
            }
        })
        dynamicWatchlistBottomSheet.show(supportFragmentManager!!, "")
    }

    /**
     * All observers are registered here, once per activity instance and tied to its lifecycle, so
     * each result LiveData keeps a single handler for this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callRequestPortfolioList()
        callRequestFolioCases()
        callUpdateKycStatus()
        callRequestKycDocListing()
        callRequestAmcCodes()
        observeSetSelectedFolioProgress()
        observeBankDetails()
        requestMFAmcCodes()
        observeSaveUserDetails()
        observeSaveUserToken()
    }

    /**
     * On success, the AMC code list is stored, and fundAmounts is filled from stockLists before
     * the fund order is sent. For example, [(A, 500), (B, 1000)] gives {A=500, B=1000}, and a
     * repeated fundCode keeps its first position but takes the later amount. The cast throws
     * ClassCastException if the data is not an ArrayList.
     */
    private fun callRequestAmcCodes(){
        viewModel.schemeListResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { message -> showLongToast(this, message) }
                    }
                }
                ResourceStatus.SUCCESS -> {
                    amfiCodeLists = it.data as ArrayList<KYCGetAMCCodeModel>
                    for (i in stockLists.indices) {
                        fundAmounts[stockLists[i].fundCode.toString()] =
                                stockLists[i].amount.toString()
                    }
                    callRequestFundOrder()
                }
                else -> {}
            }
        })
    }

    /**
     * Stores the first folio when the first result succeeds, then runs the validation and bulk
     * insert either way; an empty or null result throws at get(0)!!.
     */
    private fun observeSetSelectedFolioProgress() {
        viewModel.mfHoldingResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { message -> showLongToast(this, message) }
                    }
                }
                ResourceStatus.SUCCESS -> {
                    if (it.data?.get(0)!!.success) {
                        // Any null along the chain makes amfiCode null, which makes
                        // requestFundRecommendations skip the insert.
                        amfiCode =
                                it.data?.get(0)?.data?.folioWiseUnits?.get(0)?.folio
                    }
                    requestFundRecommendations()
                }
                else -> {}
            }
        })
    }

    /**
     * Shows the server message after the user details are saved from callRequestFolioCases.
     */
    private fun observeSaveUserDetails() {
        viewModel.saveUserDetailsResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { message -> showLongToast(this, message) }
                    }
                }
                ResourceStatus.SUCCESS -> {
                    showLongToast(this, it.data?.getMessage())
                }
                else -> {}
            }
        })
    }

    /**
     * Only failures of the token save are shown; the other states are ignored.
     */
    private fun observeSaveUserToken() {
        viewModel.saveWealthTokenResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { message -> showLongToast(this, message) }
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Shows the fund count when there is one and the average return followed by a percent sign,
     * using the "0.0" default when the extra was null.
     */
    private fun callUpdateSummary(){
        if (fundRecommendations.isNotEmpty()) {
            text_stocks_count.text = fundRecommendations.size.toString()
        }
        text_avg_returns.text =
                NumberFormatUtils.formatDecimal(returnValue.toString()) + "%"
    }

    /**
     * On success, the portfolios with quantity 1 are copied into portfolioLists, and the first
     * copy becomes the selection. For example, quantities [0, 1, 1] select the second portfolio. A
     * null portfolio list throws at !!, and a non-empty list with no quantity-1 entry throws at
     * portfolioLists[0].
     */
    private fun callRequestPortfolioList() {
        viewModel.buySellResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {

                }
                ResourceStatus.ERROR -> {

                }
                ResourceStatus.SUCCESS -> {
                    allPortfolios = it.data?.portfolios!!
                    if (allPortfolios.isNotEmpty()) {
                        for (i in 0 until allPortfolios.size) {
                            if (allPortfolios[i].quantity == 1) {
                                val portfolio: PortfolioListResponse.Portfolio = PortfolioListResponse.Portfolio()
                                portfolio.currency = allPortfolios[i].currency
                                portfolio.tradeCount = allPortfolios[i].tradeCount
                                portfolioLists.add(portfolio)
                            }

                            // Runs on each pass once a match exists, but the assignments after the
                            // loop set the same first entry whatever the stored id.
                            if (preferenceHelper.getSelectedPortfolioId() == 0 && portfolioLists.size > 0) {
                                text_portfolio.text = portfolioLists[0].currency
                                selectedPortfolioId = portfolioLists[0].tradeCount
                                setSelectedPortfolio(portfolioLists[0])
                            }
                        }
                        text_portfolio.text = portfolioLists[0].currency
                        selectedPortfolioName = text_portfolio.text.toString()
                        selectedPortfolioId = portfolioLists[0].tradeCount
                        setSelectedPortfolio(portfolioLists[0])
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Opens fund search only when every returned item succeeded. Each failed item shows its own
     * snackbar, so with two items and the second failing, the snackbar appears and no navigation
     * happens. Null data counts as success.
     */
    private fun requestMFAmcCodes() {
        viewModel.mfTransactionResultLiveData
            .observe(this, Observer {
                when (it.status) {
                    ResourceStatus.LOADING -> {}
                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(it.message)) {
                            it.message?.let { message -> showLongToast(this, message) }
                        }
                    }
                    ResourceStatus.SUCCESS -> {

                        var success = true
                        it.data?.let {
                            for (amfiCodeModelRemoveMe in it) {
                                if (!amfiCodeModelRemoveMe.success) {
                                    showErrorSnackbar(amfiCodeModelRemoveMe.msg.toString(), null)
                                    success = false
                                }
                            }
                        }
                        if (success) {
                            getNavigator().openSearchFunds(getActivityContext(), Bundle().apply {
                                // The amount is the on-screen total that mfAdapter's listener
                                // keeps current.
                                putString("amount",
                                        text_total_amount_lumpsum.text.toString())
                                putString("mfType", mfType)
                                putString("change", "")
                                putString("percent", "")
                                putString("mfType",
                                        "Lumspum")
                                putString("mfName", "")
                                // The email comes from callRequestFolioCases; before that it is ""
                                // or the text "null".
                                putString("bank_email", email.toString())
                                putString("bank_name", "")
                                putBoolean("", false)
                                putInt("", selectedPortfolioId)
                                putParcelableArrayList("", allPortfolios)
                                putParcelableArrayList("", portfolioLists)
                            })
                        }
                    }
                    else -> {}
                }
            })
    }

    /**
     * Copies the recommended funds into the order list, raising amounts below the minimum to it.
     */
    private fun buildStockList(): ArrayList<RecommendationModel.AllocationItem> {
        // A new list replaces the old one; the adapter sees it only because initView calls this
        // before creating mfAdapter.
        stockLists = ArrayList()
        for (fund in fundRecommendations) {
            val recommendation = RecommendationModel.AllocationItem()
            recommendation.id = fund.id
            recommendation.fundCode = fund.fundCode ?: ""
            if (fund.amount != null) {
                // Both values are truncated to Int before comparing. For example, amount "499.9"
                // against minimum "500" compares 499 with 500 and is raised to "500", while
                // "500.4" is kept as is. A null minAmount turns into the text "null" and throws
                // NumberFormatException.
                if (fund.amount.toString().toDouble()
                        .toInt() < fund.minAmount.toString().toDouble().toInt()
                ) {
                    // The raised amount is the minimum's own string, so the adapter and
                    // fundAmounts show the exact minimum text.
                    recommendation.amount = fund.minAmount
                } else
                    recommendation.amount = fund.amount ?: ""
            }
            recommendation.minAmount = fund.minAmount ?: ""
            recommendation.fundName = fund.fundName
            recommendation.category = fund.category
            // A null fund house becomes "", so the adapter gets non-null text.
            recommendation.fundHouse = fund.fundHouse.let { it } ?: ""
            stockLists.add(recommendation)
        }
        Logger.logDebug("Stocks --> " + stockLists.size)
        return stockLists
    }

    /**
     * Checks each received recommendation against its minimum, using the same Int truncation as
     * buildStockList. For example, amount "300" with minimum "500" shows the minimum message and
     * blocks the insert. An empty amount only shows a toast and does not block, and a null amount
     * throws at !!. The insert needs amfiCodeLists to be set and amfiCode to be non-null.
     */
    private fun requestFundRecommendations() {
        var success = true
        for (recomms in fundRecommendations){
            if (recomms.amount.let { it!!.isNotEmpty() ?: false }) {
                if (recomms.amount.toString().toDouble()
                            .toInt() >= recomms.minAmount.toString().toDouble().toInt()) {
                } else {
                    Logger.logDebug("MF price " + recomms.amount)
                    Logger.logDebug(
                            "Please add minimum fund greater than or equal to " + recomms.minAmount
                                    + " for " + recomms.fundName
                    )
                    showErrorSnackbar(
                            "Please add minimum fund greater than or equal to " + recomms.minAmount
                                    + " for " + recomms.fundName,
                            null
                    )
                    // One failing fund blocks the insert, but the loop continues, so every failing
                    // fund gets its own message.
                    success = false
                }
            } else {
                showLongToast(this, "Please enter valid amount")
            }
        }

        if (success){
            amfiCode?.let {
                // Sends the AMC codes, the stored token, the folio and the amounts built from
                // stockLists; its result leads to requestMFAmcCodes and the navigation.
                viewModel.bulkCartInsert(amfiCodeLists,
                        preferenceHelper.getOroAccessToken().toString(),
                        it, fundAmounts)
            }
        }
    }

    companion object {
        /**
         * No extras are added, so the screen opens in edit-value mode with empty fund lists.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, GeniePortfolioOroMFListingActivity::class.java)
        }
    }

}
