/*
 * Shows a suggested mutual-fund portfolio for a chosen amount and takes the user from that screen
 * through sign-in, KYC checks and cart set-up to payment. initView reads the sector and fund rows
 * from the launching intent, splits the amount across funds in recalculateAllocations, and draws
 * the sector pie and its legend. Tapping the create button either runs the browser sign-in, whose
 * saved token ends in fetchInvestModeGeniePf, or starts a chain of view-model calls. In that chain
 * each observer fires the next request: profile, PAN, document status, cart clearing, AMC codes,
 * folio, bulk cart execution and then payment. The fund rows in genieSectorDataList are shared
 * state: the totalAllocation values written into them here are later read to build fundCodeMap,
 * check minimums and compute the amount sent to payment.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.invest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.InvestModeGeniePfRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserDetailsRequest
import com.quarilia.data.cloud.request.orowealth.SaveOroWealthUserTokenRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.ApplyNewCanRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.BankRequest
import com.quarilia.data.cloud.request.orowealth.non_kyc.KYCUserDocStatusRequest
import com.quarilia.data.cloud.request.orowealth.userProfile.KYCUserProfileRequest
import com.quarilia.portfolio.adapter.RecommendAdapter
import com.quarilia.orowealth.bulk.BulkExecViewModel
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.orowealth_mf.e.KYCGetAMCCodeModel
import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel
import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel
import com.quarilia.presentation.view.orowealth_mf.folio.FolioWiseModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.orowealth_setup.KycUploadProofSheet
import com.quarilia.presentation.view.orowealth_setup.MessageResponse2
import com.quarilia.presentation.view.orowealth_setup.NameMatchSheet
import com.quarilia.presentation.view.orowealth_setup.SaveOroWealthTokenModel
import com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycBankSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycFormData
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanFormData
import com.quarilia.presentation.view.orowealth_setup.model2.ApplyNewCanModel
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropDetails
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropFragment
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.Platform
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.quarilia.presentation.view.utils.text.show

import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap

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
 * Activity whose view model receives every network request made here. Results come back on
 * LiveData fields that the observe methods register once in initView, so every step of the invest
 * chain depends on those observers being in place before the create button is tapped.
 */
class GenieMfAllocationHomeInvestMode : BaseActivity<BulkExecViewModel>() ,
    View.OnClickListener {

    /**
     * Rebuilt on every recalculateAllocations call, so it always reflects the last amount used.
     */
    private lateinit var genieSuggestionAdapter: RecommendAdapter
    private  var mfType: String = ""
    /**
     * Folio taken from the first folio-wise result in observeFolio; proceedToInvest executes the
     * cart only while this is non-null.
     */
    private  var folio: String? = ""
    /**
     * Filled by observeAmcCodes before the folio request is sent, which is why it is initialised
     * by the time proceedToInvest passes it to bulkExecuteCart.
     */
    lateinit var amfiCodeLists: ArrayList<KYCGetAMCCodeModel>
    private var segmentType: String = ""
    private  var isEditable: Boolean = false
    /**
     * Amount text read from the intent; recalculateAllocations parses it with Integer.parseInt, so
     * it must hold a plain whole number.
     */
    private  var fromSource=""
    /**
     * Sector rows only, rebuilt on each recalculateAllocations call; each row's value field is set
     * to the sum of its funds' amounts.
     */
    private lateinit var allocationItems: ArrayList<RevampedGenieAllocationModel>
    /**
     * Mixed list of sector rows and fund rows from the intent. It must hold at least one entry,
     * because initView reads index 0 for the return, volatility, start date and segment.
     */
    private lateinit var genieSectorDataList : ArrayList<RevampedGenieAllocationModel>
    /**
     * Read-only from outside. It is taken from NEW_PORTFOLIO and then from EXISTING_PORTFOLIO. It
     * is passed on as EXISTING_PORTFOLIO to the detail screen and as portfolioId in
     * fetchInvestModeGeniePf.
     */
    var portfolioCount = 0
        private set
    /**
     * AppAuth client authentication that adds no client credentials to the token exchange in
     * handleAuthResponse.
     */
    val appAuthService: ClientAuthentication by lazy { NoClientAuthentication.INSTANCE }

    /**
     * Copy of the list last passed to renderPortfolioSlices, cleared and refilled on each call.
     */
    private var selectedAllocations = ArrayList<RevampedGenieAllocationModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_genie_allocation_home
    }

    /**
     * Supplies the category and term shown in the label and the category and horizon sent in
     * fetchInvestModeGeniePf. initView replaces it with the genie_recommended extra.
     */
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel


    /**
     * pan, email and dob start empty and are filled from the first profile record in
     * observeProfileStatus before applyNewCan and fetchDocStatus send them.
     */
    private var pan: String? = ""
    private var email: String? = ""
    private var dob: String? = ""
    /**
     * Set in observeProfileStatus to whether the profile's bseUser is present; observePanStatus
     * reads it when the PAN reply carries an empty message.
     */
    var userVerified: Boolean = false


    /**
     * Order matters here. genieSectorDataList and the template must be read before anything
     * indexes them. recalculateAllocations rewrites the fund rows' amounts that the invest chain
     * later reads. setupAuth must run before the create button can be tapped, since onClick
     * dereferences authState.
     */
    override fun initView() {
        hideActionBar()
        hideGenieBadge()
        userPortfolioTemplete = PortfolioTemplateByIdModel()
        if (intent.hasExtra("10000000")) { // the amount, under the key the risk-profile screen gives
            fromSource = intent.extras?.getString("10000000", "").toString()
        }
        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList = intent.extras?.getSerializable("genie_recommended_list") as ArrayList<RevampedGenieAllocationModel>
        }
        intent?.extras?.apply {
            isEditable = getBoolean("isEditable", false)
        }
        // If both extras are present, the EXISTING_PORTFOLIO value wins because it is read second.
        if (intent.hasExtra("NEW_PORTFOLIO")) {
            portfolioCount = intent.getIntExtra("NEW_PORTFOLIO", 0)
        }
        if (intent.hasExtra("EXISTING_PORTFOLIO")) {
            portfolioCount = intent.getIntExtra("EXISTING_PORTFOLIO", 0)
        }
        if (intent.hasExtra("invest_pf_list")) {
            investPfList = intent.extras?.getSerializable("invest_pf_list") as ArrayList<PortfolioListResponse.Portfolio>
        }
        if (intent.hasExtra("invest_pf_all_list")) {
            investPfAllList = intent.extras?.getSerializable("invest_pf_all_list") as ArrayList<PortfolioListResponse.Portfolio>
        }
        // The cast has no null check, so starting the activity without genie_recommended throws
        // here.
        userPortfolioTemplete = intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel

        findViewById<AppCompatTextView>(R.id.label_genie_portfolio).text = "Genie Suggested Portfolio: ${userPortfolioTemplete.symbol} & ${userPortfolioTemplete.orderType} Term"

        // Only the first row's figures are shown. Null falls back to 0.00 here, and the checks
        // below also map an empty string or the literal text null to 0.00.
        val rollingReturnScore = genieSectorDataList[0].xirrReturn ?: "0.00"
        var rollingVolatility = genieSectorDataList[0].standardDeviation ?: "0.00"

        // A null startDate is passed to the formatter as 0.00; the !! assumes the formatter
        // returns a non-null string.
        val formattedStartDate = DateFormatUtils.reformatDashDateToMonthName(genieSectorDataList[0].startDate ?: "0.00")!!
        // Keeps the text after the first space. If there is no space, indexOf returns -1, the
        // start becomes 0 and the whole string is kept.
        val startDate = formattedStartDate.substring(formattedStartDate.indexOf(" ") + 1)

        val rollingReturnScores: String = if(android.text.TextUtils.isEmpty(rollingReturnScore) || rollingReturnScore == "null"){
            "0.00"
        }else{
            rollingReturnScore
        }

        rollingVolatility = if(android.text.TextUtils.isEmpty(rollingVolatility) || rollingVolatility == "null"){
            "0.00"
        }else{
            rollingVolatility
        }

        findViewById<AppCompatTextView>(R.id.label_genie_1).text = "Average annual return for this portfolio since inception($startDate$rollingReturnScores% \nHowever there was a volatility of $rollingVolatility%."

        // All four views route their clicks to onClick on this activity.
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ic_edit).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.text_label_total_value).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.button_create_portfolio).setOnClickListener(this)

        // The segment decides which rupee formatter shows the total in recalculateAllocations, and
        // it is passed on to the adapter and the detail screen.
        segmentType = genieSectorDataList[0].segment ?: ""

        // Called with the list itself, so the fund rows' totalAllocation values are rewritten in
        // place, and the invest chain later reads those same objects.
        recalculateAllocations(genieSectorDataList,fromSource)

        setupAuth()
        // Each observer is registered once here; the requests fired later from the create button
        // deliver their results to these observers.
        observeProfileStatus()
        observePanStatus()
        observeUserDocStatus()
        observeAmcCodes()
        observeFolio()
        observeClearCarts()
        observeCartInsert()
        observeSaveDetails()
        observeSaveTokenAndStatus()

        buildPortfolioSlices()
        // The pie uses each sector row's own totalAllocation from the intent;
        // recalculateAllocations changes only the sector rows' value field, not their
        // totalAllocation.
        renderPortfolioSlices(genieSectorDataList)
    }


    /**
     * Handles two results: 3976 brings back edited allocations and a new amount, and 302 is the
     * browser sign-in started by startAuthorization.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The returned models are new unparcelled objects, so the recalculation updates them and
        // not genieSectorDataList, and the pie chart is not redrawn.
        if (requestCode == 3976 && resultCode == Activity.RESULT_OK) {
            val allocatedModels = data?.getParcelableArrayListExtra<RevampedGenieAllocationModel>("AllocationModels") as ArrayList<RevampedGenieAllocationModel>
            // The amount must be whole-number text, because recalculateAllocations parses it as an
            // Int.
            val cashInHand: String? = data!!.getStringExtra("Updated Cash In Hand")
            findViewById<AppCompatTextView>(R.id.text_total_value).text = NumberFormatUtils.formatRupeeWholeStrict(cashInHand)
            recalculateAllocations(allocatedModels,cashInHand.toString())
        }
        if (requestCode == 302) {
            handleAuthIntent(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }



    /**
     * Builds the data set from entries and colours in matching order: colors[i] paints
     * pieEntries[i], so both lists must be built in the same sector order. Values, entry labels,
     * description and legend are all hidden; the legend rows from addLegendItem stand in for them.
     */
    private fun setupPieChart(
        pieEntries: ArrayList<PieEntry>,
        colors: ArrayList<Int>
    ) {
        pieDataSet = PieDataSet(pieEntries, "")
        pieData = PieData(pieDataSet)
        pieData?.setDrawValues(false)

        findViewById<PieChart>(R.id.pieChart_1).apply {
            this.isDrawHoleEnabled = true
            this.setHoleColor(ContextCompat.getColor(this@GenieMfAllocationHomeInvestMode, android.R.color.transparent))
            this.data = pieData
            // The hole covers 75 percent of the radius, which leaves a thin ring; because the hole
            // is transparent, the layout behind shows through the middle.
            this.holeRadius = 75f
            this.setDrawCenterText(false)
            pieDataSet?.colors = colors
            this.setDrawHoleEnabled(true)
            this.setDrawSlicesUnderHole(false)
            this.setEntryLabelTextSize(59f)
            this.setEntryLabelColor(Color.WHITE)
            this.setDrawEntryLabels(false)
            this.setRotationEnabled(false)
            this.description.isEnabled = false
            this.legend.isEnabled = false
        }
    }

    /**
     * Kept as fields and replaced together on each setupPieChart call.
     */
    private var pieData: PieData? = null
    private var pieDataSet: PieDataSet? = null
    /**
     * Returns five fixed entries whose third arguments add up to 100; it reads no state.
     */
    private fun buildPortfolioSlices(): ArrayList<AssetModel> {
        val assetModels = ArrayList<AssetModel>()
        assetModels.clear()
        assetModels.add(AssetModel("Equity","",30))
        assetModels.add(AssetModel("","",30))
        assetModels.add(AssetModel("Corp Bonds","",20))
        assetModels.add(AssetModel("Liquid Funds","",10))
        assetModels.add(AssetModel("2 Gold","",10))

        return assetModels
    }


    /**
     * Portfolio lists carried over from the launching screen and passed on unchanged to the detail
     * and payment screens.
     */
    var investPfAllList = ArrayList<PortfolioListResponse.Portfolio>()
    var investPfList = ArrayList<PortfolioListResponse.Portfolio>()

    /**
     * Splits cashInHand across the fund rows by their share of allocation, then sums those amounts
     * per sector. Sector rows keep their incoming totalAllocation, which becomes the adapter's
     * percentage list. Fund rows have totalAllocation overwritten in place with an amount stored
     * as Double text such as 2500.0.
     */
    private fun recalculateAllocations(allocationModels: ArrayList<RevampedGenieAllocationModel>, cashInHand: String): ArrayList<RevampedGenieAllocationModel> {

        allocationItems = ArrayList()
        val revampedAllocationModels = ArrayList<RevampedGenieAllocationModel>()
        val revampedAllocationColors = ArrayList<Int?>()
        val revampedAllocationPercentages = ArrayList<Double>()

        for (item in allocationModels) {

            // A sector row's null totalAllocation counts as 0.0 in the percentage list.
            if (item.isSectorModel) {
                allocationItems.add(item)
                revampedAllocationPercentages.add(
                    java.lang.Double.parseDouble(
                        item.totalAllocation ?: "0.0"
                    )
                )
            } else {
                // The denominator is the sum of allocation over the fund rows of
                // genieSectorDataList, not over the list passed in. That sum is formatted and then
                // stripped of commas before it is parsed.
                val totalAllocation = NumberFormatUtils.removeCommas(computeTotalAllocation())

                // The chain reduces to allocation × cashInHand / 100 whatever the total is. With
                // allocation 25, a total of 80 and cashInHand 10000: 25/80 = 0.3125, ×100 = 31.25,
                // ×(10000×80/100 = 8000) = 250000, /100 = 2500. Integer.parseInt throws if
                // cashInHand is empty or holds commas or decimals.
                item.totalAllocation =
                    java.lang.Float.parseFloat(item.allocation ?: "")
                        .div(totalAllocation.toDouble())
                        .times(100)
                        .times((Integer.parseInt(cashInHand) * totalAllocation.toDouble())/100.0)
                        .div(100.0)
                        .toString()

                revampedAllocationModels.add(item)
            }
        }


        // Sum the allocations of each sector's funds into the sector's value
        var allocationValue = BigDecimal.ZERO
        for (item in allocationItems) {

            // Reset to 0 so that repeated recalculations start each sector from zero instead of
            // adding onto the previous amount.
            item.value = "0"
            val innerAllocationModels = ArrayList<RevampedGenieAllocationModel>()
            for (innerItem in revampedAllocationModels) {
                if (!innerItem.isSectorModel) {
                    // Funds are matched to a sector by comparing the fund's sectorId with the
                    // sector's name.
                    if (innerItem.sectorId == item.name) {
                        innerAllocationModels.add(innerItem)
                    }
                }
            }
            for (innerItem in innerAllocationModels) {
                // Funds with a null amount are skipped. BigDecimal accepts Double text and keeps
                // the sums exact, so 2500.0 + 7500.0 gives 10000.0.
                if (innerItem.totalAllocation != null) {
                    val totalAllocation = BigDecimal(innerItem.totalAllocation)
                    if(item.value != null){
                        item.value = BigDecimal(item.value).add(totalAllocation).toString()
                    }else{
                        item.value = null.toString()
                    }
                }
            }

            // This list carries the number of funds found for each sector, in the same order as
            // allocationItems.
            revampedAllocationColors.add(innerAllocationModels.size)
            if (item.value != null) {
                val percentage = BigDecimal(item.value)
                allocationValue = allocationValue.add(percentage)
            }
        }

        findViewById<CardView>(R.id.nc_create_portfolio).show()
        // Equity segments show the total with formatRupeesOrZero; every other segment uses
        // formatRupeeWholeStrict.
        if (segmentType == "Equity") {
            findViewById<AppCompatTextView>(R.id.text_total_value).text = NumberFormatUtils.formatRupeesOrZero(cashInHand)
        } else {
            findViewById<AppCompatTextView>(R.id.text_total_value).text = NumberFormatUtils.formatRupeeWholeStrict(cashInHand)
        }

        val recyclerview = findViewById<RecyclerView>(R.id.recycler_allocations)
        recyclerview.layoutManager = LinearLayoutManager(recyclerview.context)
        // A new adapter is created each time. Tapping a row opens the detail screen with the
        // tapped model, the amount, the list this call received and the carried-over portfolio
        // data.
        genieSuggestionAdapter = RecommendAdapter(this,segmentType =  segmentType) { suggestedModel: RevampedGenieAllocationModel ->
            val bundle = Bundle()
            bundle.putBoolean("isEditable", isEditable)
            bundle.putSerializable("Selected", suggestedModel)
            bundle.putString("", cashInHand)
            bundle.putString("SegmentType", segmentType)
            bundle.putSerializable("genie_recommended_list", allocationModels)
            bundle.putInt("EXISTING_PORTFOLIO", portfolioCount)
            bundle.putSerializable("invest_pf_list", investPfList)
            bundle.putSerializable("invest_pf_all_list", investPfAllList)
            bundle.putSerializable("genie_recommended", userPortfolioTemplete)
            navigator.openGenieMfDetailInvest(this, bundle)
        }
        // The three lists are index-aligned by sector: the sector row, its fund count and its
        // incoming percentage.
        genieSuggestionAdapter.updateAllocations(
            allocationItems,
            revampedAllocationColors,
            revampedAllocationPercentages
        )
        recyclerview.adapter = genieSuggestionAdapter

        return allocationItems
    }

    /**
     * Draws the pie from sector rows only and rebuilds the legend. Legend rows are removed first
     * so that repeated calls do not stack duplicates.
     */
    private fun renderPortfolioSlices(revampedAllocations: ArrayList<RevampedGenieAllocationModel>) {
        selectedAllocations.clear()
        selectedAllocations.addAll(revampedAllocations)

        val pieEntries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        findViewById<LinearLayout>(R.id.layout_legends).removeAllViews()

        for (item in selectedAllocations) {
            if (item.isSectorModel) {
                if (item.totalAllocation != null) {
                    pieEntries.add(PieEntry(java.lang.Float.parseFloat(item.totalAllocation ?: throw java.lang.NullPointerException())))
                }
                // A sector with no totalAllocation, name or colourCode throws
                // NullPointerException. Sectors at 0 or below still get a slice and a colour but
                // no legend row.
                if ((item.totalAllocation ?: throw java.lang.NullPointerException()).toDouble() > 0) {
                    // The percent label keeps only the part before the decimal point, so 33.7
                    // shows as 33%, truncated rather than rounded.
                    addLegendItem(item.colourCode  ?: throw java.lang.NullPointerException(), item.name ?: throw java.lang.NullPointerException(), "${(item.totalAllocation ?: throw java.lang.NullPointerException()).split(".")[0]}%")
                }
                // A colour is added for every sector so that the colour list stays in step with
                // the entry list.
                colors.add(Color.parseColor(item.colourCode))
            }
        }
        setupPieChart(pieEntries, colors)
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }

            // Both views share this branch. The total label opens the detail screen with the
            // original list and amount, and the edit icon opens the amount sheet.
            R.id.ic_edit, R.id.text_label_total_value -> {
                if (R.id.text_label_total_value == view?.id) {
                    val bundle = Bundle()
                    bundle.putBoolean("isEditable", isEditable)
                    bundle.putString("", fromSource)
                    bundle.putString("SegmentType", segmentType)
                    bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                    bundle.putInt("EXISTING_PORTFOLIO", portfolioCount)
                    bundle.putSerializable("invest_pf_list", investPfList)
                    bundle.putSerializable("invest_pf_all_list", investPfAllList)
                    bundle.putSerializable("genie_recommended", userPortfolioTemplete)
                    navigator.openGenieMfDetailInvest(this,bundle) }
                else {
                    // The chosen amount is applied to genieSectorDataList itself, so the fund
                    // amounts read later by the invest chain change with it; the pie is not
                    // redrawn.
                    InvestmentAmountBottomsheet.newInstance(object: ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            val totalInvestment = data.toString()
                            // toInt throws if the amount, once its commas are removed, is not a
                            // whole number.
                            val amount = NumberFormatUtils.removeCommas(totalInvestment).toInt()
                            val bundle = Bundle()
                            bundle.putInt("", amount)
                            recalculateAllocations(genieSectorDataList, totalInvestment)
                        }
                    }).show(supportFragmentManager, "")
                }
            }

            R.id.button_create_portfolio -> {
                // With a token that needs no refresh, the KYC chain starts at once. Otherwise the
                // browser sign-in runs, and on success it ends in fetchInvestModeGeniePf rather
                // than the KYC chain.
                if (!authState?.needsTokenRefresh!!) {
                    fetchKycUserProfile()
                } else {
                    ViewUtils.showLongToast(this,"You will be redirected to our partner site....")
                    startAuthorization()
                }
            }
        }
    }
     /**
      * Builds the AppAuth configuration from the authorize and token endpoints under one base URL,
      * plus an authorization-code request with read and write scope. The state is restored from
      * the saved JSON when there is one, so an earlier token can be reused. Otherwise a fresh
      * state with no access token is built; AppAuth reports that state as needing a refresh, which
      * forces sign-in.
      */
     private fun setupAuth() {
        val authConfiguration = AuthorizationServiceConfiguration(
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/authorize"),
            Uri.parse(AppConstants.ServiceKeys.oroWealthBaseUrl() + "oauth/token")
        )
        val authRequestBuilder = AuthorizationRequest.Builder(
            authConfiguration,
            AppConstants.ServiceKeys.oroClientId(""),
            "code",
            Uri.parse("htlab://com.quarilia.oroauth")
        )
        authRequestBuilder.setScope("read write")
        authRequest = authRequestBuilder.build()
        authService = AuthorizationService(this)
        authState = if((preferenceHelper.getAuthStateJson()).isEmpty()){
            AuthState(authConfiguration)
        }else{
            AuthState.jsonDeserialize(preferenceHelper.getAuthStateJson())
        }
    }
    /**
     * The result comes back to onActivityResult with request code 302, which passes the intent to
     * handleAuthIntent; the !! requires setupAuth to have run first.
     */
    private fun startAuthorization() {
        val authIntent = authService?.getAuthorizationRequestIntent(authRequest!!)
        @Suppress("DEPRECATION")
        startActivityForResult(authIntent, 302)
    }

     /**
      * Lets AppAuth refresh the access token if it has expired, then stores the token and the
      * serialised state so that the next launch restores them. On failure it only logs: nothing is
      * stored and the caller is not told.
      */
     private fun updateAuthState(
        authorizationService: AuthorizationService?,
        authState: AuthState
    ) {
        if (authorizationService != null) {
            authState.performActionWithFreshTokens(authorizationService) { accessToken: String?, idToken: String?, ex: AuthorizationException? ->
                if (ex != null) {
                    Logger.logInfo("fail to create updated auth token: " + ex.message)
                    return@performActionWithFreshTokens
                }
                val message = String.format(
                    "TODO: make an API call with [Access Token: %s, ID Token: %s]",
                    accessToken?.let { "<redacted>" }, idToken?.let { "<redacted>" }
                )
                Logger.logDebug(message)
                accessToken?.let { preferenceHelper.saveAccessToken(it) }
                preferenceHelper.saveAuthStateJson(authState.jsonSerializeString())
            }
        }
    }

    /**
     * Exchanges the authorization code for tokens. On success it updates the state, saves the
     * token response, the access token and the state, and sends the token with the platform and
     * user id to the view model; observeSaveTokenAndStatus picks up that reply. A null response or
     * a failed exchange only logs.
     */
    private fun handleAuthResponse(authorizationService: AuthorizationService?, authResponse: AuthorizationResponse?, currentState: AuthState, clientAuthentication: ClientAuthentication) {
        if (authResponse != null) {
            val message = "Handled Authorization Response"
            Logger.logInfo(message)
            authorizationService?.performTokenRequest(
                authResponse.createTokenExchangeRequest(),
                clientAuthentication,
            ) { tokenResponse: TokenResponse?, exception: AuthorizationException? ->
                if (exception != null) {
                    Logger.logInfo("Token Exchange failed $exception")
                    Logger.logInfo("Token Exchange failed Token: $tokenResponse")
                } else {
                    if (tokenResponse != null) {
                        currentState.update(tokenResponse, exception)
                        preferenceHelper.saveTokenResponseJson(tokenResponse.jsonSerializeString())
                        if (tokenResponse.accessToken != null) {
                            preferenceHelper.saveAccessToken(tokenResponse.accessToken ?: throw NullPointerException())
                        }
                        val platform = Platform.android.toString()
                        val accessToken = "${tokenResponse.accessToken}"
                        // toInt throws if the stored user id is not numeric.
                        val userId: Int = preferenceHelper.getUserId().toInt()
                        viewModel.saveOroWealthUserToken(SaveOroWealthUserTokenRequest(platform, token = accessToken, userId = userId))
                        preferenceHelper.saveAuthStateJson((currentState.jsonSerializeString()))
                        val tokenMessage = String.format(
                            "Token Response [ Access Token: %s, ID Token: %s ]",
                            tokenResponse.accessToken?.let { "<redacted>" }, tokenResponse.idToken?.let { "<redacted>" }
                        )
                        Logger.logInfo(tokenMessage)
                    }
                }
            }
        }
    }

    /**
     * An intent with neither a response nor an error goes down the refresh path with the current
     * state. Otherwise a new state replaces authState and the code exchange runs. An error-only
     * result builds the new state, but handleAuthResponse then does nothing because the response
     * is null. A null intent throws.
     */
    private fun handleAuthIntent(intent: Intent?) {
        val authorizationResponse = AuthorizationResponse.fromIntent(intent ?: throw NullPointerException())
        val authorizationException = AuthorizationException.fromIntent(intent)
        if (authorizationResponse == null && authorizationException == null) {
            updateAuthState(authService, authState ?: throw NullPointerException())
        } else {
            authState = AuthState(authorizationResponse, authorizationException)
            handleAuthResponse(authService, authorizationResponse, (authState?: throw NullPointerException()), appAuthService)
        }
    }

    /**
     * Maps amfiCode text to amount text; filled in observeAmcCodes and passed to bulkExecuteCart.
     * It is never cleared, so later runs overwrite matching keys and keep the order of first
     * insertion.
     */
    var fundCodeMap: LinkedHashMap<String, String?> = linkedMapOf()

    /**
     * Last step before the cart is executed, called from observeFolio. Each fund row's amount is
     * compared with its minimum using whole-number parts: 2500.75 against a minimum of 5000 gives
     * 2500 < 5000, so a snackbar names that fund and the cart is not executed. A minimum that is
     * not numeric throws.
     */
    private fun proceedToInvest() {
        var valid = true
        for (item in genieSectorDataList.filter { !it.isSectorModel }) {
            if (item.totalAllocation?.isNotEmpty()!!) {
                if (item.totalAllocation.toString().toDouble().toInt() < item.minimumInvestmentAmount.toString().toDouble().toInt()) {
                    valid = false
                    Logger.logInfo("Please add minimum fund greater than or equal to ${item.minimumInvestmentAmount} for ${item.name}")
                    showErrorSnackbar("Please add minimum fund greater than or equal to ${item.minimumInvestmentAmount} for ${item.name}", null)
                }
            } else {
                ViewUtils.showLongToast(this, "Please enter valid amount")
            }
        }
        if (valid) {
            // Without a folio, nothing is sent.
            folio?.let {
                viewModel.bulkExecuteCart(amfiCodeLists, (preferenceHelper.getAccessToken()).toString(), it, fundCodeMap)
            }
        }
    }



    /**
     * Inflates one legend row with no parent and appends it to layout_legends. The dot view's
     * background drawable is tinted with the parsed colour, so color must be text that
     * Color.parseColor accepts, such as #RRGGBB.
     */
    private fun addLegendItem(color: String, label: String, s: String) {
        val layout = LayoutInflater.from(this).inflate(R.layout.layout_custom_legends, null)
        val viewDot = layout.findViewById<AppCompatTextView>(R.id.image_legends)
        val text = layout.findViewById<TextView>(R.id.text)
        val textPercent = layout.findViewById<TextView>(R.id.text_percent)
        viewDot.background.setTint(Color.parseColor(color))
        text.text = label
        textPercent.text = s
        findViewById<LinearLayout>(R.id.layout_legends).addView(layout)
    }

    /**
     * Sums the allocation field of the fund rows with BigDecimal, skipping nulls, and returns the
     * sum through the rupee formatter. recalculateAllocations strips the commas back out before
     * using it as the denominator. An allocation that is not numeric throws.
     */
    fun computeTotalAllocation(): String {
        var value = BigDecimal.ZERO
        for(item in genieSectorDataList) {
            if(!item.isSectorModel){
                if(item.allocation != null){
                    value = value.add(BigDecimal(item.allocation ?: ""))
                }
            }
        }
        return NumberFormatUtils.formatRupeesOrZero(value.toString())
    }

    /**
     * The same kind of sum over the recalculated fund amounts: 2500.0 and 7500.0 give 10000.0
     * before formatting. The result is sent as the amount to the payment screen.
     */
    fun computeTotalValue(): String {
        var value = BigDecimal.ZERO
        for(item in genieSectorDataList) {
            if(!item.isSectorModel){
                if(item.totalAllocation != null){
                    value = value.add(BigDecimal(item.totalAllocation ?: ""))
                }
            }
        }
        return NumberFormatUtils.formatRupeesOrZero(value.toString())
    }

    // region proceed to invest sequence

    private fun showKycCheckSheet() {
        // Shown when the profile's inner record list is empty. Position 1 with form data walks
        // through bank details, then penny drop, then name match; position 2 shows the sheet's
        // data as a toast; position 3 opens the KYC start screen. Each sheet's onSheetShown
        // dismisses the sheet it is given.
        KycCheckBottomSheet.newInstance(object: ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(position: Int, data: Any) {
                when (position) {
                    1 -> {

                        if(data is ApplyNewCanFormData){
                            KycBankSheet.newInstance(object: ObjectDialogListener{
                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                    bottmSheet.dismiss()
                                }

                                override fun onObjectSelected(position: Int, data: Any) {
                                    if(data is KycFormData){
                                        PennyDropFragment.newInstance(object: ObjectDialogListener{
                                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                bottmSheet.dismiss()
                                            }

                                            // The parameter is named pennyDrop so that data in
                                            // this block still refers to the KycFormData from the
                                            // enclosing callback, which supplies kycStatus at
                                            // position 1.
                                            override fun onObjectSelected(position: Int, pennyDrop: Any) {
                                                when(position){
                                                    1 -> {
                                                       val bundle =  Bundle()
                                                        bundle.putString("kyc_status", data.kycStatus)
                                                        navigator.openKycProofRequired(baseActivity,bundle)
                                                    }
                                                    2 -> {
                                                        if (pennyDrop is PennyDropDetails) {
                                                            NameMatchSheet.newInstance(object: ObjectDialogListener {
                                                                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                                    bottmSheet.dismiss()
                                                                }

                                                                // Here data is the name-match sheet's own result:
                                                                // one key reopens proof upload, and the other
                                                                // reopens the bank sheet prefilled from the penny
                                                                // drop details.
                                                                override fun onObjectSelected(position: Int, data: Any) {
                                                                    if(data == AppConstants.ACCESSOR.reUploadBankProofKey){
                                                                        KycUploadProofSheet.newInstance(object: ObjectDialogListener {
                                                                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                                                bottmSheet.dismiss()
                                                                            }

                                                                            override fun onObjectSelected(position: Int, data: Any) {}
                                                                        })
                                                                            .show(supportFragmentManager,"")
                                                                    }else if(data == AppConstants.ACCESSOR.reVerifyBankKey){
                                                                        val bankSheet = KycBankSheet.newInstance(object: ObjectDialogListener {
                                                                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                                                                bottmSheet.dismiss()
                                                                            }

                                                                            override fun onObjectSelected(position: Int, data: Any) {}
                                                                        },pennyDrop.mobileNo,pennyDrop.panNo,pennyDrop.dob,pennyDrop.gender,pennyDrop.address1,pennyDrop.city,pennyDrop.state,pennyDrop.pincode,pennyDrop.status)
                                                                        bankSheet.show(supportFragmentManager,"")
                                                                    }
                                                                }

                                                            }, pennyDrop.mobileNo, pennyDrop.panNo, pennyDrop.dob, pennyDrop.gender, pennyDrop.address1, pennyDrop.city, pennyDrop.state, pennyDrop.pincode, pennyDrop.status).show(supportFragmentManager, "")
                                                        }
                                                    }
                                                }
                                            }

                                        }, data.accountName, data.bankType, data.validationRequestId, data.accountNumber, data.ifscCode, data.mobileNo, data.panNo, data.dob, data.gender, data.address1, data.city, data.state, data.pincode, data.status)
                                            .show(supportFragmentManager,"")
                                    }
                                }

                            }, data.mobileNo, data.panNo, data.dob, data.gender, data.address1, data.city, data.state, data.pincode, data.status)
                                .show(supportFragmentManager,"")



                        }
                    }
                    2 -> {
                        ViewUtils.showLongToast(this@GenieMfAllocationHomeInvestMode,data.toString())
                    }

                    3 -> {
                        val bundle = Bundle()
                        bundle.putString("From","")
                        navigator.openKycStartProcess(baseActivity,bundle)
                    }
                }
            }

        }).show(supportFragmentManager, "")
    }

    // endregion proceed to invest sequence


    //region ViewModel Observations

    private fun fetchKycUserProfile() {
        // Start of the invest chain; the profile reply arrives in observeProfileStatus.
        viewModel.fetchKycUserProfile(buildKycUserProfileRequest((preferenceHelper.getAccessToken()).toString()))
    }



    /**
     * Handles the reply to applyNewCan. A success with the message Verified Kyc moves on to the
     * document check and logs the KYC event. An empty message moves on to the document check only
     * when userVerified is set, and otherwise opens KYC start. Any other message moves on to the
     * document check and shows that message. A non-success reply or an error only shows its
     * message, and a null message shows nothing.
     */
    private fun observePanStatus() {
        viewModel.panLiveData.observe(this) {
            val response = it as ResponseWrapper<ApplyNewCanModel>
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if(response.data?.status?.response == "success"){
                        if(response.data?.status?.userMessage == "Verified Kyc") {
                            fetchDocStatus()
                            utilsViewModel.logEvent(utilsViewModel.mfKyc, null)
                        } else if (response.data?.status?.userMessage == ""){
                            if(userVerified){
                                fetchDocStatus()
                            }else{
                                val bundle = Bundle()
                                bundle.putString("From","")
                                navigator.openKycStartProcess(baseActivity,bundle)
                            }
                        }else{
                            fetchDocStatus()
                            ViewUtils.showLongToast(this, response.data?.status?.userMessage ?: return@observe)
                        }
                    }else {
                        ViewUtils.showLongToast(this, response.data?.status?.userMessage ?: return@observe)
                    }
                }
                ResourceStatus.ERROR -> {
                    ViewUtils.showLongToast(this, response.message ?: return@observe)
                }

                else -> {}
            }
        }
    }

    private fun applyNewCan() {
        val applyCanRequest = buildApplyNewCanRequest()
        viewModel.applyNewCan(applyCanRequest)
    }

    /**
     * The request carries the stored access token, the PAN and date of birth from the profile, and
     * a fixed platform of web.
     */
    private fun buildApplyNewCanRequest(): ApplyNewCanRequest {
        val applyNewCanRequest = ApplyNewCanRequest()
        applyNewCanRequest.accessToken = (preferenceHelper.getAccessToken()).toString()
        applyNewCanRequest.pan = pan.toString()
        applyNewCanRequest.Platform = "web"
        applyNewCanRequest.source = ""
        applyNewCanRequest.dob = dob.toString()
        return applyNewCanRequest
    }

    /**
     * The cart-clearing reply is read from bankLiveData. Only a success flag of true moves on to
     * fetching AMC codes, and a null data or flag throws at the !!.
     */
    private fun observeClearCarts() {
        viewModel.bankLiveData.observe(this) {
            val response = it as ResponseWrapper<ClearAllCartsModel>
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    if(response.data?.success!!){
                        fetchKycAmcCodes()
                    }
                }
                ResourceStatus.ERROR -> {
                    if (!android.text.TextUtils.isEmpty(response.message)) {
                        ViewUtils.showLongToast(this, response.message ?: return@observe)
                    }

                }

                else -> {}
            }
        }
    }

    /**
     * Sends only the access token; the reply lands in observeClearCarts.
     */
    private fun clearAllCarts() {
        val clearAllCartsRequest = buildBankRequest()
        viewModel.clearAllCarts(clearAllCartsRequest)
    }
    private fun buildBankRequest(): BankRequest {
        val bankRequest = BankRequest()
        bankRequest.accessToken = (preferenceHelper.getAccessToken()).toString()
        return bankRequest
    }

    /**
     * Stores the email and PAN against the app user. The reply only logs or shows a toast in
     * observeSaveDetails and does not hold up the chain, because applyNewCan is called right
     * after.
     */
    private fun saveUserDetails() {
        val request = SaveOroWealthUserDetailsRequest(emailId = email.toString(), pan = pan.toString(), userId = preferenceHelper.getUserId().toInt())
        viewModel.saveOroWealthUserDetails(request)
    }


    private fun observeSaveDetails() {
        viewModel.saveDetailsStatusLiveData.observe(this) {
            val response = it as ResponseWrapper<MessageResponse2>
            when (it.status) {
                ResourceStatus.SUCCESS -> {Logger.logInfo("User saved")}
                ResourceStatus.ERROR -> {
                    if (!android.text.TextUtils.isEmpty(response.message)) {
                        ViewUtils.showLongToast(this, response.message ?: return@observe)
                    }

                }

                else -> {}
            }
        }
    }

    private fun buildKycUserProfileRequest(accessToken: String): KYCUserProfileRequest {
        val karvyUserProfileRequest = KYCUserProfileRequest()
        karvyUserProfileRequest.accessToken = accessToken
        return karvyUserProfileRequest
    }


    /**
     * Reads the first profile record: its email is saved, userVerified is set from bseUser, and an
     * empty inner list shows the KYC check sheet. When the first inner entry has a PAN, the PAN,
     * email and date of birth are stored, then saveUserDetails and applyNewCan run. A blank PAN
     * stops the chain here. An empty cpd list throws at get(0).
     */
    private fun observeProfileStatus() {
        viewModel.profileLiveData.observe(this) {
            val response = it as ResponseWrapper<KYCUserProfileModel>
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    preferenceHelper.saveEmail("${response.data?.cpd?.get(0)?.email}")
                    if ("${response.data?.cpd?.get(0)}".contains("")) {
                        val subList = response.data?.cpd?.get(0)?.cPD
                        userVerified = response.data?.bseUser != null
                        if (subList!!.isNotEmpty()) {
                            if (subList[0].pan!!.length > 0) {
                                email = response.data?.cpd?.get(0)?.email
                                pan = subList[0].pan
                                dob = subList[0].dob
                                preferenceHelper.saveEmail("$email")
                                preferenceHelper.savePan("$pan")
                                preferenceHelper.saveDob("$dob")
                                saveUserDetails()
                                applyNewCan()
                            }

                        }else{
                            showKycCheckSheet()
                        }
                    } else {
                        showKycCheckSheet()
                    }
                }
                ResourceStatus.ERROR -> {
                    if (!android.text.TextUtils.isEmpty(response.message)) {
                        ViewUtils.showLongToast(this, response.message ?: return@observe)
                    }
                }

                else -> {}
            }
        }
    }



    /**
     * With more than four documents, entries 0 to 3 and then entry 6, if present, are checked in
     * order; the first one marked notUploaded or rejected opens the proof-required screen, and if
     * none is, the carts are cleared. With four or fewer, only entry 1 is checked, and the screen
     * opens with kyc_status Verified Kyc. Five documents that are all uploaded skip entry 6, since
     * getOrNull returns null, and go to clearAllCarts.
     */
    private fun observeUserDocStatus() {
        viewModel.userDocLiveData.observe(this) {
            val response = it as ResponseWrapper<KycUserDocStatus>
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("${response.data}")
                    val docslist = response.data?.data!!
                    if (docslist.size > 4) {
                        if (docslist[0].status == "notUploaded" || docslist[0].status == "rejected") {
                            run {
                               val bundle = Bundle()
                                bundle.putString("kyc_status", "")
                                navigator.openKycProofRequired(baseActivity,bundle) }
                        } else if (docslist[1].status == "notUploaded" || docslist[1].status == "rejected") {
                          val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycProofRequired(baseActivity,bundle)
                        } else if (docslist[2].status == "notUploaded" || docslist[2].status == "rejected") {
                           val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycProofRequired(baseActivity,bundle)
                        } else if (docslist[3].status == "notUploaded" || docslist[3].status == "rejected") {
                           val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycProofRequired(baseActivity,bundle)
                        } else if(docslist.getOrNull(6)?.status == "notUploaded" || docslist.getOrNull(6)?.status == "rejected"){
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "")
                            navigator.openKycProofRequired(baseActivity, bundle)
                        }else{
                            clearAllCarts()
                        }
                    } else {
                        if(docslist.getOrNull(1)?.status == "notUploaded" || docslist.getOrNull(1)?.status == "rejected"){
                            val bundle = Bundle()
                            bundle.putString("kyc_status", "Verified Kyc")
                            navigator.openKycProofRequired(baseActivity, bundle)
                        }else{
                            ViewUtils.showLongToast(this, "Please wait, order is been initiated.")
                            clearAllCarts()
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    if (!android.text.TextUtils.isEmpty(response.message)) {
                        ViewUtils.showLongToast(this, response.message ?: return@observe)
                    }

                }

                else -> {}
            }
        }
    }

    /**
     * The PAN and email sent here are the ones stored by observeProfileStatus.
     */
    private fun fetchDocStatus() {
        ViewUtils.showLongToast(this, "Processing your fund..")
        val docRequest =
            buildDocStatusRequest((preferenceHelper.getAccessToken()).toString(), pan.toString(), email.toString())
        viewModel.fetchUserDocStatus(docRequest)
    }

    private fun buildDocStatusRequest(
        accessToken: String?,
        pan: String,
        email: String
    ): KYCUserDocStatusRequest {
        val karvyUserDocStatusRequest = KYCUserDocStatusRequest()
        karvyUserDocStatusRequest.accessToken = accessToken.toString()
        karvyUserDocStatusRequest.pan = pan
        karvyUserDocStatusRequest.email = email
        return karvyUserDocStatusRequest
    }

    /**
     * Keeps the returned codes for bulkExecuteCart and maps every row of genieSectorDataList,
     * sector rows included, from amfiCode text to totalAllocation text. Rows with the same code
     * overwrite each other, and so do rows whose null code becomes the key null.
     */
    private fun observeAmcCodes() {
        viewModel.fundListLiveData.observe(this) {
            val response = it as ResponseWrapper<List<KYCGetAMCCodeModel>>
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    amfiCodeLists = response.data as ArrayList<KYCGetAMCCodeModel>
                    for(i in genieSectorDataList){
                        fundCodeMap[i.amfiCode.toString()] = "${i.totalAllocation}"
                    }
                    fetchFolioWise()
                }
                ResourceStatus.ERROR -> {
                    if (!android.text.TextUtils.isEmpty(response.message)) {
                        ViewUtils.showLongToast(this, response.message ?: return@observe)
                    }
                }

                else -> {}
            }
        }
    }
    /**
     * Requests AMC codes for the current rows; the reply goes to observeAmcCodes.
     */
    private fun fetchKycAmcCodes(){
        ViewUtils.showLongToast(this, "Processing your fund..")
        viewModel.fetchKycAmcCodes(genieSectorDataList, (preferenceHelper.getAccessToken()).toString())
    }

    /**
     * Any item that reports failure shows its error and stops navigation. When all items succeed,
     * or the data is null, the payment screen opens with computeTotalValue as the amount. mfType
     * is put twice, so the second value replaces the first.
     */
    private fun observeCartInsert() {
        viewModel.portfolioListLiveData.observe(this) {
            val response = it as ResponseWrapper<List<CartInsertModel>>
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    var status = true
                    response.data?.forEach { insertedItem ->
                        if (!insertedItem.success) {
                            showErrorSnackbar(insertedItem.error.toString(), null)
                            status = false
                        }
                    }
                    if(status){
                        val bundle = Bundle()
                        bundle.putString("amount", computeTotalValue())
                        bundle.putString("mfType", mfType)
                        bundle.putString("change", "")
                        bundle.putString("percent", "")
                        bundle.putString("mfType", "Lumspum")
                        bundle.putString("mfName", "")
                        bundle.putString("bank_email", "${email}")
                        bundle.putString("bank_name", "")
                        bundle.putString("From","isFromMultiflow")
                        bundle.putBoolean("", false)
                        bundle.putInt("", portfolioCount)
                        bundle.putInt("one_time_trnsacation", 0)
                        bundle.putParcelableArrayList("", this@GenieMfAllocationHomeInvestMode.investPfAllList)
                        bundle.putParcelableArrayList("", this@GenieMfAllocationHomeInvestMode.investPfList)
                        navigator.openMutualFundsPayment(baseActivity, bundle)
                    }

                }
                ResourceStatus.ERROR -> {
                    if (!android.text.TextUtils.isEmpty(response.message)) {
                        ViewUtils.showLongToast(this, response.message ?: return@observe)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * The reply is handled by observeFolio.
     */
    private fun fetchFolioWise() {
        viewModel.fetchFolioWise(genieSectorDataList, (preferenceHelper.getAccessToken()).toString())
    }
    /**
     * Runs on every emission whatever its status. It hides loading, takes the first folio if the
     * first result reports success, and then calls proceedToInvest, keeping the previous folio
     * when no new one was found. An empty result list throws at index 0.
     */
    private fun observeFolio() {
        viewModel.folioLiveData.observe(this) {
            val response = it as ResponseWrapper<List<FolioWiseModel>>
            baseHideLoading()
            if(response.data != null && response.data!![0].success){
                folio = response.data!![0].data?.folioWiseUnits?.get(0)?.folio
            }
            proceedToInvest()
        }
    }

    /**
     * Once the sign-in token is saved, the invest-mode portfolio request is sent.
     */
    private fun observeSaveTokenAndStatus() {
        viewModel.saveTokenLiveData.observe(this){
            val response = it as ResponseWrapper<SaveOroWealthTokenModel>
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    fetchInvestModeGeniePf()
                }
                ResourceStatus.ERROR -> {
                    if (!android.text.TextUtils.isEmpty(response.message)) {
                        ViewUtils.showLongToast(this, response.message ?: return@observe)
                    }
                }

                else -> {}
            }
        }
        viewModel.investModeStatusLiveData.observe(this) { }
    }

     /**
      * Sends the template's orderType as horizon and its symbol as category, with portfolioCount
      * as the portfolio id and 0 as the suggested portfolio id.
      */
     private fun fetchInvestModeGeniePf(){
        viewModel.fetchInvestModeGeniePf(InvestModeGeniePfRequest(portfolioId = portfolioCount, geniePortfolioId = 0, horizon = userPortfolioTemplete.orderType, type = "", category = userPortfolioTemplete.symbol))
    }

//endregion ViewModel Observations

    companion object {
        /**
         * The intent carries no extras, so a caller must add at least genie_recommended_list and
         * genie_recommended before starting the activity, because initView reads both
         * unconditionally.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, GenieMfAllocationHomeInvestMode::class.java)
        }
    }

}
