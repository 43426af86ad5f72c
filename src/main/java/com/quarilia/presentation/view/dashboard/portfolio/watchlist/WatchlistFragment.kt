/*
 * Shows a signed-in customer's watchlists behind a stocks / mutual-funds toggle, with one tab per
 * watchlist in a ViewPager2. It also lets the user create watchlists, add assets and open an
 * asset's detail screen. initView wires the click listeners, builds the stock list adapter and
 * registers the view-model observers; a click on a type button then switches the visible list and
 * requests that type's watchlists. Replies arrive through view-model states: newWatchlistsState
 * rebuilds the tabs, stocksState and mfWatchlistsState fill the flat lists, and the add and delete
 * states trigger a reload. The active type is not stored anywhere; every branch re-reads the
 * checked or selected state of rd_stocks and rd_mutual_funds, so that state must be set before any
 * fetch helper runs.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlist

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.GetWatchlistsRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddNewWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.HomeMainFragment
import com.quarilia.presentation.view.dashboard.home.ProfileActionListener
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.portfolio.adapter.MutualFundAdapter
import com.quarilia.presentation.view.dashboard.portfolio.adapter.WatchlistAdapter
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.CreateWatchlistFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.DynamicMfWatchlistFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.DynamicStocksWatchlistsFrag
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.WatchlistPagerAdapter
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.AssetType
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.android.synthetic.main.fragment_watchlist.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The fragment is its own click listener for every button wired in initView. It assumes its host
 * is DashBoardActivity, because initView casts the activity to read watchlistType.
 */
class WatchlistFragment : BaseFragment<WatchlistStocksViewModel>(), View.OnClickListener {

    /**
     * Its click does nothing. showWatchlistTabs installs it on every tab view, so a long press is
     * the only custom gesture a tab keeps.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) { /* intentionally empty */
        }
    }

    /**
     * Watchlist code to preselect. newInstance sets it, and showWatchlistTabs compares it with
     * each model's code. onPause resets it to AppConstants.defaultCode, so the preselection
     * applies only until the first pause.
     */
    private var portfolioType: Int = AppConstants.defaultCode

    /**
     * Tab to restore. It is saved in onPause and before the create sheet opens, and it is
     * overwritten when a watchlist code matches portfolioType. showWatchlistTabs uses it when the
     * recent-watchlist preference is 1 or 2.
     */
    private var selectedTabIndex = 0
    /**
     * Gates ll_clearbit in setStockListVisibility. initView sets it to true, a stock fetch sets it
     * to false, and stock data arriving sets it back to true.
     */
    private var showClearbitCard = false
    /**
     * Holds "createNewWatchlist" between the create sheet's callback and the next tab rebuild. The
     * rebuild then jumps to the last tab and clears the flag inside its delayed coroutine.
     */
    private var pendingAction: String = ""
    /**
     * When true, onStart, initView and onResume each click rd_mutual_funds, which forces the
     * mutual-funds view whatever the activity asked for.
     */
    var openMutualFundsOnStart = false
    /**
     * Set in onResume by scanning the nav host's children and cleared in onDetach. refreshHomeTab
     * does nothing while it is null.
     */
    private var homeFragment: ProfileActionListener? = null
    /**
     * Created once in setupStocksList during initView; stocksState only uses it while stocks is
     * checked.
     */
    lateinit var watchListStocksAdapter: WatchlistAdapter
    /**
     * Assigned only when the mutual-funds branch of onClick runs showMutualFundsList, and replaced
     * on every such click. The mfWatchlistsState observer touches it only while rd_mutual_funds is
     * checked, which is after that assignment.
     */
    lateinit var watchListMFAdapter: MutualFundAdapter
    /**
     * Copy of the models behind the current tabs, replaced wholesale on every rebuild.
     */
    private val watchlists = ArrayList<NewWatchlistModel>()

    /**
     * Set to "BSE" or "NSI" by the exchange buttons. It is read when opening a stock's detail
     * screen and by the exchange-specific stock reload.
     */
    private var exchangeCode = ""
    /**
     * Replaced by the list from buySellState on success.
     */
    var stockItems: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()
    /**
     * Cleared and refilled from stockItems on each success, so it holds the same entries in the
     * same order.
     */
    val cachedStockItems: ArrayList<PortfolioListResponse.Portfolio> = ArrayList()

    companion object {
        // The type is stored only in the field, not in fragment arguments, so a fragment the
        // system recreates starts with AppConstants.defaultCode.
        fun newInstance(portfolioType: Int): WatchlistFragment {
            val fragment = WatchlistFragment()
            fragment.portfolioType = portfolioType
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        // Log screen view event
        utils.logScreenView(utils.portfolioWatchlist, WatchlistFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference so refreshHomeTab cannot reach a home fragment after this one has
        // left its activity.
        homeFragment = null
    }

    override fun onPause() {
        super.onPause()
        // Either type being active stops auto refresh; if neither button is checked or selected,
        // nothing is disabled.
        if (rd_stocks.isChecked || rd_stocks.isSelected) {
            viewModel.disableAutoRefresh()
        } else if (rd_mutual_funds.isSelected || rd_mutual_funds.isChecked) {
            viewModel.disableAutoRefresh()
        }
        // Remembers the visible tab so a later rebuild can return to it.
        selectedTabIndex = tab_stock_watchlist.selectedTabPosition
        // After a pause, rebuilds compare watchlist codes against AppConstants.defaultCode instead
        // of the type passed to newInstance.
        portfolioType = AppConstants.defaultCode
    }

    fun refreshHomeTab() {
        homeFragment?.onProfileSelected(1, "WF")
    }

    override fun onResume() {
        super.onResume()
        hideActivityProgress()
        // The click runs onClick, which already requests mutual-fund watchlists; the branch below
        // then refreshes that type a second time.
        if (openMutualFundsOnStart) {
            rd_mutual_funds.performClick()
        }
        // Resumes auto refresh and reloads the tabs for whichever type is active. The reply
        // replaces the tabs through newWatchlistsState.
        if (rd_stocks.isChecked || rd_stocks.isSelected) {
            viewModel.enableAutoRefresh()
            refreshStocks()
        } else if (rd_mutual_funds.isSelected || rd_mutual_funds.isChecked) {
            viewModel.enableAutoRefresh()
            refreshMutualFunds()
        }

        // Attempt to find HomeMainFragment within the navigation host to obtain a home callback.
        requireActivity().supportFragmentManager.fragments.forEach { navHost ->
            if (navHost is NavHostFragment) {
                // If several HomeMainFragment instances are found, the last one wins. If none is
                // found, homeFragment keeps its previous value.
                navHost.childFragmentManager.fragments.forEach {
                    if (it is HomeMainFragment)
                        homeFragment = it
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (openMutualFundsOnStart) {
            rd_mutual_funds.performClick()
        }
    }

    override fun initView() {
        // Matches the BSE button that setupExchangeButtons marks as selected.
        exchangeCode = "BSE"
        // Only customer logins see the watchlist; everyone else sees the sign-in card. The rest of
        // the setup below still runs in both cases.
        if (preferenceHelper.customerType == AppConstants.customerLoginKey) {
            ViewUtils.makeViewsGone(ll_portfolio_signin_card)
            ViewUtils.makeViewsVisible(ll_watch_list)
        } else {
            ViewUtils.makeViewsVisible(ll_portfolio_signin_card)
            ViewUtils.makeViewsGone(ll_watch_list)
        }

        showClearbitCard = true
        rd_btn_bse.setOnClickListener(this)
        rd_btn_nse.setOnClickListener(this)
        button_register.setOnClickListener(this)
        rd_stocks.setOnClickListener(this)
        ll_portfolio_signin_card.setOnClickListener(this)
        btn_add_watchlist.setOnClickListener(this)
        btn_add_stock_watchlist.setOnClickListener(this)
        setupStocksList()
        setupExchangeButtons()
        observeWatchlists()
        observeWatchlistStatus()
        observeStockItems()
        rd_mutual_funds.setOnClickListener(this)
        rl_add_watchlist.setOnClickListener(this)
        // The attribution text opens an in-app web view for the fixed link placed in the bundle.
        tv_clearbitwatchlist.setOnClickListener {
            val bundle = Bundle().apply {
                putString("Clearbit", "https://clearbit.com")
            }
            navigator.openWebView(activityContext, bundle)
        }

        // The empty check keeps toInt from running on an empty id. A non-numeric id would still
        // throw NumberFormatException.
        if (preferenceHelper.getUserId().isNotEmpty()) {
            viewModel.loadUserPortfolio(GetUserPortfolioRequest(preferenceHelper.getUserId().toInt()))
        }

        // performClick runs onClick synchronously, so both type buttons must already have this
        // fragment as their listener, which the lines above ensure. Any value other than exactly
        // "Stocks" selects mutual funds.
        when ((activity as DashBoardActivity).watchlistType) {
            "Stocks" -> rd_stocks.performClick()
            else -> rd_mutual_funds.performClick()
        }
        if (openMutualFundsOnStart) {
            rd_mutual_funds.performClick()
        }
        // The callback only calls super, so page changes trigger nothing extra.
        view_pager_watchlist_stocks.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_watchlist
    }

    /**
     * Type buttons restyle the toggle, swap the visible list and request tabs. Exchange buttons
     * only store the code and restyle, and the remaining ids open other screens or the create
     * sheet.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Hides the stock list and clearbit card, rebuilds the mutual-fund adapter, then
            // requests mutual-fund tabs. That request only goes out because the selector call has
            // already marked this button.
            R.id.rd_mutual_funds -> {
                ViewUtils.selector(rd_mutual_funds, arrayOf<RadioButton>(rd_stocks), preferenceHelper.themeName)
                rd_mutual_funds.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorWhite
                    )
                )
                rd_stocks.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.montserrat_bold
                    )
                )
                setStockListVisibility(View.GONE)
                rv_mutual_funds_watchlist.visibility = View.VISIBLE
                showMutualFundsList()
                refreshMutualFunds()
            }
            R.id.rd_stocks -> {
                ViewUtils.selector(rd_stocks, arrayOf<RadioButton>(rd_mutual_funds), preferenceHelper.themeName)
                rd_stocks.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorWhite
                    )
                )
                rd_mutual_funds.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.montserrat_bold
                    )
                )
                setStockListVisibility(View.VISIBLE)
                rv_mutual_funds_watchlist.visibility = View.GONE
                // Every switch to stocks also clicks BSE, so exchangeCode returns to "BSE" even if
                // NSE was chosen before.
                rd_btn_bse.performClick()
                refreshStocks()
            }
            R.id.btn_add_watchlist -> {
                // Opens search with a From marker and a different request code for the stock and
                // mutual-fund cases.
                if (rd_stocks.isSelected || rd_stocks.isChecked) {
                    navigator.openSearch(context, bundleOf("From" to "add_watchlist_stock"), 55555)
                } else {
                    navigator.openSearch(context, bundleOf("From" to "add_watchlist_mf"), 66666)
                }
            }

            R.id.button_register -> {
                navigator.openWelcome(
                    context,
                    bundleOf("From" to "Non_regist_watchlist"),
                    true
                )
            }

            R.id.rl_add_watchlist -> {
                // The sheet gets "STOCK" or "MF" from the current toggle. The tab index is saved
                // first so it can be restored later.
                val type = if (rd_stocks.isSelected || rd_stocks.isChecked) "STOCK" else "MF"
                selectedTabIndex = tab_stock_watchlist.selectedTabPosition
                CreateWatchlistFragment.newInstance(type, object : ObjectDialogListener {
                    override fun onSheetShown(bottomSheet: BottomSheetDialogFragment) {
                        bottomSheet.dismiss()
                    }

                    override fun onObjectSelected(position: Int, data: Any) {
                        // Position 1 is the only case handled. data must be an Array<String> with
                        // at least two entries, otherwise the cast or the index throws.
                        // pendingAction is set before the request so the resulting rebuild opens
                        // the newest tab.
                        if (position == 1) {
                            pendingAction = "createNewWatchlist"
                            val selectedStock = data as Array<String>
                            addNewWatchlist(selectedStock[0], selectedStock[1])
                        }
                    }
                }).show(requireActivity().supportFragmentManager, "create_new_watchlist")
            }

            R.id.btn_add_stock_watchlist -> {
                // Shares the search flow of btn_add_watchlist, including its per-type request
                // code.
                btn_add_watchlist.performClick()
            }
            R.id.rd_btn_bse -> {
                // Only stores the code and restyles; no list is fetched here.
                exchangeCode = "BSE"
                ViewUtils.selector(rd_btn_bse, arrayOf<RadioButton>(rd_btn_nse), preferenceHelper.themeName)
                rd_btn_bse.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorWhite
                    )
                )
                rd_btn_nse.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.montserrat_bold
                    )
                )

            }

            R.id.rd_btn_nse -> {
                // NSE is stored as "NSI"; setupStocksList maps it back to "NSE" when opening a
                // stock's detail screen.
                exchangeCode = "NSI"
                ViewUtils.selector(rd_btn_nse, arrayOf<RadioButton>(rd_btn_bse), preferenceHelper.themeName)
                rd_btn_nse.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorWhite
                    )
                )
                rd_btn_bse.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.montserrat_bold
                    )
                )
            }
        }
    }

    private fun addNewWatchlist(name: String, type: String) {
        // The request is sent only for a non-empty id above zero. Otherwise the call returns
        // silently and no state is posted.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId().toInt() > 0) {
            val request = buildAddNewWatchlistRequest(type, name, preferenceHelper.getUserId().toInt())
            viewModel.addNewWatchlist(request)
        }
    }

    private fun buildAddNewWatchlistRequest(title: String, type: String, userid: Int) : AddNewWatchlistRequest {
        return AddNewWatchlistRequest().apply {
            this.name = title
            this.type = type
            this.userId = userid
        }
    }

    private fun observeWatchlistStatus() {
        // The tab type comes from the toggle at the time the reply arrives, not when it was
        // requested. Null or empty data leaves the current tabs and text_no_data untouched.
        // Because of this, showWatchlistTabs is only reached with at least one model, which its
        // division needs.
        viewModel.newWatchlistsState.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Success")
                    if (!rd_stocks.isChecked && !rd_stocks.isSelected) {
                        if (response.data != null && !response.data.isEmpty()) {
                            ViewUtils.makeViewsGone(text_no_data)
                            //Add tabs
                            showWatchlistTabs(response.data as ArrayList<NewWatchlistModel>, "mf")
                        }
                    } else {
                        if (response.data != null && !response.data.isEmpty()) {
                            ViewUtils.makeViewsGone(text_no_data)
                            //Add tabs
                            showWatchlistTabs(response.data as ArrayList<NewWatchlistModel>, "stocks")
                            showClearbitCard = true
                        }
                    }
                }
                // A failed load shows the no-data text and hides the add-asset button, but leaves
                // the existing tabs in place.
                ResourceStatus.ERROR -> {
                    showMessage(response.message.toString(), null)
                    ViewUtils.makeViewsVisible(text_no_data)
                    ViewUtils.makeViewsGone(btn_add_stock_watchlist)
                }
                else -> Unit
            }
        }

        viewModel.addWatchlistState.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    // A success with null data throws. A null message skips the snackbar and the
                    // refresh.
                    response.data!!.let {
                        if (it.message != null) {
                            showSnackbar(it.message, view)
                            // Reloads the tabs of the active type so the added asset appears.
                            if (rd_stocks.isChecked || rd_stocks.isSelected) {
                                refreshStocks()
                            } else if (rd_mutual_funds.isSelected || rd_mutual_funds.isChecked) {
                                refreshMutualFunds()
                            }
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        showMessage(response.message, null)
                    } else {
                        showMessage(
                            "Watchlist Not added. Something went wrong, Please try again",
                            null
                        )
                    }
                }

                else -> Unit
            }
        }

    }

    /**
     * Rebuilds the tab row from scratch on every call with a new pager adapter. It detaches the
     * old adapter before adding fragments. Only models with both name and code non-null get a tab,
     * yet each fragment receives data.size as the total, so the tab count can be lower than that
     * number.
     */
    private fun showWatchlistTabs(data: ArrayList<NewWatchlistModel>, type: String) {
        val tabAdapter = WatchlistPagerAdapter(requireActivity())
        watchlists.clear()
        watchlists.addAll(data)
        view_pager_watchlist_stocks.adapter = null
        // For example, 7 watchlists hide the add tile, while 6 leave it visible.
        if(data.size>=7)
            rl_add_watchlist.visibility = View.GONE
        else
            rl_add_watchlist.visibility = View.VISIBLE
        if (type == "stocks"){
            data.forEach { model ->
                model.name?.let { it1 ->
                    model.code?.let { it2 ->
                        DynamicStocksWatchlistsFrag(it1, it2, data.size)
                    }?.let { fragment ->
                        model.name?.let { it3 ->
                            tabAdapter.addFragment(fragment, it3)
                        }
                    }
                }
            }
        }
        else {
            data.forEach { model ->
                model.name?.let { it1 ->
                    model.code?.let { it2 ->
                        DynamicMfWatchlistFragment.FACTORY.newInstance(it1, it2, data.size)
                    }?.let { fragment ->
                        model.name?.let { it3 ->
                            tabAdapter.addFragment(fragment, it3)
                        }
                    }
                }
            }
        }

        view_pager_watchlist_stocks.adapter = tabAdapter
        // Keeps up to seven pages on each side alive so switching tabs does not recreate them.
        // Swiping is disabled, so only the tabs change the page.
        view_pager_watchlist_stocks.offscreenPageLimit = 7
        view_pager_watchlist_stocks.isUserInputEnabled = false
        tabAdapter.setupWithTabs(tab_stock_watchlist, view_pager_watchlist_stocks)
        val selectedIndex =tab_stock_watchlist.selectedTabPosition
        // Assumes the TabLayout's first child is the LinearLayout strip holding one view per tab.
        val strip = tab_stock_watchlist.getChildAt(0) as LinearLayout
        for (i in 0 until strip.childCount) {
            strip.getChildAt(i).setOnClickListener((NoOpClickListener))
            // The long press acts on the currently selected tab, not on the pressed one. Stock
            // tabs trigger a sort click; anything else is cast to DynamicMfWatchlistFragment, and
            // the press is consumed.
            strip.getChildAt(i).setOnLongClickListener  {
                val pos = tab_stock_watchlist.selectedTabPosition
                if(tabAdapter.getFragment(pos) is DynamicStocksWatchlistsFrag){
                    (tabAdapter.getFragment(pos) as DynamicStocksWatchlistsFrag).triggerSortClick()
                }
                else{
                    (tabAdapter.getFragment(pos) as DynamicMfWatchlistFragment).clickFirstIcon()
                }
                true
            }
        }
        // i counts every model, including those skipped for a null name or code, so the saved
        // position indexes data. For example, with codes [10, 20, 30] and portfolioType 20,
        // position 1 is saved for the active type and selectedTabIndex becomes 1.
        var i = 0
        data.forEach {
            it.code?.let { it1 ->
                if(it1 == portfolioType){
                    if(!rd_stocks.isChecked && !rd_stocks.isSelected){
                        preferenceHelper.saveHomeWatchlistMfPos(i)
                    }
                    else{
                        preferenceHelper.saveHomeWatchlistStockPos(i)
                    }
                    selectedTabIndex = i
                }
            }
            i++
        }
        // j is never changed, so preference 3 always means the first page and an offset of one tab
        // width.
        var j = 0
        // The 100 ms delay lets the new adapter settle before the page is moved. The ?. calls skip
        // the move if the view lookup returns null by then.
        CoroutineScope(Dispatchers.Main).launch {
            // Select the tab after a short delay
            delay(100)

            // Check if a watchlist was just created
            if (pendingAction == "createNewWatchlist") {
                // Set the ViewPager2 to the last item (newly added tab)
                view_pager_watchlist_stocks?.setCurrentItem(data.size-1, true)
                pendingAction = ""
            } else if(preferenceHelper.getRecentWatchlistFunction(0) == 1){
                view_pager_watchlist_stocks?.setCurrentItem(selectedTabIndex, true)
            } else if(preferenceHelper.getRecentWatchlistFunction(0) == 2){
                view_pager_watchlist_stocks?.setCurrentItem(selectedTabIndex, true)
            } else if(preferenceHelper.getRecentWatchlistFunction(0) == 3){
                view_pager_watchlist_stocks?.setCurrentItem(j, true)
            }

        }
        // i1 is an estimated tab width: the left and right edges of the scroller summed, then
        // divided by the number of models. For example, edges 0 and 1000 with 5 watchlists give i1
        // = 200. An empty list would divide by zero, which the non-empty checks in
        // observeWatchlistStatus prevent.
        val i1 = (hsv_dynamic_watchlist.left + hsv_dynamic_watchlist.right) / data.size
        // This check runs before the coroutine above clears pendingAction. With i1 = 200 and 5
        // watchlists, a new watchlist scrolls to 200 + 5 × 200 = 1200.
        if (pendingAction == "createNewWatchlist") {
            hsv_dynamic_watchlist.scrollX = i1 + 1 * data.size * i1
        } else {
            if(preferenceHelper.getRecentWatchlistFunction(0) == 1){
                // For example, with i1 = 200 and selectedTabIndex 2, scrollX becomes 200 + 2 × 200
                // = 600.
                hsv_dynamic_watchlist.scrollX  =  i1 + selectedTabIndex *  1 * i1
            }
            if(preferenceHelper.getRecentWatchlistFunction(0) == 2){
                hsv_dynamic_watchlist.scrollX  = i1 + selectedTabIndex *  1 * i1

            }
            if(preferenceHelper.getRecentWatchlistFunction(0) == 3){
                hsv_dynamic_watchlist.scrollX  = i1 +  j*  1 * i1

            }
        }
    }

    private fun observeStockItems() {
        viewModel.buySellState.observe(this) { respStatus ->
            when (respStatus.status) {
                ResourceStatus.SUCCESS -> {
                    // Throws if a success arrives with null data or a null portfolio list.
                    stockItems = respStatus.data?.portfolios!!
                    cachedStockItems.clear()
                    cachedStockItems.addAll(stockItems)
                }

                ResourceStatus.ERROR -> Logger.logInfo("Error")
                else -> Unit
            }
        }
    }

    private fun observeWatchlists() {
        // The flat stock list is filled only while stocks is active, so a late reply after
        // switching to mutual funds is ignored. An empty reply clears the list and hides the
        // add-asset button.
        viewModel.stocksState.observe(this) { respStatus ->
            when (respStatus.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Success")
                    if (rd_stocks.isChecked || rd_stocks.isSelected) {
                        if (respStatus.data != null && !respStatus.data.isEmpty()) {
                            ViewUtils.makeViewsGone(text_no_data)
                            ViewUtils.makeViewsVisible(btn_add_stock_watchlist)
                            watchListStocksAdapter.setStockItems(respStatus.data as ArrayList<GetWatchListModel>)

                            // Data has arrived, so the clearbit card may show again alongside the
                            // now visible list.
                            showClearbitCard = true
                            setStockListVisibility(View.VISIBLE)
                        } else {
                            watchListStocksAdapter.setStockItems(arrayListOf())
                            ViewUtils.makeViewsGone(btn_add_stock_watchlist)
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                    showMessage(respStatus.message.toString(), null)
                    ViewUtils.makeViewsGone(btn_add_stock_watchlist)
                }

                else -> Unit
            }
        }

        // Same flow for mutual funds; it writes to watchListMFAdapter only while that button is
        // active, which is after showMutualFundsList has created the adapter.
        viewModel.mfWatchlistsState.observe(this) { respStatus ->
            when (respStatus.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Success")
                    if (rd_mutual_funds.isChecked || rd_mutual_funds.isSelected) {
                        if (respStatus.data != null && !respStatus.data.isEmpty()) {
                            ViewUtils.makeViewsGone(text_no_data)
                            ViewUtils.makeViewsVisible(btn_add_stock_watchlist)
                            watchListMFAdapter.setItems(respStatus.data as ArrayList<GetMutualFundWatchListModel>)
                        } else {
                            watchListMFAdapter.setItems(arrayListOf())
                            ViewUtils.makeViewsGone(btn_add_stock_watchlist)
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                    showMessage(respStatus.message.toString(), null)
                    ViewUtils.makeViewsGone(btn_add_stock_watchlist)
                }

                else -> Unit
            }
        }

        // After a delete, the active type is reloaded through the exchange-specific stock request
        // or the older mutual-fund request, not through the tab request. A success with null data
        // throws.
        viewModel.deleteWatchlistState.observe(this) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    response.data!!.let {
                        if (it.message != null) {
                            showSnackbar(it.message, view)
                            if (rd_stocks.isChecked || rd_stocks.isSelected) {
                                fetchExchangeStockWatchlists()
                            } else if (rd_mutual_funds.isSelected || rd_mutual_funds.isChecked) {
                                fetchMutualFundWatchlists()
                            }
                        }
                    }
                }

                ResourceStatus.ERROR -> {
                    if (!TextUtils.isEmpty(response.message)) {
                        showMessage(response.message, null)
                    } else {
                        showMessage("Something went wrong, Please try again", null)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Only delegates; no request goes out unless mutual funds is checked or selected.
     */
    private fun refreshMutualFunds() {
        fetchMutualFundWatchlistsNew()
    }

    private fun fetchMutualFundWatchlists() {
        // Sends an empty exchange code, since mutual funds are not split by exchange. It returns
        // early unless mutual funds is active.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId().toInt() > 0
        ) {
            if (!rd_mutual_funds.isSelected && !rd_mutual_funds.isChecked) return
            val request = buildWatchlistsRequest("", "MUTUALFUND", preferenceHelper.getUserId().toInt())
            viewModel.loadMfWatchlists(request)
        }
    }
    private fun fetchMutualFundWatchlistsNew() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId().toInt() > 0
        ) {
            if (!rd_mutual_funds.isChecked && !rd_mutual_funds.isSelected) return
            val request = buildNewWatchlistsRequest(preferenceHelper.getUserId().toInt(), "MF")
            viewModel.loadNewWatchlists(request)
        }
    }

    private fun refreshStocks() {
        fetchStockWatchlistsNew()
    }

    /**
     * Clears showClearbitCard before loading, so the card stays hidden until stock data arrives
     * again.
     */
    private fun fetchStockWatchlistsNew() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId().toInt() > 0
        ) {
            if (!rd_stocks.isChecked && !rd_stocks.isSelected) return
            showClearbitCard = false
            val request = buildNewWatchlistsRequest(preferenceHelper.getUserId().toInt(), "STOCK")
            viewModel.loadNewWatchlists(request)
        }
    }

    /**
     * Unlike the tab request, this one carries the currently chosen exchange code.
     */
    private fun fetchExchangeStockWatchlists() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && preferenceHelper.getUserId().toInt() > 0
        ) {
            if (!rd_stocks.isChecked && !rd_stocks.isSelected) return
            showClearbitCard = false
            val request = buildWatchlistsRequest(exchangeCode,"STOCK", preferenceHelper.getUserId().toInt())
            viewModel.loadWatchlistStocks(request)
        }
    }

    private fun buildNewWatchlistsRequest(userId: Int, type: String): GetNewWatchlistsRequest {
        return GetNewWatchlistsRequest().apply {
            this.userId = userId
            this.type = type
        }
    }
    private fun buildWatchlistsRequest(
        exchangeCode: String,
        type: String,
        userid: Int
    ): GetWatchlistsRequest {
        return GetWatchlistsRequest().apply {
            this.exchangeCode = exchangeCode
            this.type = type
            this.userId = userid
        }
    }

    /**
     * Creates the stock adapter once. Callback type 1 opens the stock's detail screen and type 2
     * adds the ticker to a watchlist; other types are ignored.
     */
    private fun setupStocksList() = rv_stocks_watchlist.run {
        cl_bse_nse.visibility = View.VISIBLE
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        watchListStocksAdapter = WatchlistAdapter(context) { item, type ->
            when (type) {
                1 -> {
                    adapter?.notifyDataSetChanged()
                    val b = Bundle()
                    b.putString("From", "active_stocks")
                    val asset = AssetListResponse.AssetItem()
                    // Throws if the item has no live market price.
                    asset.title = item.liveMarketPrice!!.tickerId
                    // "NSI" is passed on as "NSE"; any other code, such as "BSE", is passed
                    // unchanged.
                    if(exchangeCode=="NSI")
                        b.putString(AppConstants.switchKey, "NSE")
                    else
                        b.putString(AppConstants.switchKey,exchangeCode)
                    b.putSerializable("StockDetails", asset)
                    navigator.openStockDetail(activityContext, b)
                }
                2 -> {
                    adapter?.notifyDataSetChanged()
                    addStockToWatchlist(item.liveMarketPrice?.tickerId.toString(), AssetType.STOCK.toString())
                }
            }
        }

        adapter = watchListStocksAdapter
    }

    /**
     * Shared by both adapters. Only emptiness is checked here, so a non-numeric id still throws in
     * toInt.
     */
    private fun addStockToWatchlist(tickerId: String, type: String) {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            val request = buildAddToWatchListRequest(tickerId.toString(), type, preferenceHelper.getUserId().toInt())
            viewModel.addToWatchList(request)
        }
    }

    /**
     * Builds a fresh adapter on every mutual-fund click, so the list stays empty until
     * mfWatchlistsState delivers again. It also hides the exchange bar, which applies to stocks
     * only.
     */
    private fun showMutualFundsList() = rv_mutual_funds_watchlist.run {
        cl_bse_nse.visibility = View.GONE
        rv_mutual_funds_watchlist.visibility = View.VISIBLE
        setStockListVisibility(View.GONE)
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        watchListMFAdapter = MutualFundAdapter(context) { item, type ->
            when (type) {
                // Opens the fund's detail screen with the scheme name and ticker copied into a
                // search model.
                1 -> {
                    val b = Bundle()
                    val asset = MutualFundSearchModel()
                    asset.schemeName = item.schemeName
                    asset.fundId = item.tickerId
                    b.putString("Type", "Sell")
                    b.putString("From", "from")
                    b.putSerializable("MutualFundDetail", asset)
                    navigator.openMutualFundsDetail(activity, b)
                }
                2 -> {
                    adapter?.notifyDataSetChanged()
                    addStockToWatchlist(item.tickerId.toString(), AssetType.MUTUALFUND.toString())
                }
            }
        }
        adapter = watchListMFAdapter
    }

    private fun buildAddToWatchListRequest(
        tickerId: String,
        type: String,
        userid: Int
    ): AddToWatchListRequest {
        return AddToWatchListRequest().apply {
            this.tickerId = tickerId
            this.type = type
            this.userId = userid
        }
    }

    /**
     * Hiding the list always hides the clearbit card too. Showing the list shows the card only
     * while showClearbitCard is true; otherwise the card keeps its current visibility.
     */
    private fun setStockListVisibility(visibility: Int) {
        rv_stocks_watchlist.visibility = visibility
        if (visibility == View.VISIBLE) {
            if (showClearbitCard) {
                ll_clearbit.visibility = visibility
            }
        } else {
            ll_clearbit.visibility = visibility
        }
    }

    /**
     * Sets only the initial look, with stocks and BSE marked as selected. It adds no listener and
     * starts no fetch.
     */
    private fun setupExchangeButtons() {
        ViewUtils.selector(rd_stocks, arrayOf<RadioButton>(rd_mutual_funds), preferenceHelper.themeName)
        ViewUtils.selector(rd_btn_bse, arrayOf<RadioButton>(rd_btn_nse), preferenceHelper.themeName)
    }

}
