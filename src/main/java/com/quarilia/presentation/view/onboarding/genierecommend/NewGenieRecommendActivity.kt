/*
 * Shows the onboarding recommendation screen. On start it asks the view model for a portfolio
 * template, a recommendation and an allocation, keyed by the stored customerUser value, and
 * observes the resulting LiveData. The template result fills the risk-profile and horizon labels
 * and switches the matching indicator views. The onboarding result is flattened into rows and
 * drawn as a pie chart with a legend. The recommendation result is kept as is. The create actions
 * need all three cached results; without them they show an error snackbar. An intent flag marks
 * the post-login case, which shows the back arrow and lets back presses through.
 */
package com.quarilia.presentation.view.onboarding.genierecommend

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GenieRecommendationRequest
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.presentation.view.new_onboarding.risk.sheet.RiskBottomSheet
import com.quarilia.presentation.view.onboarding.genierecommend.modeselect.ModeSelectionSheet
import com.quarilia.presentation.view.portfolio.detail.PortfolioViewModel
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Both the clicks registered in initView and the ViewModel observers feed the cached fields below.
 * The navigation branches in onClick read those fields later.
 */
class NewGenieRecommendActivity : BaseActivity<PortfolioViewModel>(), View.OnClickListener {

    /**
     * Set by the recommendation observer and sent onward as the "genie" parcelable. It is one of
     * the three values every create path checks for null.
     */
    private var recommendationModel: RecommendationModel? = null
    /**
     * Holds the latest onboarding result that had at least one mode. It is the source of
     * genieSectorDataList.
     */
    private var genieRecommendationModel: GenieRecommendData? = null

    /**
     * Rows built by createSectorRows and sent as "genie_recommended_list". The live-portfolio path
     * also requires this list to be non-empty.
     */
    private var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>? = null
    /**
     * Set from the template's symbol in applyRiskProfile. It is handed to the info sheet through
     * toString, so before the template arrives the sheet receives the text "null".
     */
    private var riskProfile: String? = null
    /**
     * Stays empty until a recommendation succeeds. Only the live-portfolio path forwards it.
     */
    private var averageReturn: String = ""
    /**
     * initView assigns a non-null value from the intent. The !! reads in initView and
     * onBackPressed depend on that assignment.
     */
    private var isGeniePostLogin: Boolean? = false

    /**
     * The template result. It supplies the risk and horizon text and is the third value the create
     * paths require.
     */
    private var userRecommendationModel: ShortSellDetails? = null
    /**
     * Holds the modes last drawn. updateSectorView clears and refills it, so a repeated result
     * replaces the slices instead of adding to them.
     */
    private val sectorItems = ArrayList<GenieRecommendData.GenieModeGroup>()
    /**
     * Chart data from the most recent setupPieChart call; pieDataSet below is the set it wraps.
     */
    private var pieData: PieData? = null
    private var pieDataSet: PieDataSet? = null

    private val RecommendationClickListener = View.OnClickListener {
        val args = bundleOf(
            "From" to "Recommendation"
        )

    }

    /**
     * The observers are attached before the fetches are issued. The three results then arrive
     * through observeViewModel in any order.
     */
    override fun initView() {
        hideGenieBadge()
        hideActionBar()


        findViewById<AppCompatImageView>(ViewIds.imageInfoRisk).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.textLater).setOnClickListener(this)
        findViewById<AppCompatImageView>(ViewIds.ivBack).setOnClickListener(this)
        findViewById<AppCompatButton>(ViewIds.buttonCreateGeniePortfolio).setOnClickListener(this)

        findViewById<ConstraintLayout>(ViewIds.clCreateCustomPortfolio).setOnClickListener(this)
        observeCreatePortfolio()
        observeViewModel()

        // customerUser is a string. It is parsed as an Int for the template and as a Long for the
        // recommendation, so "42" becomes template request 42 and recommendation request 42L. A
        // non-numeric value throws NumberFormatException. An empty value skips both requests.
        if (preferenceHelper.customerUser != "")
        {
            val riskValue = preferenceHelper.customerUser.toInt()
            viewModel.fetchPortfolioTemplate(GetPortfolioTemplateRequest(riskValue))
            val customerId = preferenceHelper.customerUser.toLong()
            viewModel.fetchGenieRecommendation(GenieRecommendationRequest(customerId))
        }
        // Without extras isGeniePostLogin is false.
        val isGeniePostLoginState = intent?.extras?.getBoolean("isGeniePostLogin", false) ?: false
        isGeniePostLogin = isGeniePostLoginState

        // This runs even when customerUser is empty, unlike the two requests above.
        viewModel.fetchGenieAllocation(preferenceHelper.customerUser)


        // The back arrow is shown only after login. This matches onBackPressed, which ignores back
        // presses in the other case.
        if (isGeniePostLogin!!) {
            ViewUtils.makeViewsVisible(findViewById<AppCompatImageView>(ViewIds.ivBack))
        } else {
            ViewUtils.makeViewsGone(findViewById<AppCompatImageView>(ViewIds.ivBack))
        }


        buildDefaultSectors()



        findViewById<TextView>(ViewIds.textRecommendation).setOnClickListener(RecommendationClickListener)


    }


    override fun getLayoutId(): Int {
        return R.layout.activity_new_genie_recomm
    }

    /**
     * Only request code 9994 together with RESULT_OK closes this screen as well. Any other result
     * leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9994 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onBackPressed() {
        // When not post-login, back does nothing. The user leaves through Later or one of the
        // create flows.
        if (isGeniePostLogin!!) {
            super.onBackPressed()
        }
    }

    /**
     * Listener for the risk info sheet. It ignores selections and dismisses the sheet as soon as
     * the sheet reports it is shown.
     */
    private class SheetActionListener : MessageDialogListener {

        override fun onMessageSelected(data: String) {

        }

        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }
    }

    /**
     * Each branch compares against an R.id value. A view reaches its branch only when the ViewIds
     * id registered in initView equals that value.
     */
    override fun onClick(target: View?) {
        when (target?.id) {

            (R.id.image_info_risk) -> {
                showInfoSheet()
            }

            (R.id.text_later) -> {
                // Later stores the login key, plan and theme preferences. It then opens home with
                // an empty "From", returns RESULT_OK and finishes.
                preferenceHelper.loginKey = AppConstants.customerLoginKey
                preferenceHelper.userPlan = "Pro"
                preferenceHelper.appTheme = "LightTheme"

                val bundle = bundleOf(
                    "From" to ""
                )
                navigator.openHome(this, bundle)
                setResult(Activity.RESULT_OK)
                finish()
            }
            (R.id.ivBack) -> {

                onBackPressed()
            }
            (R.id.button_create_genie_portfolio) -> {
                // The mode sheet reports a string. "Live Portfolio" opens the live screen,
                // non-editable, with the average return; any other string opens the suggested
                // screen, also non-editable. On the live path an empty row list does nothing, with
                // no snackbar.
                val bottomsheet: ModeSelectionSheet = ModeSelectionSheet.newInstance(
                    "",
                    this,
                    object : MessageDialogListener {
                        override fun onMessageSelected(data: String) {
                            // The exact text "Live Portfolio" selects the live screen; the match
                            // is case-sensitive.
                            if (data == "Live Portfolio") {
                                if (recommendationModel != null && genieSectorDataList != null && userRecommendationModel != null) {
                                    if (genieSectorDataList!!.isNotEmpty()) {
                                        val bundle = Bundle()
                                        bundle.putParcelable("genie", recommendationModel!!)
                                        bundle.putBoolean("isEditable", false)
                                        bundle.putSerializable("genie_recommended", userRecommendationModel!!)
                                        bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                                        bundle.putString("average_return_stock_mf", averageReturn)
                                        navigator.openGenieSuggestedLivePortfolio(this@NewGenieRecommendActivity, bundle)
                                    }
                                } else {
                                    showErrorSnackbar("We are unable to proceed further. Please try again", bgView)

                                }
                            } else {
                                if (recommendationModel != null && genieSectorDataList != null && userRecommendationModel != null) {
                                    val bundle = Bundle()
                                    bundle.putParcelable("genie", recommendationModel!!)
                                    bundle.putBoolean("isEditable", false)
                                    bundle.putSerializable("genie_recommended", userRecommendationModel!!)
                                    bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                                    navigator.openGenieSuggestedPortfolio(this@NewGenieRecommendActivity, bundle)
                                } else {
                                    showErrorSnackbar("We are unable to proceed further. Please try again", bgView)

                                }
                            }
                        }

                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }
                    })
                bottomsheet.show(supportFragmentManager, "action_leaderboard")

            }
            (R.id.cl_create_custom_portfolio) -> {
                // Opens the same suggested screen as the non-live mode path, but with isEditable
                // true. It uses the same three-value null check.
                if (recommendationModel != null && genieSectorDataList != null && userRecommendationModel != null) {
                    val bundle = Bundle()
                    bundle.putParcelable("genie", recommendationModel!!)
                    bundle.putBoolean("isEditable", true)
                    bundle.putSerializable("genie_recommended", userRecommendationModel!!)
                    bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                    navigator.openGenieSuggestedPortfolio(this@NewGenieRecommendActivity, bundle)
                } else {
                    showErrorSnackbar("We are unable to proceed further. Please try again", bgView)

                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, so returning from a child screen logs it again.
        utilsViewModel.logScreenView(utilsViewModel.onboardingGenieSuggestion, NewGenieRecommendActivity::class.java.simpleName)
    }

    /**
     * The entries become one data set with value labels turned off. Colors are applied by
     * position, so color[i] paints entries[i]. The transparent hole covers 75 percent of the
     * radius. Entry labels, rotation, description and the chart legend are all off, because
     * addLegendRow builds the legend in a separate layout.
     */
    private fun setupPieChart(entries: ArrayList<PieEntry>?, color: ArrayList<Int?>) {
        pieDataSet = PieDataSet(entries, "")
        pieData = PieData(pieDataSet)
        pieData!!.setDrawValues(false)
        findViewById<PieChart>(ViewIds.pieChart).visibility = View.VISIBLE
        findViewById<PieChart>(ViewIds.pieChart).setDrawHoleEnabled(true)
        findViewById<PieChart>(ViewIds.pieChart).setHoleColor(ContextCompat.getColor(this, android.R.color.transparent))
        findViewById<PieChart>(ViewIds.pieChart).setData(pieData)
        findViewById<PieChart>(ViewIds.pieChart).holeRadius = 75f
        findViewById<PieChart>(ViewIds.pieChart).setDrawCenterText(false)
        pieDataSet?.setColors(color)
        findViewById<PieChart>(ViewIds.pieChart).setDrawHoleEnabled(true)
        findViewById<PieChart>(ViewIds.pieChart).setDrawSlicesUnderHole(false)
        findViewById<PieChart>(ViewIds.pieChart).setEntryLabelTextSize(59f)
        findViewById<PieChart>(ViewIds.pieChart).setEntryLabelColor(ContextCompat.getColor(this, android.R.color.white))
        findViewById<PieChart>(ViewIds.pieChart).setDrawEntryLabels(false)
        findViewById<PieChart>(ViewIds.pieChart).setRotationEnabled(false)
        findViewById<PieChart>(ViewIds.pieChart).description.isEnabled = false
        findViewById<PieChart>(ViewIds.pieChart).legend.isEnabled = false
    }

    /**
     * Returns five fixed rows whose third arguments add up to 100: 30 + 30 + 20 + 10 + 10.
     */
    private fun buildDefaultSectors(): ArrayList<AssetModel> {
        val eqSectors = ArrayList<AssetModel>()

        // The list is new at this point, so clearing it changes nothing.
        eqSectors.clear()

        eqSectors.add(
            AssetModel(
                "Equity",
                "22,00,000", 30
            )
        )
        eqSectors.add(
            AssetModel(
                "Govt. Bonds",
                "14,00,000", 30
            )
        )
        eqSectors.add(
            AssetModel(
                "Corp Bonds",
                "16,00,000", 20
            )
        )
        eqSectors.add(AssetModel("Liquid Funds", "18,00,000", 10))
        eqSectors.add(AssetModel("2 Gold", "30,00,000", 10))
        return eqSectors

    }

    /**
     * Registers three observers. Each one fills a cached field that onClick and the chart later
     * read.
     */
    fun observeViewModel() {
        viewModel.getRecommendationResult().observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // The non-null cast requires SUCCESS to carry data; a null there would throw.
                    recommendationModel = response.data as RecommendationModel
                    // The risk level is saved only when the summary provides one.
                    val riskLevel = response.data?.summary?.riskLevel as Number?
                    if (riskLevel != null) { preferenceHelper.saveRiskLevel(riskLevel.toInt()) }
                    preferenceHelper.clearPreferences()
                    // Calling toString on a missing value gives the text "null", so averageReturn
                    // becomes "null" rather than staying empty.
                    averageReturn = response.data?.summary?.averageReturn.toString()
                    val annulReturn = StringBuilder()
                    annulReturn.append("Annual return of ${averageReturn} over 1 year")
                }

                ResourceStatus.ERROR -> {
                }

                ResourceStatus.LOADING -> {

                }
                else -> {}
            }
        }

        viewModel.getTemplateLiveData().observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    val value = response.data
                    // Same non-null cast as above. quantity is stored as the risk level.
                    userRecommendationModel = value as ShortSellDetails
                    val quantity = value.quantity
                    preferenceHelper.saveRiskLevel(quantity)
                    preferenceHelper.clearPreferences()
                    // With symbol "Growth" and orderType "Long", the labels read "Growth " and "
                    // Long Term Horizon". Missing fields become empty strings through orEmpty.
                    findViewById<AppCompatTextView>(ViewIds.textRiskProfile).text = StringBuilder()
                        .append(value.symbol.orEmpty())
                        .append(" ")
                    findViewById<AppCompatTextView>(ViewIds.textLongTerm).text =
                        StringBuilder().append(" ").append(value.orderType.orEmpty()).append(" Term Horizon")
                    val portfolio = userRecommendationModel!!.symbol
                    val horizon = userRecommendationModel!!.orderType
                    // Runs after the labels are set. It throws if symbol or orderType is null.
                    applyRiskProfile(userRecommendationModel!!)
                }

                ResourceStatus.ERROR -> {}
                ResourceStatus.LOADING -> {}
                else -> {}
            }
        }
        // The status is not checked. Only a result with at least one mode replaces the cached
        // model, the rows and the chart; a null or empty list keeps the previous ones.
        viewModel.getOnboardingRecommendResult().observe(this) { response ->

            if (response.data?.modes != null && !response.data?.modes!!.isEmpty()) {
                genieRecommendationModel = response.data
                genieSectorDataList = createSectorRows(genieRecommendationModel!!)
                // The cast requires modes to be an ArrayList at runtime.
                updateSectorView(genieRecommendationModel!!.modes as ArrayList<GenieRecommendData.GenieModeGroup>)
            }
        }
    }

    /**
     * Flattens the response into one list: for each mode a header row (isSectorModel = true), then
     * one row per asset of that mode (isInstrument = false). For example, two modes with 3 and 2
     * assets give 2 + 3 + 2 = 7 rows, in response order. The rows take the response's fields back
     * under their own names (GenieRecommendEntity's mapping moves them: an asset's sector holds the price).
     */
    private fun createSectorRows(recommendData: GenieRecommendData): ArrayList<RevampedGenieAllocationModel> {
        val list = ArrayList<RevampedGenieAllocationModel>()

        // The caller has already checked that modes is non-empty, so get(0) has an element to
        // read.
        val sectorList: Any? = recommendData.modes?.get(0)
        // The first asset's industry in the first mode becomes the segment of every header row. It
        // is "" when that asset or its industry is missing.
        val segment = (sectorList as GenieRecommendData.GenieModeGroup?)?.assets?.getOrNull(0)?.industry ?: ""
        recommendData.modes?.forEach { mode ->

            val group = RevampedGenieAllocationModel(
                xirrReturn = recommendData.id,
                standardDeviation = recommendData.subtitle,
                category = recommendData.title,
                startDate = recommendData.description,
                name = mode?.name,
                totalAllocation = mode?.type,
                segment = segment,
                colourCode = mode?.code,
                sectorId = mode?.name ?: "",
                isSectorModel = true
            )
            list.add(group)
            // A null mode still gets a header row with null fields and sectorId "", but no asset
            // rows. A null asset still produces a row with all its asset fields null.
            if (mode != null) {
                mode.assets?.forEach { asset ->
                    val child = RevampedGenieAllocationModel(
                        price = asset?.sector,
                        changePercentage = asset?.isin,
                        allocation = asset?.symbol,
                        totalAllocation = mode.type,
                        name = asset?.quantity,
                        amfiCode = asset?.companyName,
                        exchangeCode = asset?.exchange,
                        parentSegment = asset?.industry,
                        id = asset?.weight,
                        lotSize = asset?.price,
                        netChange = asset?.currency,
                        source = asset?.marketCap,
                        sectorId = mode.name ?: "",
                        isInstrument = false,
                        isChecked = false,
                        colourCode = mode.code,
                        segment = asset?.industry
                    )
                    list.add(child)
                }
            }
        }
        return list
    }

    private fun observeCreatePortfolio() {
        // Every emission, whatever its status, opens the create-portfolio screen with From set to
        // "Recommendation".
        viewModel.getCreatePortfolioResult().observe(this) { response ->
            val args = bundleOf(
                "From" to "Recommendation"
            )
            navigator.openCreatePortfolio(this, args)
        }
    }

    /**
     * Each mode becomes one slice. Its type text is parsed as the slice value, and the legend
     * shows the part before the dot plus "%". For example, "33.5" gives a slice of 33.5 and the
     * legend text "33%". The code text is parsed as the slice and legend color.
     */
    private fun updateSectorView(modes: ArrayList<GenieRecommendData.GenieModeGroup>) {
        sectorItems.clear()
        sectorItems.addAll(modes)

        val pieEntries = ArrayList<PieEntry>()

        val colors = ArrayList<Int?>()

        // Clearing the legend first stops legend rows from piling up when results repeat.
        findViewById<LinearLayout>(ViewIds.legendLayout).removeAllViews()

        sectorItems.forEach { mode ->
            val typeString = mode.type!!
            val value = typeString.toFloat()
            pieEntries.add(PieEntry(value))
            addLegendRow(mode.code!!, mode.name!!, mode.type!!.split(".")[0] + "%")
            colors.add(Color.parseColor(mode.code!!))
        }
        setupPieChart(pieEntries, colors)
    }

    /**
     * Publishes the risk label and horizon as analytics user properties and events, then switches
     * the indicator views. The risk checks use contains and run independently in the order Growth,
     * Aggressive, Conservative, Balanced, Moderate, so the last match wins. For example, "Moderate
     * Growth" first shows growth, then the Moderate block hides it and shows moderate. A label
     * with no keyword leaves the indicators unchanged.
     */
    fun applyRiskProfile(recommendationModel: ShortSellDetails) {
        riskProfile = recommendationModel.symbol
        val termHorizon = recommendationModel.orderType
        val symbolKey = utilsViewModel.userRisk
        val symbolValue = riskProfile!!
        utilsViewModel.setUserProperty(symbolKey, symbolValue)
        val orderTypeKey = utilsViewModel.userHorizon
        utilsViewModel.setUserProperty(orderTypeKey, termHorizon!!)
        utilsViewModel.logEvent(utilsViewModel.userRisk, bundleOf(utilsViewModel.userRisk to symbolValue))
        utilsViewModel.logEvent(utilsViewModel.userHorizon, bundleOf(utilsViewModel.userHorizon to termHorizon))

        // Risk profile
        if (symbolValue.contains("Growth")) {
            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.growth1))
            ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(ViewIds.balanced1),
                findViewById<AppCompatTextView>(ViewIds.moderate1),
                findViewById<AppCompatTextView>(ViewIds.conservative1),
                findViewById<AppCompatTextView>(ViewIds.aggressive1)
            )
        }
        if (symbolValue.contains("Aggressive")) {
            ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(ViewIds.growth1),
                findViewById<AppCompatTextView>(ViewIds.balanced1),
                findViewById<AppCompatTextView>(ViewIds.moderate1),
                findViewById<AppCompatTextView>(ViewIds.conservative1)
            )
            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.aggressive1))
        }
        if (symbolValue.contains("Conservative")) {
            ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(ViewIds.growth1),
                findViewById<AppCompatTextView>(ViewIds.balanced1),
                findViewById<AppCompatTextView>(ViewIds.moderate1),
                findViewById<AppCompatTextView>(ViewIds.aggressive1)
            )
            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.conservative1))
        }
        if (symbolValue.contains("Balanced")) {
            ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(ViewIds.growth1),
                findViewById<AppCompatTextView>(ViewIds.moderate1),
                findViewById<AppCompatTextView>(ViewIds.aggressive1),
                findViewById<AppCompatTextView>(ViewIds.conservative1)
            )
            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.balanced1))
        }
        if (symbolValue.contains("Moderate")) {
            ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(ViewIds.growth1),
                findViewById<AppCompatTextView>(ViewIds.balanced1),
                findViewById<AppCompatTextView>(ViewIds.conservative1),
                findViewById<AppCompatTextView>(ViewIds.aggressive1)
            )
            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.moderate1))
        }


        // Term
        if (termHorizon == "Long") {
            ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(ViewIds.shortTerm),
                findViewById<AppCompatTextView>(ViewIds.mediumTerm)
            )
            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.longTerm))

        }

        if (termHorizon == "Short") {
            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.shortTerm))
            ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(ViewIds.mediumTerm),
                findViewById<AppCompatTextView>(ViewIds.longTerm)
            )
        }

        if (termHorizon == "Medium") {
            ViewUtils.makeViewsInvisible(
                findViewById<AppCompatTextView>(ViewIds.shortTerm),
                findViewById<AppCompatTextView>(ViewIds.longTerm)
            )
            ViewUtils.makeViewsVisible(findViewById<AppCompatTextView>(ViewIds.mediumTerm))

        }
    }

    private fun addLegendRow(color: String, text: String, percent: String) {
        // Each row is appended to the end of the legend, so legend rows follow slice order.
        val rowView = LayoutInflater.from(this).inflate(R.layout.layout_custom_legends, null)
        val colorBox = rowView.findViewById<TextView>(R.id.image_legends)
        val weightage = rowView.findViewById<TextView>(R.id.text)
        val percentage = rowView.findViewById<TextView>(R.id.text_percent)
        // The color string must be valid for parseColor. The swatch's background drawable is
        // tinted in place.
        colorBox.background.setTint(Color.parseColor(color))
        weightage.text = text
        percentage.text = percent
        findViewById<LinearLayout>(ViewIds.legendLayout).addView(rowView)
    }

    /**
     * The sheet receives the current riskProfile text, which is "null" until a template has been
     * applied. The empty tag means the sheet cannot be looked up by tag later.
     */
    private fun showInfoSheet() {
        val bottomsheet: RiskBottomSheet =
            RiskBottomSheet.newInstance(
                SheetActionListener(),
                riskProfile.toString()
            )
        bottomsheet.show(supportFragmentManager, "")
    }


}
