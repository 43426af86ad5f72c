/*
 * Shows recommended mutual-fund allocation items passed in through intent extras, lets the user
 * pick a portfolio for them, and forwards that portfolio with the built allocation list to the
 * next onboarding screen. initView reads the extras, starts the user-portfolio fetch and sets up
 * the list adapter; the portfolios that fetch yields feed the sheet opened by the add button. A
 * chosen portfolio with a positive tradeCount leads to an amount sheet and immediate navigation,
 * while any other choice opens a create sheet, sends a create request through the view model and
 * navigates only once the create observer sees a positive portfolio id. Both navigation paths read
 * the same shared fields: cashInHand, averageReturnStockMf, userPortfolioTemplete and
 * genieSectorDataList.
 */
package com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.ShortSellDetails as PortfolioTemplateByIdModel
import com.quarilia.presentation.view.geniecollections.CreatePlayfolioBottomSheet
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet
import com.quarilia.presentation.view.onboarding.genierecommend.RevampedGenieAllocationModel
import com.quarilia.presentation.view.onboarding.genierecommend.allocation.MutualFundAllocationAdapter
import com.quarilia.presentation.view.onboarding.genierecommend.bulkexec.GenieAllocationViewModel
import com.quarilia.presentation.view.onboarding.genierecommend.model.AllocationListItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GenieAllocationMutualFundLiveModeActivity :
    BaseActivity<GenieAllocationViewModel>(), View.OnClickListener {
    /**
     * Holds the id from the last successful create response and stays 0 until the create observer
     * sees a positive id.
     */
    private var newPortfolioId: Int = 0
    /**
     * Set on the first create request so that observeCreatedPortfolio attaches its observer at
     * most once, however many portfolios the user creates.
     */
    private var createdPortfolioObserved: Boolean = false
    /**
     * Each successful fetch replaces this whole list rather than appending to it.
     */
    var selectedStocks = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Only grows: the fetch observer appends to it and nothing in this class removes entries; it
     * is the list shown by the portfolio selection sheet.
     */
    val portfolioStocks = ArrayList<PortfolioListResponse.Portfolio>()
    private var averageReturnStockMf: String = ""
    /**
     * Filled either from the amount sheet or from the create request, then sent under the
     * "10000000" key.
     */
    private var cashInHand: String = ""
    /**
     * Comes from the "isEditable" extra, defaults to false and becomes the adapter's addAllEnabled
     * flag.
     */
    private var editable: Boolean = false
    /**
     * initView reads this unconditionally when building the adapter, so the
     * "genie_recommended_list" extra must be present.
     */
    private lateinit var genieSectorDataList: ArrayList<RevampedGenieAllocationModel>
    /**
     * The scroll loop in initView reads this unconditionally, so the "Selected" extra must be
     * present.
     */
    private lateinit var selectedItem: RevampedGenieAllocationModel
    private lateinit var userPortfolioTemplete: PortfolioTemplateByIdModel
    private lateinit var newAdapter2: MutualFundAllocationAdapter


    /**
     * With an empty user id no fetch starts and no observer is attached, so portfolioStocks stays
     * empty; a non-empty id must be numeric because toInt throws otherwise.
     */
    private fun loadUserPortfolio() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {

            viewModel.fetchUserPortfolio(
                GetUserPortfolioRequest(
                    preferenceHelper.getUserId().toInt()

                )
            )

            // Attaching the observer after the fetch call loses nothing, because LiveData delivers
            // its latest value to a newly active observer.
            observeRecommendedStocks()
        }
    }

    private fun observeRecommendedStocks() {

        viewModel.getPortfolioData().observe(
            this@GenieAllocationMutualFundLiveModeActivity,
            Observer { response ->
                when (response.status) {
                    // Only SUCCESS is acted on; loading and error states fall through to the empty
                    // else branch.
                    ResourceStatus.SUCCESS -> {
                        // The !! throws if a success response carries null data or null
                        // portfolios.
                        selectedStocks = response.data?.portfolios!!

                        // Keep a reduced copy of every portfolio whose quantity is 1
                        for (i in 0 until selectedStocks.size) {
                            if (selectedStocks[i].quantity == 1) {

                                // Only currency and tradeCount are copied and every other field
                                // keeps its default. For example, fetched quantities [1, 2, 1]
                                // give two entries, and the sheet later branches on their
                                // tradeCount.
                                PortfolioListResponse.Portfolio().apply {
                                    this.currency = selectedStocks[i].currency
                                    this.tradeCount = selectedStocks[i].tradeCount
                                    portfolioStocks.add(this)
                                }


                            }

                        }


                    }
                    else -> {}
                }
            })
    }


    private fun observeCreatedPortfolio() {
        viewModel.getCreatePortfolioStatus()
            .observe(this@GenieAllocationMutualFundLiveModeActivity, Observer { response ->
                when {
                    // Non-success responses and success responses with null data are ignored.
                    response.status == ResourceStatus.SUCCESS && response.data != null -> {
                        // A null or zero id counts as 0, so the screen does not navigate.
                        if ((response.data?.portfolioId ?: 0) > 0) {
                            newPortfolioId = response.data?.portfolioId!!

                            val args = Bundle()
                            args.putInt("NEW_PORTFOLIO", newPortfolioId)
                            // cashInHand here was taken from the create request before it was
                            // sent.
                            args.putString("10000000", cashInHand.toString())
                            args.putParcelableArrayList(
                                "genie_recommended_list",
                                buildRecommendedList()
                            )
                            args.putString("average_return_stock_mf", averageReturnStockMf)
                            args.putSerializable("genie_recommended", userPortfolioTemplete)
                            // Type 1 matches the portfolioTypeId forced onto the create request;
                            // the existing-portfolio path sends no type id.
                            args.putInt(
                                "PORTFOLIO_TYPE_ID",
                                1
                            )
                            navigator.openOnboardingLiveMutualfunds(
                                getBaseActivity(),
                                args
                            )
                        }
                    }
                }
            })

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_genie_live_allocation
    }

    override fun initView() {
        this.hideGenieBadge()
        this.hideActionBar()
        // This default is overwritten by the required "genie_recommended" extra further down.
        this.userPortfolioTemplete = PortfolioTemplateByIdModel()


        // When the intent has no extras, editable keeps its false default.
        if (null != intent) {
            val args = intent.extras
            if (args != null) {
                editable = args.getBoolean("isEditable", false)
            }
        }


        if (intent.hasExtra("genie_recommended_list")) {
            genieSectorDataList =
                intent
                    .extras
                    ?.getSerializable("genie_recommended_list") as ArrayList<RevampedGenieAllocationModel>

        }

        // The cast throws if the extra exists but holds null.
        if (intent.hasExtra("average_return_stock_mf")) {
            averageReturnStockMf =
                intent
                    .extras
                    ?.getString("average_return_stock_mf") as String
        }

        // The non-null cast throws when the "genie_recommended" extra is missing, so callers must
        // always supply it.
        userPortfolioTemplete =
            intent
                ?.extras
                ?.getSerializable("genie_recommended") as PortfolioTemplateByIdModel

        if (intent.hasExtra("Selected")) {
            selectedItem =
                intent
                    .extras
                    ?.getSerializable("Selected") as RevampedGenieAllocationModel

        }
        loadUserPortfolio()


        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.button_add_to_portfolio).setOnClickListener(this)


        // The add-all callback can refer to newAdapter2 because it runs only on later user
        // interaction, after this assignment has finished.
        newAdapter2 = MutualFundAllocationAdapter(
            mAddAllListener = { isSelected, sectionNumber ->
                newAdapter2.updateSectionSelection(
                    isSelected,
                    sectionNumber
                )
            },
            mTotalValueUpdateListener = {},
            addAllEnabled = editable
        ).apply { addItems(genieSectorDataList) }

        findViewById<RecyclerView>(R.id.rv_equity)
            .apply {
                layoutManager = LinearLayoutManager(context)
                adapter = newAdapter2
            }

        // Every row whose name equals selectedItem.name launches its own scroll, so duplicate
        // names mean several scrolls.
        genieSectorDataList.forEachIndexed { position, revampedGenieAllocationModel ->
            if (selectedItem.name == revampedGenieAllocationModel.name) {


                // The coroutine is tied to the activity's lifecycle scope, so it is cancelled if
                // the activity is destroyed during the delay.
                lifecycleScope.launch {
                    // Give the list time to lay out before scrolling to the selected row
                    delay(1000)
                    // The target is the list's y inside its parent plus the row's y inside the
                    // list; for example 400 + 250 scrolls the NestedScrollView to 650.
                    val y =
                        (findViewById<RecyclerView>(R.id.rv_equity).y + findViewById<RecyclerView>(
                            R.id.rv_equity
                        ).getChildAt(position)
                            .y)
                    findViewById<NestedScrollView>(R.id.svAllocation).smoothScrollTo(0, y.toInt())


                }


            }
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.button_add_to_portfolio -> {
                showPortfolioSheet()
            }

        }

    }

    /**
     * The sheet gets the reduced portfolioStocks copies and the value 1.
     */
    private fun showPortfolioSheet() = SelectPortfolioSheet.create(
        object : ObjectDialogListener {
            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                bottmSheet.dismiss()
            }

            override fun onObjectSelected(position: Int, data: Any) {
                // The cast throws ClassCastException if the sheet passes anything other than a
                // Portfolio.
                val portfolio = data as PortfolioListResponse.Portfolio
                setSelectedStock(portfolio)
                // A positive tradeCount is treated as an existing portfolio, and that same value
                // is sent as the EXISTING_PORTFOLIO id; zero or less leads to the create flow.
                if (portfolio.tradeCount > 0) {
                    InvestmentAmountBottomsheet.newInstance(
                        object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onObjectSelected(position: Int, data: Any) {
                                // Whatever the amount sheet returns is stored through toString.
                                cashInHand = data.toString()
                                val args = Bundle()

                                // Unlike the create path, this bundle carries no NEW_PORTFOLIO or
                                // PORTFOLIO_TYPE_ID entry.
                                args.putInt("EXISTING_PORTFOLIO", portfolio.tradeCount)
                                args.putString("10000000", cashInHand)
                                args.putParcelableArrayList(
                                    "genie_recommended_list",
                                    buildRecommendedList()
                                )
                                args.putSerializable(
                                    "genie_recommended",
                                    userPortfolioTemplete
                                )
                                args.putString("average_return_stock_mf", averageReturnStockMf)

                                navigator.openOnboardingLiveMutualfunds(
                                    getBaseActivity(),
                                    args
                                )

                            }
                        }).show(
                        this@GenieAllocationMutualFundLiveModeActivity.supportFragmentManager,

                        "")
                } else {
                    CreatePlayfolioBottomSheet.newInstance(
                        1, object : ObjectDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onObjectSelected(position: Int, data: Any) {

                                // Any result that is not a CreatePortfolioRequest is ignored.
                                if (data is CreatePortfolioRequest) {
                                    val portfolioRequest = data
                                    // Live mode and type 1 are forced onto the request whatever
                                    // the sheet filled in, and its cashInHand is kept for the
                                    // bundle built after creation.
                                    portfolioRequest.currentGamingMode = false
                                    portfolioRequest.portfolioTypeId = 1
                                    cashInHand = portfolioRequest.cashInHand
                                    viewModel.createPortfolio(portfolioRequest)
                                    if (!createdPortfolioObserved) {
                                        createdPortfolioObserved = true
                                        observeCreatedPortfolio()
                                    }

                                }

                            }
                        }).show(
                        this@GenieAllocationMutualFundLiveModeActivity.supportFragmentManager,
                        ""
                    )
                }

            }
        }, portfolioStocks, 1
    ).show(this@GenieAllocationMutualFundLiveModeActivity.supportFragmentManager, "")

    /**
     * Builds a new list on each call from genieSectorDataList and skips items whose segment or id
     * is null.
     */
    fun buildRecommendedList(): ArrayList<AllocationListItem> =
        ArrayList<AllocationListItem>().apply {
            genieSectorDataList.forEach {
                if (null != it.segment && null != it.id) {
                    // Nullable strings fall back to an empty string, allocation falls back to
                    // "500" and lotCount to 0. For example, an item with a null
                    // minimumInvestmentAmount gets allocation "500", and its name fills both title
                    // and type.
                    AllocationListItem(
                        title = it.name,
                        startPrice = it.startDate,
                        endPrice = it.endDate,
                        description = it.description ?: "",
                        sentiment = it.sentiment ?: "",
                        instrumentId = it.id,
                        lotSize = it.lotSize ?: "",
                        allocation = it.minimumInvestmentAmount ?: "500",
                        quantity = it.value ?: "",
                        makerTakerImpact = it.price ?: "",
                        sectorId = it.segment ?: "",
                        colourCode = it.colourCode,
                        lotCount = it.qty ?: 0,
                        type = it.name ?: "",
                        isMF = true,
                        isExpanded = false,
                        sectorName = it.sectorName ?: ""
                    ).apply {
                        // Inside this inner apply, add refers to the outer ArrayList being built,
                        // so each mapped item is appended to the result.
                        add(this)
                    }
                }
            }

        }

    fun setSelectedStock(portfolio: PortfolioListResponse.Portfolio) {

    }


    companion object {

        /**
         * The intent carries no extras, but initView requires "genie_recommended_list",
         * "genie_recommended" and "Selected", so callers must add them.
         */
        fun createIntent(context: Context): Intent =
            Intent(
                context,
                GenieAllocationMutualFundLiveModeActivity::class.java
            )
    }
}
