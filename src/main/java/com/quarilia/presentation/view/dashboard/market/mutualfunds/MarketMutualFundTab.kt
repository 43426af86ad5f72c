/*
 * Builds the mutual-fund market tab. In onCreate it registers observers on the view model's
 * LiveData streams. initView then starts the loads (news, portfolio summary, fund categories,
 * watchlist, top returns and Sharpe ranking) and creates the RecyclerView adapters that those
 * observers fill. Each observer shows or hides its section depending on whether the delivered list
 * is non-empty, and passes the list to its adapter. Item taps pack a MutualFundSearchModel into a
 * bundle for the fund detail screen. Header taps go through onClick to view-all screens, the news
 * category list, the host dashboard's watchlist tab or portfolio import.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.GetWatchlistsRequest
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.cloud.request.mutualFund.GetMarketChildCategoryRequest
import com.quarilia.data.cloud.request.mutualFund.MFCategoryRequest
import com.quarilia.data.cloud.request.mutualFund.MFMarketAllRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.market.category.GetMarketCategoryAllModel
import com.quarilia.presentation.view.dashboard.market.category.fund.GetFundCategoryModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.FundListAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.MutualFundCategoryAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.SharpeRatioAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.TopGainersAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.adapter.WatchlistAdapter
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundDashboardViewModel
import com.quarilia.presentation.view.dashboard.news2.NewsCategory
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.GetMutualFundWatchListModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class MarketMutualFundTab : BaseFragment<MutualFundDashboardViewModel>(), View.OnClickListener {

    /**
     * Assigned in setupNewsList; the news observer calls it, so initView must have run before the
     * first news result arrives.
     */
    lateinit var homePfolioNewsAdapter: NewsCategoryAdapter
    lateinit var mrMarketCategory: MutualFundCategoryAdapter

    /**
     * Holds a copy of the latest portfolio list from the summary observer. It is a val, so each
     * success clears it and refills it rather than replacing it.
     */
    val pendingItems = ArrayList<PortfolioListResponse.Portfolio>()
    /**
     * Replaced by the response's own portfolio list on each successful portfolio-summary result.
     */
    var fetchedItems = ArrayList<PortfolioListResponse.Portfolio>()

    override fun getLayoutId() = R.layout.fragment_mf_market

    override fun onAttach(context: Context) {
        // Logs the screen view before super.onAttach runs, so it happens once per attach rather
        // than once per view creation.
        utils.logScreenView(utils.marketsMutualFunds, MarketMutualFundTab::class.java.simpleName)
        super.onAttach(context)
    }

    /**
     * Starts the loads before, or between, adapter setup. Results reach the observers only while
     * the fragment is at least started, and by then every lateinit adapter below has been
     * assigned.
     */
    override fun initView() {
        loadNews()
        loadUserPortfolio()
        setupNewsList()
        setupMarketEquityList()
        setupCategoryList()
        setupWatchList()
        setupPercentageList()
        setupSharpeRatioList()

        // All seven clickable headers and cards share this fragment as their listener; onClick
        // picks the action by view id.
        requireView().findViewById<AppCompatTextView>(R.id.tv_header_label_news).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_header_type_view_all).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_watch_list_card).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_sharpe_ratio_view_all).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tv_top_gainers_view_all).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_viewall).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_import_portfolio).setOnClickListener(this)

    }

    lateinit var marketEquityAdapter: FundListAdapter

    /**
     * Requests news with fixed arguments; the results go to the observer on getNewsLiveData.
     */
    private fun loadNews() {
        val newsRequest = NewsRequest(0,4,"personal-finance")
        viewModel.loadNews(newsRequest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are bound to the fragment's own lifecycle rather than the view's. Their bodies
        // use requireView() and lateinit adapters, so they depend on initView having run before
        // any value is delivered.
        observeViewModel()
        observeBuySell()
    }

    fun observeViewModel() {
        viewModel.getNewsLiveData().observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    val newsCategories = it.data

                    // An empty or null list and an ERROR both hide the whole news block. Loading
                    // and other states leave it as it is.
                    if (null != newsCategories && newsCategories.isNotEmpty()) {
                        requireView().findViewById<View>(R.id.news_layout).makeViewsVisible()
                        // Every item has its source cleared, and only the first item is flagged as
                        // sponsored. For example, with three articles, item 0 becomes sponsored
                        // and items 1 and 2 keep their previous flag.
                        for (item in newsCategories) item.source = null
                        newsCategories[0].isSponsored = true
                        // Clears first so that a repeated result replaces the list instead of
                        // appending to it.
                        homePfolioNewsAdapter.run { clearCategories(); addCategories(newsCategories as ArrayList<NewsCategoryDataModel>) }
                    } else {
                        requireView().findViewById<View>(R.id.news_layout).makeViewsGone()
                    }
                }
                ResourceStatus.ERROR -> {
                    requireView().findViewById<View>(R.id.news_layout).makeViewsGone()
                }
                else -> {}
            }
        }

        viewModel.getMarketFundsLiveData().observe(this) {
            val marketReturnsList = it.data

            // A null or empty result leaves the previously shown top-return items in place; only a
            // non-empty list clears and refills the adapter.
            if (null != marketReturnsList && marketReturnsList.isNotEmpty()) {
                mPercentageAdapter.clear()
                mPercentageAdapter.addItems(marketReturnsList as ArrayList<MfMarketAllModel>)
            }
        }

        viewModel.getSummaryLiveData().observe(this) {
            val marketReturnsList = it.data

            // Same rule as the top-return list: the Sharpe list changes only when a non-empty list
            // arrives.
            if (null != marketReturnsList && marketReturnsList.isNotEmpty()) {
                mSharpeRatioAdapter.clear()
                mSharpeRatioAdapter.addItems(marketReturnsList as ArrayList<MfMarketAllModel>)
            }
        }

        viewModel.getFundCategories().observe(this) {
            val marketReturnsList = it.data

            if (null != marketReturnsList && marketReturnsList.isNotEmpty()) {
                // The category strip is replaced only by a non-empty list; an empty result keeps
                // the old categories.
                mrMarketCategory.updateItems(marketReturnsList as ArrayList<GetFundCategoryModel>)
            }
        }

        viewModel.getMarketReturnsLiveData().observe(this) {
            val marketReturnsList = it.data
            // A non-empty list shows the horizontal fund list and hides the tv_mutual_fund_name
            // text. A null or empty list swaps the two, so exactly one of them is visible.
            if (null != marketReturnsList && marketReturnsList.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rv_mf_market_equity).makeViewsVisible()
                requireView().findViewById<AppCompatTextView>(R.id.tv_mutual_fund_name).makeViewsGone()
                marketEquityAdapter.updateItems(marketReturnsList as ArrayList<GetMarketCategoryAllModel>)
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_mf_market_equity).makeViewsGone()
                requireView().findViewById<AppCompatTextView>(R.id.tv_mutual_fund_name).makeViewsVisible()
            }
        }

        viewModel.getPortfolioHoldingsData().observe(this) {
            // The safe call treats a null emission as an empty list, which shows the empty
            // watch-list card.
            val marketReturnsList = it?.data

            if (null != marketReturnsList && marketReturnsList.isNotEmpty()) {
                // With holdings, the empty-state card is hidden and the titled list is shown.
                // Without them, the reverse happens. onClick also handles the card, so a tap on it
                // leads to the dashboard watchlist tab.
                requireView().findViewById<RelativeLayout>(R.id.ll_watch_list_card).makeViewsGone()
                requireView().findViewById<ConstraintLayout>(R.id.cl_title_rv_watchlilst).makeViewsVisible()
                homeGetWatchListAdapter.updateList(marketReturnsList as MutableList<GetMutualFundWatchListModel>)
            } else {
                requireView().findViewById<RelativeLayout>(R.id.ll_watch_list_card).makeViewsVisible()
                requireView().findViewById<ConstraintLayout>(R.id.cl_title_rv_watchlilst).makeViewsGone()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun observeBuySell() {
        viewModel.getPortfolioSummaryLiveData().observe(this, Observer { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // The double-bang requires both data and portfolios to be non-null on success;
                    // otherwise this line throws NullPointerException.
                    fetchedItems = response.data?.portfolios!!
                    pendingItems.clear()
                    pendingItems.addAll(fetchedItems)
                }
                ResourceStatus.ERROR -> {
                    // Errors are only logged; fetchedItems and pendingItems keep their previous
                    // contents.
                    Logger.logInfo("Error")
                }
                else -> {}
            }
        })
    }

    lateinit var homeGetWatchListAdapter: WatchlistAdapter

    lateinit var mPercentageAdapter: TopGainersAdapter
    lateinit var mSharpeRatioAdapter: SharpeRatioAdapter

    private fun loadUserPortfolio() {
        // Skipped when no user id is stored. A stored id must parse as an Int, or toInt() throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            val userId = preferenceHelper.getUserId().toInt()
            viewModel.loadPortfolioSummary(GetUserPortfolioRequest(userId))
        }
    }

    private fun setupNewsList() {
        val view =  requireView().findViewById<RecyclerView>(R.id.rv_news_feed)
        val context = view.context
        val layoutVertical = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view.layoutManager = layoutVertical

        // The row tap and the share tap open the same news-detail screen. The share variant only
        // adds author_name, taken from subtitle. article_id carries viewCount and share_link
        // carries description. A null field becomes the text "null" through toString().
        val onItemClickListener = { data: NewsCategoryDataModel ->
            val bundle = Bundle()
            bundle.putString("article_id", data.viewCount.toString())
            bundle.putString("article_title", data.title.toString())
            bundle.putString("share_link", data.description.toString())
            bundle.putString("section", data.type.toString())
            bundle.putString("theme", resolveThemeName())
            navigator.openNewsDetail(requireContext(), bundle)
        }

        val onShareItemClickListener = { data: NewsCategoryDataModel ->
            val bundle = Bundle()
            bundle.putString("author_name", data.subtitle.toString())
            bundle.putString("article_id", data.viewCount.toString())
            bundle.putString("article_title", data.title.toString())
            bundle.putString("share_link", data.description.toString())
            bundle.putString("section", data.type.toString())
            bundle.putString("theme", resolveThemeName())
            navigator.openNewsDetail(requireContext(), bundle)
        }

        homePfolioNewsAdapter = NewsCategoryAdapter(context, onItemClickListener, onShareItemClickListener)
        view.adapter = homePfolioNewsAdapter
    }

    /**
     * Maps the stored theme name to the value sent to the news detail. For example, "DarkTheme"
     * gives "dark", "LightTheme" gives "light", and any other value, including an unset one, gives
     * "blue".
     */
    private fun resolveThemeName(): String {
        return when (preferenceHelper.getThemeName()) {
            "DarkTheme" -> "dark"
            "LightTheme" -> "light"
            else -> "blue"
        }
    }

    private fun setupCategoryList() {

        // Loads the categories before the adapter exists. This relies on the categories observer
        // not being delivered until initView has finished.
        viewModel.loadFundCategories(
            MFCategoryRequest(
                0,
                100
            )
        )

        val view = requireView().findViewById<RecyclerView>(R.id.rv_mf_category_list)
        val context = view.context
        val layoutHorizontal = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        view.layoutManager = layoutHorizontal

        // Tapping a category requests that category's child list by its id, with fixed "return"
        // and paging arguments.
        mrMarketCategory = MutualFundCategoryAdapter(context) {
            viewModel.loadMarketChildCategories(
                GetMarketChildCategoryRequest(
                    it.id,
                    "return",
                    0,
                    5
                )
            )
        }
        view.adapter = mrMarketCategory
    }

    private fun setupSharpeRatioList() {

        // Feeds getSummaryLiveData, which this fragment uses for the Sharpe-ranked list; the
        // top-return request below uses a separate call.
        viewModel.loadMarketFundsForSummary(
            MFMarketAllRequest(
                "sharpe",
                0,
                5,
                "all"
            )
        )

        val view = requireView().findViewById<RecyclerView>(R.id.rv_sharpe_ratio_list)
        val context = view.context
        // Without an orientation argument, the manager lays rows out vertically, unlike the
        // horizontal category and equity strips.
        val layoutHorizontal = LinearLayoutManager(context)
        view.layoutManager = layoutHorizontal

        // Every fund list here builds the same detail bundle: scheme name and master id in a
        // MutualFundSearchModel, plus fixed "Type" and "From" strings.
        mSharpeRatioAdapter = SharpeRatioAdapter(context) { it1 ->
            val bundle = Bundle()
            val mutualFundSearchModel = MutualFundSearchModel()
            mutualFundSearchModel.schemeName = it1.mfName
            mutualFundSearchModel.fundId = it1.mfMasterId
            bundle.putString("Type", "Sell")
            bundle.putString("From", "from")
            bundle.putSerializable("MutualFundDetail", mutualFundSearchModel)
            navigator.openMutualFundsDetail(activity, bundle)
        }

        view.adapter = mSharpeRatioAdapter
    }

    /**
     * Issues no load of its own; the list is filled only by the market-returns observer.
     */
    private fun setupMarketEquityList() {
        val view = requireView().findViewById<RecyclerView>(R.id.rv_mf_market_equity)
        val context = view.context
        val layoutHorizontal = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        view.layoutManager = layoutHorizontal

        // The second lambda argument, the tapped view, is ignored; every tap opens the fund
        // detail.
        marketEquityAdapter = FundListAdapter(context) { it1: GetMarketCategoryAllModel, type: View ->
            val bundle = Bundle()
            val mutualFundSearchModel = MutualFundSearchModel()
            mutualFundSearchModel.schemeName = it1.mfName
            mutualFundSearchModel.fundId = it1.mfMasterId
            bundle.putString("Type", "Sell")
            bundle.putString("From", "from")
            bundle.putSerializable("MutualFundDetail", mutualFundSearchModel)
            navigator.openMutualFundsDetail(activity, bundle)
        }

        view.adapter = marketEquityAdapter
    }

    private fun setupPercentageList() {

        // Feeds getMarketFundsLiveData, the top-return list, and asks the view model to sort by
        // "return" instead of "sharpe".
        viewModel.loadMarketFunds(
            MFMarketAllRequest(
                "return",
                0,
                5,
                "all"
            )
        )

        val view = requireView().findViewById<RecyclerView>(R.id.rv_percentage_list)
        val context = view.context
        val layoutHorizontal = LinearLayoutManager(context)
        view.layoutManager = layoutHorizontal

        mPercentageAdapter = TopGainersAdapter(context) { it1 ->
            val bundle = Bundle()
            val mutualFundSearchModel = MutualFundSearchModel()
            mutualFundSearchModel.schemeName = it1.mfName
            mutualFundSearchModel.fundId = it1.mfMasterId
            bundle.putString("Type", "Sell")
            bundle.putString("From", "from")
            bundle.putSerializable("MutualFundDetail", mutualFundSearchModel)
            navigator.openMutualFundsDetail(activity, bundle)
        }

        view.adapter = mPercentageAdapter
    }

    /**
     * Only these three fields are set; every other field of the request keeps its constructor
     * default.
     */
    private fun buildWatchlistRequest(exchangeCode: String, type: String, userId: Int): GetWatchlistsRequest {
        val request = GetWatchlistsRequest()
        request.exchangeCode = exchangeCode
        request.type = type
        request.userId = userId
        return request
    }
    private fun setupWatchList() {

        // Loads the watchlist only for a stored user id, which is parsed as in loadUserPortfolio.
        // The exchange code is left empty and the type is fixed to "MUTUALFUND".
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            val userId = preferenceHelper.getUserId().toInt()
            viewModel.loadWatchlist(buildWatchlistRequest("", "MUTUALFUND", userId))
        }

        val view = requireView().findViewById<RecyclerView>(R.id.rv_watch_list)
        val context = view.context
        val layoutVertical = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view.layoutManager = layoutVertical

        // Watchlist rows map tickerId, not a master id, onto fundId for the detail screen.
        homeGetWatchListAdapter = WatchlistAdapter(context) { it1 ->
            val bundle = Bundle()
            val mutualFundSearchModel = MutualFundSearchModel()
            mutualFundSearchModel.schemeName = it1.schemeName
            mutualFundSearchModel.fundId = it1.tickerId
            bundle.putString("Type", "Sell")
            bundle.putString("From", "from")
            bundle.putSerializable("MutualFundDetail", mutualFundSearchModel)
            navigator.openMutualFundsDetail(activity, bundle)
        }

        view.adapter = homeGetWatchListAdapter
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens the news view-all screen for the given category name, using the activity context from
     * the base fragment.
     */
    fun openNewsCategory(type: String) {
        val bundle = Bundle()
        bundle.putString("NewsCategory", type)
        navigator.openCategoryNewsViewAll(getActivityContext(), bundle)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Casts the host to DashBoardActivity, so this fragment must be hosted there or the
            // cast throws ClassCastException. The watchlist type is set before switchTab(1), so
            // the tab can read it when it opens.
            R.id.ll_viewall, R.id.ll_watch_list_card -> {
                (activity as DashBoardActivity).watchlistType = "MutualFunds"
                (activity as DashBoardActivity).switchTab(1)
            }
            R.id.tv_header_label_news, R.id.tv_header_type_view_all -> {
                openNewsCategory(NewsCategory.PERSONAL_FINANCE.toString())
            }
            R.id.tv_sharpe_ratio_view_all -> {
                // The integer under "From" tells the shared view-all screen which list opened it:
                // 1 for the Sharpe list and 2 for top gainers.
                val bundle = bundleOf(
                    "From" to 1,
                )
                navigator.openViewAllMutualFunds(context, bundle)
            }
            R.id.tv_top_gainers_view_all -> {
                val bundle = bundleOf(
                    "From" to 2,
                )
                navigator.openViewAllMutualFunds(context, bundle)
            }
            R.id.layout_import_portfolio -> onImportPortfolioClick()
        }
    }

    private fun onImportPortfolioClick() {
        // Opens the import screen only while the fragment is attached to an activity; a detached
        // fragment does nothing.
        if ((activity?.supportFragmentManager) != null) openPortfolioImport()
    }

    private fun openPortfolioImport() {
        navigator.openTrackInvestMf( getActivityContext() )
    }
}
