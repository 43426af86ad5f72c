/*
 * Displays a mutual fund's factsheet screen: initView takes the fund ticker from the hosting
 * MutualFundsDetailActivity, asks the view model for the factsheet, summary and risk category, and
 * then observes the three LiveData results. Factsheet fields are written straight into text views.
 * The rating, the return band and the risk label each choose which of three view groups to show,
 * and labels inside a group mark the exact band. fundTicker is the only state the methods share,
 * so it has to be set before fetchData runs.
 */
package com.quarilia.presentation.view.mutualfunds.details.factsheet

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.quarilia.R
import com.quarilia.data.cloud.request.mutualFund.MFTickerIdRequest
import com.quarilia.data.cloud.request.mutualFund.MfRiskCategoryRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailActivity
import com.quarilia.presentation.view.mutualfunds.details.summary.MutualFundSummaryModel
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.makeGone
import com.quarilia.presentation.view.utils.text.makeInvisible
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsInvisible
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import com.quarilia.presentation.view.utils.text.makeVisible
import kotlinx.android.synthetic.main.fragment_mf_factsheet.*

class MutualFundFactsheetFragment : BaseFragment<FactSheetViewModel>() {

    //Fields
    private var fundTicker = ""


    // Sends the three requests independently, each keyed by the same ticker; with an empty ticker
    // none is sent and the observers never receive data.
    private fun fetchData() {
        if (!TextUtils.isEmpty(fundTicker.toString())) {
            viewModel.fetchFactSheet(MFTickerIdRequest(fundTicker))

        }
        if (!TextUtils.isEmpty(fundTicker.toString())) {
            viewModel.fetchSummary(MFTickerIdRequest(fundTicker))

        }
        if (!TextUtils.isEmpty(fundTicker.toString())) {
            // The second argument sets the response format for the risk category call.
            viewModel.fetchRiskCategory(MfRiskCategoryRequest(fundTicker,"json"))
        }

    }


    // Any null field, or a null model, leaves its text view with whatever it already shows, so a
    // partial factsheet fills only the fields it has.
    private fun bindFactsheetDetails(mutualFundModel: FactSheetModel?) {
        val investmentObjective = mutualFundModel?.investmentObjective
       val benchMarkIndexName = mutualFundModel?.benchMarkIndexName
       val expenseRatio = mutualFundModel?.expenseRatio
       val fundManager = mutualFundModel?.fundManager
       // The ISO launch date is reformatted before display; a null date skips the call entirely.
       val launchDate = mutualFundModel?.launchDate?.let { DateFormatUtils.formatIsoToMonthNameDate(it) }
       val minInvAmount = mutualFundModel?.minInvAmount
       val minSIPAmount = mutualFundModel?.minSIPAmount
       val schemeType = mutualFundModel?.schemeType
       val exitLoad = mutualFundModel?.exitLoad
        val additionalMinimumInvestment = mutualFundModel?.minAddInvAmount

        //assinments
        investmentObjective?.apply { text_investment_obj_note.text = this }
        benchMarkIndexName?.apply { text_bench_mark.text = this }
        // The formatted ratio gets a literal percent sign, so the raw value is expected without
        // one.
        expenseRatio?.apply { text_expense_ratio.text = NumberFormatUtils.formatRupeesOrZero(this)+"%" }
        fundManager?.apply { text_fund_manager.text = this }
        launchDate?.apply { text_launch_date.text = this }
        minInvAmount?.apply { text_min_inv_amount.text = NumberFormatUtils.formatRupeeWholeStrict(this) }
        minSIPAmount?.apply { text_min_sip_amount.text = NumberFormatUtils.formatRupeeWholeStrict(this) }
        schemeType?.apply { text_scheme_type.text = this }
        // Exit load is shown as received plus "%", with no number formatting.
        exitLoad?.apply { text_exit_load.text = this+"%" }
        additionalMinimumInvestment?.apply { text_min_additional_amount.text =
            NumberFormatUtils.formatRupeeWholeStrict(this) }
    }


    // BODY RISK
    private fun updateRiskGroups(byRisk: String) {
        // Five risk bands map onto three groups: the outer groups each hold two bands told apart
        // by which label is visible. Checks are case-sensitive substring tests in this order, so
        // the first phrase found wins; a label containing both "Low risk" and "High risk" takes
        // this branch. A label matching none leaves every view as it was.
        if (byRisk.contains("Low risk", false)) {
            llFirstGroup.makeViewsVisible(llFirstGroup, view_seek, tvLowRisk)
            // Invisible rather than gone, so the hidden label still takes its space and the
            // visible one keeps its position.
            tvModeratelyLowRisk.makeViewsInvisible(tvModeratelyLowRisk)
            llSecondGroup.makeViewsGone(llSecondGroup, view_seek_one, llThridGroup, view_seek_two)
        } else if (byRisk.contains("Moderate risk", false)) {
            llFirstGroup.makeViewsVisible(llFirstGroup, view_seek, tvLowRisk, tvModeratelyLowRisk)
            // tvLowRisk was made visible on the line above and is hidden here, so in this band
            // only the moderately-low label ends up showing.
            tvLowRisk.makeViewsGone(tvLowRisk, llSecondGroup, view_seek_one, llThridGroup, view_seek_two)
        } else if (byRisk.contains("Medium risk", false)) {
            // The middle band changes group visibility only and leaves the labels in the outer
            // groups untouched.
            llSecondGroup.makeViewsVisible(llSecondGroup, view_seek_one)
            llFirstGroup.makeViewsGone(llFirstGroup, view_seek, llThridGroup, view_seek_two)
        } else if (byRisk.contains("High risk", false)) {
            llThridGroup.makeViewsVisible(llThridGroup, view_seek_two, tvModeratelyHighRisk)
            tvHighRisk.makeViewsGone(tvHighRisk, llFirstGroup, view_seek, llSecondGroup, view_seek_one)
        } else if (byRisk.contains("Extreme risk", false)) {
            llThridGroup.makeViewsVisible(llThridGroup, view_seek_two, tvHighRisk)
            tvModeratelyHighRisk.makeViewsInvisible(tvModeratelyHighRisk)
            llFirstGroup.makeViewsGone(llFirstGroup, view_seek, llSecondGroup, view_seek_one)
        }

    }


    private fun bindReturnsInfo(mutualFundModel: MutualFundSummaryModel) {
        Logger.logInfo("MF sumary $mutualFundModel")
        // Logs the whole summary model before binding.
        val overAllRating = mutualFundModel.overAllRatings
        val categoryName = mutualFundModel.categoryName
        val subcategoryName = mutualFundModel.subCategoryName
        // A null return band becomes empty, which matches no branch below and leaves the return
        // bar unchanged.
        val returnBar = mutualFundModel.returnBar ?: ""


        // Only these exact strings count as unrated; for example "0.0" goes to the else branch and
        // is displayed as a rating.
        if (overAllRating == null ||
            overAllRating == "0" || overAllRating == "0.00") {
            tv_nr_rating.makeVisible()
            tv_mutual_fund_rating.makeGone()
        } else {
            tv_mutual_fund_rating.makeVisible()
            tv_nr_rating.makeGone()
            tv_mutual_fund_rating.text = "${overAllRating}"
        }

        // Same three-group layout as the risk bar, chosen by substring in this order; "Moderately
        // High" contains "Moderate" and so lands in the second branch, not the High one.
        if (returnBar.contains("Low")) {
            llReturnFirstGroup.makeViewsVisible(llReturnFirstGroup, view_seek_return, tvReturnLowRisk)
            tvReturnModeratelyLowRisk.makeInvisible()
            llReturnSecondGroup.makeViewsGone(llReturnSecondGroup, view_seek_one_return, llReturnThridGroup, view_seek_two_return)
        } else if (returnBar.contains("Moderate")) {
            llReturnFirstGroup.makeViewsVisible(llReturnFirstGroup, view_seek_return, tvReturnModeratelyLowRisk)
            tvReturnLowRisk.makeGone()
            llReturnSecondGroup.makeViewsGone(llReturnSecondGroup, view_seek_one_return, llReturnThridGroup, view_seek_two_return)
        } else if (returnBar.contains("Good")) {
            llReturnSecondGroup.makeViewsVisible(llReturnSecondGroup, view_seek_one_return)
            llReturnFirstGroup.makeViewsGone(llReturnFirstGroup, view_seek_return, llReturnThridGroup, view_seek_two_return)
        } else if (returnBar.contains("High")) {
            llReturnThridGroup.makeViewsVisible(llReturnThridGroup, view_seek_two_return, tvReturnModeratelyHighRisk)
            tvReturnHighRisk.makeGone()
            llReturnFirstGroup.makeViewsGone(llReturnFirstGroup, view_seek_return, llReturnSecondGroup, view_seek_one_return)
        } else if (returnBar.contains("Exceptional")) {
            llReturnThridGroup.makeViewsVisible(llReturnThridGroup, view_seek_two_return, tvReturnHighRisk)
            tvReturnModeratelyHighRisk.makeViewsInvisible(tvReturnModeratelyHighRisk)
            llReturnFirstGroup.makeViewsGone(llReturnFirstGroup, view_seek_return, llReturnSecondGroup, view_seek_one_return)
        }

    }

    // Only a non-null label reaches updateRiskGroups; null responses or labels leave the risk bar
    // as it is.
    private fun observeRiskLevel() {

        viewModel.riskCategoryLiveDataRef.observe(this, Observer {
            it?.data?.label?.apply { updateRiskGroups(this) }
        })
    }

    fun observeDetails(){
        viewModel.factSheetLiveData.observe(this, Observer {
            // A response whose data is null is ignored, keeping earlier values on screen.
            it?.data?.apply { bindFactsheetDetails(this) }
        })
        viewModel.summaryLiveData.observe(this, Observer {
            it.data?.apply { bindReturnsInfo(this) }
        })
    }

    // Requests are sent before observers attach; LiveData hands an observer its latest value once
    // the owner is active, so a quick response is still bound. The cast requires this fragment to
    // be hosted by MutualFundsDetailActivity.
    override fun initView() {
        //----------Initialising viewmodel
        viewModel.getViewModelName()
        // Access fundCode from the activity
        fundTicker  =   (activity as MutualFundsDetailActivity).fundCode
        //----------Method to fetch the data
        fetchData()
        //----------Observe live data
        observeDetails()
        //----------Observe Risk Category
        observeRiskLevel()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Layout whose views the synthetic imports above refer to.
    override fun getLayoutId(): Int {
        return R.layout.fragment_mf_factsheet
    }
}
