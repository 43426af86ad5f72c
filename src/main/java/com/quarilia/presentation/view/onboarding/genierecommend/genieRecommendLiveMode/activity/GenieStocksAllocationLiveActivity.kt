/*
 * Shows a recommended allocation list passed in through the launching intent, scrolls to a
 * preselected sector, and sends the allocation on to an existing portfolio or a newly created one.
 * initView reads the intent extras, starts the user portfolio fetch and fills the RecyclerView.
 * The fetch result fills selectedMutualFunds, which SelectPortfolioSheet offers when the add
 * button is tapped. A chosen portfolio with trades asks for an amount and navigates at once, while
 * one without trades opens a create sheet whose request goes through the view model, and the
 * create result observer then navigates to the new portfolio. Both navigation bundles carry the
 * average return, the template and the list from buildGenieRecommendedList.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.createportfolio.CreatePortfolioResponse2
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.geniecollections.CreatePlayfolioBottomSheet
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.onboarding.genierecommend.allocation.AllocationAdapter
import com.quarilia.presentation.view.onboarding.genierecommend.bulkexec.GenieAllocationViewModel
import com.quarilia.presentation.view.onboarding.genierecommend.model.AllocationListItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.activity_genie_live_allocation.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GenieStocksAllocationLiveActivity : BaseActivity<GenieAllocationViewModel>(),
    View.OnClickListener {

    /**
     * Holds the full portfolio list from the last successful fetch and is replaced, not merged, on
     * each success.
     */
    var selectedStocks: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()
    /**
     * Cleared and refilled from selectedStocks on each successful fetch, then handed to
     * SelectPortfolioSheet as the choices the user sees.
     */
    val selectedMutualFunds: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()
    companion object ActivityLauncher {
        fun createIntent(context: Context): Intent {
            return Intent(context, GenieStocksAllocationLiveActivity::class.java)
        }
    }

    private var investmentAmount = ""
    private var averageReturn = ""
    /**
     * Set only from a create result whose portfolio id is above zero, and sent on as the
     * NEW_PORTFOLIO bundle value.
     */
    private var newPortfolioId = 0

    private lateinit var newAdapter2: AllocationAdapter

    private lateinit var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>

    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel

    private lateinit var selectedItem: RevampedGenieAllocationModel
    private var isEditable = false

    private var emptyAllocationModel = RevampedGenieAllocationModel()

    /**
     * Assigned when the user picks a portfolio in the sheet, so it is uninitialised until the
     * first selection.
     */
    lateinit var selectedPortfolio: PortfolioListResponse.Portfolio

    private fun buildStocksList(): ArrayList<CreatePortfolioRequest.Stock> {
        val list: ArrayList<CreatePortfolioRequest.Stock> = ArrayList()

        val filtered = arrayListOf<AllocationListItem>().filter { (it.id != null) }
        filtered.map {
            val stock = CreatePortfolioRequest.Stock(
                it.fiveYearReturn.toString(),
                it.qty!!,
                it.amfiCode.toString()
            )
            list.add(stock)
        }
        return list
    }

    private fun buildMutualFundsList(): ArrayList<CreatePortfolioRequest.MutualFund> {
        val list: ArrayList<CreatePortfolioRequest.MutualFund> = ArrayList()

        // Only items with a non-null amfiCode are sent as mutual funds; such an item must also
        // carry a qty, since qty!! throws on null.
        val filtered = genieSectorDataList.filter { (it.amfiCode != null) }
        filtered.map {
            val mutualFund = CreatePortfolioRequest.MutualFund(
                it.fiveYearReturn.toString(),
                it.qty!!.toString(),
                it.amfiCode.toString()
            )
            list.add(mutualFund)
        }
        return list
    }

    private fun observeCreatePortfolio() {
        viewModel.createPortfolioResult().observe(this,
            Observer<ResponseWrapper<CreatePortfolioResponse2>> {
                if (it.status == ResourceStatus.SUCCESS && it.data != null) {
                    // A null id counts as 0, so a success with a null or zero portfolio id ends
                    // here without navigating.
                    if ((it.data.portfolioId ?: 0) > 0) {
                        newPortfolioId = it.data.portfolioId!!
                        val bundle = Bundle()
                        bundle.putInt("NEW_PORTFOLIO", newPortfolioId)
                        bundle.putString("10000000", investmentAmount)
                        bundle.putParcelableArrayList("genie_recommended_list", buildGenieRecommendedList())
                        bundle.putInt("PORTFOLIO_TYPE_ID", 1)
                        bundle.putString("average_return_stock_mf", averageReturn)
                        bundle.putSerializable("genie_recommended", userPortfolioTemplete)
                        val navigator = getNavigator()
                        val activity: BaseActivity<*> = this
                        activity.context()
                        navigator.navigateToNewPortfolio(activity, bundle)
                    }
                }
            })
    }

    private fun showAddToPortfolioSheet() {
        SelectPortfolioSheet.create(object : ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(position: Int, data: Any) {
                val portfolio = data as PortfolioListResponse.Portfolio
                selectedPortfolio = portfolio
                // The trade count picks the path: for example 3 trades leads to the amount sheet
                // and an existing-portfolio screen, while 0 trades leads to the create sheet.
                if (portfolio.tradeCount > 0) {
                    InvestmentAmountBottomsheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            investmentAmount = data.toString()
                            val bundle = Bundle()
                            // The portfolio's trade count, not an id, is what goes under
                            // EXISTING_PORTFOLIO.
                            bundle.putInt("EXISTING_PORTFOLIO", portfolio.tradeCount)
                            bundle.putString("10000000", investmentAmount)
                            bundle.putString("average_return_stock_mf", averageReturn)
                            bundle.putSerializable("genie_recommended", userPortfolioTemplete)
                            bundle.putParcelableArrayList("genie_recommended_list", buildGenieRecommendedList())
                            val navigator = getNavigator()
                            val activity: BaseActivity<*> = this@GenieStocksAllocationLiveActivity
                            activity.context()
                            navigator.navigateToExistingPortfolio(activity, bundle)
                        }
                    }).show(supportFragmentManager, "")
                } else {
                    CreatePlayfolioBottomSheet.newInstance(1, object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(position: Int, data: Any) {
                            if (data is CreatePortfolioRequest) {
                                data.currentGamingMode = false
                                data.portfolioTypeId = 1
                                data.stocks = buildStocksList()
                                data.mutual_funds = buildMutualFundsList()
                                // The typed cash amount is kept for the later navigation bundle
                                // and blanked in the request before it is sent to createPortfolio.
                                investmentAmount = data.cashInHand
                                data.cashInHand = ""
                                viewModel.createPortfolio(data)
                                // Without this check each new create would add another observer,
                                // and one success would then navigate once per observer.
                                if (!viewModel.createPortfolioResult().hasObservers()) {
                                    observeCreatePortfolio()
                                }
                            }
                        }
                    }).show(supportFragmentManager, "")
                }
            }
        }, selectedMutualFunds, 1).show(supportFragmentManager, "")
    }

    private fun loadUserPortfolio() {
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            // Reached only when the stored user id is non-empty; parseInt still throws if that id
            // is not numeric.
            viewModel.fetchUserPortfolio(GetUserPortfolioRequest(Integer.parseInt(preferenceHelper.userId)))
            observeUserPortfolio()
        }
    }

    private fun observeUserPortfolio() {
        viewModel.portfolioResult().observe(this,
            Observer<ResponseWrapper<PortfolioListResponse>> {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        // A SUCCESS with null data throws here through the !! on the portfolios
                        // list.
                        selectedStocks = it.data?.portfolios!!
                        selectedMutualFunds.clear()
                        for (i in 0 until selectedStocks.size) {
                            // Keep only portfolios of type 1
                            if (selectedStocks[i].quantity == 1) {
                                // Each kept entry becomes a new Portfolio that copies only
                                // currency and tradeCount, and the trade count later drives the
                                // choice at the sheet.
                                val portfolio = PortfolioListResponse.Portfolio()
                                portfolio.currency = selectedStocks[i].currency
                                portfolio.tradeCount = selectedStocks[i].tradeCount
                                selectedMutualFunds.add(portfolio)
                            }
                        }
                    }
                    else -> {
                    }
                }
            })
    }


    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        userPortfolioTemplete = PortfolioTemplateByIdModel()
        // isEditable stays false unless the intent carries the flag, and it is passed to the
        // adapter below.
        if (intent != null && intent.extras != null) {
            isEditable = intent.extras!!.getBoolean("isEditable", false)
        }
        // genieSectorDataList is lateinit, so the intent must carry this extra, or the later
        // addAllocationItems call throws.
        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList =
                intent.extras?.getSerializable("genie_recommended_list") as ArrayList<RevampedGenieAllocationModel>


        }
        if (intent.hasExtra("average_return_stock_mf")) {
            averageReturn = intent.extras?.getString("average_return_stock_mf") as String
        }
        // A non-null cast, so a launch without the genie_recommended extra throws here.
        userPortfolioTemplete =
            intent?.extras?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel



        // selectedItem is also lateinit, and the loop below reads it, so the Selected extra is
        // required too.
        if (intent.hasExtra("Selected")) {
            selectedItem =
                intent.extras?.getSerializable("Selected") as RevampedGenieAllocationModel
        }



        loadUserPortfolio()

        ivBack.setOnClickListener(this)


        button_add_to_portfolio.setOnClickListener(this)
        // The first callback sends a section toggle back into the adapter's selectSection;
        // referencing newAdapter2 inside it works because it runs only after this assignment.
        newAdapter2 = AllocationAdapter(
            { boolean, sectionNumber ->
                newAdapter2.selectSection(
                    boolean,
                    sectionNumber
                )
            },
            {

            },
            isEditable
        )

        newAdapter2.addAllocationItems(genieSectorDataList)
        rv_equity.layoutManager = LinearLayoutManager(rv_equity.context)
        rv_equity.adapter = newAdapter2

        // Every item whose name matches the selected item starts its own scroll coroutine, each
        // with the same index-based target.
        for ((index, value) in genieSectorDataList.withIndex()) {
            if (selectedItem.name == value.name) {
                // Scroll to the preselected sector once the list has been laid out
                lifecycleScope.launch {
                    // The one-second wait gives the list time to lay out its children, and the
                    // coroutine is cancelled with the lifecycle if the activity is destroyed
                    // first.
                    delay(1000)
                    var ltm = rv_equity.y
                    val target = rv_equity.getChildAt(index)
                    // The target offset is the list's own y plus the child's y inside it, so a
                    // list at 400 with the child at 250 scrolls the outer view to 650.
                    ltm += target.y

                    nestedScrollView.smoothScrollTo(0, ltm.toInt())
                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()

            R.id.button_add_to_portfolio -> {
                showAddToPortfolioSheet()
            }
        }


    }

    /**
     * Used for both navigation bundles, so the existing and the new portfolio screens get the same
     * list.
     */
    fun buildGenieRecommendedList(): ArrayList<AllocationListItem> {

        val list: ArrayList<AllocationListItem> = ArrayList()

        // Only items with a non-null segment are kept, and each maps to one entry marked selected
        // and not added.
        val filtered = genieSectorDataList?.filter { (it.segment != null) }
        filtered?.map {
            val genieList = AllocationListItem(
                it.name,
                it.totalAllocation,
                it.allocation,
                colourCode = it.colourCode,
                qty = it.qty ?: 0,
                tradingSymbol = it.name ?: "",
                isSelected = true,
                isAdded = false,
                id = it.id ?: "",
                lotSize = it.lotSize ?: "",
                changePercentage = it.changePercentage ?: "",
                netChange = it.netChange ?: "",
                price = it.price ?: "",
                value = it.value ?: "",
                exchangeCode = it.exchangeCode ?: "",
                segment = it.segment ?: ""
            )
            list.add(genieList)
        }

        return list
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_genie_live_allocation
    }

}
