/*
 * Lets the user pick a risk profile and an investment horizon, fetches the sector allocation for
 * that pair and a chosen portfolio type, and draws it as a donut chart with custom legend rows.
 * From there it routes on to recommendation or portfolio screens. Requests go out through
 * viewModel, and LiveData observers handle the replies by filling shared fields:
 * recommendationModel, userRecommendationModel, sectorModels, genieSectorDataList, genieRiskModel,
 * allStocks and selectedStocks. The template response sets the starting risk and horizon and
 * rebuilds both horizontal lists; each list click and each of the three category picks sends a new
 * sector request. The sector response either flattens the data into display rows for "MF" or works
 * out per-holding amounts and quantities for the other types. The navigation bundles read those
 * fields, so they hold real data only once the matching responses have been handled.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles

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
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.GenieRecommendationRequest
import com.quarilia.data.cloud.request.GetPortfolioTemplateRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.onboarding.login.GeniePieChartSectorListRequest
import com.quarilia.portfolio.adapter.PortfolioAdapter
import com.quarilia.portfolio.adapter.PortfolioFlexAdapter
import com.quarilia.profile.dto.ClientProfile
import com.quarilia.profile.dto.InvestmentHorizonModel
import com.quarilia.profile.dto.RiskToleranceModel
import com.quarilia.presentation.view.genie_portfolio_module.bottomsheet.CreateGenieCategoryBottom
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.dashboard.UserDetails
import com.quarilia.presentation.view.dashboard.home.investments.AssetModel
import com.quarilia.presentation.view.geniecollections.CreatePlayfolioBottomSheet
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet
import com.quarilia.presentation.view.new_onboarding.risk.sheet.RiskBottomSheet
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.onboarding.genierecommend.modeselect.ModeSelectionSheet
import com.quarilia.presentation.view.portfolio.detail.RecommendationModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.setHtmlString
import com.quarilia.presentation.view.utils.text.showLongToast
import kotlinx.android.synthetic.main.activity_genie_risk_profile_recommendation.*

class GeniePortfolioRiskProfileActivity : BaseActivity<RiskProfileViewModel>(), View.OnClickListener {


    // Read from the launching intent in initView; it is null when the intent has no extras, and
    // null counts as false both for the back arrow and in onBackPressed.
    private var isGeniePostLogin: Boolean? = false
    // Id returned by a successful create request; passed on under NEW_PORTFOLIO.
    private var newPortfolioId: Int = 0
    private var isRecommendationReady = false
    // Risk profile and horizon names sent with each sector request. The template response fills
    // them first, then list clicks replace them. While one is still null, toString() sends the
    // text "null".
    var selectedRiskProfile: String? = null
    var selectedHorizon: String? = null
    // Chooses the routing for the next navigation: true sends sectorModels to the Hybrid or Equity
    // screens, false sends genieSectorDataList to the genie screens.
    private var isCustomPortfolio: Boolean = false
    // Created empty in initView. The sector response copies name, summary, code and kind into it
    // before it is passed on as risk_values.
    private lateinit var genieRiskModel: UserDetails
    private lateinit var geniePieChartModel: ClientProfile
    // As set in this class it is one of "MF", "Hybrid" or "Equity"; setupRecyclerViews resets it
    // to "Hybrid" on every call.
    var portfolioType: String? = null
    // Sections of the latest sector response that had at least one section; for non-MF types
    // computeBasketAllocations fills their amounts in place.
    var sectorModels = ArrayList<ClientProfile.Section>()
    // Chart data, rebuilt on every setupPieChart call.
    private var pieData: PieData? = null
    private var pieDataSet: PieDataSet? = null
    // Template response. List clicks write the chosen risk into symbol and the chosen horizon into
    // orderType, so bundles built later carry the current choice.
    private lateinit var userRecommendationModel: ShortSellDetails
    // Recommendation from portfolioResultLiveData; every navigation bundle in this class sends it
    // under the parcelable key "genie".
    private lateinit var recommendationModel: RecommendationModel
    // Items behind the two horizontal lists. Each list response replaces them whole, and the click
    // handlers use them to clear the old selection.
    var riskProfileItems: ArrayList<RiskToleranceModel> = arrayListOf()
    var horizonItems: ArrayList<InvestmentHorizonModel> = arrayListOf()
    lateinit var riskProfileAdapter: PortfolioAdapter
    lateinit var investmentHorizonAdapter: PortfolioFlexAdapter
    // Every portfolio from the latest user portfolio response.
    var allStocks: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
    // Declared as a val, so observeStocks clears and refills this same list object rather than
    // replacing it.
    val selectedStocks: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()
    // Amount and name typed into the amount or create sheets, kept for the bundles built after the
    // portfolio exists.
    private var investmentAmount: String = ""
    private var portfolioName: String = ""
    // Flattened rows from buildGenieSectorItems, which is called only for an "MF" sector response;
    // the non-custom navigation paths that read it need that response to have been handled first.
    private lateinit var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>
    // Text form of the recommendation's average return; it is the text "null" when the response
    // carries none.
    private var averageReturn = ""
    // Set true in onCreate before the query screen is first opened; nothing in this class sets it
    // back to false.
    private var isPortfolioQueryOpened = false

    companion object {
        /**
         * Plain launch intent with no extras, so isGeniePostLogin reads as null, the back arrow
         * stays hidden and back presses are ignored.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GeniePortfolioRiskProfileActivity::class.java)
        }
    }

    // Adds one legend row to legend_container: a swatch tinted with color, a title, and a
    // subtitle. The color must be text that Color.parseColor accepts.
    private fun addLegendView(color: String, title: String, subtitle: String) {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        // With a null parent, the row's root layout params from XML are not applied;
        // legend_container gives the row default params when it is added.
        val legendView = inflater.inflate(R.layout.layout_custom_legends, null)
        val imageLegends: AppCompatTextView = legendView.findViewById(R.id.image_legends)
        val text: TextView = legendView.findViewById(R.id.text)
        val percentText: TextView = legendView.findViewById(R.id.text_percent)
        // Color.parseColor throws IllegalArgumentException for color text it cannot parse, which
        // ends the legend loop in showSectorLegends partway.
        imageLegends.background.setTint(Color.parseColor(color))
        text.text = title
        percentText.text = subtitle
        legend_container.addView(legendView)
    }

    // Builds the pie entries and the legend rows from the same sections in the same order. Slice n
    // therefore gets colors[n] and matches legend row n.
    private fun showSectorLegends(sectors: ArrayList<ClientProfile.Section>) {
        val pieChartEntries: ArrayList<PieEntry> = ArrayList()
        val colors: ArrayList<Int> = ArrayList()
        // Old rows are removed first; without this, each sector response would append another full
        // set of legends under the old ones.
        legend_container.removeAllViews()
        for (s in sectors) {
            // tag holds the section's share as numeric text and becomes the slice value as is, so
            // tags "60" and "40" give a 60/40 split.
            val arr = s.tag!!.toFloat()
            pieChartEntries.add(PieEntry(arr))
            // The percent text is the part of tag before the first dot, with no rounding: "42.75"
            // shows as "42%", and "7" shows as "7%".
            addLegendView(
                s.label!!, s.title!!,
                s.tag!!.split(".")[0] + "%"
            )
            colors.add(Color.parseColor(s.label))
        }
        // The chart is hidden while its data is swapped; setupPieChart makes it visible again.
        pieChart.visibility = View.GONE
        setupPieChart(pieChartEntries, colors)

    }

    //--------------------------------- sheets
    private fun openPortfolioSheet() {
        // Lets the user pick an existing portfolio from selectedStocks. Picking one with a
        // positive tradeCount asks for an amount and then navigates. Picking one with tradeCount 0
        // or below opens the create sheet instead, and the navigation then happens in
        // observeCreatePortfolio.
        SelectPortfolioSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(i: Int, `object`: Any) {
                val portfolio: PortfolioListResponse.Portfolio =
                    `object` as PortfolioListResponse.Portfolio
                setSelectedPortfolio(portfolio)
                if (portfolio.tradeCount > 0) {
                    InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(i: Int, `object`: Any) {
                            // The sheet hands back the amount as an object; its toString() text is
                            // what goes into the bundle.
                            investmentAmount = `object`.toString()
                            // Custom types send the raw sectors. For a portfolioType other than
                            // "Hybrid" or "Equity", no screen is opened.
                            if (isCustomPortfolio) {
                                // An empty sectorModels means no sector response with sections has
                                // been handled yet, so nothing happens.
                                if (sectorModels.isNotEmpty()) {
                                    val bundle = Bundle()
                                    bundle.putParcelable("genie", recommendationModel)
                                    bundle.putSerializable("risk_values", genieRiskModel)
                                    // EXISTING_PORTFOLIO carries the picked portfolio's
                                    // tradeCount, not an id.
                                    bundle.putInt("EXISTING_PORTFOLIO", portfolio.tradeCount)
                                    bundle.putSerializable("invest_pf_list", selectedStocks)
                                    bundle.putBoolean("isEditable", false)
                                    bundle.putSerializable("genie_recommended", userRecommendationModel)
                                    bundle.putSerializable("genie_recommended_list", sectorModels)
                                    bundle.putString("10000000", investmentAmount)
                                    bundle.putString(
                                        "average_return_stock_mf",
                                        averageReturn
                                    )
                                    if (portfolioType == "Hybrid") {
                                        navigator.navigateToHybridPortfolio(this@GeniePortfolioRiskProfileActivity, bundle)
                                    } else if (portfolioType == "Equity") {
                                        navigator.navigateToEquityPortfolio(this@GeniePortfolioRiskProfileActivity, bundle)
                                    }
                                }

                            } else {
                                // The non-custom path sends the flattened rows from
                                // buildGenieSectorItems and also adds the full allStocks list.
                                if (genieSectorDataList.isNotEmpty()) {
                                    val bundle = Bundle()
                                    bundle.putParcelable("genie", recommendationModel)
                                    bundle.putInt("EXISTING_PORTFOLIO", portfolio.tradeCount)
                                    bundle.putSerializable("invest_pf_list", selectedStocks)
                                    bundle.putSerializable("invest_pf_all_list", allStocks)
                                    bundle.putBoolean("isEditable", false)
                                    bundle.putSerializable("genie_recommended", userRecommendationModel)
                                    bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                                    bundle.putString("10000000", investmentAmount)
                                    bundle.putString(
                                        "average_return_stock_mf",
                                        averageReturn
                                    )
                                    bundle.putSerializable("risk_values", genieRiskModel)
                                    navigator.navigateToGeniePortfolio(this@GeniePortfolioRiskProfileActivity, bundle)
                                }
                            }
                        }

                    }).show(supportFragmentManager, "")
                }
                else {
                    CreatePlayfolioBottomSheet.newInstance(1, object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(i: Int, `object`: Any) {
                            // Objects of any other type are ignored, and no request is sent.
                            if (`object` is CreatePortfolioRequest) {
                                // These two values are forced onto the request before it is sent,
                                // whatever the sheet filled in.
                                `object`.currentGamingMode = false
                                `object`.portfolioTypeId = 1
                                // A null cash value or name becomes an empty string; both are
                                // reused in the bundles built once creation succeeds.
                                investmentAmount = `object`.cashInHand.orEmpty()
                                portfolioName = `object`.portfolioName.orEmpty()
                                // The result comes back through createPortfolioResultLiveData, and
                                // observeCreatePortfolio does the navigation.
                                viewModel.createPortfolio(`object`)
                            }
                        }
                    }).show(supportFragmentManager, "")
                }

            }
        }, selectedStocks, 1)
            .show(supportFragmentManager, "")
    }

    fun setSelectedPortfolio(portfolio: Portfolio) {
    }

    private fun openInfoSheet() {
        // Shows the info sheet for the current risk profile, passed as the text "null" until a
        // profile is chosen.
        RiskBottomSheet.newInstance(object : MessageDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onMessageSelected(data: String) {
            }
        }, selectedRiskProfile.toString())
            .show(supportFragmentManager, "")
    }



    // Sets up the donut. Values and entry labels are hidden, the hole covers 75 percent of the
    // radius with a transparent fill, and rotation is off. The chart's own legend and description
    // are turned off because showSectorLegends builds the legend rows.
    private fun setupPieChart(
        entries: ArrayList<PieEntry>,
        colors: ArrayList<Int>
    ) {
        pieDataSet = PieDataSet(entries, "")
        pieData = PieData(pieDataSet)
        pieData!!.setDrawValues(false)
        pieChart.visibility = View.VISIBLE
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(ContextCompat.getColor(this, android.R.color.transparent))
        pieChart.data = pieData
        pieChart.holeRadius = 75.0f
        pieChart.setDrawCenterText(false)
        pieDataSet?.setColors(colors)
        pieChart.isDrawHoleEnabled = true
        pieChart.setDrawSlicesUnderHole(false)
        pieChart.setEntryLabelTextSize(59f)
        pieChart.setEntryLabelColor(Color.WHITE)
        pieChart.setDrawEntryLabels(false)
        pieChart.isRotationEnabled = false
        pieChart.description.isEnabled = false
        pieChart.legend.isEnabled = false
    }

    //dummy data of recommendations
    private fun createDemoAllocations(): ArrayList<AssetModel> {
        // Fixed list of five AssetModel rows whose third values add up to 100 (30+30+20+10+10).
        val items: ArrayList<AssetModel> = arrayListOf()
        items.clear()
        items.add(AssetModel("Equity", "22,00,000", 30))
        items.add(AssetModel("Govt. Bonds", "14,00,000", 30))
        items.add(AssetModel("Corp Bonds", "16,00,000", 20))
        items.add(AssetModel("Liquid Funds", "18,00,000", 10))
        items.add(AssetModel("2 Gold", "30,00,000", 10))
        return items
    }


    // ******************   Api calls  ************
    private fun requestSectorList(
        riskProfile: String,
        horizon: String,
        portfolioType: String
    ) {
        // Argument order is risk profile, horizon, then type. Every sector request in this class
        // goes through here, either directly or through invokeRequestSectorList.
        val params = GeniePieChartSectorListRequest(riskProfile, horizon, portfolioType)
        viewModel.loadPieChartSectors(params)
    }

    // Asks for the template and the recommendation only when a user id is stored. The id is parsed
    // as Int for one request and as Long for the other, and non-numeric text throws
    // NumberFormatException. The reset button reruns it.
    private fun loadPortfolioTemplate() {
        if (preferenceHelper.getUserId() != "") {
            viewModel.loadPortfolioTemplate(
                GetPortfolioTemplateRequest(
                    Integer.parseInt(
                        preferenceHelper.getUserId()
                    )
                )
            )
            viewModel.loadGenieRecommendation(
                GenieRecommendationRequest(
                    java.lang.Long.parseLong(
                        preferenceHelper.getUserId()
                    )
                )
            )
        }
    }

    // Registers the observers for the recommendation, template, risk list, horizon list and sector
    // responses. In all five, the ERROR and LOADING states change nothing.
    private fun observeViewModel() {
        viewModel.portfolioResultLiveData.observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    recommendationModel = response.data!!
                    // The template observer also saves a recommendation id, so whichever of the
                    // two responses is handled last decides the stored value.
                    response.data?.summary?.templateId?.let { preferenceHelper.saveRecommendationId(it) }
                    preferenceHelper.resetDefaultSelections()
                    // toString() on a null average return gives the text "null", which then goes
                    // into every bundle.
                    averageReturn = response.data?.summary?.averageReturn.toString()
                    val msg = "Annual return of $averageReturn over 1 year"
                }
                ResourceStatus.ERROR -> {

                }
                ResourceStatus.LOADING -> {

                }
                else -> {}
            }
        })
        viewModel.templateResultLiveData.observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {

                    // Sets the starting selections from the template: symbol becomes the risk
                    // profile and orderType the horizon, with null turned into an empty string.
                    userRecommendationModel = response.data!!
                    response.data?.quantity?.let {
                        preferenceHelper.saveRecommendationId(it)
                    }
                    preferenceHelper.resetDefaultSelections()
                    selectedRiskProfile = (userRecommendationModel.symbol ?: "")
                    selectedHorizon = (userRecommendationModel.orderType ?: "")
                    // The choice is saved to preferences, set as two user properties and sent as
                    // two analytics events under the same names.
                    preferenceHelper.saveRiskProfile(selectedRiskProfile.toString())
                    preferenceHelper.saveInvestmentHorizon(selectedHorizon.toString())
                    utilsViewModel.setUserProperty(
                        utilsViewModel.getUserRisk(),
                        selectedRiskProfile.toString()
                    )
                    utilsViewModel.setUserProperty(
                        utilsViewModel.getUserHorizon(),
                        selectedHorizon.toString()
                    )
                    utilsViewModel.logEvent(
                        utilsViewModel.getUserRisk(),
                        bundleOf(utilsViewModel.getUserRisk() to selectedRiskProfile)
                    )
                    utilsViewModel.logEvent(
                        utilsViewModel.getUserHorizon(),
                        bundleOf(utilsViewModel.getUserHorizon() to selectedHorizon)
                    )
                    // Rebuilds both lists, resets portfolioType to "Hybrid" and reloads the list
                    // items. The first call from initView passes selectedHorizon while it may
                    // still be null; this call passes the fetched value to PortfolioFlexAdapter.
                    setupRecyclerViews()
                }
                ResourceStatus.ERROR -> {
                }
                ResourceStatus.LOADING -> {}
                else -> {}
            }
        })

        viewModel.allocationItemsResultLiveData.observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // A null list is replaced by an empty one before it reaches the adapter. This
                    // step needs riskProfileAdapter from setupRecyclerViews.
                    riskProfileItems = ArrayList(response.data.orEmpty())
                    riskProfileAdapter.updateItems(riskProfileItems)
                }
                ResourceStatus.ERROR -> {
                }
                ResourceStatus.LOADING -> {}
                else -> {}
            }
        })

        viewModel.investmentHorizonLiveData.observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // A null list is replaced by an empty one; needs investmentHorizonAdapter from
                    // setupRecyclerViews.
                    horizonItems = ArrayList(response.data.orEmpty())
                    investmentHorizonAdapter.setItems(horizonItems)
                }
                ResourceStatus.ERROR -> {
                }
                ResourceStatus.LOADING -> {}
                else -> {}
            }
        })
        viewModel.pieChartResultLiveData.observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // A response with null or empty sections changes nothing on screen and leaves
                    // every field as it was.
                    if (response.data?.sections != null && response.data?.sections!!.isNotEmpty()) {
                        geniePieChartModel = response.data!!
                        sectorModels =
                            response.data?.sections as ArrayList<ClientProfile.Section>
                        // These four writes need genieRiskModel to have been created in initView.
                        // The description below reads name as the average return, kind as the
                        // standard deviation and summary as the start date.
                        genieRiskModel.name = response.data!!.name
                        genieRiskModel.address = response.data!!.summary
                        genieRiskModel.setEmail(response.data!!.code)
                        genieRiskModel.surname = response.data!!.kind
                        // MF sections are flattened into genieSectorDataList. The other types get
                        // their amounts and quantities worked out in place on sectorModels, for an
                        // amount of 10000000 and type "Equity".
                        if (portfolioType == "MF") buildGenieSectorItems(geniePieChartModel)
                        else computeBasketAllocations(
                            sectorModels,
                            "Equity",
                            10000000.toInt()
                        )
                        showSectorLegends(sectorModels)
                        // summary is reformatted, then everything after the first space is kept;
                        // with no space, indexOf gives -1 and the whole text stays. A null summary
                        // is replaced by "0.00" first.
                        var dateFormat =
                            DateFormatUtils.reformatDashDateToMonthName(response.data!!.summary ?: "0.00")!!
                        dateFormat = dateFormat.substring(dateFormat.indexOf(" ") + 1)
                        var norm = (response.data!!.name ?: "0.00")
                        var std = (response.data!!.kind ?: "0.00")
                        // A missing, empty or literal "null" value shows as "0.00" in the
                        // description text.
                        norm = if (TextUtils.isEmpty(norm) || norm == "null") "0.00" else norm
                        std = if (TextUtils.isEmpty(std) || std == "null") "0.00" else std
                        tv_genie_pie_chart_descrp.setHtmlString(
                            "Based on back tested data, since $dateFormat, this Portfolio would have given average annual return of "
                                    + norm + "% taking growth rate risk (Annual Std. dev of " + std + "%.)".toString()
                        )
                        // isRecommendationReady is set true only by a category pick in the create
                        // sheet, and onResume clears it. A later risk or horizon change also opens
                        // the mode sheet of the picked category, until the next resume.
                        if (isRecommendationReady) {
                            if (!isCustomPortfolio) {
                                // Non-custom choice: "Live Portfolio" opens the portfolio picker,
                                // and any other answer opens the genie recommendation screen with
                                // the flattened rows.
                                ModeSelectionSheet.newInstance(
                                    "",
                                    this,
                                    object : MessageDialogListener {
                                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                            bottmSheet.dismiss()
                                        }

                                        override fun onMessageSelected(data: String) {
                                            if (data.equals("Live Portfolio")) {
                                                openPortfolioSheet()
                                            } else {
                                                submitGenieRecommendation()
                                            }
                                        }
                                    }).show(supportFragmentManager, "action_leaderboard")
                            } else {
                                // Custom choice: any answer other than "Live Portfolio" opens the
                                // Equity or Hybrid recommendation for the current sectors; other
                                // types open nothing.
                                ModeSelectionSheet.newInstance(
                                    "",
                                    this,
                                    object : MessageDialogListener {
                                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                            bottmSheet.dismiss()
                                        }

                                        override fun onMessageSelected(data: String) {
                                            if (data.equals("Live Portfolio")) {
                                                openPortfolioSheet()
                                            } else {
                                                if (portfolioType == "Equity") {
                                                    navigateEquityRecommendation(sectorModels)
                                                } else if (portfolioType == "Hybrid") {
                                                    navigateHybridRecommendation(sectorModels)
                                                }
                                            }
                                        }
                                    }).show(supportFragmentManager, "action_leaderboard")
                            }
                        }
                    }
                }
                ResourceStatus.ERROR -> {

                }
                ResourceStatus.LOADING -> {

                }
                else -> {}
            }
        })

    }

    // Flattens the sections into display rows: a header row per section, then one row per item,
    // then, when parent details exist, a marker row and one optional row per detail. Two sections,
    // the first with 3 items and 2 parent details and the second with 1 item, give 1+3+1+2 plus
    // 1+1, so 9 rows.
    private fun buildGenieSectorItems(model: ClientProfile): ArrayList<RevampedGenieAllocationModel> {
        // A new list is started on each call, so rows from an earlier response never carry over.
        genieSectorDataList = arrayListOf()
        // Every header row gets the same type: the status of the first item of the first section,
        // or an empty string when there is none.
        val sectorType = model.sections?.firstOrNull()?.items?.firstOrNull()?.status ?: ""

        for (item in model.sections.orEmpty()) {
            genieSectorDataList.add(
                RevampedGenieAllocationModel(
                    model.name,
                    model.kind,
                    model.code,
                    model.summary,
                    item?.title,
                    item?.tag,
                    title = item?.title ?: "",
                    type = sectorType,
                    background = item?.label,
                    colourCode = item?.label,
                    isSectorModel = true,
                    isSelected = false
                )
            )
            // Item rows take the section's tag, title and label, which ties each row to its
            // header; title is also copied into sectorId.
            if (item?.items != null && item.items!!.isNotEmpty()) {
                for (subItem in item.items!!) {
                    val subItemModel = RevampedGenieAllocationModel()
                    subItemModel.displayText = subItem?.displayText
                    subItemModel.description = subItem?.description
                    subItemModel.label = subItem?.label
                    subItemModel.tag = item.tag
                    subItemModel.maxValue = subItem?.maxValue
                    subItemModel.minValue = subItem?.minValue
                    subItemModel.exchangeCode = subItem?.exchangeCode
                    subItemModel.status = subItem?.status
                    subItemModel.amfiCode = subItem?.name
                    subItemModel.sortKey = subItem?.sortKey
                    subItemModel.unit = subItem?.unit
                    subItemModel.iconUrl = subItem?.iconUrl
                    subItemModel.title = item.title ?: ""
                    subItemModel.sectorId = item.title ?: ""
                    subItemModel.isHeader = false
                    subItemModel.isSelected = false
                    subItemModel.background = item.label
                    subItemModel.type = subItem?.status
                    subItemModel.shortDescription = subItem?.shortDescription
                    subItemModel.group = subItem?.group
                    subItemModel.sortOrder = subItem?.sortOrder
                    subItemModel.helpText = subItem?.helpText
                    subItemModel.category = subItem?.category
                    subItemModel.iconName = subItem?.iconName
                    subItemModel.iconColor = subItem?.iconColor
                    subItemModel.isOptional = false
                    genieSectorDataList.add(subItemModel)
                }
            }
            // The section's parent details are appended after the section's own items.
            if (item?.parent != null && item.parent!!.details!!.isNotEmpty()) {
                val optionLabel =
                    RevampedGenieAllocationModel() // to add the option label before sub menu items gets appended
                // This marker row carries no data; only isOptionalButton is set on it.
                optionLabel.isOptionalButton = true
                genieSectorDataList.add(optionLabel)

                for (options in item.parent!!.details!!) {
                    val subItemModel = RevampedGenieAllocationModel()
                    subItemModel.displayText = options?.unit
                    subItemModel.description = options?.format
                    subItemModel.label = options?.code
                    subItemModel.maxValue = options?.maxValue
                    subItemModel.minValue = options?.shortName
                    subItemModel.exchangeCode = options?.description
                    subItemModel.status = options?.colorCode
                    subItemModel.name = options?.defaultValue
                    subItemModel.sortKey = options?.status
                    subItemModel.unit = options?.group
                    subItemModel.iconUrl = options?.iconUrl
                    subItemModel.title = options?.maxValue ?: ""
                    subItemModel.isHeader = false
                    subItemModel.isSelected = false
                    subItemModel.type = options?.colorCode
                    subItemModel.shortDescription = options?.schemeCode
                    subItemModel.group = options?.enabled?.toString()
                    subItemModel.sortOrder = options?.hint
                    subItemModel.helpText = options?.weight?.toString()
                    subItemModel.category = options?.category
                    subItemModel.iconName = options?.iconName
                    // isOptional sets these rows apart from the item rows above, which set it
                    // false.
                    subItemModel.isOptional = true
                    subItemModel.iconColor = options?.subCategory
                    genieSectorDataList.add(subItemModel)
                }
            }

        }
        return genieSectorDataList
    }

    // Loads the user's portfolios only when a user id is stored; the id is parsed as Int.
    private fun loadUserPortfolio() {
        val userId = preferenceHelper.getUserId()
        if (userId.isNotEmpty()) {
            viewModel.loadUserPortfolio(GetUserPortfolioRequest(Integer.parseInt(userId)))
            observeStocks()
        }
    }

    // On success, replaces allStocks and rebuilds selectedStocks; ERROR and LOADING leave both
    // lists as they were.
    private fun observeStocks() {
        viewModel.genieResultLiveData.observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.ERROR -> {

                }
                ResourceStatus.SUCCESS -> {
                    // The cast assumes the response list is an ArrayList.
                    allStocks = response.data?.portfolios as ArrayList<Portfolio>
                    selectedStocks.clear()
                    // Only portfolios whose quantity is exactly 1 are kept. For an empty response
                    // the range 0..-1 is empty, so selectedStocks stays empty.
                    for (index in 0..allStocks.size - 1) {
                        if (allStocks[index].quantity == 1) {
                            // Each kept entry is a new Portfolio with these thirteen fields
                            // copied; every other field keeps Portfolio's default.
                            val portfolio = Portfolio()
                            portfolio.currency = allStocks[index].currency
                            portfolio.tradeCount = allStocks[index].tradeCount
                            portfolio.label = allStocks[index].label
                            portfolio.favorite = allStocks[index].favorite
                            portfolio.subtitle = allStocks[index].subtitle
                            portfolio.quantity = allStocks[index].quantity
                            portfolio.initialCashInHand = allStocks[index].initialCashInHand
                            portfolio.cashInHand = allStocks[index].cashInHand
                            portfolio.weight = allStocks[index].weight
                            portfolio.margin = allStocks[index].margin
                            portfolio.fee = allStocks[index].fee
                            portfolio.pendingCount = allStocks[index].pendingCount
                            portfolio.description = allStocks[index].description
                            selectedStocks.add(portfolio)
                        }
                    }
                }
                ResourceStatus.LOADING -> {}
                else -> {}
            }
        })
    }

    // Opens the equity recommendation for the given sections, with the fixed text "10000000" under
    // the "10000000" key instead of investmentAmount. An empty list does nothing.
    private fun navigateEquityRecommendation(list: java.util.ArrayList<ClientProfile.Section>) {
        if (list.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putParcelable("genie", recommendationModel)
            bundle.putSerializable("risk_values", genieRiskModel)
            bundle.putBoolean("isEditable", false)
            bundle.putSerializable("genie_recommended", userRecommendationModel)
            bundle.putSerializable("genie_recommended_list", list)
            bundle.putString("10000000", "10000000")
            bundle.putString("average_return_stock_mf", averageReturn)
            navigator.navigateToEquityRecommendation(this, bundle)
        }
    }

    // Builds the same bundle as navigateEquityRecommendation and sends it to the hybrid
    // recommendation screen.
    private fun navigateHybridRecommendation(list: java.util.ArrayList<ClientProfile.Section>) {
        if (list.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putParcelable("genie", recommendationModel)
            bundle.putBoolean("isEditable", false)
            bundle.putSerializable("risk_values", genieRiskModel)
            bundle.putSerializable("genie_recommended", userRecommendationModel)
            bundle.putSerializable("genie_recommended_list", list)
            bundle.putString("10000000", "10000000")
            bundle.putString("average_return_stock_mf", averageReturn)
            navigator.navigateToHybridRecommendation(this, bundle)
        }
    }

    // Opens the genie recommendation with the flattened rows. Unlike the two navigate functions,
    // an empty list shows an error snackbar instead of doing nothing.
    private fun submitGenieRecommendation() {
        if (genieSectorDataList.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putParcelable("genie", recommendationModel)
            bundle.putBoolean("isEditable", false)
            bundle.putSerializable("genie_recommended", userRecommendationModel)
            bundle.putSerializable("genie_recommended_list", genieSectorDataList)
            bundle.putString("10000000", "10000000")
            bundle.putString("average_return_stock_mf", averageReturn)
            navigator.navigateToGenieRecommendation(this, bundle)
        }
        else {
            showErrorSnackbar(
                "We are unable to proceed further. Please try again",
                bgView
            )
        }
    }

    //for riskprofile layout
    private fun setupRecyclerViews() {
        // Every call resets the type to "Hybrid", and later list clicks send that type with their
        // sector requests.
        portfolioType = "Hybrid"
        val param = EmptyRequest()
        // Both list requests share one EmptyRequest.
        viewModel.loadUserTolerance(param)
        viewModel.loadInvestmentHorizon(param)
        riskProfileList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            riskProfileAdapter = context?.let {
                PortfolioAdapter(
                    it,
                    {
                        // Inside this lambda, it is the clicked item. All items are unselected
                        // first so only the clicked one stays selected. The choice is then copied
                        // into userRecommendationModel, which must already hold the template
                        // response.
                        for (item in riskProfileItems) {
                            item.isSelected = false
                        }
                        it.isSelected = true
                        selectedRiskProfile = it.investment.toString()
                        userRecommendationModel.symbol = selectedRiskProfile
                        // A risk or horizon change keeps the custom flag in step with the type
                        // whose sectors are requested.
                        isCustomPortfolio = portfolioType != "MF"
                        requestSectorList(
                            selectedRiskProfile.toString(),
                            selectedHorizon.toString(),
                            portfolioType.toString()
                        )
                        // A profile name that matches none of the known values leaves the
                        // description text as it was.
                        applyProfileDescription(it.investment.toString())
                    })
            }!!
            adapter = riskProfileAdapter
        }

        horizonList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The adapter also receives the current horizon text, which is "null" while none is
            // set.
            investmentHorizonAdapter = context?.let {
                PortfolioFlexAdapter(
                    it,
                    selectedHorizon.toString(),
                    {
                        // Same single-selection step as the risk list, but for horizons, with the
                        // choice copied into orderType.
                        for (item in horizonItems) {
                            item.isSelected = false
                        }
                        it.isSelected = true
                        selectedHorizon = it.investmentHorizonCol.toString()
                        userRecommendationModel.orderType = selectedHorizon
                        isCustomPortfolio = portfolioType != "MF"
                        requestSectorList(
                            selectedRiskProfile.toString(),
                            selectedHorizon.toString(),
                            portfolioType.toString()
                        )
                        applyHorizonText(it.investmentHorizonCol.toString())

                    })
            }!!
            adapter = investmentHorizonAdapter
        }
    }

    // On success with a positive portfolioId, stores the id, reloads the user's portfolios, opens
    // the portfolio screen for the current type and shows a toast. A missing or zero id does
    // nothing. On error, the response message is shown, or the text "null" when there is none.
    private fun observeCreatePortfolio() {
        viewModel.createPortfolioResultLiveData.observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.ERROR -> {
                    showLongToast(
                        this@GeniePortfolioRiskProfileActivity,
                        response.message.toString()
                    )
                }
                ResourceStatus.SUCCESS -> {
                    if ((response.data?.portfolioId ?: 0) > 0) {
                        newPortfolioId = response.data!!.portfolioId!!
                        loadUserPortfolio()
                        // Same branching as the amount path in openPortfolioSheet, with
                        // NEW_PORTFOLIO and portfolio_name in place of EXISTING_PORTFOLIO.
                        if (isCustomPortfolio) {
                            if (sectorModels.isNotEmpty()) {
                                val bundle = Bundle()
                                bundle.putParcelable("genie", recommendationModel)
                                bundle.putSerializable("risk_values", genieRiskModel)
                                bundle.putInt("NEW_PORTFOLIO", newPortfolioId)
                                bundle.putString("portfolio_name", portfolioName.toString())
                                bundle.putSerializable("invest_pf_list", selectedStocks)
                                bundle.putBoolean("isEditable", false)
                                bundle.putSerializable("genie_recommended", userRecommendationModel)
                                bundle.putSerializable("genie_recommended_list", sectorModels)
                                bundle.putString("10000000", investmentAmount)
                                bundle.putString(
                                    "average_return_stock_mf",
                                    averageReturn
                                )
                                if (portfolioType == "Hybrid") {
                                    navigator.navigateToHybridPortfolio(this@GeniePortfolioRiskProfileActivity, bundle)
                                } else if (portfolioType == "Equity") {
                                    navigator.navigateToEquityPortfolio(this@GeniePortfolioRiskProfileActivity, bundle)
                                }
                            }

                        } else {
                            if (genieSectorDataList.isNotEmpty()) {
                                val bundle = Bundle()
                                bundle.putParcelable("genie", recommendationModel)
                                bundle.putInt("NEW_PORTFOLIO", newPortfolioId)
                                bundle.putString("portfolio_name", portfolioName.toString())
                                bundle.putSerializable("invest_pf_list", selectedStocks)
                                bundle.putSerializable("invest_pf_all_list", allStocks)
                                bundle.putBoolean("isEditable", false)
                                bundle.putSerializable("genie_recommended", userRecommendationModel)
                                bundle.putSerializable("genie_recommended_list", genieSectorDataList)
                                bundle.putString("10000000", investmentAmount)
                                bundle.putString(
                                    "average_return_stock_mf",
                                    averageReturn
                                )

                                bundle.putSerializable("risk_values", genieRiskModel)
                                navigator.navigateToGeniePortfolio(this@GeniePortfolioRiskProfileActivity, bundle)
                            }
                        }
                        // The toast is shown even when neither branch navigates because its list
                        // is empty.
                        showLongToast(
                            this@GeniePortfolioRiskProfileActivity,
                            "Portfolio created successfully"
                        )
                    }
                }
                ResourceStatus.LOADING -> {}
                else -> {}
            }
        })
    }

    //For profile descriptions
    private fun applyProfileDescription(s: String) {
        // Matches the exact, case-sensitive profile name; any other value leaves the text
        // unchanged.
        when (s) {
            "Conservative" -> text_genie_profile_description.text =
                getString(R.string.text_conservative_value)
            "Balanced" -> text_genie_profile_description.text = getString(R.string.text_balanced_text)
            "Growth" -> text_genie_profile_description.text = getString(R.string.text_growth_text)
            "Aggressive" -> text_genie_profile_description.text = getString(R.string.text_aggressve_text)
            "Moderate" -> text_genie_profile_description.text = getString(R.string.text_moderate_text)
        }
    }
    //for investment horizon text

    private fun applyHorizonText(s: String) {
        // Only "Short", "Medium" and "Long" change the text; any other value leaves it as it was.
        when (s) {
            "Short" -> text_horizon_text.text = getString(R.string.text_short_text)
            "Long" -> text_horizon_text.text = getString(R.string.text_long_text)
            "Medium" -> text_horizon_text.text = getString(R.string.text_medium_text)
        }
    }


    // Works out how much of amount goes to one holding. code is a percentage of amount. Callers
    // pass each detail's unit as hint, its status (type) as value and its hint as the lot size
    // (status), as the practice screens read them. The
    // returned score is an amount and index is a whole quantity. Only a non-"MF" value with a
    // positive hint sets index.
    fun calculateAllocation(
        code: String?,
        hint: String?,
        value: String?,
        status: String?,
        amount: Int
    ): RiskProfileState {
        // A fresh state on each call, so one holding's result never carries into the next.
        val state = RiskProfileState()
        if (code != null && code.toDouble() == 0.0 || hint != null && hint.toDouble() == 0.0) {
            return state
        }
        // The share of amount comes first: with amount 100000 and code "10", the score is 10000.0.
        state.score = amount * code!!.toDouble() / 100
        // For "MF", the score stays this plain percentage of amount and index keeps its default.
        if (value == "MF") {
            state.score = amount * code.toDouble() / 100
        } else {
            val limit = hint?.toDouble()
            if (limit!! > 0.0) {
                // Counts the whole units the share buys, cut down by toInt: 10000.0 / 230 is
                // 43.47, so the quantity is 43.
                var quantity = (state.score / hint!!.toDouble()).toInt()
                // Only a quantity below one whole unit is dropped to zero.
                if (quantity.toDouble() >= 0.0 && quantity.toDouble() < 1.0)
                    quantity = 0
                val lotSize = status ?: "0.0"
                // round the quantity down to a whole number of lots
                if (quantity > 1 && lotSize.toDouble() > 0)
                    quantity = (Math.floor((quantity / lotSize.toDouble().toInt()).toDouble())
                            * lotSize.toDouble().toInt()).toInt()
                // The score is rebuilt from the rounded quantity. In the example it becomes the
                // unit value, passed through formatRupees and removeCommas, times 40, instead of
                // the 10000.0 share.
                state.score = (NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(hint)))
                    .toDouble() * quantity
                state.index = (quantity)
            } else
                state.index = 0
        }
        return state
    }

    ///give temp state to compute weight and score for the basket
    private fun computeBasketAllocations(
        data: ArrayList<ClientProfile.Section>,
        type: String,
        amount: Int
    ): ArrayList<ClientProfile.Section> {
        val filteredList: ArrayList<Any> = arrayListOf()
        var totalShares = 0.0
        // Works through each section. For every group the section has, it fills each holding's
        // amount and quantity for the given amount, sums the amounts into weight, and adds the
        // group to children in the order top, narrow, high, wide, mid, parent, bottom.
        for ((counter, options) in data.withIndex()) {
            // The total restarts for each section, so weight never carries over from one section
            // to the next.
            totalShares = 0.0
            // For "MF", only a log line is written and the sections come back unchanged; the one
            // call in this class passes "Equity".
            if (type == "MF") {
                Logger.logInfo("Mf data done")
            } else {
                // children is replaced by a new list on each run, so repeated responses do not
                // stack groups.
                options.children = arrayListOf()
                options.children?.clear()
                var state: RiskProfileState
                // The top group is only checked for null, so it is added even with an empty
                // details list; each later group also needs at least one detail.
                if (options.top != null) {
                    for (mutualData in options.top!!.details!!) {
                        state = calculateAllocation(
                            mutualData?.code,
                            mutualData?.unit,
                            mutualData?.status,
                            mutualData?.hint,
                            amount
                        )
                        // sortOrder takes the whole quantity, and allocatedAmount takes the
                        // amount, from calculateAllocation.
                        mutualData?.sortOrder = state.index
                        mutualData?.allocatedAmount = state.score
                        totalShares += state.score
                    }
                    // Each group gets a fixed title; of all the groups, only wide starts selected
                    // and only parent starts active.
                    options.top!!.title = "Invit"
                    options.top!!.selected = false
                    options.top!!.setActive(false)
                    // weight is written after every group with the running total, so after top at
                    // 10000 and narrow at 5000 it reads 15000.
                    options.weight = totalShares
                    val topData = options.top
                    if (topData != null) {
                        options.children!!.add(options.top!!)
                    }
                }

                if (options.narrow != null) {
                    if (options.narrow!!.details!!.isNotEmpty()) {
                        filteredList.clear()
                        for (bondData in options.narrow!!.details!!) {
                            state = calculateAllocation(
                                bondData?.code,
                                bondData?.unit,
                                bondData?.status,
                                bondData?.hint,
                                amount
                            )
                            bondData?.sortOrder = state.index
                            bondData?.allocatedAmount = state.score
                            totalShares += state.score
                        }
                        options.narrow!!.title = "Invit Optional"
                        options.narrow!!.selected = false
                        options.narrow!!.setActive(false)
                        options.weight = totalShares
                        val narrowData = options.narrow
                        if (narrowData != null) {
                            options.children!!.add(options.narrow!!)
                        }
                    }
                    Logger.logInfo("Genie Basket Data " + options.children)
                }

                if (options.high != null) {//ETFs data
                    if (options.high!!.details!!.isNotEmpty()) {
                        filteredList.clear()
                        for (exchangeTradedData in options.high!!.details!!) {
                            state = calculateAllocation(
                                exchangeTradedData?.code,
                                exchangeTradedData?.unit,
                                exchangeTradedData?.status,
                                exchangeTradedData?.hint,
                                amount
                            )
                            exchangeTradedData?.sortOrder = state.index
                            exchangeTradedData?.allocatedAmount = state.score
                            totalShares += state.score
                        }
                        options.high!!.title = "ETF"
                        options.high!!.selected = false
                        options.high!!.setActive(false)
                        options.weight = totalShares
                        val highData = options.high
                        if (highData != null) {
                            options.children!!.add(options.high!!)
                        }
                    }
                    Logger.logInfo("Genie Basket Data " + options.children)
                }

                if (options.wide != null) {//ETF
                    if (options.wide!!.details!!.isNotEmpty()) {
                        filteredList.clear()
                        for (bondEtfData in options.wide!!.details!!) {
                            state = calculateAllocation(
                                bondEtfData?.code,
                                bondEtfData?.unit,
                                bondEtfData?.status,
                                bondEtfData?.hint,
                                amount
                            )
                            bondEtfData?.sortOrder = state.index
                            bondEtfData?.allocatedAmount = state.score
                            totalShares += state.score
                        }
                        options.wide!!.title = "ETF Optional"
                        options.wide!!.selected = true
                        options.wide!!.setActive(false)
                        options.weight = totalShares
                        val wideData = options.wide
                        if (wideData != null) {
                            options.children!!.add(options.wide!!)
                        }
                    }
                    Logger.logInfo("Genie Basket Data " + options.children)
                }

                if (options.mid != null) {
                    if (options.mid!!.details!!.isNotEmpty()) {
                        filteredList.clear()
                        for (mutualData in options.mid!!.details!!) {
                            state = calculateAllocation(
                                mutualData?.code,
                                mutualData?.unit,
                                mutualData?.status,
                                mutualData?.hint,
                                amount
                            )
                            // Mid holdings get only allocatedAmount; sortOrder is not written for
                            // the mid or parent groups.
                            mutualData?.allocatedAmount = state.score
                            totalShares += state.score
                        }
                        options.mid!!.title = "Mutual Funds"
                        options.mid!!.selected = false
                        options.mid!!.setActive(false)
                        options.weight = totalShares
                        val midData = options.mid
                        if (midData != null) {
                            options.children!!.add(options.mid!!)
                        }
                    }
                    Logger.logInfo("Genie Basket Data " + options.children)
                }

                if (options.parent != null) {
                    if (options.parent!!.details!!.isNotEmpty()) {
                        filteredList.clear()
                        for (goldData in options.parent!!.details!!) {
                            state = calculateAllocation(
                                goldData?.code, goldData?.unit,
                                goldData?.status, goldData?.hint, amount
                            )
                            goldData?.allocatedAmount = state.score
                            totalShares += state.score
                        }
                        options.parent!!.title = "Mutual Fund Optional"
                        options.parent!!.selected = false
                        options.parent!!.setActive(true)
                        options.weight = totalShares
                        val parentData = options.parent
                        if (parentData != null) {
                            options.children!!.add(options.parent!!)
                        }
                    }
                    Logger.logInfo("Genie Basket Data " + options.children)
                }

                if (options.bottom != null) {//this is for Baskets
                    if ((options.bottom!!.options!!.size) > 0) {
                        filteredList.clear()
                        // Baskets hold options, each with its own details. Options with null or
                        // empty details are skipped, and each detail's amount is added to the
                        // section's single running total.
                        for ((index, data) in options.bottom!!.options!!.withIndex()) {
                            if (!data?.details.isNullOrEmpty()) {
                                for ((nestedIndex, details) in data?.details!!.withIndex()) {
                                    //to find state of nested details of baskets
                                    state = calculateAllocation(
                                        details?.code, details?.unit, details?.status, details?.hint, amount
                                    )
                                    // The index lookups reach the same detail object as details,
                                    // so the write lands on the basket data itself.
                                    options.bottom!!.options!![index]?.details!![nestedIndex]!!.sortOrder =
                                        state.index
                                    options.bottom!!.options!![index]!!.details!![nestedIndex]!!.allocatedAmount =
                                        state.score
                                    totalShares += state.score

                                }
                            }
                        }
                        options.bottom!!.title = "Genie Baskets"
                        options.bottom!!.selected = false
                        options.bottom!!.setActive(false)
                        options.weight = totalShares
                        val parentData = options.bottom
                        if (parentData != null) {
                            options.children!!.add(options.bottom!!)
                        }
                    }
                    Logger.logInfo("Genie Basket Data " + options.children)
                }
            }
            // Sections of type "MF" end with weight 0.0; the others keep the running total.
            options.weight = totalShares
            // options is already this element, so the list keeps the same objects changed above,
            // and the caller's sectorModels sees the results.
            data[counter] = options
        }
        print(data)
        return data
    }
//--------------------------------------------- override methods -----------------------

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        image_info_risk.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        button_create_genie_portfolio.setOnClickListener(this)
        text_portfolioquery.setOnClickListener(this)
        reset.setOnClickListener(this)
        // The observers are registered before the first requests go out.
        observeCreatePortfolio()
        observeStocks()
        observeViewModel()
        loadPortfolioTemplate()
        isGeniePostLogin = intent?.extras?.getBoolean("isGeniePostLogin", false)
        // The allocation request is sent with the stored user id text even when it is empty,
        // unlike loadPortfolioTemplate and loadUserPortfolio.
        viewModel.loadGenieAllocation(preferenceHelper.getUserId())
        setupRecyclerViews()
        // genieRiskModel exists only from here on; the sector observer writes into it.
        genieRiskModel = UserDetails()
        // The back arrow is shown only for a post-login launch, matching the rule in
        // onBackPressed.
        if(isGeniePostLogin == true) makeViewsVisible(ivBack)
        else makeViewsGone(ivBack)
        createDemoAllocations()
        // The portfolio picker reads selectedStocks, which the response to this request fills.
        loadUserPortfolio()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_genie_risk_profile_recommendation
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen when the started screen returns RESULT_OK for request code 9994; all
        // other results are ignored.
        if (requestCode == 9994 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onBackPressed() {
        // Back is passed on only for a post-login launch; otherwise the press is ignored and the
        // screen stays open.
        if (isGeniePostLogin == true) {
            super.onBackPressed()
        }
    }

    //view click of risk profile
    override fun onClick(v: View?) {
        // A null view or an unknown id does nothing.
        when (v?.id) {
            R.id.image_info_risk -> {
                openInfoSheet()
            }
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.text_portfolioquery -> {
                val bundle = Bundle()
                // The query screen is always told it came from a post-login launch, whatever this
                // screen's own flag is.
                bundle.putBoolean("isGeniePostLogin", true)
                navigator.navigateToPortfolioQuery(activity, bundle)
            }
            R.id.reset -> {
                // Reset reruns loadPortfolioTemplate; nothing is sent when no user id is stored.
                loadPortfolioTemplate()
            }
            R.id.button_create_genie_portfolio -> {
                // Each of the three category values sets the type, enables the mode sheet for the
                // next sector response and sends a new sector request; any other value is ignored.
                CreateGenieCategoryBottom.newInstance(object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(i: Int, `object`: Any) {
                        // only_mf clears the custom flag, so the mode sheet leads to the genie
                        // rows; hybrid and etf_equity set the flag.
                        if (`object` == "only_mf") {
                            portfolioType = "MF"
                            isRecommendationReady = true
                            isCustomPortfolio = false
                            requestSectorList(
                                selectedRiskProfile.toString(),
                                selectedHorizon.toString(),
                                portfolioType.toString()
                            )
                        } else if (`object` == "hybrid") {
                            isCustomPortfolio = true
                            isRecommendationReady = true
                            portfolioType = "Hybrid"
                            requestSectorList(
                                selectedRiskProfile.toString(),
                                selectedHorizon.toString(),
                                portfolioType.toString()
                            )

                        } else if (`object` == "etf_equity") {
                            isCustomPortfolio = true
                            isRecommendationReady = true
                            portfolioType = "Equity"
                            requestSectorList(
                                selectedRiskProfile.toString(),
                                selectedHorizon.toString(),
                                portfolioType.toString()
                            )
                        }
                    }

                }, 1).show(supportFragmentManager, "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The query screen is opened straight after creation. Setting the flag first keeps
        // onResume from opening it again for this instance.
        isPortfolioQueryOpened = true
        text_portfolioquery.performClick()
    }
    
    override fun onResume() {
        super.onResume()
        // Cleared so the mode sheet opens only after a fresh category pick. The query screen is
        // opened here only if it has not been opened yet.
        isRecommendationReady = false
        if (!isPortfolioQueryOpened) {
            isPortfolioQueryOpened = true
            text_portfolioquery.performClick()
        }
        // A screen-view event is logged on every resume, not only the first.
        utilsViewModel.logScreenView(
            utilsViewModel.screenViewEvent,
            GeniePortfolioRiskProfileActivity::class.java.simpleName
        )
    }

    // Called by InvestmentHorizonObserver and RiskToleranceObserver.
    var customPortfolio: Boolean
        get() = isCustomPortfolio
        set(value) {
            // Writes straight through to isCustomPortfolio, which chooses the routing of the next
            // navigation.
            isCustomPortfolio = value
        }

    // These wrappers expose the private helpers, unchanged, to code outside the class.
    fun invokeRequestSectorList(riskProfile: String, horizon: String, portfolioType: String) =
        requestSectorList(riskProfile, horizon, portfolioType)

    fun invokeApplyHorizonText(s: String) = applyHorizonText(s)

    fun invokeApplyProfileDescription(s: String) = applyProfileDescription(s)
}
