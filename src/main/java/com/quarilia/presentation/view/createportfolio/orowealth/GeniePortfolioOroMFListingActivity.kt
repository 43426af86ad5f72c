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
import com.quarilia.presentation.view.orowealth_setup.BankDetailsBottomSheet
import com.quarilia.presentation.view.orowealth_setup.OroSupportBottomSheet
import com.quarilia.presentation.view.orowealth_setup.details.UserDetails
import com.quarilia.presentation.view.orowealth_setup.details.UserDetailsBottomSheet
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import com.quarilia.presentation.view.orowealth_setup.kyc.KycUserDetails
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropDetails
import com.quarilia.presentation.view.orowealth_setup.personal.PersonalDetailsBottomSheet
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.stocks.buysell.ChoosePortfolioBottomSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.OroActions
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
    private var fromScreen = ""
    private var priroviaStocks = ArrayList<RecommendationModel.Holding>()
    private var fundRecommendations = ArrayList<RecommendationModel.AllocationItem>()
    private var stockLists = ArrayList<RecommendationModel.AllocationItem>()
    var allPortfolios = ArrayList<PortfolioListResponse.Portfolio>()
    val portfolioLists = ArrayList<PortfolioListResponse.Portfolio>()
    val fundAmounts = LinkedHashMap<String, String>()
    lateinit var mfAdapter: OroListingAdapter
    private var mfType = ""
    private var amfiCode: String? = ""
    private var returnValue = ""
    lateinit var amfiCodeLists: ArrayList<KYCGetAMCCodeModel>
    private var pan: String? = ""
    private var email: String? = ""
    var kycCompleted: Boolean = false
    private var dob: String? = ""
    private var selectedPortfolioId = 0
    private var selectedPortfolioName: String? = null

    private val clientAuthLazy = lazy {
        ClientSecretBasic("")
    }

    fun getClientAuthentication(): ClientAuthentication {
        return clientAuthLazy.value
    }

    override fun getLayoutId() = com.quarilia.R.layout.genie_portfolio_orowealth

    override fun initUi() {
        hideActionBar()
        hideGenieBadge()
        initAuthService()
        makeViewsGone(ll_refresh)
        loadUserPortfolio()
        cl_choose_portfolio.setOnClickListener(this)
        if (intent.hasExtra("From")) {
            fromScreen = intent.getStringExtra("From") as String
        }
        if (fromScreen == "Genie Portfolio") {
            makeViewsGone(ll_edit_value)
            if (intent.hasExtra("prirovia_stocklists")) {
                priroviaStocks = intent.getParcelableArrayListExtra<RecommendationModel.Holding>("prirovia_stocklists") as ArrayList<RecommendationModel.Holding>
                updateStocksCount()
            }
            if (intent.hasExtra("return_value")) {
                returnValue = intent.getStringExtra("return_value").let { it } ?: "0.0"
            }
            if (intent.hasExtra("orowealth_mf_lists")) {
                fundRecommendations = intent.getParcelableArrayListExtra<RecommendationModel.AllocationItem>("orowealth_mf_lists") as ArrayList<RecommendationModel.AllocationItem>
                callUpdateSummary()
                buildStockList()
            }
        } else
            makeViewsVisible(ll_edit_value)
        mfAdapter = OroListingAdapter(this,
            stockLists,
            object : OroListingAdapter.ItemChangeListener {
                override fun onItemChange(itemChanges: Int) {
                    val totAmount: String = mfAdapter.getTotalAmount().toString()
                    text_total_amount_lumpsum.text =
                        NumberFormatUtils.formatDecimal(totAmount)
                }
            })
        rl_stocks.layoutManager = LinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false)
        rl_stocks.adapter = mfAdapter
        tv_continue.setOnClickListener {
            if (getAuthState()?.isAuthorized ?: throw NullPointerException()) {
                showLongToast(this, "You will be redirected to our partner site....")
                callStartAuthorization()
            } else
                callRequestUserProfile()
        }
    }

    private fun initAuthService() {
        val serviceConfig = AuthorizationServiceConfiguration(
            Uri.parse("https://www.instantmf.com/oauth/authorize"),
            Uri.parse("https://www.instantmf.com/oauth/token")
        )
        val authRequestBuilder = AuthorizationRequest.Builder(
            serviceConfig,
            "",
            "",
            Uri.parse("htlab://com.quarilia.oroauth")
        )
        authRequestBuilder.setScope("read write")
        authRequest = authRequestBuilder.build()
        authService = AuthorizationService(this)
        setAuthState(
            if (preferenceHelper.getOroAuthState().isEmpty()) AuthState(serviceConfig)
            else AuthState.jsonDeserialize(preferenceHelper.getOroAuthState())
        )
    }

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
        if (requestCode == 302) {
            handleAuthIntent(data)
        }
    }


    fun handleAuthIntent(data: Intent?) {
        val resp = AuthorizationResponse.fromIntent(data!!)
        val ex = AuthorizationException.fromIntent(data)
        if (resp != null || ex != null) {
            authState = AuthState(resp, ex)
            handleAuthResponse(getAuthService(), resp, getAuthState()!!, getClientAuthentication())
        } else {
            refreshAuthToken(getAuthService(), getAuthState()!!)
        }
    }

    private fun handleAuthResponse(
        authService: AuthorizationService?,
        resp: AuthorizationResponse?,
        authState: AuthState,
        clientAuth: ClientAuthentication
    ) {

        if (resp != null) {
            // authorization completed
            Logger.logDebug("Handled Authorization Response")
            authService?.performTokenRequest(
                resp.createTokenExchangeRequest(),
                clientAuth
            ) { tokenResponse, ex ->

                if (ex != null) {
                    Logger.logDebug("Token Exchange failed $ex")
                    Logger.logDebug("Token Exchange failed Token: $tokenResponse")
                } else {
                    if (tokenResponse != null) {
                        authState.update(tokenResponse, ex)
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
                        preferenceHelper.setOroAuthState(authState.jsonSerializeString())
                    }
                }
            }
        }
    }

    private fun refreshAuthToken(authService: AuthorizationService?, authState: AuthState) {
        if (authService != null) {
            authState.performActionWithFreshTokens(authService) { accessToken, _, ex ->
                if (ex != null) {
                    Logger.logDebug("fail to create updated auth token: " + ex.message)
                    return@performActionWithFreshTokens
                }
                if (accessToken != null) {
                    preferenceHelper.setOroAccessToken(accessToken)
                }
                preferenceHelper.setOroAuthState(authState.jsonSerializeString())
            }
        }
    }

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
                                    if (data is String) {
                                        var selectedFolioName: String = data
                                        text_portfolio.text = selectedFolioName
                                        Logger.logInfo("btm_sheet: $selectedFolioName")
                                        selectedPortfolioId = index
                                        for (i in portfolioLists.indices) {
                                            if (selectedPortfolioId == portfolioLists[i].portfolioId) {
                                                setSelectedPortfolio(portfolioLists[i])
                                            }
                                        }

                                        selectedPortfolioName = text_portfolio.text.toString()
                                        preferenceHelper.setSelectedPortfolioId(selectedPortfolioId)
                                    }
                                }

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
                        showLongToast(this, "Fetching your portfolios...")
                    }
                } else {
                    showErrorSnackbar("Please log in to choose your portfolio", v)
                }
            }
        }
    }

    private fun callRequestStockOrder(){
        viewModel.fetchFolioWiseBulk(stockLists,
                preferenceHelper.getOroAccessToken().toString())
    }

    private fun callRequestFundOrder(){
        viewModel.fetchKycAmcCodes(stockLists,
                preferenceHelper.getOroAccessToken().toString())
    }

    private fun callRequestBankDetails(){
        viewModel.clearAllCarts(BankRequest().apply {
            accessToken = preferenceHelper.getOroAccessToken().toString()
        })
    }

    private fun callRequestDocStatus(){
        viewModel.fetchUserDocStatus(KYCUserDocStatusRequest().apply {
            accessToken = preferenceHelper.getOroAccessToken().toString()
            pan = pan.toString()
            email = email.toString()
        })
    }

    private fun callApplyNewCan(){
        viewModel.applyNewCan(ApplyNewCanRequest().apply {
            accessToken = preferenceHelper.getOroAccessToken().toString()
            pan = pan.toString()
            platform = "web"
            source = ""
            dob = dob.toString()
        })
    }

    private fun callRequestUserProfile(){
        viewModel.fetchKycUserProfile(KYCUserProfileRequest().apply {
            accessToken = preferenceHelper.getOroAccessToken().toString()
        })
    }

    private fun saveUserDetails(){
        viewModel.saveOroUserDetails(
            SaveOroWealthUserDetailsRequest(
                email.toString(),
                pan.toString(),
                preferenceHelper.getUserId().toInt()
            )
        )
    }

    private fun callUpdateKycStatus(){
        viewModel.applyNewCanResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.ERROR -> {
                    it.message?.let { message -> showLongToast(this, message) }
                }
                ResourceStatus.SUCCESS -> {
                    if (it.data?.result?.status.equals("success")) {
                        if (it.data?.result?.message.equals("Verified Kyc")) {
                            callRequestDocStatus()
                            getUtilsViewModel().updateState(getUtilsViewModel().state, null)
                        } else  if (it.data?.result?.message.equals("") && kycCompleted) {
                            callRequestDocStatus()
                        }  else  if (it.data?.result?.message.equals("") && !kycCompleted) {
                            getNavigator().openEditDynamicWatchlist(getActivityContext(), Bundle().apply {
                                putString("From","")
                            })
                        } else {
                            callRequestDocStatus()
                            it.data?.result?.message?.let { it1 -> showLongToast(this, it1) }
                        }
                    } else {
                        it.data?.result?.message?.let { it1 -> showLongToast(this, it1) }
                    }
                }
            }
        })
    }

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
                    if (it.data?.success!!) {
                        callRequestStockOrder()
                    }
                }
            }
        })
    }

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
                            if (it?.data?.documents?.size!! > 4) {
                                if (it.data?.documents?.get(0)?.status
                                                .equals("notUploaded") || it.data?.documents?.get(0)?.status
                                                .equals("rejected")
                                ) {
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                }
                                if (it?.data?.documents?.get(1)?.status
                                                .equals("notUploaded") || it?.data?.documents?.get(1)?.status
                                                .equals("rejected")
                                ) {
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                }
                                if (it.data?.documents?.get(2)?.status
                                                .equals("notUploaded") || it.data?.documents?.get(2)?.status
                                                .equals("rejected")
                                ) {
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                }
                                if (it.data?.documents?.get(3)?.status
                                                .equals("notUploaded") || it.data?.documents?.get(3)?.status
                                                .equals("rejected")
                                ) {
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                }
                                if (it.data?.documents?.get(6)?.status
                                                .equals("notUploaded") || it.data?.documents?.get(6)?.status
                                                .equals("rejected")
                                ) {
                                    getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                        putString("kyc_status",
                                                "")
                                    })
                                } else {
                                    callRequestBankDetails()
                                }
                            } else if (it.data?.documents?.get(1)?.status
                                            .equals("notUploaded") || it.data?.documents?.get(1)?.status
                                            .equals("rejected")
                            ) {
                                getNavigator().openKycProofRequired(getActivityContext(), Bundle().apply {
                                    putString("kyc_status",
                                            "Verified Kyc")
                                })
                            } else {
                                callRequestBankDetails()
                            }
                        }
                    }
                })
    }

    private fun  updateStocksCount() {
        if (priroviaStocks.isNotEmpty()) {
            text_stocks_count.text = priroviaStocks.size.toString()
        }
    }

    fun setSelectedPortfolio(selectedPortfolio: PortfolioListResponse.Portfolio) {
    }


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
                    preferenceHelper.setOroEmail(it.data?.users?.get(0)?.email.toString())
                    if (it.data?.users?.get(0).toString().contains("")) {
                        val mFolioCases = it.data?.users?.get(0)?.kycDetails
                        kycCompleted = it.data?.kyc != null
                        if (mFolioCases!!.isEmpty()) {
                            showKycSheet()
                        } else {
                            if (mFolioCases[0].pan!!.isNotEmpty()) {
                                email = it.data?.users?.get(0)?.email
                                pan = mFolioCases[0].pan
                                dob = mFolioCases[0].dob
                                preferenceHelper.setOroEmail(email.toString())
                                preferenceHelper.setOroPan(pan.toString())
                                preferenceHelper.setOroDob(dob.toString())
                                saveUserDetails()
                                callApplyNewCan()
                            }
                        }
                    } else {
                        showKycSheet()
                    }
                }
            }
        })
    }

    private fun showKycSheet() {
        val dynamicWatchlistBottomSheet = KycCheckBottomSheet.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                btmSheet.dismiss()
            }

            override fun onObjectSelected(number: Int, data: Any) {
                when (number) {
                    1 -> {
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

                                            override fun onObjectSelected(id: Int, pennyDrop: Any) {
                                                when (id) {
                                                    1 -> {
                                                        getNavigator().openKycProofRequired(
                                                            getActivityContext(),
                                                            Bundle().apply {
                                                                putString(
                                                                    "kyc_status",
                                                                    (data as UserDetails).kycStatus
                                                                )
                                                            })
                                                    }
                                                    2 -> {
                                                        if (pennyDrop is PennyDropDetails) {
                                                            val bankDetailsBottomSheet =  BankDetailsBottomSheet.newInstance(object : ObjectDialogListener {
                                                                override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                                                                    btmSheet.dismiss()
                                                                }

                                                                override fun onObjectSelected(id: Int, data: Any) {
                                                                    when (data) {
                                                                        OroActions.contactSupport -> {
                                                                            OroSupportBottomSheet.newInstance(object : ObjectDialogListener {
                                                                                override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                                                                                    btmSheet.dismiss()
                                                                                }

                                                                                override fun onObjectSelected(index: Int, data: Any) {

                                                                                }
                                                                            }).show(supportFragmentManager!!, "")
                                                                        }
                                                                        OroActions.editDetails -> {
                                                                            (pennyDrop as PennyDropDetails).let {
                                                                                UserDetailsBottomSheet.newInstance(object : ObjectDialogListener {

                                                                                    override fun onSheetShown(btmSheet: BottomSheetDialogFragment) {
                                                                                        btmSheet.dismiss()
                                                                                    }

                                                                                    override fun onObjectSelected(id: Int, data: Any) {

                                                                                    }
                                                                                }, it.name,
                                                                                    it.email,
                                                                                    it.mobile,
                                                                                    it.pan,
                                                                                    it.dob,
                                                                                    it.gender,
                                                                                    it.address,
                                                                                    it.city,
                                                                                    it.pincode)
                                                                            }.show(supportFragmentManager!!, "")
                                                                        }
                                                                    }
                                                                }
                                                            }, pennyDrop.name, pennyDrop.email, pennyDrop.mobile, pennyDrop.pan, pennyDrop.dob, pennyDrop.gender, pennyDrop.address, pennyDrop.city, pennyDrop.pincode)

                                                            bankDetailsBottomSheet.show(
                                                                supportFragmentManager!!,
                                                                ""
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        },
                                          (data as UserDetails).name,
                                            data.email,
                                            data.mobile,
                                            data.dob,
                                            data.pan,
                                            data.gender,
                                            data.address,
                                            data.city,
                                            data.state,
                                            data.country,
                                            data.pincode,
                                            data.accountNumber,
                                            data.ifsc,
                                            data.kycStatus)

                                        personalDetailsBottomSheet.show(supportFragmentManager, "")
                                    }
                                }
                            }, data.name, data.email, data.mobile, data.pan, data.dob, data.gender, data.address, data.city, data.pincode)

                            stockBottomSheet.show(supportFragmentManager, "")

                        }
                    }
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
            }
        })
    }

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
                        amfiCode =
                                it.data?.get(0)?.result?.items?.get(0)?.code
                    }
                    requestFundRecommendations()
                }
            }
        })
    }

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
                    showLongToast(this, it.data?.message)
                }
            }
        })
    }

    private fun observeSaveUserToken() {
        viewModel.saveWealthTokenResultLiveData.observe(this, Observer {
            when (it.status) {
                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(it.message)) {
                        it.message?.let { message -> showLongToast(this, message) }
                    }
                }
            }
        })
    }

    private fun callUpdateSummary(){
        if (fundRecommendations.isNotEmpty()) {
            text_stocks_count.text = fundRecommendations.size.toString()
        }
        text_avg_returns.text =
                NumberFormatUtils.formatDecimal(returnValue.toString()) + "%"
    }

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
                            if (allPortfolios[i].status == 1) {
                                val portfolio: PortfolioListResponse.Portfolio = PortfolioListResponse.Portfolio()
                                portfolio.portfolioName = allPortfolios[i].portfolioName
                                portfolio.portfolioId = allPortfolios[i].portfolioId
                                portfolioLists.add(portfolio)
                            }

                            if (preferenceHelper.getSelectedPortfolioId() == 0 && portfolioLists.size > 0) {
                                text_portfolio.text = portfolioLists[0].portfolioName
                                selectedPortfolioId = portfolioLists[0].portfolioId
                                setSelectedPortfolio(portfolioLists[0])
                            }
                        }
                        text_portfolio.text = portfolioLists[0].portfolioName
                        selectedPortfolioName = text_portfolio.text.toString()
                        selectedPortfolioId = portfolioLists[0].portfolioId
                        setSelectedPortfolio(portfolioLists[0])
                    }
                }
            }
        })
    }

    private fun requestMFAmcCodes() {
        viewModel.schemeListResultLiveData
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
                                    showErrorSnackbar(amfiCodeModelRemoveMe.message.toString(), null)
                                    success = false
                                }
                            }
                        }
                        if (success) {
                            getNavigator().openSearchFunds(getActivityContext(), Bundle().apply {
                                putString("amount",
                                        text_total_amount_lumpsum.text.toString())
                                putString("mfType", mfType)
                                putString("change", "")
                                putString("percent", "")
                                putString("mfType",
                                        "Lumspum")
                                putString("mfName", "")
                                putString("bank_email", email.toString())
                                putString("bank_name", "")
                                putBoolean("", false)
                                putInt("", selectedPortfolioId)
                                putParcelableArrayList("", allPortfolios)
                                putParcelableArrayList("", portfolioLists)
                            })
                        }
                    }
                }
            })
    }

    /**
     * Copies the recommended funds into the order list, raising amounts below the minimum to it.
     */
    private fun buildStockList(): ArrayList<RecommendationModel.AllocationItem> {
        stockLists = ArrayList()
        for (fund in fundRecommendations) {
            val recommendation = RecommendationModel.AllocationItem()
            recommendation.id = fund.id
            recommendation.fundCode = fund.fundCode ?: ""
            if (fund.amount != null) {
                if (fund.amount.toString().toDouble()
                        .toInt() < fund.minAmount.toString().toDouble().toInt()
                ) {
                    recommendation.amount = fund.minAmount
                } else
                    recommendation.amount = fund.amount ?: ""
            }
            recommendation.minAmount = fund.minAmount ?: ""
            recommendation.fundName = fund.fundName
            recommendation.category = fund.category
            recommendation.fundHouse = fund.fundHouse.let { it } ?: ""
            stockLists.add(recommendation)
        }
        Logger.logDebug("Stocks --> " + stockLists.size)
        return stockLists
    }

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
                    success = false
                }
            } else {
                showLongToast(this, "Please enter valid amount")
            }
        }

        if (success){
            amfiCode?.let {
                viewModel.bulkCartInsert(amfiCodeLists,
                        preferenceHelper.getOroAccessToken().toString(),
                        it, fundAmounts)
            }
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, GeniePortfolioOroMFListingActivity::class.java)
        }
    }

}
