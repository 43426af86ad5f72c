/*
 * Shows mutual funds ranked by the "sharpe" sort key, with a horizontal category strip, a paged
 * vertical fund list and a bottom sheet for choosing a sub-category. onCreate registers the
 * LiveData observers, and initView builds the fund list, requests the user's portfolio, attaches
 * the scroll pager and then builds the category strip. Tapping a category or choosing in the
 * bottom sheet resets the paging state and clears the list before the first page is requested. The
 * scroll listener then requests later pages from the same fields, and the marketReturnsLive
 * observer appends each page and advances the page counters. All of these share the fields page,
 * childPage, folioId, subCategoryId, categoryType and isLoading.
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
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.market.category.fund.GetMarketFundSubCategoryModel
import com.quarilia.presentation.view.dashboard.market.category.fund.SubCategoryNameItem
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.DurationAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.SharpeRatioAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.subcategory.SubcategoryBottomSheet
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundMarketViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

/* =======================================================================================
 * SharpRatioFragment
 * =======================================================================================*/
class SharpRatioFragment
    : BaseFragment<MutualFundMarketViewModel>(),
    View.OnClickListener {

    // Receives each page of MfMarketAllModel results. It is assigned in setupFundRecycler and
    // cleared whenever the category or sub-category selection changes.
    lateinit var mPercentageAdapter: SharpeRatioAdapter
    // Holds the category strip. Its items are replaced only when categoriesLive delivers a
    // non-empty list.
    lateinit var mrMarketCategory: DurationAdapter

    // Next page index for the sub-category endpoint. For example, after two non-empty responses it
    // is 2, so the next scroll requests page 2.
    var page = 0
    // Next page index for the child-category endpoint. It is incremented together with page on
    // every non-empty response, whichever endpoint answered.
    var childPage = 0
    // Sub-category id sent to the sub-category endpoint. It is set from the first sub-category of
    // a tapped category, or from the action string the bottom sheet returns.
    private var folioId: String? = ""
    // Either "ALL" or empty. This value alone decides which endpoint the scroll pager and the
    // selection handlers call.
    private var categoryType: String = ""
    // categoryId of the last tapped category. Only the child-category request uses it.
    private var subCategoryId: String? = ""
    // Guards the scroll pager against sending a second request. It is set just before a scroll
    // request and cleared by any market-returns response or any new selection.
    private var isLoading = false

    // Holds new Portfolio objects rather than the entries of fundList, so changing one of them
    // leaves fundList untouched.
    val filteredFunds = arrayListOf<PortfolioListResponse.Portfolio>()

    // Replaced wholesale by the portfolios of each successful portfolio response.
    var fundList =  ArrayList<PortfolioListResponse.Portfolio>()

    // Sub-categories of the last tapped category, which the bottom sheet offers as its choices.
    // The list stays empty until a category is tapped.
    private var subCategories = ArrayList<SubCategoryNameItem>()

    /* ------------------------------------------------------------------------------------
     * Observers
     * ------------------------------------------------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        // The observers are registered once, here, with the fragment as lifecycle owner, so they
        // are not registered again each time initView runs.
        super.onCreate(savedInstanceState)

        observeViewModel()
        observeFundData()
    }

    override fun getLayoutId() = R.layout.fragment_sharp_ratio

    // setupFundRecycler runs first so that mPercentageAdapter exists before any category tap or
    // response clears it or appends to it.
    override fun initView() {
        setupFundRecycler()
        fetchUserPortfolio()
        setupScrollPaging()
        setupCategoryRecycler()

        requireView().findViewById<LinearLayout>(ViewIds.ll_spinner_portfolio).setOnClickListener(this)
    }

    /* ------------------------------------------------------------------------------------
     * Observe ViewModel
     * ------------------------------------------------------------------------------------*/
    private fun observeViewModel() {

        // A null or empty category response leaves the strip's current items in place. The `as`
        // cast throws if data is a List that is not an ArrayList.
        viewModel.categoriesLive
            .observe(this) { response ->
                if (response.data != null && response.data.isNotEmpty()) {
                    mrMarketCategory.updateItems(
                        response.data as ArrayList<GetMarketFundSubCategoryModel>
                    )
                }

            }

        // isLoading is cleared on every response, empty or not, so the pager can ask again even
        // when a page came back empty.
        viewModel.marketReturnsLive
            .observe(this) { res ->
                isLoading = false

                // Only a non-empty page advances the counters. After an empty reply at page 3,
                // page stays 3 and the next scroll asks for page 3 again.
                if (res.data != null && res.data.isNotEmpty()) {
                    page++
                    childPage++
                    mPercentageAdapter.addItems(res.data as ArrayList<MfMarketAllModel>)
                    // This is checked after addItems, so the no-data label shows only while the
                    // adapter holds nothing at all.
                    if (mPercentageAdapter.itemCount == 0) {
                        ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.tv_no_data_available))
                    } else {
                        ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.tv_no_data_available))
                    }
                }else{
                    // An empty page keeps whatever earlier pages loaded. The label appears only if
                    // nothing was loaded for the current selection.
                    if (mPercentageAdapter.itemCount == 0) {
                        ViewUtils.makeViewsVisible(requireView().findViewById<AppCompatTextView>(ViewIds.tv_no_data_available))
                    } else {
                        ViewUtils.makeViewsGone(requireView().findViewById<AppCompatTextView>(ViewIds.tv_no_data_available))
                    }
                }
            }
    }

    private fun observeFundData() {
        viewModel.portfolioSummaryLive
            .observe(this) { res ->
                when (res.status) {
                    ResourceStatus.SUCCESS -> {
                        // Because of !!, a SUCCESS response whose data or portfolios is null
                        // throws a NullPointerException here.
                        fundList = res.data?.portfolios!!
                        // Pro subscribers keep entries with quantity 1 and everyone else keeps
                        // quantity 2. Only currency and tradeCount are copied into the new
                        // entries, and filteredFunds is rebuilt from each response.
                        filteredFunds.clear()
                        // The user mode is compared with the exact, case-sensitive string "Pro".
                        // Any other value, null included, takes the quantity-2 branch.
                        val isPremiumUser = preferenceHelper.getUserMode() == "Pro"
                            if (isPremiumUser){
                                for (i in fundList.indices) {
                                    if (fundList[i].quantity== 1) {
                                        val fund = PortfolioListResponse.Portfolio()
                                        fund.currency = fundList[i].currency
                                        fund.tradeCount = fundList[i].tradeCount
                                        filteredFunds.add(fund)
                                    }
                                }
                            }else {
                            for (i in fundList.indices) {
                                if (fundList[i].quantity== 2) {
                                    val fund = PortfolioListResponse.Portfolio()
                                    fund.currency = fundList[i].currency
                                    fund.tradeCount = fundList[i].tradeCount
                                    filteredFunds.add(fund)
                                }
                            }
                        }
                    }
                    // On an error the failure is only logged, and fundList and filteredFunds keep
                    // the previous response's contents.
                    ResourceStatus.ERROR -> {
                        Logger.logInfo("Error")
                    }
                    else -> {
                    }
                }
            }
    }


    private fun fetchUserPortfolio() {
        // The portfolio is not requested when no user id is stored. toInt throws
        // NumberFormatException if the stored id is not numeric.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            val userId = preferenceHelper.getUserId().toInt()
            viewModel.loadPortfolio(GetUserPortfolioRequest(userId))
        }
    }

    /* ------------------------------------------------------------------------------------
     * Recycler and UI setup
     * ------------------------------------------------------------------------------------*/
    private fun setupCategoryRecycler() {

        // Categories are requested on every initView, and the results come back through the
        // categoriesLive observer.
        viewModel.loadCategories(
            MFCategoryRequest(0, 100)
        )

        val categoryRecycler = requireView().findViewById<RecyclerView>(ViewIds.rv_category)
        val pCatRecycler = categoryRecycler
        pCatRecycler.layoutManager =
            LinearLayoutManager(pCatRecycler.context, LinearLayoutManager.HORIZONTAL, false)

        // Tapping a category restarts paging from page 0 and, when it has sub-categories, selects
        // the first one as folioId. With none, the label reads "All" and the category's
        // child-category results are loaded.
        mrMarketCategory = DurationAdapter(pCatRecycler.context) {
            Logger.logInfo("Sub ")
            page = 0
            childPage = 0
            isLoading = false
            subCategoryId = it.categoryId
            // The `as` cast throws ClassCastException if subCategoryName is not an ArrayList.
            subCategories = it.subCategoryName as ArrayList<SubCategoryNameItem>

            if (subCategories.size > 0) {
                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_multicap).text =
                    subCategories[0].name
                folioId = subCategories[0].id
                // An empty categoryType makes later scrolls page the sub-category endpoint with
                // folioId.
                categoryType = ""
            }else{
                requireView().findViewById<AppCompatTextView>(ViewIds.text_label_multicap).text ="All"
                // folioId keeps its previous value in this mode, but nothing on the "ALL" path
                // reads it.
                categoryType = "ALL"
            }
            // The list is cleared before the request, so the new category's first page is not
            // appended after the previous category's rows.
            mPercentageAdapter.clear()
            if (categoryType == "ALL") {
                viewModel.loadChildCategoryReturns(
                    GetMarketChildCategoryRequest(subCategoryId, "sharpe", childPage, 10)
                )
            } else {
                viewModel.loadSubCategoryReturns(
                    MFMarketReturnsSubCatRequest("sharpe", page, 10, folioId)
                )
            }
        }
        pCatRecycler.adapter = mrMarketCategory
    }

    // Tapping a fund builds a MutualFundSearchModel from only its name and master id, and passes
    // it on with fixed "Type" and "From" strings.
    fun setupFundRecycler() {
        val fRecycler = requireView().findViewById<RecyclerView>(ViewIds.rv_sharpe_ratio)
        val pFeatureRecycler = fRecycler
        pFeatureRecycler.layoutManager = LinearLayoutManager(pFeatureRecycler.context)

        mPercentageAdapter = SharpeRatioAdapter(pFeatureRecycler.context) {
            val bundle = Bundle().apply {
                val fund = MutualFundSearchModel().apply {
                    schemeName = it.mfName
                    fundId = it.mfMasterId
                }
                putString("Type", "Sell")
                putString("From", "from")
                putSerializable("MutualFundDetail", fund)
            }
            navigator.openMutualFundsDetail(activity, bundle)
        }
        pFeatureRecycler.adapter = mPercentageAdapter
    }

    private fun setupScrollPaging() {
        // The listener is attached to the same rv_sharpe_ratio that setupFundRecycler configured,
        // so both must find the same view.
        requireView().findViewById<RecyclerView>(ViewIds.rv_sharpe_ratio)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Fires only on a downward scroll once the list can no longer scroll further
                    // down. Page only advances when a response arrives, so no further request is
                    // made until the pending one has been answered.
                    if (dy > 0 && !isLoading &&
                        !requireView().findViewById<RecyclerView>(ViewIds.rv_sharpe_ratio).canScrollVertically(1)
                    ) {
                        // isLoading is set before the request is issued, so further scroll events
                        // arriving before the response are ignored.
                        isLoading = true
                        // "ALL" is set when "All" is picked in the bottom sheet or when the tapped
                        // category has no sub-categories. That mode
                        // pages the child-category endpoint by subCategoryId and childPage; any
                        // other mode pages the sub-category endpoint by folioId and page.
                        if (categoryType == "ALL") {
                            viewModel.loadChildCategoryReturns(
                                GetMarketChildCategoryRequest(subCategoryId, "sharpe", childPage, 10)
                            )
                        } else {
                            viewModel.loadSubCategoryReturns(
                                MFMarketReturnsSubCatRequest("sharpe", page, 10, folioId)
                            )
                        }
                    }
                }
            })
    }

    /* ------------------------------------------------------------------------------------
     * Folio selection
     * ------------------------------------------------------------------------------------*/
    override fun onClick(v: View?) {

        // Only a view whose id is spinner_portfolio opens the sheet, and the sheet offers the
        // current subCategories.
        if (v?.id == R.id.spinner_portfolio) {
            activity?.supportFragmentManager?.let {
                SubcategoryBottomSheet.newInstance(object : TwoStringDialogListener {
                    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                        bottomSheet.dismiss()
                    }

                    override fun onTwoStringsSelected(action: String, data: String) {
                        // The sheet's action string becomes folioId and its data string becomes
                        // the label. Choosing "All" instead pages the child-category endpoint by
                        // subCategoryId from childPage 0.
                        folioId = action
                        page = 0
                        isLoading = false
                        requireView().findViewById<AppCompatTextView>(ViewIds.text_label_multicap).text = data

                        if (data == "All") {
                            childPage = 0
                            categoryType = "ALL"
                            mPercentageAdapter.clear()
                            viewModel.loadChildCategoryReturns(
                                GetMarketChildCategoryRequest(subCategoryId, "sharpe", childPage, 10)
                            )
                        } else {
                            page = 0
                            categoryType = ""
                            // The list is cleared so the chosen sub-category's results start from
                            // an empty list at page 0.
                            mPercentageAdapter.clear()
                            viewModel.loadSubCategoryReturns(
                                MFMarketReturnsSubCatRequest("sharpe", page, 10, folioId)
                            )
                        }
                    }
                }, subCategories)
                    .show(it, "choose_folio")
            }
        }
    }
}
