/*
 * Shows mutual fund return lists for a chosen market category or subcategory, ten rows per
 * request, and opens a fund's detail screen when a row is tapped. onCreate registers the LiveData
 * observers, and initView then requests the user's portfolio, builds the fund and category lists
 * and attaches the scroll pager. Category taps, the subcategory bottom sheet and scrolling to the
 * end all send requests using the shared filterMode, categoryId, selectedAction and page counters.
 * A filterMode of "ALL" sends the child-category request and any other value sends the subcategory
 * request. Replies arrive through marketReturnsLive, which appends rows, advances both counters
 * and clears isLoading.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds.percentagereturn

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.mutualFund.GetMarketChildCategoryRequest
import com.quarilia.data.cloud.request.mutualFund.MFCategoryRequest
import com.quarilia.data.cloud.request.mutualFund.MFMarketReturnsSubCatRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.TwoStringDialogListener
import com.quarilia.presentation.view.dashboard.market.category.fund.GetMarketFundSubCategoryModel
import com.quarilia.presentation.view.dashboard.market.category.fund.SubCategoryNameItem
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.DurationAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.TopGainersAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.subcategory.SubcategoryBottomSheet
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundMarketViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

class PercentageReturnFragment : BaseFragment<MutualFundMarketViewModel>(), View.OnClickListener {
    lateinit var mPercentageAdapter : TopGainersAdapter
    lateinit var mrMarketCategory : DurationAdapter
    /**
     * page is the next page for subcategory requests and pageNo the next page for whole-category
     * requests. Every non-empty reply advances both, and each selection resets only the counter
     * for the mode it picks.
     */
    var page: Int = 0
    var pageNo: Int = 0

    private var selectedAction: String? = ""
    private var filterMode: String = ""
    private var categoryId: String? = ""
    /**
     * Set when the scroll pager sends a request and cleared by every marketReturnsLive reply and
     * every new selection, so a pending page cannot block a fresh selection.
     */
    private var isLoading = false

    /**
     * Filled from the tapped category and handed to the subcategory bottom sheet.
     */
    private var subCategories = ArrayList<SubCategoryNameItem>()
    /**
     * Rebuilt from allFunds on each successful portfolio reply.
     */
    val filteredFunds = ArrayList<PortfolioListResponse.Portfolio>()
    var allFunds = ArrayList<PortfolioListResponse.Portfolio>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_percentage_return
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner for these observers, and their lambdas use the
        // lateinit adapters created in initView, so data must not be delivered before initView has
        // run.
        observeViewModel()
        observeMarketFunds()


    }

    override fun initView() {
        loadPortfolio()
        // setupFundList must run before setupMarketCategoryList, which calls clear on
        // mPercentageAdapter; in the other order the lateinit read would throw
        // UninitializedPropertyAccessException.
        setupFundList()
        setupMarketCategoryList()
        setupScrollPaging()

        // Clicks on this layout are routed to onClick.
        requireView().findViewById<LinearLayout>(ViewIds.layout_subcategory_spinner).setOnClickListener(this)

    }

    private fun observeViewModel() {

        viewModel.categoriesLive.observe(this) {
            if (!it.data.isNullOrEmpty()) {
                // Empty or null category data leaves the current category items untouched.
                mrMarketCategory.updateItems(it.data as ArrayList<GetMarketFundSubCategoryModel>)

            }
        }

        viewModel.marketReturnsLive.observe(this) {
            // Cleared on every reply, empty ones included, so the pager can ask again.
            isLoading = false

            if (!it.data.isNullOrEmpty()) {
                // Example: after page 0 comes back with rows, page and pageNo are both 1, so the
                // next scroll asks for page 1. An empty reply leaves both unchanged, so a later
                // scroll requests the same page again.
                page++
                pageNo++

                mPercentageAdapter.addItems(it.data as ArrayList<MfMarketAllModel>)
                // The no-data label shows only if the list still has no rows after the append.
                if (mPercentageAdapter.itemCount == 0) {
                    ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.tv_no_data_available))
                } else {
                    ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.tv_no_data_available))
                }
            }else{
                // An empty reply shows the label only when nothing has been listed yet; rows
                // already loaded stay visible.
                if (mPercentageAdapter.itemCount == 0) {
                    ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.tv_no_data_available))
                } else {
                    ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.tv_no_data_available))
                }
            }

        }


    }
    private fun observeMarketFunds() {
        viewModel.portfolioSummaryLive.observe(this@PercentageReturnFragment) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // The !! throws if either data or its portfolios list is null.
                    allFunds = it.data?.portfolios!!
                    filteredFunds.clear()
                    // Pro accounts keep the type 1 portfolios, all others the type 2 ones
                    if (preferenceHelper.getAccountType() == "Pro") {
                        // Each kept entry becomes a new Portfolio holding only currency and
                        // tradeCount; its other fields keep their defaults.
                        for (fund in 0 until allFunds.size) {
                            if (allFunds[fund].quantity == 1) {
                                val portfolio = PortfolioListResponse.Portfolio()
                                portfolio.currency = allFunds[fund].currency
                                portfolio.tradeCount = allFunds[fund].tradeCount
                                filteredFunds.add(portfolio)
                            }
                        }

                    } else {
                        for (fund in 0 until allFunds.size) {
                            if (allFunds[fund].quantity == 2) {
                                val portfolio = PortfolioListResponse.Portfolio()
                                portfolio.currency = allFunds[fund].currency
                                portfolio.tradeCount = allFunds[fund].tradeCount
                                filteredFunds.add(portfolio)
                            }
                        }
                    }
                }
                // Errors are only logged, and filteredFunds keeps its previous contents. Any other
                // status is ignored.
                ResourceStatus.ERROR -> {
                    Logger.logInfo("Error")
                }
                else -> {
                }
            }
        }
    }

    private fun loadPortfolio() {
        // The portfolio is requested only when a user id is stored, and toInt needs that id to be
        // numeric.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            val portfolioId: Int = preferenceHelper.getUserId().toInt()
            val request = GetUserPortfolioRequest(portfolioId)
            viewModel.loadPortfolio(request)
        }
    }

    private fun setupMarketCategoryList() {
        mPercentageAdapter.clear()
        // The reply fills mrMarketCategory through the categoriesLive observer.
        viewModel.loadCategories(MFCategoryRequest(0,100))
        requireView().findViewById<RecyclerView>(ViewIds.rv_market_category).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mrMarketCategory = DurationAdapter(context) {
                // Choosing a category restarts both counters. It then loads page 0 of the
                // category's first subcategory, with that subcategory's name as the label; a
                // category with no subcategories loads the whole category under "All".
                page = 0
                pageNo = 0
                isLoading = false
                filterMode = ""
                categoryId = it.categoryId
                // The cast requires subCategoryName to be an ArrayList at runtime.
                subCategories = it.subCategoryName as ArrayList<SubCategoryNameItem>
                if (subCategories.size > 0) {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_label_multicap).text =
                        subCategories[0].name
                } else {
                    requireView().findViewById<AppCompatTextView>(ViewIds.text_label_multicap).text =
                        "All"
                    filterMode = "ALL"
                }
                // This is null when the category has no subcategories, but in that case "ALL" mode
                // is used and selectedAction is not sent.
                selectedAction = subCategories.firstOrNull()?.id


                mPercentageAdapter.clear()
                // "ALL" mode sends categoryId with pageNo, and subcategory mode sends
                // selectedAction with page. Both ask for 10 rows sorted by "return".
                if (filterMode == "ALL") {
                    viewModel.loadChildCategoryReturns(
                        GetMarketChildCategoryRequest(categoryId, "return", pageNo, 10)
                    )
                } else {
                    viewModel.loadSubCategoryReturns(
                        MFMarketReturnsSubCatRequest("return", page, 10, selectedAction)
                    )
                }
            }
            adapter = mrMarketCategory
        }
    }
    fun setupFundList() {
        requireView().findViewById<RecyclerView>(ViewIds.rv_fund_list).apply {
            layoutManager = LinearLayoutManager(context)
            mPercentageAdapter = TopGainersAdapter(context) {
                // The detail screen receives the tapped row's name and id in a
                // MutualFundSearchModel, together with the fixed "Type" and "From" strings.
                val bundle = Bundle()
                val mutualFundSearchModel = MutualFundSearchModel()
                mutualFundSearchModel.schemeName = it.mfName
                mutualFundSearchModel.fundId = it.mfMasterId
                bundle.putString("Type", "Sell")
                bundle.putString("From", "from")
                bundle.putSerializable("MutualFundDetail", mutualFundSearchModel)
                navigator.openMutualFundsDetail(activity, bundle)
            }
            adapter = mPercentageAdapter
        }


    }
    private fun setupScrollPaging() {
        requireView().findViewById<RecyclerView>(ViewIds.rv_fund_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list has been scrolled to its end; no further
                // request is made until the pending one has been answered.
                if (dy > 0 && !isLoading && !requireView().findViewById<RecyclerView>(ViewIds.rv_fund_list).canScrollVertically(1)) {
                    // The dy > 0 check limits this to downward scrolls, and canScrollVertically(1)
                    // is false only when the list cannot move further down.
                    isLoading = true
                    // Uses the same routing as a selection, so the next page continues whichever
                    // mode was chosen last.
                    if (filterMode == "ALL") {
                        viewModel.loadChildCategoryReturns(
                            GetMarketChildCategoryRequest(
                                categoryId, "return", pageNo, 10
                            )
                        )
                    } else {
                        viewModel.loadSubCategoryReturns(
                            MFMarketReturnsSubCatRequest(
                                "return", page, 10, selectedAction
                            )
                        )
                    }
                }
            }
        })
    }
    override fun onClick(v: View?) {

            when (v?.id) {

                // Only clicks on this id open the bottom sheet; any other view id does nothing.
                R.id.spinner_portfolio -> {
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        SubcategoryBottomSheet.newInstance(object : TwoStringDialogListener {
                            override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                                bottmSheet.dismiss()
                            }

                            override fun onTwoStringsSelected(action: String, data: String) {
                                // The chosen text becomes the label, and only the counter for the
                                // chosen mode is reset to 0.
                                selectedAction = action
                                isLoading = false


                                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_multicap).text =
                                    data
                                // Choosing "All" switches to the whole category, using the
                                // categoryId from the last category tap.
                                if (data == "All") {
                                    pageNo = 0
                                    filterMode = "ALL"
                                    mPercentageAdapter.clear()
                                    viewModel.loadChildCategoryReturns(
                                        GetMarketChildCategoryRequest(
                                            categoryId,
                                            "return",
                                            pageNo,
                                            10
                                        )
                                    )
                                } else {
                                    // Any other choice loads page 0 of the subcategory whose id
                                    // arrived as action.
                                    page = 0
                                    filterMode = ""
                                    mPercentageAdapter.clear()
                                    viewModel.loadSubCategoryReturns(
                                        MFMarketReturnsSubCatRequest(
                                            "return", page, 10, selectedAction
                                        )
                                    )
                                }
                            }
                        }, subCategories).show(fragmentManager, "choose_folio")
                    }
                }
            }
    }


}
