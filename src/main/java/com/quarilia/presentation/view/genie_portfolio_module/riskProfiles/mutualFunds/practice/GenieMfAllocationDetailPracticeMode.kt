/*
 * Shows a practice-mode mutual fund allocation list and turns it into a new portfolio request.
 * initView reads the template, fund list, selected fund and starting amount from the intent
 * extras, then hands the list to MfAllocationAdapter, which computes each fund's amount against
 * cashInHand. The user can change the amount, switch to an editable list or rebalance an optional
 * section. On add, the adapter's total must be at most 100 and each funded item must meet its
 * minimum before a name dialog builds a GeniePortfolioRequest for the view model. The observed
 * create state then opens the new portfolio, while back returns the edited list and amount as the
 * result.
 */
package com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioBuyDtosItem
import com.quarilia.data.cloud.request.portfolio.GeniePortfolioRequest
import com.quarilia.portfolio.adapter.MfAllocationAdapter
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.onboarding.genierecommend.GenieRecommendViewModel
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.EditAllocationBottomSheet
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.NumberFormatUtils
import com.quarilia.presentation.view.utils.text.setBackgroundTint
import com.quarilia.presentation.view.utils.text.makeVisible
import kotlinx.android.synthetic.main.activity_genie_allocation.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GenieMfAllocationDetailPracticeMode :
    BaseActivity<GenieRecommendViewModel>(), View.OnClickListener{
    /**
     * Filled from the genie_recommended extra; its symbol and orderType become the request's
     * category and horizon.
     */
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    private lateinit var mfAdapter: MfAllocationAdapter
    private var isEditable = false
    /**
     * lateinit and set only from the genie_recommended_list extra, yet setupAdapter reads it on
     * every call, so the launching intent needs to carry that list.
     */
    private lateinit var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>
    private var selectedItem: RevampedGenieAllocationModel? = null
    /**
     * Adapter's running total, refreshed on each allocation change and again when the add button
     * is pressed.
     */
    private var totalAllocation = "0"
    /**
     * Kept as a string and passed through removeCommas before it reaches the adapter.
     */
    var cashInHand = ""
    var portfolioName = ""
    /**
     * Must be assigned by initMfNameClickListener before setupAdapter, which passes it to the
     * adapter.
     */
    lateinit var mfNameClickListener: (String, String) -> Unit
    companion object {
        /**
         * Carries no extras, so callers add the list, template and amount keys that initView
         * reads.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, GenieMfAllocationDetailPracticeMode::class.java)
        }
    }

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        userPortfolioTemplete = PortfolioTemplateByIdModel()
        // Runs before setupAdapter at the end of this method so the lateinit listener exists; the
        // observer is registered here before any request can be sent.
        initMfNameClickListener()
        observeResponse()

        if(intent.hasExtra("genie_recommended"))
            userPortfolioTemplete = intent.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel
        if (intent.extras != null) {
            // getBoolean falls back to false when the key is absent, so a read-only list is the
            // default.
            isEditable = intent.extras?.getBoolean("isEditable", false)!!
        }
        var type = intent.extras?.getString("SegmentType","")
        if (intent.hasExtra("10000000")) {
            cashInHand = intent.extras?.getString("10000000","").toString()
        }
        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList = intent.extras?.getSerializable("genie_recommended_list") as ArrayList<RevampedGenieAllocationModel>
        }
        if (intent.hasExtra("Selected")) {
            selectedItem = intent.extras?.getSerializable("Selected") as RevampedGenieAllocationModel
        }
        ivBack.setOnClickListener(this)
        ic_edit.setOnClickListener(this)
        text_customised.setOnClickListener(this)
        button_add_to_portfolio.setOnClickListener(this)
        rv_mf.makeVisible()
        // The list always starts read-only here, whatever isEditable holds; text_customised
        // rebuilds it as editable.
        setupAdapter(false)


    }

    override fun onBackPressed() {
            // Back does not go through the default handling; it always finishes with RESULT_OK and
            // the current list.
            returnResultAndFinish()
    }

    /**
     * Builds a fresh adapter each time it is called, so switching to edit mode drops the previous
     * adapter's changedItems and totals.
     */
    private fun setupAdapter(isEditable: Boolean) {
        mfAdapter = MfAllocationAdapter(
            this@GenieMfAllocationDetailPracticeMode,
            mfNameClickListener, { changedSection, sectionID ->
                mfAdapter.updateItemsBySection(changedSection, sectionID)
            }, { totalAmount ->
                text_total_value.text =
                    NumberFormatUtils.formatRupeeWholeStrict(cashInHand)
                if(totalAmount == "0"){
                    button_add_to_portfolio.isEnabled = true
                    button_add_to_portfolio.setBackgroundTint(R.color.colorPortfolioLightGreen)
                }else{
                    button_add_to_portfolio.isEnabled = true
                    button_add_to_portfolio.setBackgroundTint(R.color.colorPortfolioLightGreen)
                }
            },  {
            },isEditable, object : MfAllocationAdapter.AllocationChangeListener {
                // Position -1 with a non-empty list means the adapter sent a whole new list, which
                // replaces the activity's copy; any other position only recomputes amounts on the
                // current list.
                override fun onAllocationChanged(position: Int, array: ArrayList<RevampedGenieAllocationModel>?) {
                    if (position == -1 && array != null && array.size > 0) {
                        genieSectorDataList = array
                    }
                    // Allocations are always recomputed against the comma-free cashInHand, so a
                    // changed amount from ic_edit applies here too.
                    mfAdapter.updateAllocations(genieSectorDataList, NumberFormatUtils.removeCommas(cashInHand))
                    totalAllocation = mfAdapter.totalAmount
                }
            },{ it,pos->
                var totalValue = 0.0
                it.forEach {
                    totalValue+= it.allocation!!.toDouble()
                }
                val infoBottomSheet =
                    EditAllocationBottomSheet.newRevampedInstance(cashInHand,"Mutual Funds Optional",totalValue.toString(),it,object : ObjectDialogListener{
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(action: Int, data: Any) {
                           // Action 1 from the edit sheet rebalances the adapter's items starting
                           // at the tapped position.
                           if(action == 1){
                               mfAdapter.rebalanceFromPosition(pos)
                           }
                        }
                    })
                infoBottomSheet.show(supportFragmentManager!!, "genie_optional_add_sub_sector")

            })

        // The adapter gets its data and amount before it is attached, so the first layout already
        // shows computed values.
        mfAdapter.updateAllocations(genieSectorDataList, NumberFormatUtils.removeCommas(cashInHand))
        rv_mf.layoutManager = LinearLayoutManager(rv_mf.context)
        rv_mf.adapter = mfAdapter
        if(mfAdapter.totalCurrentValue == "0"){
            button_add_to_portfolio.isEnabled = true
            button_add_to_portfolio.setBackgroundTint(R.color.colorPortfolioLightGreen)
        }else{
            button_add_to_portfolio.isEnabled = true
            button_add_to_portfolio.setBackgroundTint(R.color.colorPortfolioLightGreen)
        }
        text_total_value.text =
            NumberFormatUtils.formatRupeeWholeStrict(cashInHand)
        mfAdapter.notifyDataSetChanged()

        // Compares by name, so every row whose name equals the selected item's name schedules its
        // own scroll.
        genieSectorDataList.forEachIndexed { index, it ->
            // Scroll to the preselected item once the list has been laid out
            if (selectedItem!=null) {
                if (selectedItem?.name == it.name) {
                    // lifecycleScope cancels the delayed scroll if the activity is destroyed
                    // during the one-second wait.
                    lifecycleScope.launch {
                        delay(1000)
                       rv_mf.scrollToPosition(index)
                       // The row's y inside the list plus the list's own y gives the point in
                       // svScrollView to scroll to; this needs the row at that index to be laid
                       // out.
                       val yCoordinate = rv_mf.y + rv_mf.getChildAt(index).y

                        svScrollView.smoothScrollTo(0, yCoordinate.toInt())

                    }
                }
            }
        }


    }

    override fun onClick(view: View?) {
        when (view?.id) {
              R.id.ivBack-> {
                  onBackPressed()
              }
            R.id.text_customised -> {
                // Replaces the adapter with an editable one built from the current
                // genieSectorDataList.
                setupAdapter(true)

            }
              R.id.ic_edit -> {
                 val infoBottomSheet =
                     InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener{
                         override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                             bottmSheet.dismiss()
                         }

                         override fun onObjectSelected(action: Int, data: Any) {
                             // For example, an entry of 1,50,000 becomes 150000, which is stored
                             // as cashInHand and used for the new allocations.
                             val amount = data.toString()
                             val bundle = Bundle()
                             cashInHand =NumberFormatUtils.removeCommas(amount)
                             bundle.putInt(
                                 "10000000",
                                 NumberFormatUtils.removeCommas(amount).toInt()
                             )
                             // The label is formatted from the raw entry, while the adapter
                             // receives the comma-free whole-number string.
                             text_total_value.text = NumberFormatUtils.formatRupeeWholeStrict(amount)
                             mfAdapter.updateAllocations(
                                 genieSectorDataList,
                                 NumberFormatUtils.removeCommas(
                                     NumberFormatUtils.removeCommas(amount).toInt().toString()
                                 )
                             )

                         }

                     })
                 infoBottomSheet.show(supportFragmentManager, "")

             }

            R.id.button_add_to_portfolio -> {
                // Read fresh from the adapter so edits made since the last callback are counted.
                totalAllocation = mfAdapter.totalAmount
                if (!TextUtils.isEmpty(totalAllocation)) {
                    // The total passes through formatRupees before parsing, so the check uses the
                    // formatted value: 100 goes on to the minimum check, while 100.5 shows the
                    // error with the current figure.
                    if (NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(totalAllocation)).toDouble() <= 100){
                        validateMinimumFunds()
                    }else{
                        showErrorSnackbar(
                            "Total allocation should not be more than 100%.Current allocation is " + NumberFormatUtils.formatRupees(
                                NumberFormatUtils.removeCommas(NumberFormatUtils.formatRupees(totalAllocation)).toDouble().toString()
                            ),view)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including a return from the fund detail screen.
        utilsViewModel.logScreenView(
           utilsViewModel.onboardingPortfolioSuggestion, GenieMfAllocationDetailPracticeMode::class.java.simpleName)


    }

    fun initMfNameClickListener(){
        // A tapped fund opens its detail screen with the fund id and scheme name in a
        // MutualFundSearchModel, under the Type and From keys.
        mfNameClickListener = { id, mfName ->
            val bundle = Bundle()
            var itemData = MutualFundSearchModel()
            itemData.schemeName = mfName
            itemData.fundId = id
            bundle.putString("Type", "Sell")
            bundle.putString("From", "from")
            bundle.putSerializable("MutualFundDetail", itemData)
            navigator.openMutualFundsDetail(this@GenieMfAllocationDetailPracticeMode, bundle)
        }
    }
    /**
     * Cash is taken from the displayed label with commas removed, so it matches the last amount
     * shown.
     */
    private fun returnResultAndFinish() {
        var intent = Intent()
        intent.putParcelableArrayListExtra("AllocationModels", genieSectorDataList)
        intent.putExtra("Updated Cash In Hand", NumberFormatUtils.removeCommas(text_total_value.text.toString()))
        setResult(android.app.Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Sends the request only after the user names the portfolio in the bottom sheet.
     */
    private fun showCreatePortfolioDialog() {
            CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onMessageSelected(data: String) {
                    portfolioName = data
                    val genieRequest = GeniePortfolioRequest()
                    // Marks the request as a practice-mode portfolio of type MF.
                    genieRequest.currentGamingMode = true
                    genieRequest.portfolioTypeId = 2
                    genieRequest.portfolioPublic = true
                    genieRequest.portfolioName = data
                    genieRequest.type = "MF"
                    genieRequest.category = userPortfolioTemplete.symbol
                    genieRequest.horizon = userPortfolioTemplete.orderType
                    genieRequest.userId = preferenceHelper.userId.toInt()
                    val portfolioList = ArrayList<GeniePortfolioBuyDtosItem>()
                    // When the screen was opened as editable, cashInHand is left unset and the
                    // request goes out with an empty fund list.
                    if (!isEditable) {
                        genieRequest.cashInHand = NumberFormatUtils.removeCommas(text_total_value.text.toString()).toInt()
                        for (allocationData in mfAdapter.changedItems) {
                            val dtoItem = GeniePortfolioBuyDtosItem()

                            val allocation =  allocationData.totalAllocation
                            // Only fund rows, not section rows, with a positive allocation become
                            // buy items; zero or null rows are left out.
                            if (!allocationData.isSectorModel && allocation != null && allocation.toDouble() > 0) {
                                dtoItem.id = allocationData.id
                                dtoItem.price = allocationData.price
                                dtoItem.quantity = allocationData.qty.toString()
                                dtoItem.segment = allocationData.parentSegment
                                // The value is rounded to whole rupees and sent without commas.
                                dtoItem.value = NumberFormatUtils.removeCommas(
                                    NumberFormatUtils.formatRupeeWholeStrict(
                                        allocation
                                    )
                                )
                                portfolioList.add(dtoItem)
                            }
                        }
                    }
                    genieRequest.geniePortfolioBuyDtos = portfolioList
                    viewModel.loadGeniePortfolio(genieRequest)
                }

            }).show(supportFragmentManager, "create_portfolio_dialog")
    }
    /**
     * Every fund row with a positive allocation is compared with its minimum after both are
     * truncated: 499.9 becomes 499, which fails a minimum of 500. Each failing row shows its own
     * error, and the name dialog opens only when none fail.
     */
    private fun validateMinimumFunds() {
        var allValuesGreaterThanZero = true
        for (allocationData in mfAdapter.changedItems){
            val allocation =  allocationData.totalAllocation
            if(!allocationData.isSectorModel && allocation!=null){
                if (allocation.toDouble() > 0) {
                    if (allocation.toDouble().toInt() < allocationData.minimumInvestmentAmount.toString().toDouble().toInt()){
                        allValuesGreaterThanZero = false
                        showErrorSnackbar("Please add minimum fund greater than or equal to "+allocationData.minimumInvestmentAmount+" for "+allocationData.name, null)
                    }
                }
            }

        }
        if(allValuesGreaterThanZero){
           showCreatePortfolioDialog()
        }
    }

    fun observeResponse() {
        viewModel.portfolioCreateState.observe(this, Observer {
            // Only a response with a non-empty message moves on; a missing data object or an empty
            // message does nothing.
            it.data?.let {  dataRes ->
            if(!TextUtils.isEmpty(dataRes.message)){
                CoroutineScope(Dispatchers.Main).launch {
                    showSuccessSnackbar(dataRes.message, getParentView())
                    // The half-second pause lets the success message show before the portfolio
                    // screen opens.
                    delay(500)
                    val bundle = Bundle()
                    val sportfolioRes =  PortfolioListResponse.Portfolio()
                    // The new portfolio id is placed in tradeCount and the chosen name in
                    // currency, and these are what the portfolio screen receives.
                    dataRes.portfolioId?.let { sportfolioRes.tradeCount = it}
                    sportfolioRes.currency = portfolioName
                    sportfolioRes.isDefault = true
                    sportfolioRes.locked = true
                    bundle.putSerializable("PortfolioDetails", sportfolioRes)
                    // Saves the Play mode before opening the portfolio, then finishes this screen
                    // with RESULT_OK.
                    preferenceHelper.saveMode("Play")
                    navigator.openPortfolio(activityContext, bundle)
                    setResult(android.app.Activity.RESULT_OK)
                    finish()
                }
            }

        }})
    }

    /**
     * Supplies the layout whose views are reached through the synthetic imports above.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_genie_allocation
    }
}
