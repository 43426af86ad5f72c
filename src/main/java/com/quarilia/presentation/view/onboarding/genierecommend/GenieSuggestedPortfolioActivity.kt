/*
 * Shows a suggested portfolio built from a flat list of allocation rows passed in the launching
 * intent, where sector header rows and holding rows are mixed and linked by sectorId. initView
 * reads the extras and fills the heading, then either computes each holding's amount and each
 * sector's total (new mode) or lists the sector rows unchanged (edit mode), and finally draws the
 * pie chart and legend. Tapping a sector opens an allocation screen, whose result comes back
 * through onActivityResult and replaces genieSectorDataList. The create button opens a naming
 * sheet, builds a GeniePortfolioRequest from genieSectorDataList and hands it to the view model.
 * observeResponse watches the outcome and, on a non-empty message, saves account preferences and
 * moves to the dashboard.
 */
package com.quarilia.presentation.view.onboarding.genierecommend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioBuyDtosItem
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.presentation.view.onboarding.allocation.GenieSuggestedAdapter
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setBackgroundTint
import com.quarilia.presentation.view.utils.text.setHtmlString
import kotlinx.android.synthetic.main.activity_genie_suggested_portfolio.*
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen bound to GenieRecommendViewModel that also serves as the click listener for both the back
 * icon and the create button.
 */
class GenieSuggestedPortfolioActivity :
    BaseActivity<GenieRecommendViewModel>(),
    View.OnClickListener {
    /**
     * Assigned in initView's edit branch or in allocateEquityPortfolio or
     * allocateNonEquityPortfolio, so one of those must run before onActivityResult uses it.
     */
    private lateinit var genieSuggestionAdapter: GenieSuggestedAdapter
    /**
     * Replaced in initView by the "genie_recommended" extra; only its symbol and orderType are
     * read, for the heading.
     */
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    /**
     * Holds both kinds of row: sector rows (isSectorModel true) and holdings whose sectorId equals
     * a sector row's name. The allocate functions change its rows in place, and onActivityResult
     * swaps in the list returned by the allocation screen.
     */
    private lateinit var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>
    /**
     * Read from the "isEditable" extra; it decides whether amounts are computed on entry and which
     * holdings go into the create request.
     */
    private var editMode: Boolean = false

    /**
     * Built in setupPieChart; null until showSectorLegends has run.
     */
    private var pieData: PieData? = null
    private var pieDataSet: PieDataSet? = null
    /**
     * Taken from the first row's segment. "Equity" selects lot-rounded quantities and rupee
     * formatting of the total; "MF" changes how holding values are written into the create
     * request.
     */
    private var segmentType: String = ""

    /**
     * Sums the allocation field of holding rows only, skipping sector rows and null allocations,
     * and returns the sum through formatRupeesOrZero. For example, holdings of 40, 35.5 and 24.5
     * give 100. It is recomputed on every read.
     */
    val totalAllocation: String
        get() {
            var total = BigDecimal.ZERO
            for (model in genieSectorDataList) {
                if (!model.isSectorModel) {
                    model.allocation?.also {
                        total = total.add(BigDecimal(it))
                    }
                }
            }
            return NumberFormatUtils.formatRupeesOrZero(total.toString())
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_genie_suggested_portfolio
    }

    /**
     * Steps run in a fixed order: extras, heading texts from the first row, click listeners,
     * segmentType, observer registration, the allocation branch, then legends. The list extra must
     * be present and non-empty because index 0 is read directly.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        userPortfolioTemplete = PortfolioTemplateByIdModel()
        val genie = intent?.extras?.getParcelable<RecommendationModel>("genie") as RecommendationModel
        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList =
                intent.extras?.getSerializable("genie_recommended_list") as ArrayList<RevampedGenieAllocationModel>
        }
        intent?.extras?.apply {
            editMode = getBoolean("isEditable", false)
        }
        // Overwrites the empty template created above with the one passed in the intent.
        userPortfolioTemplete =
            intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel
        text_genie_suggestion.text = "Genie Suggested Portfolio: ".plus(userPortfolioTemplete.symbol)
            .plus(" & ")
            .plus(userPortfolioTemplete.orderType)
            .plus(" Term")
        // Both figures fall back to "0.00" when they are null, empty or the literal text "null".
        // The second check reaches the same result through its else branch.
        var xirrReturn: String = genieSectorDataList[0].xirrReturn ?: "0.00"
        var standardDeviation: String = genieSectorDataList[0].standardDeviation ?: "0.00"
        if (TextUtils.isEmpty(xirrReturn) || xirrReturn == "null") {
            xirrReturn = "0.00"
        }
        if (!TextUtils.isEmpty(standardDeviation) && standardDeviation != "null") {
        } else {
            standardDeviation = "0.00"
        }
        // Builds one sentence from the first row, for example a start date, a return of 12.5,
        // "Moderate" and 8.1, giving "...of <b>12.5%</b> taking Moderate risk (Annual Std. dev of
        // <b>8.1%</b>.)".
        text_genie_suggestion_description.setHtmlString(
            "Average annual return since inception (" +
                DateFormatUtils.reformatDashDateToMonthName(genieSectorDataList[0].startDate) + ")" +
                " of <b>" + xirrReturn + "%</b> taking " + genieSectorDataList[0].category +
                " risk (Annual Std. dev of <b>" + standardDeviation + "%</b>.)"
        )
        ivBack.setOnClickListener(this)
        button_create_portfolio.setOnClickListener(this)
        // Must be set before either allocate function runs, since both read it for formatting and
        // pass it to the adapter.
        segmentType = genieSectorDataList[0].segment ?: ""

        // Registered before any request can be sent, so the create response is never missed.
        observeResponse()

        // In new mode, amounts are computed from allocation percentages. In edit mode, the create
        // area is hidden until an edited allocation returns, and the sector rows are listed with
        // zero counts and sums.
        if (!editMode) {
            if (segmentType == "Equity") {
                allocateEquityPortfolio(genieSectorDataList)
            } else {
                allocateNonEquityPortfolio(genieSectorDataList)
            }
        } else {
            nc_create_portfolio.makeViewsGone()
            recyclerViewGenieRecommendation.run {
                layoutManager = LinearLayoutManager(context)
                // A row tap forwards the chosen sector, the mode, the segment and the whole list
                // to the allocation screen.
                genieSuggestionAdapter = GenieSuggestedAdapter(segmentType) {
                    val bundle = Bundle()
                    bundle.putBoolean("isEditable", editMode)
                    bundle.putSerializable("Selected", it)
                    bundle.putString("SegmentType", segmentType)
                    bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                    navigator.openGenieAllocation(
                        this@GenieSuggestedPortfolioActivity,
                        bundle
                    )
                }

                // The three lists are index-aligned, with one entry per sector row, as
                // updateAllocations receives them.
                val allocationList = ArrayList<RevampedGenieAllocationModel>()
                val sectorSizeList = ArrayList<Int?>()
                val sectorValuesList = ArrayList<Double>()
                genieSectorDataList.forEach {
                    if (it.isSectorModel) {
                        allocationList.add(it)
                        sectorSizeList.add(0)
                        sectorValuesList.add(0.0)
                    }
                }

                genieSuggestionAdapter.updateAllocations(
                    allocationList,
                    sectorSizeList,
                    sectorValuesList
                )
                adapter = genieSuggestionAdapter
            }
        }

        buildDefaultAllocations()
        // Receives the full list, and showSectorLegends keeps only the sector rows. The allocate
        // functions write sector totals into value and leave each sector's totalAllocation alone,
        // so the chart shows the incoming sector percentages.
        genieSectorDataList?.let {
            showSectorLegends(it)
        }
    }

    /**
     * Snapshot of the rows last drawn as legends; it is cleared on each showSectorLegends call.
     */
    private val selectedSectors = ArrayList<RevampedGenieAllocationModel>()

    /**
     * Only the single requestCode/resultCode pair checked here is handled; every result still
     * reaches super at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 8282 && requestCode == 7497) {
            nc_create_portfolio.makeViewsVisible()
            // The returned list holds both sector and holding rows with their isChecked flags, and
            // it becomes genieSectorDataList below.
            val allocationModels =
                data?.getSerializableExtra("AllocationModels") as ArrayList<RevampedGenieAllocationModel>

            val allocationList = ArrayList<RevampedGenieAllocationModel>()
            allocationModels.forEach {
                if (it.isSectorModel) {
                    allocationList.add(it)
                }
            }

            val sectorSizeList = ArrayList<Int?>()
            val sectorValuesList = ArrayList<Double>()
            val newAllocationSum: String
            var total = BigDecimal.ZERO
            // Each sector's value is reset to "0" and then rebuilt from the totalAllocation of its
            // checked holdings, while sum adds up their allocation. For example, checked holdings
            // of 250000 and 150000 with allocations 2.5 and 1.5 give value "400000", size 2 and
            // sum 4.0. Unchecked holdings add nothing.
            allocationList.forEach { sectorModel ->
                sectorModel.value = "0"
                val filterList = ArrayList<RevampedGenieAllocationModel>()
                var sum = 0.0
                allocationModels.forEach {
                    if (!it.isSectorModel && it.isChecked && it.sectorId == sectorModel.name) {
                        filterList.add(it)
                    }
                }
                filterList.forEach {
                    it.totalAllocation?.also { value ->
                        val allocation = BigDecimal(value)
                        // value was just set to "0", so the let always runs and the result is a
                        // numeric string.
                        sectorModel.value = sectorModel.value?.let { current ->
                            BigDecimal(current).add(allocation)
                        }.toString()
                    }
                    sum += (it.allocation ?: "0.0").toDouble()
                }
                sectorSizeList.add(filterList.size)
                sectorValuesList.add(sum)
                sectorModel.value?.also {
                    total = total.add(BigDecimal(it))
                }
            }
            newAllocationSum = total.toString()
            // Create is enabled only when the checked holdings add up to more than zero;
            // unchecking everything leaves 0 and disables it.
            if (newAllocationSum.toDouble() > 0) {
                setCreateButtonEnabled(true)
            } else {
                setCreateButtonEnabled(false)
            }

            // The label always shows the same fixed starting amount, formatted per segment. Edit
            // mode later parses this label back as cashInHand.
            if (segmentType == "Equity") {
                text_total_value.text = NumberFormatUtils.formatRupeesOrZero("10000000")
            } else {
                text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict("10000000")
            }

            genieSuggestionAdapter.updateAllocations(allocationList, sectorSizeList, sectorValuesList)
            // Swapped in so a later create request uses the edited rows and their checked state.
            genieSectorDataList = allocationModels
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.button_create_portfolio -> {
                CreatePortfolioBottomDialogFragment.newInstance(
                    object : MessageDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        // Receives the name typed in the sheet and builds the request. The gaming
                        // mode, type id and public flag are fixed here.
                        override fun onMessageSelected(data: String) {
                            val request = GeniePortfolioRequest()
                            request.currentGamingMode = true
                            request.portfolioTypeId = 2
                            request.portfolioPublic = true
                            request.portfolioName = data
                            request.userId = preferenceHelper.userId.toInt()
                            val geniePortfolioBuyDtos = ArrayList<GeniePortfolioBuyDtosItem>()
                            // New mode sends the fixed starting amount as cash and every holding
                            // row, whatever its isChecked. Edit mode takes cash from the displayed
                            // total and sends only checked holdings.
                            if (!editMode) {
                                request.cashInHand = "10000000".toInt()
                                genieSectorDataList.forEach { sectorDataList ->
                                    if (!sectorDataList.isSectorModel) {
                                        val geniePortfolioBuyDtosItem =
                                            GeniePortfolioBuyDtosItem()
                                        geniePortfolioBuyDtosItem.id = sectorDataList.id
                                        geniePortfolioBuyDtosItem.price = sectorDataList.price
                                        geniePortfolioBuyDtosItem.quantity =
                                            sectorDataList.qty.toString()
                                        geniePortfolioBuyDtosItem.segment =
                                            sectorDataList.parentSegment
                                        // MF values go through formatRupeeWholeStrict and then
                                        // removeCommas, so the value sent is the whole-rupee form
                                        // without separators. Other segments send totalAllocation
                                        // as it stands.
                                        if (segmentType == "MF") {
                                            geniePortfolioBuyDtosItem.value =
                                                NumberFormatUtils.removeCommas(
                                                    NumberFormatUtils.formatRupeeWholeStrict(
                                                        sectorDataList.totalAllocation
                                                    )
                                                )
                                        } else {
                                            geniePortfolioBuyDtosItem.value =
                                                sectorDataList.totalAllocation
                                        }
                                        geniePortfolioBuyDtos.add(geniePortfolioBuyDtosItem)
                                    }
                                }
                            } else {
                                // The total label has its separators removed, is rounded up by
                                // parseCeilDouble and is converted to Int. For example, a label
                                // reading 1,00,00,000 becomes 10000000.
                                request.cashInHand =
                                    NumberFormatUtils.parseCeilDouble(
                                        NumberFormatUtils.removeCommas(
                                            text_total_value.text.toString()
                                        )
                                    ).toInt()
                                genieSectorDataList.forEach { sectorDataList ->
                                    if (!sectorDataList.isSectorModel && sectorDataList.isChecked) {
                                        val geniePortfolioBuyDtosItem =
                                            GeniePortfolioBuyDtosItem()
                                        geniePortfolioBuyDtosItem.id = sectorDataList.id
                                        geniePortfolioBuyDtosItem.price = sectorDataList.price
                                        geniePortfolioBuyDtosItem.quantity =
                                            sectorDataList.qty.toString()
                                        geniePortfolioBuyDtosItem.segment =
                                            sectorDataList.parentSegment
                                        if (segmentType == "MF") {
                                            geniePortfolioBuyDtosItem.value =
                                                NumberFormatUtils.removeCommas(
                                                    NumberFormatUtils.formatRupeeWholeStrict(
                                                        sectorDataList.totalAllocation
                                                    )
                                                )
                                        } else {
                                            geniePortfolioBuyDtosItem.value =
                                                sectorDataList.totalAllocation
                                        }
                                        geniePortfolioBuyDtos.add(geniePortfolioBuyDtosItem)
                                    }
                                }
                            }
                            request.geniePortfolioBuyDtos = geniePortfolioBuyDtos

                            // The outcome arrives through portfolioCreateState, which
                            // observeResponse watches.
                            viewModel.loadGeniePortfolio(request)
                        }
                    }
                ).show(supportFragmentManager, "create_portfolio_dialog")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, not only on first display.
        utilsViewModel.logScreenView(
            utilsViewModel.onboardingGenieSuggestion,
            GenieSuggestedPortfolioActivity::class.java.simpleName
        )
    }

    /**
     * Called once from initView; the observer is tied to this activity's lifecycle, and a second
     * call would add a second observer.
     */
    fun observeResponse() {
        viewModel.portfolioCreateState.observe(
            this,
            object : Observer<ResponseWrapper<CreatePortfolioResponse2>> {
                override fun onChanged(reponseWrapper: ResponseWrapper<CreatePortfolioResponse2>) {
                    // Only a response carrying data with a non-empty message is treated as
                    // success; anything else leaves the screen as it is.
                    reponseWrapper.data?.also { data ->
                        if (data.message?.isNotEmpty() == true) {
                            // On the main thread, this shows the snackbar, waits 500 ms so it can
                            // be seen, then saves the access type, the "Pro" account type and the
                            // dark theme. The preferences are saved even if the activity has been
                            // destroyed during the wait; only navigation is skipped then.
                            // Otherwise it opens the dashboard with the "From" marker, returns
                            // RESULT_OK and finishes.
                            CoroutineScope(Dispatchers.Main).launch {
                                showSuccessSnackbar(data.message, bgView)
                                delay(500L)
                                preferenceHelper.saveAccessType(AppConstants.ACCESSOR.key)
                                preferenceHelper.saveAccountType("Pro")
                                preferenceHelper.saveAppTheme("DarkTheme")
                                if (isDestroyed) return@launch
                                val bundle = bundleOf("From" to "POST_GENIE_SUGGESTION")
                                navigator.openDashBoard(
                                    this@GenieSuggestedPortfolioActivity,
                                    bundle
                                )
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Builds five fixed asset rows, each with a display amount and a percentage; the percentages
     * add up to 100.
     */
    private fun buildDefaultAllocations(): ArrayList<AssetModel> {
        val assetModelList = ArrayList<AssetModel>()

        assetModelList.clear()
        assetModelList.add(AssetModel("Equity", "22,00,000", 30)) // 2200000
        assetModelList.add(AssetModel("Govt. Bonds", "14,00,000", 30)) //1400000
        assetModelList.add(AssetModel("Corp Bonds", "16,00,000", 20)) //1600000
        assetModelList.add(AssetModel("Liquid Funds", "18,00,000", 10)) //1800000
        assetModelList.add(AssetModel("2 Gold", "30,00,000", 10)) //3000000

        return assetModelList
    }

    /**
     * Two passes over the rows. The first turns each holding's allocation percentage into money
     * out of the fixed 10000000 and writes back qty and totalAllocation. The second adds those
     * amounts into each sector's value. For example, allocation 5 gives 500000; at price 2300 that
     * is 217.39 units, rounded down to 8 lots of 25, so 200 units and totalAllocation "460000.0".
     */
    private fun allocateEquityPortfolio(
        rawAllocationList: java.util.ArrayList<RevampedGenieAllocationModel>
    ): ArrayList<RevampedGenieAllocationModel> {
        val allocationLists = ArrayList<RevampedGenieAllocationModel>()
        val sectorModels = ArrayList<RevampedGenieAllocationModel>()

        val sectorSizeList = ArrayList<Int?>()
        val sectorValuesList = ArrayList<Double>()

        rawAllocationList.forEach {
            if (it.isSectorModel) {
                sectorModels.add(it)
                // The sector's incoming totalAllocation, or 0.0 if absent, becomes its entry in
                // the third list passed to the adapter.
                sectorValuesList.add((it.totalAllocation ?: "0.0").toDouble())
            } else {
                val portfolioLakhsVal = it.allocation ?: "0"

                /**
                 *   1 Lakh = 100000
                 */
                val portfolioInLakhs = if (!TextUtils.isEmpty(it.totalAllocation)) {
                    // The incoming totalAllocation only acts as a gate: when it is missing or not
                    // positive, the holding gets no money. The field is overwritten further down.
                    val totalRecommendedAlloaction = it.totalAllocation?.toDouble() ?: 0.0
                    if (totalRecommendedAlloaction > 0) {
                        ((portfolioLakhsVal.toFloat() *
                            "10000000".toDouble()) / 100).toFloat()
                    } else {
                        0.0f
                    }
                } else {
                    0.0f
                }

                var qty = 0.0f
                // A missing price, or a price of zero or less, leaves qty 0 and an allocated
                // amount of 0.0.
                val totalAlloc = if ((it.price ?: "0").toFloat() > 0.0) {
                    // Holdings whose computed quantity lies in (0, 1) are dropped to zero; only
                    // quantities of 1 or more go on to lot
                    // rounding.
                    qty = portfolioInLakhs / it.price!!.toFloat()
                    // For example, 500000 at price 900000 gives qty 0.55, which becomes 0, so the
                    // holding's amount becomes 0.0.
                    val quantityIsNonZeroFraction = qty.toDouble() > 0.0 && qty.toDouble() < 1.0
                    if (quantityIsNonZeroFraction) {
                        qty = 0.0f
                    }
                    // With the default "0.0" no lot rounding happens, and toInt below just
                    // truncates, for example 217.39 becomes 217.
                    val lotSize: String = it.lotSize ?: "0.0"
                    if (qty >= 1 && lotSize.toDouble() > 0) {
                        // round the quantity down to a whole number of lots
                        qty =
                            (
                                Math.floor((qty / lotSize.toDouble().toInt()).toDouble())
                                ).toFloat() * lotSize.toDouble().toInt()
                    }
                    // The stored quantity and the amount both use the truncated integer, so the
                    // amount is always price times a whole number of units.
                    it.qty = qty.toInt()
                    (it.price!!.toDouble() * qty.toInt())
                } else {
                    it.qty = 0
                    0.0
                }
                // Stored as a Double string such as "460000.0", which the sector pass parses with
                // BigDecimal.
                it.totalAllocation = totalAlloc.toString()

                allocationLists.add(it)
            }
        }

        var overallTotalAlloc = BigDecimal.ZERO
        // Each sector's value adds its holdings' amounts onto whatever value it already holds; a
        // null value starts from the first holding's amount.
        sectorModels.forEach { sectorModel ->
            var count = 0

            val filterList = ArrayList<RevampedGenieAllocationModel>()
            allocationLists.forEach {
                if (!it.isSectorModel && it.sectorId == sectorModel.name) {
                    filterList.add(it)
                }
            }
            filterList.forEach {
                it.totalAllocation?.also { value ->
                    val allocation = BigDecimal(value)
                    sectorModel.value = (sectorModel.value?.let { current ->
                        BigDecimal(current).add(allocation)
                    } ?: allocation).toString()
                }
                count++
            }
            // Counts every holding in the sector, including those left at zero quantity.
            sectorSizeList.add(count)
            sectorModel.value?.also {
                overallTotalAlloc = overallTotalAlloc.add(BigDecimal(it))
            }
        }

        val finalTotalAllocationStr = overallTotalAlloc.toString()
        nc_create_portfolio.makeViewsVisible()

        if (finalTotalAllocationStr.toDouble() > 0) {
            setCreateButtonEnabled(true)
        } else {
            setCreateButtonEnabled(false)
        }

        if (segmentType == "Equity") {
            text_total_value.text = NumberFormatUtils.formatRupeesOrZero("10000000")
        } else {
            text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict("10000000")
        }

        recyclerViewGenieRecommendation.run {
            layoutManager = LinearLayoutManager(context)
            genieSuggestionAdapter = GenieSuggestedAdapter(segmentType) {
                val bundle = Bundle()
                bundle.putBoolean("isEditable", editMode)
                bundle.putSerializable("Selected", it)
                bundle.putString("SegmentType", segmentType)
                // rawAllocationList is the same list as genieSectorDataList, so the allocation
                // screen receives rows that already carry the computed qty and totalAllocation.
                bundle.putSerializable("genie_recommended_list", rawAllocationList)
                navigator.openGenieAllocation(this@GenieSuggestedPortfolioActivity, bundle)
            }
            genieSuggestionAdapter.updateAllocations(sectorModels, sectorSizeList, sectorValuesList)
            adapter = genieSuggestionAdapter
        }

        return sectorModels
    }

    private fun allocateNonEquityPortfolio(
        rawAllocationList: ArrayList<RevampedGenieAllocationModel>
    ): ArrayList<RevampedGenieAllocationModel> {

        val allocationLists = ArrayList<RevampedGenieAllocationModel>()
        val sectorModels = ArrayList<RevampedGenieAllocationModel>()

        val sectorSizeList = ArrayList<Int?>()
        val sectorValuesList = ArrayList<Double>()

        rawAllocationList.forEach {
            if (it.isSectorModel) {
                sectorModels.add(it)
                sectorValuesList.add((it.totalAllocation ?: "0.0").toDouble())
            } else {
                // Re-read for each holding. The getter sums allocation, not totalAllocation, so
                // the writes inside this loop do not change it.
                val overallAllocation = totalAllocation
                val allocation = it.allocation ?: "0.0f"
                // Int times Double is computed as a Double, so the product cannot overflow an Int.
                val investmentAmount = "10000000".toInt() * overallAllocation.toDouble()
                val percent = 100.0
                it.totalAllocation = (
                    allocation.toFloat() / overallAllocation.toDouble() * percent *
                        (investmentAmount / percent) / percent
                    ).toString()

                allocationLists.add(it)
            }
        }

        var overallTotalAlloc = BigDecimal.ZERO
        sectorModels.forEach { sectorModel ->
            var count = 0

            val filterList = ArrayList<RevampedGenieAllocationModel>()
            allocationLists.forEach {
                if (!it.isSectorModel && it.sectorId == sectorModel.name) {
                    filterList.add(it)
                }
            }
            filterList.forEach {
                it.totalAllocation?.also { value ->
                    val allocation = BigDecimal(value)
                    sectorModel.value = (sectorModel.value?.let { current ->
                        BigDecimal(current).add(allocation)
                    } ?: allocation).toString()
                }
                count++
            }
            sectorSizeList.add(count)
            sectorModel.value?.also {
                overallTotalAlloc = overallTotalAlloc.add(BigDecimal(it))
            }
        }

        val finalTotalAllocationStr = overallTotalAlloc.toString()
        nc_create_portfolio.makeViewsVisible()

        if (finalTotalAllocationStr.toDouble() > 0) {
            setCreateButtonEnabled(true)
        } else {
            setCreateButtonEnabled(false)
        }

        if (segmentType == "Equity") {
            text_total_value.text = NumberFormatUtils.formatRupeesOrZero("10000000")
        } else {
            text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict("10000000")
        }

        recyclerViewGenieRecommendation.run {
            layoutManager = LinearLayoutManager(context)
            genieSuggestionAdapter = GenieSuggestedAdapter(segmentType) {
                val bundle = Bundle()
                bundle.putBoolean("isEditable", editMode)
                bundle.putSerializable("Selected", it)
                bundle.putString("SegmentType", segmentType)
                bundle.putSerializable("genie_recommended_list", rawAllocationList)
                navigator.openGenieAllocation(this@GenieSuggestedPortfolioActivity, bundle)
            }
            genieSuggestionAdapter.updateAllocations(sectorModels, sectorSizeList, sectorValuesList)
            adapter = genieSuggestionAdapter
        }

        return sectorModels
    }

    /**
     * Both branches set the enabled state and the tint together, so repeated calls can switch the
     * button either way.
     */
    private fun setCreateButtonEnabled(isEnabled: Boolean) {
        when (isEnabled) {
            true -> {
                button_create_portfolio.apply {
                    this.isEnabled = true
                    setBackgroundTint(R.color.colorPortfolioLightGreen)
                }
            }
            false -> {
                button_create_portfolio.apply {
                    this.isEnabled = false
                    setBackgroundTint(R.color.disabled_btn_color)
                }
            }
        }
    }

    /**
     * The entries and colours are matched by index. Values, entry labels, the description and the
     * built-in legend are turned off because the legend rows are drawn separately in include1; the
     * hole is transparent and covers 75% of the radius.
     */
    private fun setupPieChart(values: ArrayList<PieEntry>, colors: ArrayList<Int>) {
        pieDataSet = PieDataSet(values, "")
        pieData = PieData(pieDataSet)
        pieData?.setDrawValues(false)

        pieChart.let {
            it.setDrawHoleEnabled(true)
            it.setHoleColor(
                ContextCompat.getColor(
                    this@GenieSuggestedPortfolioActivity,
                    android.R.color.transparent
                )
            )
            it.setData(pieData)
            it.setHoleRadius(75f)
            it.setDrawCenterText(false)
            pieDataSet?.setColors(colors)
            it.setDrawHoleEnabled(true)
            it.setDrawSlicesUnderHole(false)
            it.setEntryLabelTextSize(59.0f)
            it.setEntryLabelColor(Color.WHITE)
            it.setDrawEntryLabels(false)
            it.setRotationEnabled(false)
            it.description.isEnabled = false
            it.legend.isEnabled = false
        }
    }

    /**
     * Clearing the snapshot and the container first means repeated calls do not duplicate legend
     * rows. Sector rows must have a non-null totalAllocation, colourCode and name, and the colour
     * must be a format Color.parseColor accepts, or that call throws IllegalArgumentException.
     */
    private fun showSectorLegends(sectorModels: ArrayList<RevampedGenieAllocationModel>) {
        selectedSectors.clear()
        selectedSectors.addAll(sectorModels)

        val pieEntries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        include1.removeAllViews()
        selectedSectors.forEach { value ->
            if (value.isSectorModel) {
                val allocationFloatValue = value.totalAllocation!!.toFloat()
                pieEntries.add(PieEntry(allocationFloatValue))

                val color = value.colourCode!!
                addLegendItem(
                    color,
                    value.name!!,
                    value.totalAllocation!!.split(".")[0].plus("%")
                )
                colors.add(
                    Color.parseColor(color)
                )
            }
        }

        setupPieChart(pieEntries, colors)
    }

    /**
     * Inflates one legend row, tints its dot with the parsed colour, sets the label and
     * percentage, and appends it to include1 in call order.
     */
    private fun addLegendItem(colorCode: String, label: String?, percentage: String?) {
        val legendStr =
            LayoutInflater.from(this).inflate(R.layout.layout_custom_legends, null)
        val viewDot = legendStr.findViewById<AppCompatTextView>(R.id.image_legends)
        val text = legendStr.findViewById<TextView>(R.id.text)
        val textPercent = legendStr.findViewById<TextView>(R.id.text_percent)
        viewDot.background.setTint(Color.parseColor(colorCode))
        text.text = label
        textPercent.text = percentage
        include1.addView(legendStr)
    }

    companion object {
        /**
         * Returns an intent with no extras. initView reads "genie", "genie_recommended_list" and
         * "genie_recommended", and "isEditable" if present, so the caller must add these before
         * starting the activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(
                context,
                GenieSuggestedPortfolioActivity::class.java
            )
        }
    }
}
