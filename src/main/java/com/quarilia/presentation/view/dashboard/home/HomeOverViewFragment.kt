package com.quarilia.presentation.view.dashboard.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.addcash.ui.CashInHandSheet
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.LeaderBoardRequest
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.cloud.request.mutualFund.MFMarketAllRequest
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.ShortSellDetails
import com.quarilia.presentation.view.dashboard.home.investments.IndiceDetailsModel
import com.quarilia.presentation.view.dashboard.home.investments.UnderstandMoreBottomSheet
import com.quarilia.presentation.view.dashboard.market.actions.MarketViewModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.marketdata.MutualFundHoldingsViewModel
import com.quarilia.presentation.view.dashboard.news2.MainNews2ViewModel
import com.quarilia.presentation.view.dashboard.news2.data.NewsDetailModel
import com.quarilia.presentation.view.dashboard.practice.PracticeViewModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Home tab's "Overview" page: one Epoxy list of cards built by HomeSectionsBuilder from
 * [sections]. Indices and movers come from the market view model, news and the news menu from
 * the news view model, the top funds from the funds view model, and the practice portfolios and
 * leaderboard from this page's own view model, the user's Genie split (its card) from the Genie
 * allocation view model. Each card's clicks are the listener classes of this package.
 */
class HomeOverViewFragment : BaseFragment<PracticeViewModel>() {

    private val marketViewModel: MarketViewModel by viewModel()
    private val newsViewModel: MainNews2ViewModel by viewModel()
    private val fundsViewModel: MutualFundHoldingsViewModel by viewModel()
    private val genieViewModel: com.quarilia.presentation.view.portfolio.detail.PortfolioViewModel by viewModel()

    /**
     * Every card type in display order; a card shows once its data arrives.
     */
    private val sections: LinkedHashMap<String, EpoxyHomeModel> = buildModels()
    private var newsMenu: List<NewsDetailModel> = emptyList()
    private var pendingPortfolio: Int? = null
    private var cashInHand = ""

    /**
     * True once the indices have arrived; the index card shows its market status only then.
     */
    var isMarketDataReadyState = false

    /**
     * True until the first load has answered.
     */
    var isSectionLoadingState = true

    /**
     * The exchange the stock cards open on.
     */
    var exchangeCode: String = "NSE"

    /**
     * The user's practice portfolios from the last load.
     */
    var buySellSelected: ArrayList<PortfolioListResponse.Portfolio> = arrayListOf()

    val preferences: PreferenceHelper get() = preferenceHelper
    val analytics: AnalyticsTracker get() = utils
    val themeName: String get() = preferenceHelper.getThemeName()

    override fun getLayoutId(): Int = R.layout.fragment_home_overview

    override fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_home_overview).setOnRefreshListener {
            loadSections()
        }
        observeSections()
        renderSections()
        loadSections()
        newsViewModel.fetchHamburgerMenu()
    }

    private fun loadSections() {
        marketViewModel.loadIndices(false)
        marketViewModel.loadGainers(exchangeCode, 0, 5)
        newsViewModel.fetchMainNews(NewsRequest(0, 5, "markets"))
        fundsViewModel.loadMarketFunds(MFMarketAllRequest("return", 0, 5, "all"))
        triggerLoadPortfolios()
        preferenceHelper.getUserId().takeIf { it.isNotEmpty() }?.let { genieViewModel.fetchGenieAllocation(it) }
        viewModel.loadLeaderBoard(LeaderBoardRequest().apply {
            userId = if (TextUtils.isEmpty(preferenceHelper.getUserId())) 0 else preferenceHelper.getUserId().toLong()
            ratioFilter = "longTermRatio"
            portfolioFilter = "isPublic"
            pageIndex = 0
            dataPerPage = 5
        })
    }

    private fun updateSection(type: HomeCardType, data: Any) {
        sections[type.toString()] = EpoxyHomeModel(data, true)
        isSectionLoadingState = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_home_overview).isRefreshing = false
        renderSections()
    }

    private fun renderSections() {
        val builder = HomeSectionsBuilder(this, sections)
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_home_overview).withModels { builder.invoke(this) }
    }

    private fun observeSections() {
        marketViewModel.indicesLive.observe(viewLifecycleOwner) { response ->
            if (response.status == ResourceStatus.SUCCESS && response.data != null) {
                isMarketDataReadyState = true
                updateSection(HomeCardType.SENSEX, ArrayList(response.data.map {
                    IndiceDetailsModel(it.exchangeType, it.name, it.tickerId, it.livePrice, it.percentChange, it.netChange)
                }))
            }
        }
        marketViewModel.getTopGainerLooserLive().observe(viewLifecycleOwner) { response ->
            response.data?.let {
                updateSection(HomeCardType.TOP_GAINERS, it)
                updateSection(HomeCardType.TOP_LOSERS, it)
            }
        }
        newsViewModel.mainNews.observe(viewLifecycleOwner) { response ->
            response.data?.let { updateSection(HomeCardType.MARKET_NEWS, ArrayList(it)) }
        }
        fundsViewModel.getHoldings().observe(viewLifecycleOwner) { response ->
            response.data?.let { if (it.isNotEmpty()) updateSection(HomeCardType.MF, ArrayList(it)) }
        }
        genieViewModel.getOnboardingRecommendResult().observe(viewLifecycleOwner) { response ->
            response.data?.modes?.let { updateSection(HomeCardType.GENIE_RECOMMEND, ArrayList(it.filterNotNull())) }
        }
        newsViewModel.hamburgerMenu.observe(viewLifecycleOwner) { response ->
            response.data?.let { newsMenu = it }
        }
        viewModel.buySellLiveData.observe(viewLifecycleOwner) { response ->
            response.data?.portfolios?.let {
                buySellSelected = it
                updateSection(HomeCardType.HOME_PORTFOLIO, it)
            }
        }
        viewModel.leaderBoardLiveData.observe(viewLifecycleOwner) { response ->
            response.data?.let { updateSection(HomeCardType.EMOTIONAL_TRIGGER, ArrayList(it)) }
        }
        viewModel.createPortfolioLiveData.observe(viewLifecycleOwner) { response ->
            if (response.status == ResourceStatus.SUCCESS) {
                pendingPortfolio = response.data?.portfolioId
                triggerLoadPortfolios()
            } else if (response.status == ResourceStatus.ERROR) {
                showMessage(response.message, view)
            }
        }
    }

    /**
     * Reloads the user's practice portfolios; a guest has none.
     */
    fun triggerLoadPortfolios() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.resetAndFetchUserPortfolio(GetUserPortfolioRequest(preferenceHelper.getUserId().toInt()))
        }
    }

    fun selectedExchange(): String = exchangeCode

    fun getAttachedContext(): Context? = context

    /**
     * The id of the portfolio created last from this page, or null.
     */
    fun getPendingPortfolioId(): Int? = pendingPortfolio

    fun practiceItems(): List<PortfolioListResponse.Portfolio> = buySellSelected

    fun continuePracticeFlow() = showCreatePortfolioDialog(this)

    fun onAddPortfolioFlow() = onAddPortfolioFlow(this)

    /**
     * Opens the news list of one category ("DEEP_DIVE", "INFOGRAPHICS", ...).
     */
    fun openNewsCategory(category: String) {
        getNavigator().openCategoryNewsViewAll(context, bundleOf("NewsCategory" to category))
    }

    /**
     * The news page of the first menu entry whose slug contains key: the three fixed news tabs come
     * first, so menu entry 0 is page 3. Without a match the main news page (0).
     */
    fun getNewsMenuIndex(key: String): Int {
        val index = newsMenu.indexOfFirst { it.body?.contains(key) == true }
        return if (index < 0) 0 else index + 3
    }

    /**
     * The investor profile's "more questions": the profile sheet with the current risk and horizon.
     */
    fun onInvestorProfileMoreQuestionsClick(profile: ShortSellDetails, leverage: Any) {
        InvestmentProfileDialog.newInstance(object : ObjectDialogListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                sheet.dismiss()
            }

            override fun onObjectSelected(position: Int, obj: Any) {
                getNavigator().openQaOnBoarding(context)
            }
        }, profile.symbol, profile.orderType, profile.symbol, profile.orderType, buySellSelected.isNotEmpty())
            .show(requireActivity().supportFragmentManager, "investment_profile")
    }

    fun onImportMfClick() {
        getNavigator().openPortfolioSelectionPdfImport(context)
    }

    fun onMfCardClick() {
        (activity as? DashBoardActivity)?.openMarket(1)
    }

    /**
     * Asks for the cash in hand, then the name, and creates a custom practice portfolio; a guest is
     * sent to sign in.
     */
    internal fun createPortfolio() {
        if (TextUtils.isEmpty(preferenceHelper.getUserId())) {
            navigateToTransactionFlow(this)
            return
        }
        CashInHandSheet.create(requireContext(), object : MessageDialogListener {
            override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                sheet.dismiss()
            }

            override fun onMessageSelected(message: String) {
                cashInHand = message
                CreatePortfolioBottomDialogFragment.newInstance(object : MessageDialogListener {
                    override fun onSheetShown(sheet: BottomSheetDialogFragment) {
                        sheet.dismiss()
                    }

                    override fun onMessageSelected(message: String) {
                        if ((cashInHand.toDoubleOrNull() ?: 0.0) > 0) {
                            viewModel.createPortfolio(CreatePortfolioRequest().apply {
                                portfolioName = message
                                cashInHand = this@HomeOverViewFragment.cashInHand
                                portfolioTypeEnum = "Custom"
                                userId = preferenceHelper.getUserId().toInt()
                                portfolioTypeId = 2
                                mutual_funds = ArrayList()
                                stocks = ArrayList()
                            })
                        } else {
                            showMessage("Cash in hand can not be 0", view)
                        }
                    }
                }).show(requireActivity().supportFragmentManager, "create_portfolio_dialog")
            }
        }).show(requireActivity().supportFragmentManager, "bottom_dialog")
    }
}

internal fun getNavigator(fragment: HomeOverViewFragment): ActivityNavigator = fragment.getNavigator()

internal fun getAnalyticsPresenter(mfragmentRef: HomeOverViewFragment): AnalyticsTracker = mfragmentRef.analytics

/**
 * Guests go to sign in; the dashboard closes behind them.
 */
internal fun navigateToTransactionFlow(fragment: HomeOverViewFragment) {
    fragment.getNavigator().openTransactionScreen(fragment.activity, bundleOf("From" to "TRANSACTION"), true)
    fragment.activity?.finish()
}

internal fun showCreatePortfolioDialog(mfragmentRef: HomeOverViewFragment) = mfragmentRef.createPortfolio()

internal fun onAddPortfolioFlow(fragment: HomeOverViewFragment) = fragment.createPortfolio()

/**
 * Switches the dashboard to the Play mode and opens its Practice tab.
 */
internal fun openPracticeModeFlow(fragment: HomeOverViewFragment) {
    val activity = fragment.activity
    if (activity is DashBoardActivity) {
        activity.setPendingNavTarget("Practice")
        activity.setShouldNavigate(true)
        activity.switchToPlayMode()
        activity.navigateToPendingTab()
    }
}

/**
 * Explains the investor profile; its start button begins the risk questionnaire.
 */
internal fun showHandleInvestmentFlow(fragment: HomeOverViewFragment) {
    UnderstandMoreBottomSheet.create(object : MessageDialogListener {
        override fun onSheetShown(sheet: BottomSheetDialogFragment) {
            sheet.dismiss()
        }

        override fun onMessageSelected(message: String) {
            fragment.getNavigator().openQaOnBoarding(fragment.context)
        }
    }).show(fragment.requireActivity().supportFragmentManager, "understand_more")
}
