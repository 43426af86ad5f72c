/*
 * Lets the user review and edit a recommended hybrid allocation, held as a list of Section
 * objects. It then either hands the chosen stocks and mutual funds to the multiflow screen (invest
 * mode) or creates a new portfolio through the view model. initView reads the sections, the cash
 * and the template from the intent, builds a read-only SectorAllocationAdapter and registers the
 * create-portfolio observer. Tapping the customise text swaps in an editable adapter whose row
 * callbacks open EditAllocationBottomSheet. A cash change reruns applyAllocations, which rewrites
 * each detail's sortOrder (quantity) and weight (amount) in place; the add button then flattens
 * the sections, checks that the summed code percentages stay at or below 100 and proceeds.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioBuyDtosItem
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.profile.dto.ClientProfile.Detail
import com.quarilia.profile.dto.ClientProfile.Section
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.ProfileDetails
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendViewModel
import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.EditAllocationBottomSheet
import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.SectorAllocationAdapter
import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.SectorAllocationValues
import com.quarilia.presentation.view.portfolio.multiflow.model.MutualFundItem
import com.quarilia.presentation.view.portfolio.multiflow.model.NavigateStockModel
import com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import kotlinx.android.synthetic.main.activity_hybrid_edit_allocation.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HybridEditAllocationActivity : BaseActivity<GenieRecommendViewModel>(), View.OnClickListener {
    companion object {
        /**
         * Builds a bare intent. The caller must still add the genie_recommended_list extra,
         * because initView passes genieSectorDataList to setupSectorList unconditionally and the
         * lateinit field throws UninitializedPropertyAccessException if it was never assigned.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, HybridEditAllocationActivity::class.java)
        }
    }

    /**
     * Parent job of the coroutine launched in observePortfolioResponse. Cancelling it in onDestroy
     * stops a pending delay-and-navigate once the screen is gone.
     */
    private val uiJob = Job()
    /**
     * Read from the isInvestMode extra. It decides whether the add button opens the multiflow
     * screen or starts portfolio creation.
     */
    private var isInvestMode: Boolean = false
    /**
     * Forwarded unchanged to the multiflow screen under EXISTING_PORTFOLIO, and stays 0 when the
     * extra is absent.
     */
    private var existingPortfolio: Int = 0
    /**
     * Sum of the code values of the details that collectRiskProfiles keeps. It is reset at the
     * start of each collection and compared against 100 before a portfolio is created.
     */
    private var totalAllocation: Double = 0.0
    /**
     * Sum of the code values of every detail that collectStockAndMfItems visits, including details
     * it does not keep. It is reset on each collection and on entering customise mode.
     */
    private var totalStockAllocation: Double = 0.0
    /**
     * Rebuilt by setupSectorList and by customise mode. openBottomSheetDialog calls
     * updateSelection on whichever instance is current when the sheet reports back.
     */
    private lateinit var sectorAdapter: SectorAllocationAdapter
    /**
     * The same list object is shared with the adapter and mutated in place by applyAllocations, so
     * the adapter, both collectors and finishWithResult all see the recomputed weights.
     */
    private lateinit var genieSectorDataList: ArrayList<Section>
    /**
     * Starts as an empty ShortSellDetails and is replaced by the genie_recommended extra. Its
     * symbol and orderType become the new portfolio's category and horizon, and the whole object
     * is passed to the multiflow screen.
     */
    private lateinit var portfolioTemplate: ShortSellDetails
    /**
     * Assigned by initStockMfNameClickListener, which initView runs before setupSectorList reads
     * it. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var stockMfNameClickListener: (
        id: String,
        scriptName: String?,
        type: String
    ) -> Unit

    /**
     * Reused output of collectRiskProfiles, cleared on each call. showCreatePortfolioDialog turns
     * each entry into one GeniePortfolioBuyDtosItem.
     */
    val profileDetails: java.util.ArrayList<ProfileDetails> = ArrayList()
    get() {
        return field
    }

    private fun openMultiflow() {
        // Hands the lists filled by collectStockAndMfItems to the multiflow screen, so that
        // collection must run first. cashInHand must parse as an Int after removeCommas, or
        // parseInt throws NumberFormatException.
        val bundle = Bundle()
        bundle.putInt("EXISTING_PORTFOLIO", existingPortfolio)
        // Uses the same key that initView reads cashInHand from.
        bundle.putInt("10000000", Integer.parseInt(NumberFormatUtils.removeCommas(cashInHand)))
        bundle.putParcelableArrayList("multiflow_get_stocks_data", stocksItems)
        bundle.putParcelableArrayList("multiflow_get_mf_data", mutualFundItems)
        bundle.putInt("PORTFOLIO_TYPE_ID", 1)
        bundle.putSerializable("genie_recommended", portfolioTemplate)
        // Unlike the portfolio-created path, opening multiflow leaves this activity running.
        navigator.openGenieHybridMultiflow(activityContext, bundle)
    }

    private fun finishWithResult() {
        // Returns the section list as AllocationModels and the comma-stripped text of
        // text_total_value. Both back paths use this, so in-place changes from applyAllocations
        // reach the caller even when nothing was added to a portfolio.
        val intent = Intent()
        intent.putExtra("AllocationModels", genieSectorDataList)
        intent.putExtra(
            "Updated Cash In Hand",
            NumberFormatUtils.removeCommas(text_total_value.text.toString()))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    var cashInHand = ""

    private fun isCashInHandValid(): Boolean {
        // cashInHand must be a plain integer string here, because toInt throws
        // NumberFormatException for text such as "2500.5". This check runs only on the invest-mode
        // path.
        if (cashInHand.toInt() == 0) {
            showErrorSnackbar("Cash in hand cannot be zero", null)
            return false
        }
        return true
    }

    /**
     * Captured when the create dialog returns a name, so the observer can set it on the Portfolio
     * it opens after the response arrives.
     */
    var portfolioName = ""

    private fun showCreatePortfolioDialog() {
        CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            // Runs once a name has been entered. It relies on profileDetails having just been
            // filled by collectRiskProfiles in onClick. The outcome arrives through
            // portfolioCreateState in observePortfolioResponse.
            override fun onMessageSelected(data: String) {
                portfolioName = data
                val createGeniePortfolioRequest = GeniePortfolioRequest()
                createGeniePortfolioRequest.currentGamingMode = true
                createGeniePortfolioRequest.portfolioTypeId = 2
                createGeniePortfolioRequest.portfolioPublic = true
                createGeniePortfolioRequest.portfolioName = data
                createGeniePortfolioRequest.type = "Hybrid"
                createGeniePortfolioRequest.category = portfolioTemplate.symbol
                createGeniePortfolioRequest.horizon = portfolioTemplate.orderType
                // preferenceHelper.userId must parse as an Int, or toInt throws.
                createGeniePortfolioRequest.userId =
                    preferenceHelper.userId.toInt()
                val geniePortfolioBuyDtosItemList: MutableList<GeniePortfolioBuyDtosItem> = ArrayList()
                // Cash is taken from the displayed total rather than from cashInHand, so it
                // reflects the last value formatted into text_total_value.
                createGeniePortfolioRequest.cashInHand =
                    Integer.parseInt(NumberFormatUtils.removeCommas(text_total_value.text.toString()))
                // The field mapping mirrors collectRiskProfiles: title carries the detail name,
                // detail its unit price, subtitle its sortOrder quantity, code its colorCode and
                // summary its weight amount.
                for (profileDetail in profileDetails) {
                    val geniePortfolioBuyDtosItem = GeniePortfolioBuyDtosItem()
                    geniePortfolioBuyDtosItem.id = profileDetail.title
                    geniePortfolioBuyDtosItem.price = profileDetail.detail
                    geniePortfolioBuyDtosItem.quantity = profileDetail.subtitle.toString()
                    geniePortfolioBuyDtosItem.segment = profileDetail.code
                    // The weight is formatted as whole rupees and then stripped of commas before
                    // being sent as value.
                    if (profileDetail.summary != null) geniePortfolioBuyDtosItem.value =
                        NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupeeWholeStrict(profileDetail.summary))
                    geniePortfolioBuyDtosItemList.add(geniePortfolioBuyDtosItem)
                }
                createGeniePortfolioRequest.geniePortfolioBuyDtos = geniePortfolioBuyDtosItemList
                viewModel.loadGeniePortfolio(createGeniePortfolioRequest)
            }
        }).show(supportFragmentManager, "create_portfolio_dialog")
    }

    private lateinit var stockModel: NavigateStockModel

    private fun setupSectorList(genieSectorDataList: ArrayList<Section>) {
        // Builds a non-editable adapter (second argument false) whose row callback does nothing.
        // It is called from initView and again after each cash change, which drops any customise
        // mode the user had switched on.
        recycler_hybrid_edit_allocation.setLayoutManager(
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        sectorAdapter = SectorAllocationAdapter(
            cashInHand,
            false,
            genieSectorDataList,
            stockMfNameClickListener,{ genieSectorListData, position, parentPosition ->
            })
        recycler_hybrid_edit_allocation.setAdapter(sectorAdapter)
    }

    private fun collectRiskProfiles(genieSectorDataList: ArrayList<Section>): ArrayList<ProfileDetails> {
        // Both the total and profileDetails are reset, so repeated taps on the add button do not
        // accumulate.
        totalAllocation = 0.0
        profileDetails.clear()
        // Walks Section → children → details and children → options → details, with identical
        // handling in both branches.
        for (i in genieSectorDataList.indices) {
            val genieSectorListData = genieSectorDataList.get(i)
            if (genieSectorListData.children != null) {
                for (j in genieSectorListData.children.orEmpty()) {
                    if (j.details != null) {
                        for (k in j.details.orEmpty()) {
                            // weight holds the rupee amount set by applyAllocations. toInt
                            // truncates, so a weight of 0.7 counts as 0 and the detail is skipped.
                            val allocation = k?.weight?.toInt() ?: 0
                            if (allocation > 0) {
                                val details = ProfileDetails()
                                details.subtitle = k?.sortOrder.toString()
                                details.scriptName = k?.category.toString()
                                details.title = k?.name.toString()
                                details.detail = k?.unit.toString()
                                details.summary = k?.weight.toString()
                                details.code = k?.colorCode.toString()
                                // percentage takes code, the allocation percent given to
                                // calculateSectorAllocation, while summary keeps the rupee weight.
                                details.percentage = k?.code.toString()
                                profileDetails.add(details)
                                // Every kept detail needs a non-null numeric code. Example: kept
                                // codes 40, 35 and 30 sum to 105, which the add button then
                                // rejects as above 100.
                                totalAllocation += k?.code!!.toDouble()
                            }
                        }
                    }
                    // Details inside option groups are kept by the same weight rule as direct
                    // details.
                    if (j.options != null) {
                        for (o in j.options.orEmpty()) {
                            if (o?.details != null) {
                                for (k in o?.details.orEmpty()) {
                                    val allocation = k?.weight?.toInt() ?: 0
                                    if (allocation > 0) {
                                        val details = ProfileDetails()
                                        details.subtitle = k?.sortOrder.toString()
                                        details.scriptName = k?.category.toString()
                                        details.title = k?.name.toString()
                                        details.detail = k?.unit.toString()
                                        details.summary = k?.weight.toString()
                                        details.code = k?.colorCode.toString()
                                        details.percentage = k?.code.toString()
                                        profileDetails.add(details)
                                        totalAllocation += k?.code!!.toDouble()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns the shared field itself, so later calls clear what an earlier caller received.
        return this.profileDetails
    }

    /**
     * Filled in place by collectStockAndMfItems and assigned to stockModel, so stockModel and
     * these fields reference the same list objects.
     */
    private var stocksItems: ArrayList<StocksItemModel> = ArrayList()
    private var mutualFundItems: ArrayList<MutualFundItem> = ArrayList()

    private fun collectStockAndMfItems(genieSectorDataList: ArrayList<Section>): NavigateStockModel {
        // Resets the stock total and both lists. stockModel is created at the end of initView and
        // must exist before this runs.
        totalStockAllocation = 0.0
        stocksItems.clear()
        mutualFundItems.clear()
        for (i in genieSectorDataList.indices) {
            val genieSectorListData = genieSectorDataList.get(i)
            if (genieSectorListData.children != null) {
                for (j in genieSectorListData.children.orEmpty()) {
                    if (j.details != null) {
                        for (k in j.details.orEmpty()) {
                            // sortOrder holds the quantity set by applyAllocations. Stocks need
                            // both a quantity and an amount above zero, while mutual funds need
                            // only an amount.
                            val qty = k?.sortOrder ?: 0
                            val allocation = k?.weight?.toInt() ?: 0
                            // Any status other than "MF", including null, is treated as a stock.
                            if (k?.status != "MF") {
                                val stocksItem = StocksItemModel()
                                if (qty > 0 && allocation > 0) {
                                    stocksItem.qty = k?.sortOrder
                                    stocksItem.industryName = k?.category.toString()
                                    stocksItem.tickerId = k?.name.toString()
                                    stocksItem.scriptName = k?.category.toString()
                                    stocksItem.currentAllocation = k?.code.toString()
                                    stocksItem.price = k?.unit.toString()
                                    stocksItem.type = k?.status.toString()
                                    stocksItem.totalAllocation = k?.weight.toString()
                                    stocksItem.netChange = k?.maxValue.toString()
                                    stocksItem.changePercentage = k?.defaultValue.toString()
                                    stocksItem.type = k?.status.toString()
                                    stocksItems.add(stocksItem)
                                    // stockModel.stocks is assigned only once a stock is kept;
                                    // when none is, it keeps whatever it held before. The same
                                    // holds for mf below.
                                    stockModel.stocks = stocksItems
                                }
                            } else {
                                val mutualFundItem = MutualFundItem()
                                if (allocation > 0) {
                                    mutualFundItem.currentAllocation = k?.code.toString()
                                    mutualFundItem.fundName = k?.category.toString()
                                    mutualFundItem.price = k?.unit.toString()
                                    mutualFundItem.type = k?.status.toString()
                                    mutualFundItem.totalAllocation = k?.weight.toString()
                                    mutualFundItem.netChange = k?.maxValue.toString()
                                    mutualFundItem.changePercentage = k?.defaultValue.toString()
                                    mutualFundItem.type = k?.status.toString()
                                    mutualFundItems.add(mutualFundItem)
                                    stockModel.mf = mutualFundItems
                                }
                            }
                            // Added for every visited detail, kept or not, so this total can
                            // differ from the sum over the collected items. code must be non-null
                            // here.
                            totalStockAllocation += k?.code!!.toDouble()
                        }
                    }
                    // Option details follow the same rules and also copy colorCode into
                    // volatilityRisk.
                    if (j.options != null) {
                        for (o in j.options.orEmpty()) {
                            if (o?.details != null) {
                                for (k in o?.details.orEmpty()) {
                                    val qty = k?.sortOrder ?: 0
                                    val allocation = k?.weight?.toInt() ?: 0
                                    if (k?.status != "MF") {
                                        val stocksItem = StocksItemModel()
                                        if (qty > 0 && allocation > 0) {
                                            stocksItem.qty = k?.sortOrder
                                            stocksItem.industryName = k?.category.toString()
                                            stocksItem.tickerId = k?.name.toString()
                                            stocksItem.scriptName = k?.category.toString()
                                            stocksItem.currentAllocation = k?.code.toString()
                                            stocksItem.price = k?.unit.toString()
                                            stocksItem.type = k?.status.toString()
                                            stocksItem.totalAllocation = k?.weight.toString()
                                            stocksItem.volatilityRisk = k?.colorCode.toString()
                                            stocksItem.netChange = k?.maxValue.toString()
                                            stocksItem.changePercentage = k?.defaultValue.toString()
                                            stocksItem.type = k?.status.toString()
                                            stocksItems.add(stocksItem)
                                            stockModel.stocks = stocksItems
                                        }
                                    } else {
                                        val mutualFundItem = MutualFundItem()
                                        if (allocation > 0) {
                                            mutualFundItem.currentAllocation = k?.code.toString()
                                            mutualFundItem.fundName = k?.category.toString()
                                            mutualFundItem.price = k?.unit.toString()
                                            mutualFundItem.type = k?.status.toString()
                                            mutualFundItem.totalAllocation = k?.weight.toString()
                                            mutualFundItem.netChange = k?.maxValue.toString()
                                            mutualFundItem.changePercentage = k?.defaultValue.toString()
                                            mutualFundItem.type = k?.status.toString()
                                            mutualFundItems.add(mutualFundItem)
                                            stockModel.mf = mutualFundItems
                                        }
                                    }
                                    totalStockAllocation += k?.code!!.toDouble()
                                }
                            }
                        }
                    }
                }
            }
        }
        return stockModel
    }

    private fun initStockMfNameClickListener() {
        // Passed to every SectorAllocationAdapter, which supplies the id, name and type of a
        // tapped row. "MF" rows open mutual fund detail with the id as fundId; all other rows open
        // stock detail with the id as the AssetItem title and a fixed BSE subtitle.
        stockMfNameClickListener = { id: String, scriptName: String?, type: String ->
            if (type == "MF") {
                val bundle = Bundle()
                val mutualFundSearchModel = MutualFundSearchModel()
                mutualFundSearchModel.schemeName = scriptName
                mutualFundSearchModel.fundId = id
                bundle.putString("Type", "Sell")
                bundle.putString("From", "from")
                bundle.putSerializable("MutualFundDetail", mutualFundSearchModel)
                navigator.openMutualFundsDetail(this@HybridEditAllocationActivity, bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("From", "active_stocks")
                val assetItem = AssetItem()
                assetItem.title = id
                assetItem.subtitle = "BSE"
                bundle.putSerializable("StockDetails", assetItem)
                navigator.openStockDetail(activityContext, bundle)
            }
        }
    }

    fun observePortfolioResponse() {
        // Registered once from initView with the activity as lifecycle owner. Only a response
        // whose data carries a non-empty message triggers navigation; all other responses are
        // ignored here.
        viewModel.portfolioCreateState.observe(this, Observer<ResponseWrapper<CreatePortfolioResponse2>> { response ->
            if (response.data != null && !TextUtils.isEmpty(response.data!!.message)) {
                // The 500 ms delay lets the success snackbar show before the screen finishes. The
                // coroutine runs under uiJob, so onDestroy cancels it.
                CoroutineScope(Dispatchers.Main + uiJob).launch {
                    showSuccessSnackbar(response.data!!.message, bgView)
                    delay(500)
                    val bundle = Bundle()
                    val portfolio = Portfolio()
                    // The new portfolio id goes into tradeCount, and the name captured in the
                    // create dialog goes into currency.
                    response.data!!.portfolioId?.let { portfolio.tradeCount = it }
                    portfolio.currency = portfolioName
                    portfolio.isDefault = true
                    portfolio.locked = true
                    bundle.putSerializable("PortfolioDetails", portfolio)
                    preferenceHelper.setCountry("Play")
                    navigator.openPortfolio(activityContext, bundle)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })
    }

    override fun initView() {
        // Order matters in this method. The click listener must be set, and genieSectorDataList
        // assigned from the intent, before setupSectorList hands both to the adapter.
        hideActionBar()
        hideGenieBadge()
        initStockMfNameClickListener()
        portfolioTemplate = ShortSellDetails()
        if (intent.hasExtra("genie_recommended")) {
            portfolioTemplate =
                intent?.extras?.getSerializable("genie_recommended") as ShortSellDetails
        }
        if (intent.hasExtra("10000000")) {
            // Kept as the string the caller sent; every later use parses it again.
            cashInHand = intent.extras?.getString("10000000", "").toString()
        }
        intent?.extras?.let {
            isInvestMode = it.getBoolean("isInvestMode", false)
        }
        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            existingPortfolio = intent.getIntExtra("EXISTING_PORTFOLIO", 0)
        }
        if (intent.hasExtra("invest_pf_list")) {
            val investPfList =
                intent.extras?.getSerializable("invest_pf_list") as ArrayList<Portfolio>
        }
        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList =
                intent.extras?.getSerializable("genie_recommended_list") as ArrayList<Section>
        }
        // Throws if genie_recommended_list was absent, because genieSectorDataList is lateinit.
        setupSectorList(genieSectorDataList)
        text_customised.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        ic_edit.setOnClickListener(this)
        button_add_to_portfolio.setOnClickListener(this)
        text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(cashInHand)
        observePortfolioResponse()
        // Created last, and read only by collectStockAndMfItems, which runs after a click.
        stockModel = NavigateStockModel()
    }

    override fun onBackPressed() {
        // Back delivers RESULT_OK with the current data rather than cancelling.
        finishWithResult()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                finishWithResult()
            }
            R.id.text_customised -> {
                // Resets both totals and switches to an editable adapter (second argument true)
                // over the same list. Its row callback opens the edit sheet with the tapped
                // child's title, key and details, passing both positions back for updateSelection.
                totalStockAllocation = 0.0
                totalAllocation = 0.0
                sectorAdapter = SectorAllocationAdapter(
                    cashInHand,
                    true,
                    genieSectorDataList,
                    stockMfNameClickListener,{ genieSectorListData, position, parentPosition ->
                    Logger.logInfo("position $position")
                    Logger.logInfo("Parent position $parentPosition")
                    openBottomSheetDialog(genieSectorListData.title, genieSectorListData.key, genieSectorListData.details as List<Detail>, parentPosition, position)
                })
                recycler_hybrid_edit_allocation.adapter = sectorAdapter
            }
            R.id.button_add_to_portfolio -> {
                // Invest mode validates cash, collects stock and MF items and opens multiflow.
                // Otherwise risk profiles are collected and the create dialog is shown.
                if (isInvestMode) {
                    if (isCashInHandValid()) {
                        collectStockAndMfItems(genieSectorDataList)
                        // The total passes through formatRupees and removeCommas before the
                        // comparison, so the check uses the formatted value, and exactly 100.0
                        // passes.
                        val totalStockAllocation = NumberFormatUtils.formatRupees(this.totalStockAllocation.toString())
                        val totalAllocationStock = NumberFormatUtils.removeCommas(totalStockAllocation)
                        if (totalAllocationStock.toDouble() <= 100.0) {
                            Logger.logInfo("Hybrid lists $stockModel")
                            openMultiflow()
                        } else {
                            val message =
                                "Total allocation should not be more than 100%.Current allocation is " + NumberFormatUtils.formatRupees(
                                    totalAllocationStock.toDouble()
                                        .toString())
                            showErrorSnackbar(message, null)
                        }
                    }
                } else {
                    collectRiskProfiles(genieSectorDataList)
                    if (!TextUtils.isEmpty(totalAllocation.toString())) {
                        val totalAllocation = NumberFormatUtils.formatRupees(this.totalAllocation.toString())
                        val totalAllocationRisk = NumberFormatUtils.removeCommas(totalAllocation)
                        // Example: kept codes 40, 35 and 25 sum to 100 and open the create dialog,
                        // while a sum of 100.5 shows the error with the formatted total.
                        if (totalAllocationRisk.toDouble() <= 100.0) {
                            showCreatePortfolioDialog()
                        } else {
                            showErrorSnackbar("Total allocation should not be more than 100%.Current allocation is " + NumberFormatUtils.formatRupees(totalAllocationRisk.toDouble().toString()), null)
                        }
                    }
                }
            }
            R.id.ic_edit -> {
                InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(
                        requestId: Int,
                        data: Any
                    ) {
                        val cash = data.toString()
                        cashInHand = data.toString()
                        val bundle = Bundle()
                        bundle.putInt(
                            "10000000",
                            NumberFormatUtils.removeCommas(cash).toDouble().toInt())
                        text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(cash)
                        // Recomputes every detail for the new cash before setupSectorList rebuilds
                        // the adapter, so the new quantities and amounts are shown. Passing
                        // "Equity" means the MF branch of applyAllocations is not taken.
                        applyAllocations(
                            genieSectorDataList, "Equity", cashInHand.toDouble().toInt())
                        setupSectorList(genieSectorDataList)
                    }
                }).show(
                    supportFragmentManager, "")
            }
        }
    }

    private fun openBottomSheetDialog(
        title: String?,
        sectorCode: String?,
        details: List<Detail>,
        parentPosition: Int,
        position: Int
    ) {
        // The sheet receives the current cashInHand and the tapped child's details. Only requestId
        // 1 updates the adapter selection at that child position inside its parent section; any
        // other id is ignored.
        EditAllocationBottomSheet.newSubSectorInstance(cashInHand,
            title,
            sectorCode,
            details,
            object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(
                    requestId: Int,
                    data: Any
                ) {
                    if (requestId == 1) {
                        sectorAdapter.updateSelection(position, parentPosition)
                    }
                }
            }).show(supportFragmentManager, "genie_optional_add_sub_sector")
    }

    // Recomputes quantities and amounts of every sub sector for the given cash in hand
    private fun applyAllocations(genieSectorDataList: ArrayList<Section>, assetCategory: String, cashInHand: Int): ArrayList<Section> {
        // amount is reset for each section and accumulates across all of its groups, so every
        // per-group weight assignment is overwritten by the section's final total. Groups are
        // appended to children in the fixed order top, narrow, high, wide, mid, parent, bottom,
        // which is the order the adapter receives.
        var amount = 0.0
        val subSectorDetailList = ArrayList<Detail>()
        for ((i, genieSectorData) in genieSectorDataList.withIndex())
        {
            amount = 0.0
            if (assetCategory == "MF") {
                Logger.logInfo("Mf data done")
            }else {
                // children is replaced with a fresh list for every section, so earlier children
                // are discarded and rebuilt from the group fields.
                genieSectorData.children = ArrayList()
                genieSectorData.children?.clear()
                // top is added whenever it is non-null, without the non-empty check the other
                // groups have, and its details list must be non-null.
                if (genieSectorData.top != null) {
                    for (detail in genieSectorData.top?.details!!) {
                        val values = calculateSectorAllocation(
                            detail?.code, detail?.unit, detail?.hint,
                            detail?.status, cashInHand
                        )
                        // sortOrder receives the quantity and weight the rupee amount; these are
                        // the fields both collectors read later.
                        detail?.sortOrder = values.quantity
                        detail?.weight = values.amount
                        amount += values.amount
                    }
                    // Each group gets a fixed display title and fixed flags. wide is the only
                    // group marked selected, and parent is the only one marked active.
                    genieSectorData.top?.title = "Invit"
                    genieSectorData.top!!.selected = false
                    genieSectorData.top!!.setActive(false)
                    genieSectorData.weight = amount
                    genieSectorData.top?.let { genieSectorData.children?.add(it) }
                }
                if (genieSectorData.narrow != null) {
                    // Groups other than top are added only when their details list is non-empty,
                    // and that list must itself be non-null.
                    if (genieSectorData.narrow!!.details!!.isNotEmpty()) {
                        subSectorDetailList.clear()
                        for (subDetail in genieSectorData.narrow!!.details!!) {
                            val values = calculateSectorAllocation(
                                subDetail?.code, subDetail?.unit, subDetail?.hint,
                                subDetail?.status, cashInHand
                            )
                            subDetail!!.sortOrder = values.quantity
                            subDetail.weight = values.amount
                            amount += values.amount
                        }
                        genieSectorData.narrow?.title = "Invit Optional"
                        genieSectorData.narrow!!.selected = false
                        genieSectorData.narrow!!.setActive(false)
                        genieSectorData.weight = amount
                        genieSectorData.narrow?.let { genieSectorData.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + genieSectorData.children)
                }
                if (genieSectorData.high != null) {
                    if (genieSectorData.high!!.details!!.isNotEmpty()) {
                        subSectorDetailList.clear()
                        for (subDetail in genieSectorData.high!!.details!!) {
                            val values = calculateSectorAllocation(
                                subDetail?.code, subDetail?.unit, subDetail?.hint,
                                subDetail?.status, cashInHand
                            )
                            subDetail!!.sortOrder = values.quantity
                            subDetail.weight = values.amount
                            amount += values.amount
                        }
                        genieSectorData.high?.title = "ETF"
                        genieSectorData.high!!.selected = false
                        genieSectorData.high!!.setActive(false)
                        genieSectorData.weight = amount
                        genieSectorData.high?.let { genieSectorData.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + genieSectorData.children)
                }
                if (genieSectorData.wide != null) {
                    if (genieSectorData.wide!!.details!!.isNotEmpty()) {
                        subSectorDetailList.clear()
                        for (subDetail in genieSectorData.wide!!.details!!) {
                            val values = calculateSectorAllocation(
                                subDetail?.code, subDetail?.unit, subDetail?.hint,
                                subDetail?.status, cashInHand
                            )
                            subDetail!!.sortOrder = values.quantity
                            subDetail.weight = values.amount
                            amount += values.amount
                        }
                        genieSectorData.wide?.title = "ETF Optional"
                        genieSectorData.wide!!.selected = true
                        genieSectorData.wide!!.setActive(false)
                        genieSectorData.weight = amount
                        genieSectorData.wide?.let { genieSectorData.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + genieSectorData.children)
                }
                if (genieSectorData.mid != null) {
                    if (genieSectorData.mid!!.details!!.isNotEmpty()) {
                        subSectorDetailList.clear()
                        for (subDetail in genieSectorData.mid!!.details!!) {
                            val values = calculateSectorAllocation(
                                subDetail?.code, subDetail?.unit, subDetail?.hint,
                                subDetail?.status, cashInHand
                            )
                            subDetail!!.sortOrder = values.quantity
                            subDetail.weight = values.amount
                            amount += values.amount
                        }
                        genieSectorData.mid?.title = "Mutual Fund"
                        genieSectorData.mid!!.selected = false
                        genieSectorData.mid!!.setActive(false)
                        genieSectorData.weight = amount
                        genieSectorData.mid?.let { genieSectorData.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + genieSectorData.children)
                }
                if (genieSectorData.parent != null) {
                    if (genieSectorData.parent!!.details!!.isNotEmpty()) {
                        subSectorDetailList.clear()
                        for (subDetail in genieSectorData.parent!!.details!!) {
                            val values = calculateSectorAllocation(
                                subDetail?.code, subDetail?.unit, subDetail?.hint,
                                subDetail?.status, cashInHand
                            )
                            subDetail!!.sortOrder = values.quantity
                            subDetail.weight = values.amount
                            amount += values.amount
                        }
                        genieSectorData.parent?.title = "Mutual Fund Optional"
                        genieSectorData.parent!!.selected = false
                        genieSectorData.parent!!.setActive(true)
                        genieSectorData.weight = amount
                        genieSectorData.parent?.let { genieSectorData.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + genieSectorData.children)
                }
                if (genieSectorData.bottom != null) {
                    // bottom holds options rather than details. Every option's details are
                    // recomputed, and the group is added once at least one option exists.
                    if (genieSectorData.bottom!!.options!!.size > 0) {
                        subSectorDetailList.clear()
                        for (option in genieSectorData.bottom!!.options.orEmpty()) {
                            for (subDetail in option?.details.orEmpty()) {
                                val values = calculateSectorAllocation(
                                    subDetail?.code, subDetail?.unit, subDetail?.hint,
                                    subDetail?.status, cashInHand
                                )
                                subDetail!!.sortOrder = values.quantity
                                subDetail.weight = values.amount
                                amount += values.amount
                            }
                        }
                        genieSectorData.bottom?.title = "Genie Baskets"
                        genieSectorData.bottom!!.selected = false
                        genieSectorData.bottom!!.setActive(false)
                        genieSectorData.weight = amount
                        genieSectorData.bottom?.let { genieSectorData.children?.add(it) }
                    }
                    Logger.logInfo("Genie Basket Data " + genieSectorData.children)
                }
            }
            // Example: cash 100000 with a non-MF detail at 10% priced 500 and no lot, plus a
            // detail with status MF at 20%, gives 10000 + 20000, so the section weight is 30000.
            genieSectorData.weight = amount
            // The list is mutated in place, and onClick ignores the return value and relies on
            // that.
            genieSectorDataList[i] = genieSectorData
        }
        print(genieSectorDataList)
        return genieSectorDataList
    }


    /**
     * Turns a percent of cash into a rupee amount. For non-MF types it then derives a whole-lot
     * quantity and re-prices the amount to that quantity.
     */
    fun calculateSectorAllocation(
        percent: String?,
        price: String?,
        lotSize: String?,
        type: String?,
        cash: Int
    ): SectorAllocationValues {
        var allocationValues = SectorAllocationValues()
        // A zero percent or a zero price returns the default SectorAllocationValues untouched.
        // Otherwise percent must be non-null and numeric.
        if ((percent != null && percent.toDouble() == 0.0) || (price != null && price.toDouble() == 0.0)) return allocationValues

        // Example: cash 100000 at percent "12.5" gives 12500.0. For MF this is the final amount,
        // and quantity stays at its default.
        val amount: Double = (cash * percent!!.toDouble() / 100)
        allocationValues.amount = amount

        if (type != "MF") {
            if (price != null && price.toDouble() > 0) {
                // Quantity is the number of whole units affordable, so 12500 / 480 = 26.04
                // truncates to 26.
                var quantity = (allocationValues.amount / price.toDouble()).toInt()
                val lotSal = lotSize ?: "0.0"
                // Round the quantity down to a whole number of lots
                if (quantity >= 1 && lotSal.toDouble().toInt() > 0) {
                    val lot = lotSal.toDouble().toInt()
                    // Integer division already truncates, so with a lot of 5 the 26 units become 5
                    // lots, which is 25 units. A quantity below one lot, such as 3 with a lot of
                    // 5, becomes 0.
                    val div = quantity / lot
                    val multi = Math.floor(div.toDouble())

                    quantity = multi.toInt() * lot
                }
                // The amount becomes price times quantity and so falls below the target. With
                // price 480 and 25 units it is 12000 instead of 12500, provided the formatted
                // price still reads 480.
                allocationValues.amount =
                    (NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(price))).toDouble() * quantity
                allocationValues.quantity = quantity
            }else {
                // A null or non-positive price gives quantity 0 but keeps the percent-based
                // amount.
                allocationValues.quantity = 0
            }
        }
        return allocationValues
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hybrid_edit_allocation
    }

    override fun onDestroy() {
        // Cancels the navigation coroutine before the activity is torn down.
        uiJob.cancel()
        super.onDestroy()
    }

}
