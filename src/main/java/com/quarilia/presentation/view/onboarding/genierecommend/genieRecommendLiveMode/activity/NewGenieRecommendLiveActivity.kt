/*
 * Runs an onboarding screen that shows a recommended risk profile, horizon and a pie chart of mode
 * weights, then lets the user open a suggested portfolio, create a blank one, or import one
 * through a gateway SDK. initView reads the post-login flag, wires clicks, registers LiveData
 * observers on the shared PortfolioViewModel and starts the fetches. The observers cache their
 * results in nullable fields, and the create-genie-portfolio button later packs those fields into
 * a bundle. The import path is a chain of asynchronous steps: create portfolio, connect
 * transaction id, SDK transaction, auth-id upload, then navigation. importSource and
 * selectedPortfolioId carry state between those steps.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GenieRecommendationRequest
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.AddUserPriroViaAuthIdRequest
import com.quarilia.data.cloud.request.priroVia.portfolios.CreateConnectTransactionIdRequest
import com.quarilia.gateway.GatewaySetup
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus as Status
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.new_onboarding.risk.sheet.RiskBottomSheet
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendData
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.onboarding.genierecommend.modeselect.ModeSelectionSheet
import com.quarilia.presentation.view.portfolio.detail.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.portfolio.importportfolio.BrokerConnectFragment
import com.quarilia.presentation.view.portfolio.importportfolio.ImportPortfolioFragment as ImportPortfolioBottomSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.PieChartRenderer
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.portal.PriroviaGatewaySdk
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import soup.neumorphism.NeumorphCardView

/**
 * One onClick serves every view registered in initView and switches on the view id.
 */
class NewGenieRecommendLiveActivity : BaseActivity<PortfolioViewModel>(), View.OnClickListener {

    /**
     * Set by the recommendation observer. The create-genie-portfolio flow refuses to navigate
     * until this field, genieSectorDataList and userRecommendationModel are all non-null.
     */
    private var recommendationModel: RecommendationModel? = null
    /**
     * Assigned only when an onboarding result arrives with a non-empty modes list. It is the
     * source that buildRecommendedAllocations flattens.
     */
    private var genieRecommendationModel: GenieRecommendData? = null
    /**
     * Holds the template result. Its symbol is shown as the risk profile and its orderType as the
     * horizon.
     */
    private var userRecommendationModel: ShortSellDetails? = null
    /**
     * Flat list from buildRecommendedAllocations, with header rows and asset rows interleaved. It
     * is passed whole to both suggested-portfolio screens.
     */
    private var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>? = null
    /**
     * Set only in bindRecommendation. Until the template arrives it stays null, and the
     * "$riskProfile" template in onClick then hands the risk sheet the text "null".
     */
    private var riskProfile: String? = null
    /**
     * Refilled by observePortfolioList. observePriroviaAuth searches it for the portfolio that was
     * just created.
     */
    val portfolioList = ArrayList<Portfolio>()
    /**
     * String form of summary.annualReturn, so a missing value becomes "null". Only the Live
     * Portfolio navigation forwards it.
     */
    private var averageReturn: String = ""


    /**
     * The import card and the import sheet chain set this to "Prirovia", and
     * showCreatePortfolioSheet clears it. observeCreatePortfolio reads it to choose between
     * navigating and starting the SDK chain.
     */
    private var importSource: String = ""
    /**
     * Stays 0 until a create-portfolio result arrives.
     */
    var selectedPortfolioId: Int = 0
    /**
     * Hands the transaction id to the gateway SDK, which answers through the listener. On success
     * the returned data becomes the auth id for selectedPortfolioId and the current user, and the
     * answer to that upload reaches observePriroviaAuth.
     */
    private fun startTransaction(transactionId: String) {
        // This outer try only catches what triggerTransaction throws synchronously. Exceptions
        // inside the callbacks are caught by the inner try.
        try {
            PriroviaGatewaySdk.triggerTransaction(
                this,
                transactionId,
                object : TransactionResponseListener {

                    // The chain stops here with only the SDK's message shown. Nothing is retried.
                    override fun onError(errorCode: Int, errorMessage: String) {
                        showErrorSnackbar(errorMessage, null)
                    }

                    override fun onSuccess(transactionResult: TransactionResult) {
                        Logger.logInfo("Transactionstatus $transactionResult")
                        try {

                            // The data is stringified through a template, so null data is sent as
                            // "null".
                            if (transactionResult.success) {
                                Logger.logInfo("Transactionstatus ${transactionResult.data}")
                                // userId.toInt() throws on a non-numeric id. That exception lands
                                // in the inner catch and is only logged.
                                viewModel.addPriroViaAuthId(
                                    AddUserPriroViaAuthIdRequest(
                                        selectedPortfolioId.toInt(),
                                        "${transactionResult.data}",
                                        preferenceHelper.userId.toInt()
                                    )
                                )
                            }

                            if (transactionResult.success == false) {
                                // Three known error codes get their own toast. Any other code,
                                // including a null error, falls through to the generic message.
                                if (transactionResult!!.error == "user_cancelled") {
                                    Utils.ViewUtils.showLongToast(
                                        this@NewGenieRecommendLiveActivity,
                                        "Transaction Cancelled By User"
                                    )
                                } else if (transactionResult.error == "transaction_expired") {
                                    Utils.ViewUtils.showLongToast(
                                        this@NewGenieRecommendLiveActivity,
                                        "Transaction Session Expired. Please try again."
                                    )
                                } else if (transactionResult.error == "market_closed")
                                    Utils.ViewUtils.showLongToast(
                                        this@NewGenieRecommendLiveActivity,
                                        "Market is closed"
                                    )
                                else
                                    Utils.ViewUtils.showLongToast(
                                        this@NewGenieRecommendLiveActivity,
                                        "Something went wrong. Please try again."
                                    )

                            }
                        } catch (e: Exception) {

                            // Failures inside the success callback are only logged, so the user
                            // sees no feedback.
                            Logger.logInfo("Exception ${e.message}")

                        }

                    }
                }
            )
        } catch (e: Exception) {
            // A synchronous SDK failure is only printed, and the import chain ends silently.
            e.printStackTrace()
        }

    }

    /**
     * Its result reaches observeConnectTransaction, which passes the id to startTransaction.
     */
    private fun createConnectTransactionId() {
        // Only emptiness is checked, so a non-numeric id still throws from toInt.
        if (preferenceHelper.userId.length > 0) {
            viewModel.createConnectTransactionId(
                CreateConnectTransactionIdRequest(
                    preferenceHelper.userId.toInt()
                )
            )
        }

    }

    /**
     * Fills a fresh request with currentGamingMode forced to false. Both callers pass cash "0",
     * type id 1 and empty fund and stock lists. They differ only in the name and in the enum,
     * "ImportManual" or "Custom".
     */
    private fun buildCreatePortfolioRequest(
        cashInHand: String,
        portfolioName: String,
        portfolioTypeEnum: String,
        userId: Int,
        portfolioTypeId: Int,
        mutual_funds: java.util.ArrayList<CreatePortfolioRequest.MutualFund>,
        stocks: java.util.ArrayList<CreatePortfolioRequest.Stock>
    ): CreatePortfolioRequest {

        var createPortfolioRequest = CreatePortfolioRequest()
        createPortfolioRequest.userId = userId
        createPortfolioRequest.cashInHand = cashInHand
        createPortfolioRequest.currentGamingMode = false
        createPortfolioRequest.portfolioTypeId = portfolioTypeId
        createPortfolioRequest.portfolioTypeEnum = portfolioTypeEnum
        createPortfolioRequest.portfolioName = portfolioName
        createPortfolioRequest.mutual_funds = mutual_funds
        createPortfolioRequest.stocks = stocks
        return createPortfolioRequest
    }

    /**
     * Order matters: the SDK is initialised with the stored token and every observer is registered
     * here, before any transaction or create call can happen from a click.
     */
    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        val intent = intent
        val bundle = intent?.extras
        // Without extras the flag is false. The creation card is then shown, the back arrow
        // hidden, and system back blocked.
        isGeniePostLogin = bundle?.getBoolean(
            "isGeniePostLogin",
            false
        ) ?: false
        // Example: a true flag hides ll_portfolio_creation_card and shows ivBack, and
        // onBackPressed then lets the user leave.
        if (isGeniePostLogin!!) {
            Utils.ViewUtils.makeViewsGone(findViewById(R.id.ll_portfolio_creation_card))
            Utils.ViewUtils.makeViewsVisible(findViewById(R.id.ivBack))
        } else {
            Utils.ViewUtils.makeViewsVisible(findViewById(R.id.ll_portfolio_creation_card))
            Utils.ViewUtils.makeViewsGone(findViewById(R.id.ivBack))
        }
        // Starts the portfolio list fetch and also registers its observer.
        fetchUserPortfolio()
        observeCreatePortfolio()
        // Uses the token stored at this moment. observePriroviaAuth initialises the SDK again
        // after an auth id is saved.
        GatewaySetup.initSdk(preferenceHelper.priroviaAuthToken)
        observeConnectTransaction()
        observePriroviaAuth()

        findViewById<RelativeLayout>(R.id.rl_purcahse_stocks).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_start_sip).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_create_watchlist).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.text_later).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.image_info_risk).setOnClickListener(
            this
        )

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.button_create_genie_portfolio).setOnClickListener(this)
        findViewById<NeumorphCardView>(R.id.layout_import_portfolio).setOnClickListener(this)
        findViewById<NeumorphCardView>(R.id.layout_new_portfolio).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.image_info_risk).setOnClickListener(
            this
        )
        // Registers the recommendation, template and onboarding observers that feed the labels,
        // the chart and the navigation bundle.
        observeViewModel()
        // Template and recommendation are fetched only for a non-empty id. A non-numeric id throws
        // from toInt or toLong.
        if (preferenceHelper.userId != "") {
            viewModel.fetchPortfolioTemplate(
                GetPortfolioTemplateRequest(
                    preferenceHelper.userId.toInt()
                )
            )
            viewModel.fetchGenieRecommendation(
                GenieRecommendationRequest(
                    preferenceHelper.userId.toLong()
                )
            )
        }
        // Runs even when userId is empty and passes the raw string id.
        viewModel.fetchGenieAllocation(preferenceHelper.userId)

    }

    /**
     * Any RESULT_OK from a child activity closes this screen and passes RESULT_OK upward, whatever
     * the requestCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Declared nullable but always assigned a non-null value in initView. The !! checks rely on
     * that.
     */
    private var isGeniePostLogin: Boolean? = false

    /**
     * Back is swallowed unless the screen was opened post-login. The ivBack click routes here too,
     * so it follows the same rule.
     */
    override fun onBackPressed() {
        if (isGeniePostLogin!!) {
            super.onBackPressed()
        }
    }

    private fun observeViewModel() {
        viewModel.getRecommendationResult().observe(this@NewGenieRecommendLiveActivity) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A SUCCESS that carries null data throws here.
                    recommendationModel = it.data!!
                    // The template observer also saves a genie portfolio id, taken from its
                    // quantity. Whichever response arrives last decides the stored value.
                    recommendationModel?.summary?.portfolioId?.let { it1 ->
                        preferenceHelper.saveGeniePortfolioId(
                            it1
                        )
                    }
                    preferenceHelper.resetDefaultSelections()
                    // Example: annualReturn 12.5 gives "12.5", and a missing summary gives "null".
                    averageReturn = "${it.data?.summary?.annualReturn}"
                    val averageText = "Annual return of $averageReturn over 1 year"

                }
                // Errors are ignored. The field stays null, so the create button later shows the
                // error snackbar.
                Status.ERROR -> {
                }
                else -> {}

            }
        }

        viewModel.getTemplateLiveData().observe(this@NewGenieRecommendLiveActivity) {
            when (it.status) {
                Status.SUCCESS -> {
                    userRecommendationModel = it.data!!
                    // The quantity field of ShortSellDetails is stored as the genie portfolio id.
                    it.data!!.quantity?.let { it1 -> preferenceHelper.saveGeniePortfolioId(it1) }
                    preferenceHelper.resetDefaultSelections()
                    findViewById<AppCompatTextView>(R.id.text_risk_profile).text =
                        "${it.data?.symbol.orEmpty()} "
                    // Example: an orderType of "Long" shows " Long Term Horizon", and null shows "
                    // Term Horizon".
                    findViewById<AppCompatTextView>(R.id.text_long_term).text =
                        " ${it.data?.orderType.orEmpty()} Term Horizon"

                    // bindRecommendation uses !! on symbol and orderType, so a template without
                    // either throws.
                    bindRecommendation(userRecommendationModel!!)
                }
                Status.ERROR -> {
                }
                else -> {}

            }
        }


        // Status is not checked here. Any emission with non-empty modes rebuilds the list and
        // chart, while an empty or null modes list leaves the previous ones in place.
        viewModel.getOnboardingRecommendResult().observe(this) {

            if (it.data?.modes != null && it.data!!.modes!!.isNotEmpty()) {
                genieRecommendationModel = it.data!!
                genieSectorDataList = buildRecommendedAllocations(genieRecommendationModel!!)

                setupPieChart(it.data!!.modes!!)

            }


        }
    }

    /**
     * Called from initView and again after each import-path creation. Each call registers another
     * observer, and all of them refill portfolioList the same way.
     */
    private fun fetchUserPortfolio() {
        // isEmpty runs first, so toInt is never called on "". An id of "0" or below skips the
        // fetch.
        if (!TextUtils.isEmpty(preferenceHelper.userId) && (preferenceHelper.userId.toInt() > 0)) {
            viewModel.fetchUserPortfolio(
                GetUserPortfolioRequest(
                    preferenceHelper.userId.toInt()
                )
            )
        }
        observePortfolioList()
    }

    /**
     * For each mode it adds one header row (isSectorModel and isChecked true) and then one row per
     * asset (both false). All rows of a mode share sectorId = mode name. Example: two modes with 3
     * and 1 assets give 6 rows in the order H1, A, A, A, H2, A.
     */
    private fun buildRecommendedAllocations(data: GenieRecommendData): ArrayList<RevampedGenieAllocationModel> {
        val list = ArrayList<RevampedGenieAllocationModel>()
        // get(0) needs a non-empty modes list, which the onboarding observer ensures before
        // calling. The first asset's industry of the first mode is reused on every header.
        val displayName =
            data.modes?.get(0)?.assets?.getOrNull(0)?.industry ?: ""
        // A null mode still adds a header with an empty name and null type and code, but no asset
        // rows.
        data.modes?.forEach {
            list.add(
                // The header takes the fields under the names NewGenieRecommendActivity.createSectorRows
                // gives them, which the live portfolio screen reads.
                RevampedGenieAllocationModel(
                    xirrReturn = data.id,
                    standardDeviation = data.subtitle,
                    category = data.title,
                    startDate = data.description,
                    sectorId = it?.name ?: "",
                    totalAllocation = it?.type,
                    segment = displayName,
                    colourCode = it?.code,
                    name = it?.name ?: "",
                    isSectorModel = true, isChecked = true
                )
            )

            it?.assets?.forEach { asset ->

                var model = RevampedGenieAllocationModel()
                // Asset fields go into model fields with other names: sector into price, weight
                // into id, price into lotSize, and quantity into name. The receiving screen has to
                // read them under these model names.
                model.apply {
                    price = asset?.sector
                    changePercentage = asset?.isin
                    allocation = asset?.symbol
                    // An asset row carries its mode's type, the same value the pie chart uses as
                    // slice size, not a value of its own.
                    totalAllocation = it.type
                    name = asset?.quantity
                    amfiCode = asset?.companyName
                    exchangeCode = asset?.exchange
                    id = asset?.weight
                    lotSize = asset?.price
                    netChange = asset?.currency
                    source = asset?.marketCap
                    sectorId = it.name ?: ""
                    isSectorModel = false
                    isChecked = false
                    segment = asset?.industry
                }
                list.add(model)
            }
        }
        return list
    }

    /**
     * Without a user id it sends the user to login. Otherwise three sheets are chained: the import
     * sheet continues only on "Connect Broker", any choice in the broker sheet opens the create
     * sheet, and the name entered there creates an "ImportManual" portfolio.
     */
    private fun handleImportPortfolio() {
        if (preferenceHelper.userId != "") {
            ImportPortfolioBottomSheet.newInstance(object : MessageDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onMessageSelected(data: String) {


                    // Exact string match. Every other choice in the import sheet does nothing.
                    if (data == "Connect Broker") {
                        BrokerConnectFragment.create(object : MessageDialogListener {

                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onMessageSelected(data: String) {
                                // The broker choice is only logged and has no effect on the
                                // request.
                                Logger.logInfo(data)
                                CreatePortfolioBottomDialogFragment.newInstance(object :
                                    MessageDialogListener {
                                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                        bottmSheet.dismiss()
                                    }

                                    override fun onMessageSelected(data: String) {
                                        // Marks the portfolio for the Prirovia branch in
                                        // observeCreatePortfolio.
                                        importSource = "Prirovia"

                                        // The text from the create sheet becomes the portfolio
                                        // name. The result goes to observeCreatePortfolio, which
                                        // continues the SDK chain because importSource was just
                                        // set.
                                        viewModel.createPortfolio(
                                            buildCreatePortfolioRequest(
                                                "0",
                                                data,
                                                "ImportManual",
                                                preferenceHelper.userId.toInt(),
                                                1,
                                                ArrayList(),
                                                ArrayList()
                                            )
                                        )

                                    }

                                }).show(
                                    supportFragmentManager,
                                    "create_portfolio_dialog"
                                )


                            }

                        }).show(supportFragmentManager, "")
                    }
                }


            }).show(
                supportFragmentManager,
                "ImportPortfolioTag"
            )
        } else {
            // Marks the login as coming from a transaction and asks the navigator to open login.
            val bundle = bundleOf("From" to "TRANSACTION")
            navigator.openLogin(this, bundle, true)
        }

    }

    /**
     * Shows the create sheet, and the name entered in it creates a "Custom" portfolio.
     */
    private fun showCreatePortfolioSheet() {
        CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onMessageSelected(data: String) {

                // Clears any "Prirovia" left by the import card, so this portfolio takes the
                // navigation branch in observeCreatePortfolio.
                importSource = ""
                viewModel.createPortfolio(
                    buildCreatePortfolioRequest(
                        "0",
                        data,
                        "Custom",
                        preferenceHelper.userId.toInt(),
                        1,
                        ArrayList(),
                        ArrayList()
                    )
                )


            }


        }).show(supportFragmentManager, "create_portfolio_dialog")
    }

    /**
     * A missing transactionId or an error ends the import chain without any message.
     */
    private fun observeConnectTransaction() {
        viewModel.getConnectTransactionResult().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.transactionId?.let { it1 -> startTransaction(it1) }

                }
                Status.ERROR -> {
                }
                else -> {}
            }
        }
    }

    /**
     * The Prirovia import chain runs in this order: create portfolio, then create a connect
     * transaction id, then startTransaction, then addPriroViaAuthId, then observePriroviaAuth,
     * which opens the portfolio. importSource decides whether a created portfolio enters that
     * chain or just navigates on.
     */
    private fun observeCreatePortfolio() {
        viewModel.getCreatePortfolioResult().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {

                    // selectedPortfolioId is sent with the auth id in startTransaction and matched
                    // against portfolioList in observePriroviaAuth, so it has to be set before
                    // the transaction starts. A null portfolioId throws here.
                    selectedPortfolioId = it.data?.portfolioId!!
                    // The id is also persisted, so other screens can read the current portfolio.
                    preferenceHelper.saveSelectedPortfolioId(selectedPortfolioId)
                    Utils.ViewUtils.showLongToast(
                        this@NewGenieRecommendLiveActivity,
                        "Portfolio created successfully."
                    )

                    // Example: a "Custom" creation opens the next screen with From
                    // "Recommendation". An import refreshes portfolioList, so observePriroviaAuth
                    // can find the new portfolio there, and requests a connect transaction id.
                    if (importSource != "Prirovia") {
                        val bundle = bundleOf("From" to "Recommendation")
                        navigator.openFromScreen(this@NewGenieRecommendLiveActivity, bundle)
                    } else {
                        fetchUserPortfolio()
                        createConnectTransactionId()
                    }
                }
                // Shows the server message, or "null" when there is none.
                Status.ERROR -> {
                    Utils.ViewUtils.showLongToast(
                        this@NewGenieRecommendLiveActivity,
                        "${it.message}"
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The list is replaced only when portfolios is non-null. A null list keeps the previous
     * contents.
     */
    private fun observePortfolioList() {
        viewModel.getStocksBuySellLiveData().observe(this) {
            when (it.status) {
                Status.LOADING -> {

                }
                Status.SUCCESS -> {
                    if (it.data?.portfolios != null) {
                        portfolioList.clear()
                        portfolioList.addAll(it.data!!.portfolios!!)
                    }
                }
                Status.ERROR -> {}
                else -> {}
            }
        }
    }

    private fun observePriroviaAuth() {
        viewModel.getPriroViaAuthResult().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {

                    // A success without a message throws NullPointerException, so neither
                    // re-initialisation nor navigation happens.
                    it.data?.message ?: throw NullPointerException()

                    GatewaySetup.initSdk(jwtToken = preferenceHelper.priroviaAuthToken)
                    val bundle = Bundle().apply {
                        putString("From", "Back")
                    }


                    // If nothing in portfolioList matches, this empty Portfolio is what gets sent.
                    var selectedPortfolio = Portfolio()

                    for (item in portfolioList) {
                        // The match compares tradeCount with selectedPortfolioId. Example: id 57
                        // copies the item whose tradeCount is 57, and a later duplicate overwrites
                        // an earlier one.
                        if (item.tradeCount == selectedPortfolioId) {
                            selectedPortfolio.apply {
                                currency = item.currency
                                tradeCount = item.tradeCount
                                quantity = item.quantity
                                weight = item.weight
                                margin = item.margin
                                fee = item.fee
                                pendingCount = item.pendingCount
                                description = item.description
                            }
                        }
                    }

                    // putSerializable needs Portfolio to implement Serializable.
                    bundle.putSerializable(
                        "PortfolioDetails",
                        selectedPortfolio
                    )


                    // This replaces the "Back" value put above, so openPortfolio receives
                    // "import_prirovia".
                    bundle.putString("From", "import_prirovia")
                    navigator.openPortfolio(this, bundle)
                }
                Status.ERROR -> {

                }

                else -> {}
            }
        }
    }

    /**
     * Draws one slice per mode whose type is positive, coloured by the mode's code. Entries and
     * colours are added together, so slice i always gets colour i.
     */
    private fun setupPieChart(data: List<GenieRecommendData.GenieModeGroup?>) {
        val chart = findViewById<View>(R.id.pieChart_view) as PieChart
        chart.setExtraOffsets(50f, 10f, 60f, 10f)
        val renderer = PieChartRenderer(
            chart, 8f
        )
        chart.renderer = renderer

        val entries: ArrayList<PieEntry> = ArrayList()
        val colors = ArrayList<Int>()

        data.forEach {
            // A null type counts as 0, and it is left out along with zero and negative values.
            val isAllocationPositive = (it?.type?.toFloat() ?: 0f) > 0
            if (isAllocationPositive) {
                entries.add(
                    PieEntry(
                        it?.type?.toFloat() ?: 0.toFloat(),
                        it?.name
                    )
                )
                // Color.parseColor throws on a null or malformed code, which would stop the chart
                // from being drawn.
                colors.add(Color.parseColor(it?.code))
            }

        }

        // The label is never shown because the legend is disabled below.
        val dataSet = PieDataSet(entries, "Pie chart")
        dataSet.setColors(colors)
        // Value labels use the same colours as their slices.
        dataSet.setValueTextColors(colors)

        // Any theme name other than "LightTheme" gets the white text colour.
        if (preferenceHelper.themeName == "LightTheme") {
            Utils.ViewUtils.setTextColorIfTextView(chart, Color.parseColor("#899FC1"))
            chart.setEntryLabelColor(Color.parseColor("#899FC1"))
        } else {
            Utils.ViewUtils.setTextColorIfTextView(chart, Color.parseColor("#FFFFFF"))
            chart.setEntryLabelColor(Color.parseColor("#FFFFFF"))
        }

        dataSet.sliceSpace = 0.6f
        dataSet.valueLinePart1Length = 0.3f
        dataSet.valueLineWidth = 2f
        // Together with OUTSIDE_SLICE and the variable-length lines, this draws labels outside the
        // ring on leader lines. The wide side offsets at 578 leave room for them.
        dataSet.valueLinePart1OffsetPercentage = 115f
        dataSet.isValueLineVariableLength = true
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.valueTextSize = 16f
        dataSet.valueTypeface = Typeface.DEFAULT_BOLD
        dataSet.valueFormatter = PercentValueFormatter()

        // The chart hands each slice's share of the total to the formatter. Example: types 3 and 1
        // give 75.0 and 25.0.
        chart.setUsePercentValues(true)
        dataSet.selectionShift = 3f

        //adding center circle
        chart.isDrawHoleEnabled = true
        // A hole of 75 percent of the radius with a transparent colour leaves a thin ring.
        chart.holeRadius = 75f
        chart.setHoleColor(Color.TRANSPARENT)

        //adding center text
        chart.setDrawCenterText(false)

        chart.centerText = ""

        // hide legend
        val l: Legend = chart!!.legend
        l.isEnabled = false

        chart.description = null
        //disable chart rotations
        chart.isRotationEnabled = false

        // Taps never highlight a slice.
        chart.setHighlightPerTapEnabled(false)

        // This local shadows the parameter, so from here on data means the PieData.
        val data = PieData(dataSet)

        chart.data = data

        chart.invalidate()
    }


    /**
     * The label formatter for pie values, attached to the data set in setupPieChart.
     */
    class PercentValueFormatter : ValueFormatter() {
        private val mFormat: NumberFormat


        init {
            mFormat = NumberFormat.getPercentInstance()
        }

        /**
         * The incoming value is already a percentage because of setUsePercentValues. Its digits
         * come from NumberFormatUtils.formatRupeesOrZero, followed by a "%" sign.
         */
        override fun getFormattedValue(value: Float): String {
            return NumberFormatUtils.formatRupeesOrZero((value).toString()) + "%"
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.ivBack -> {
                // Routes through onBackPressed, so the arrow only closes the screen post-login.
                onBackPressed()
            }

            R.id.layout_new_portfolio -> {
                showCreatePortfolioSheet()
            }

            R.id.layout_import_portfolio -> {
                // Set before the sheets open. If the user later goes through the new-portfolio
                // card instead, showCreatePortfolioSheet clears it again.
                importSource = "Prirovia"

                handleImportPortfolio()
            }
            // Both purchase buttons open the next screen with From "Dashboard". The SIP button
            // also passes AssetType "MutualFunds".
            R.id.rl_purcahse_stocks -> {
                val bundle = Bundle().apply {
                    putString("From", "Dashboard")
                }
                navigator.openFromScreen(this, bundle)
            }
            R.id.rl_start_sip -> {
                val bundle = Bundle().apply {
                    putString("From", "Dashboard")
                    putString("AssetType", "MutualFunds")
                }
                navigator.openFromScreen(this, bundle)
            }
            R.id.rl_create_watchlist -> {
                // Opens home with Type "watchlist_redirection" after a 200 ms pause on the main
                // dispatcher. This screen is not finished.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(200)
                    val bundle = Bundle().apply {
                        putString("Type", "watchlist_redirection")
                    }
                    navigator.openHome(this@NewGenieRecommendLiveActivity, bundle)

                }
            }

            R.id.text_later -> {
                // Saves the customer login key and the user mode "Pro" before leaving. It then
                // opens home, returns RESULT_OK and finishes.
                preferenceHelper.saveLoginKey(AppConstants.ACCESSOR.customerLoginKey)
                preferenceHelper.saveUserMode("Pro")

                val bundle = Bundle().apply {
                    putString("From", "")
                }
                navigator.openHome(this@NewGenieRecommendLiveActivity, bundle)
                setResult(RESULT_OK)
                finish()
            }
            R.id.button_create_genie_portfolio -> {


                // The mode chosen in the sheet picks which suggested-portfolio screen opens.
                ModeSelectionSheet.newInstance(
                    "",
                    this@NewGenieRecommendLiveActivity,
                    object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {

                            bottmSheet.dismiss()
                        }

                        override fun onMessageSelected(data: String) {
                            // "Live Portfolio" needs all three fields non-null and a non-empty
                            // list. With an empty list nothing happens and no snackbar is shown.
                            // The bundle is read-only and includes the average return.
                            if (data == "Live Portfolio") {
                                if (recommendationModel != null && genieSectorDataList != null && userRecommendationModel != null) {
                                    if (genieSectorDataList!!.isNotEmpty()) {
                                        val bundle = Bundle().apply {
                                            putParcelable("genie", recommendationModel!!)
                                            val isEdit = false
                                            putBoolean("isEditable", isEdit)
                                            putSerializable(
                                                "genie_recommended",
                                                userRecommendationModel!!
                                            )
                                            putSerializable(
                                                "genie_recommended_list",
                                                genieSectorDataList!!
                                            )
                                            putString("average_return_stock_mf", averageReturn)

                                        }
                                        navigator.openGenieSuggestedLivePortfolio(
                                            this@NewGenieRecommendLiveActivity,
                                            bundle
                                        )
                                    }
                                } else {
                                    showErrorSnackbar(
                                        "We are unable to proceed further. Please try again",
                                        bgView
                                    )
                                }
                            } else {
                                // Every other mode needs only the three non-null fields, accepts
                                // an empty list, marks the bundle editable and omits the average
                                // return.
                                if (recommendationModel == null || genieSectorDataList == null || userRecommendationModel == null) {
                                    showErrorSnackbar(
                                        "We are unable to proceed further. Please try again",
                                        bgView
                                    )
                                } else {

                                    val bundle = Bundle().apply {
                                        putParcelable("genie", recommendationModel!!)
                                        val isEdit = true
                                        putBoolean("isEditable", isEdit)
                                        putSerializable(
                                            "genie_recommended",
                                            userRecommendationModel!!
                                        )
                                        putSerializable(
                                            "genie_recommended_list",
                                            genieSectorDataList!!
                                        )
                                    }
                                    navigator.openGenieSuggestedPortfolio(this@NewGenieRecommendLiveActivity, bundle)
                                }


                            }
                        }
                    }).show(supportFragmentManager, "action_leaderboard")
            }


            R.id.image_info_risk -> {
                // The sheet uses DismissOnlySheetListener, so any selection in it is ignored.
                RiskBottomSheet.newInstance(
                    DismissOnlySheetListener(),
                    "$riskProfile"
                ).show(supportFragmentManager, "")
            }

            else -> {

            }
        }

    }

    /**
     * Android calls this two-argument onCreate only for activities declared with persistableMode
     * persistAcrossReboots. It only forwards to super.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {

        super.onCreate(savedInstanceState, persistentState)
    }

    override fun getLayoutId() = R.layout.activity_new_genie_recomm_live

    /**
     * Listener that dismisses the sheet it is handed and ignores every selection.
     */
    class DismissOnlySheetListener : MessageDialogListener {
        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }

        override fun onMessageSelected(data: String) {}
    }

    /**
     * Stores the risk profile, records risk and horizon as user properties and events, then shows
     * one risk label and one term label. The risk checks use contains and each block hides the
     * others, so the last matching block in the order Growth, Aggressive, Conservative, Balanced,
     * Moderate wins. Example: "Moderately Aggressive" ends with moderate1 visible.
     */
    @SuppressLint("SetTextI18n")
    fun bindRecommendation(recommendationModel: ShortSellDetails) {

        riskProfile = recommendationModel?.symbol
        val term = recommendationModel?.orderType

        // Throws if symbol or orderType is null.
        utilsViewModel.setUserProperty(utilsViewModel.userRisk, riskProfile!!)
        utilsViewModel.setUserProperty(utilsViewModel.userHorizon, term!!)

        utilsViewModel.logEvent(utilsViewModel.userRisk, bundleOf(utilsViewModel.userRisk to riskProfile))
        utilsViewModel.logEvent(utilsViewModel.userHorizon, bundleOf(utilsViewModel.userHorizon to term))


        if (riskProfile!!.contains("Growth")) {
            Utils.ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.growth1))
            Utils.ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(R.id.balanced1),
                findViewById<AppCompatTextView>(R.id.moderate1),
                findViewById<AppCompatTextView>(R.id.conservative1),
                findViewById<AppCompatTextView>(R.id.aggressive1)
            )

        }
        if (riskProfile!!.contains("Aggressive")) {
            Utils.ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(R.id.growth1),
                findViewById<AppCompatTextView>(R.id.balanced1),
                findViewById<AppCompatTextView>(R.id.moderate1),
                findViewById<AppCompatTextView>(R.id.conservative1)
            )
            Utils.ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.aggressive1))

        }
        if (riskProfile!!.contains("Conservative")) {
            Utils.ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(R.id.growth1),
                findViewById<AppCompatTextView>(R.id.balanced1),
                findViewById<AppCompatTextView>(R.id.moderate1),
                findViewById<AppCompatTextView>(R.id.aggressive1)
            )
            Utils.ViewUtils.makeViewsVisible(findViewById(R.id.conservative1))

        }
        if (riskProfile!!.contains("Balanced")) {
            Utils.ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(R.id.growth1),
                findViewById<AppCompatTextView>(R.id.moderate1),
                findViewById<AppCompatTextView>(R.id.aggressive1),
                findViewById<AppCompatTextView>(R.id.conservative1)
            )
            Utils.ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.balanced1))

        }
        if (riskProfile!!.contains("Moderate")) {
            Utils.ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(R.id.growth1),
                findViewById<AppCompatTextView>(R.id.balanced1),
                findViewById<AppCompatTextView>(R.id.conservative1),
                findViewById<AppCompatTextView>(R.id.aggressive1)
            )
            Utils.ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.moderate1))

        }

        // Terms must match exactly. Any other value leaves the layout's default visibility of the
        // three term labels unchanged.
        if (term == "Long") {
            Utils.ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(R.id.shortTerm),
                findViewById<AppCompatTextView>(R.id.mediumTerm)
            )
            Utils.ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.longTerm))

        }
        if (term == "Short") {
            Utils.ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.shortTerm))
            Utils.ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(R.id.mediumTerm),
                findViewById<AppCompatTextView>(R.id.longTerm)
            )

        }
        if (term == "Medium") {
            Utils.ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(R.id.shortTerm),
                findViewById<AppCompatTextView>(R.id.longTerm)
            )
            Utils.ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(R.id.mediumTerm))

        }


    }

    /**
     * Logs a screen view on every resume, not only the first.
     */
    override fun onResume() {
        super.onResume()
        utilsViewModel.logScreenView(
            utilsViewModel.genieRecommendations,
            NewGenieRecommendLiveActivity::class.java.simpleName
        )

    }
}

/** The view helpers, read here as Utils.ViewUtils. */
private object Utils {
    val ViewUtils = com.quarilia.presentation.view.utils.text.ViewUtils
}
