/*
 * Runs the stock search screen inside a SearchActivity. Typing in the activity's search field
 * switches the screen between two states: recent-search tags plus trending gainers and losers, or
 * a live suggestion list from SearchStocksVM once the text reaches three characters. Recent tags,
 * trending tiles and suggestions all go through the same switch on the activity's from value. That
 * switch returns the item to the caller as an activity result, opens another screen, adds the
 * stock to the watchlist, or opens a manual stock-import sheet. Picked stocks are written to a
 * recent list in preferenceHelper, which feeds the tags, and all view-model results arrive through
 * LiveData observers registered in initView.
 */
package com.quarilia.presentation.view.search.indices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.quarilia.R
import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.data.cloud.request.SearchRequest
import com.quarilia.addcash.ui.ManualAddStockBottomDialog
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyButtonClickEvent
import com.quarilia.presentation.view.base.NotifyManualButtonClickEvent
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.market.marketTab.marketViews.model.MarketStockItem
import com.quarilia.presentation.view.portfolio.importportfolio.review.ImportedHolding
import com.quarilia.presentation.view.search.SearchActivity
import com.quarilia.presentation.view.search.viewmodel.SearchStocksVM
import com.quarilia.presentation.view.search.suggestions.SuggestionAdapter
import com.quarilia.presentation.view.search.suggestions.tags.FlexItemAdapter
import com.quarilia.presentation.view.search.suggestions.tags.GainerLooserAdapter
import com.quarilia.presentation.view.utils.AssetType
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.text.hideKeyboardDelayed
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.ViewUtils
import kotlinx.android.synthetic.main.stocks_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Every cast of activity to SearchActivity assumes that host. The values from, arenaPortfolio,
 * arenaGameStatus and stockFragment are read from it again on each use rather than cached here.
 */
class SearchStocksFragment :
    BaseFragment<SearchStocksVM>(), FlexItemAdapter.ItemClickListener, SuggestionAdapter.SuggestionSelectionListener {

    /**
     * Holds the assets of the latest search response. It is refilled on each successful result and
     * handed to the suggestion adapter together with the current query.
     */
    val selectedStocks: ArrayList<AssetItem> = ArrayList()
    private var searchSuggestionAdapter: SuggestionAdapter? = null
    /**
     * This field belongs to the host activity's layout rather than this fragment's, so it outlives
     * the fragment view; that is why onDestroyView detaches the watcher.
     */
    var searchView: EditText? = null
    /**
     * Kept so onDestroyView can remove the same watcher instance that initView added.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Mirrors the search field text and is updated on every keystroke. Both performSearch and the
     * result observer read it, so suggestions use whatever text is current when a response
     * arrives, not the text that started the request.
     */
    var query: String = ""
    /**
     * In-memory copy of the persisted recent-stock list. loadRecentTags reloads it from
     * preferences, and saveRecentStock edits it and writes the whole list back, so it must be
     * loaded first, as initView does.
     */
    lateinit var saveSearchLists: ArrayList<AssetItem>
    lateinit var coroutineScope: CoroutineScope
    lateinit var mSearchTrendingStockAdapter: GainerLooserAdapter
    /**
     * Cached value of the new_invest_pf_id intent extra; 0 means it was not yet read or is absent.
     */
    private var selectedPortfolioId = 0

    override fun getLayoutId(): Int {
        return R.layout.stocks_fragment
    }

    override fun onAttach(context: Context) {
        // Logs the screen view under this class's simple name before delegating to super.onAttach.
        utils.logScreenView(utils.marketsStocksSearch,
            SearchStocksFragment::class.java.simpleName
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters here. setupTrendingStocks must assign the trending adapter before the
     * market-data observer reads it, and saveSearchLists must exist before loadRecentTags or any
     * selection touches it.
     */
    override fun initView() {
        searchView = activity?.findViewById(R.id.search_view)
        saveSearchLists = arrayListOf()
        coroutineScope = CoroutineScope(Dispatchers.Main)
        loadTrendingStocks()
        observeAddToWatchlistResult()
        observeMarketStocks()
        setupTrendingStocks()
        setupSuggestionList()
        loadRecentTags()
        searchSuggestionAdapter = SuggestionAdapter(requireContext(), this)

        observeSavedStocks()
        // Tints the spinner with the theme's homeTextColor using SRC_IN, which keeps the
        // drawable's shape and replaces its colour. With no activity attached, the filter is set
        // to null and the spinner stays untinted.
        progressBar.indeterminateDrawable.colorFilter =
            activity?.let {
                PorterDuffColorFilter(
                    ThemeDateUtils.resolveThemeColor(
                        it, R.attr.homeTextColor
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        // Whenever the field gains focus, the window is asked to keep the soft keyboard visible;
        // losing focus changes nothing.
        searchView!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        searchView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                char: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                char: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                try {
                    query = char.toString()
                } catch (e: Exception) {
                    LogUtils.logMessage(e.message)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // The casts require the host to be a SearchActivity. When stockFragment.isAdded
                // returns false, query still updates but no view changes.
                if ((activity as SearchActivity).stockFragment.isAdded) {
                    // Worked case: typing "a" and then "ab" hits neither branch, so whatever was
                    // shown stays on screen. Typing "abc" hides the tags and trending tiles,
                    // attaches the suggestion adapter and sends a request, and each further
                    // character sends another request.
                    if (query.isNotEmpty()) {
                        // suggestions are only requested from the third character on
                        if (query.length >= 3) {
                            ll_recent_tags.visibility = View.GONE
                            ll_trending_stocks.visibility = View.GONE
                            recycl_search_suggestions.visibility = View.VISIBLE
                            recycl_search_suggestions.adapter = searchSuggestionAdapter
                            performSearch()
                            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        }
                    } else {
                        // Clearing the text restores recent tags and trending tiles and detaches
                        // the suggestion adapter. This means old suggestions do not reappear while
                        // the text is shorter than three characters.
                        loadRecentTags()
                        ll_trending_stocks.visibility = View.VISIBLE
                        recycl_search_suggestions.visibility = View.GONE
                        recycl_search_suggestions.adapter = null
                        // Hides a spinner left by a search that was still in flight when the field
                        // was cleared. That search's result can still arrive later and refill
                        // selectedStocks.
                        hideProgress()
                    }
                }
            }
        }.also { textWatcher = it })
    }

    private fun observeAddToWatchlistResult() {
        // The activity finishes with RESULT_OK only when a SUCCESS payload carries a non-null
        // message. Any other status, or a success without a message, leaves the screen open.
        viewModel.getAddToWatchListLiveData().observe(this
        ) { message ->
            when (message.status) {
                ResourceStatus.SUCCESS -> {
                    message.data?.let {
                        if (it.message != null) {
                            (activity as SearchActivity).setResult(Activity.RESULT_OK)
                            (activity as SearchActivity).finish()
                        }
                    }
                }

                else -> {}
            }
        }
    }

    private fun addToWatchList(assetItem: AssetItem) {
        // Without a stored user id, the user is sent to the transaction flow instead. With one,
        // the id string is parsed as a decimal integer, so a non-numeric id makes Integer.parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.addToWatchList(
                buildAddToWatchListRequest(assetItem.title.toString(),
                    AssetType.STOCK.toString(),
                    Integer.parseInt(preferenceHelper.getUserId())
                )
            )
        } else {
            val bundle = bundleOf("From" to "TRANSACTION")
            navigator.openTransaction(context, bundle, true)
        }
    }

    private fun buildAddToWatchListRequest(
        assetName: String, type: String, portfolioId: Int,
    ): AddToWatchListRequest {
        // The third argument, named portfolioId, is stored as userId. addToWatchList passes the
        // parsed user id in that position and the asset title as tickerId.
        val watchListRequest = AddToWatchListRequest()
        watchListRequest.tickerId = assetName
        watchListRequest.userId = portfolioId
        watchListRequest.type = type
        return watchListRequest
    }

    fun clearSearchText() {
        // Setting empty text fires the watcher's empty branch, which restores recent tags and
        // trending tiles before the adapter items are cleared on the next line.
        searchView?.setText("")
        searchSuggestionAdapter?.clearItems()
    }

    private fun buildSearchRequest(query: String): SearchRequest {
        val request = SearchRequest()
        request.query = query
        return request
    }

    private fun hideKeyboard() {
        // Does nothing when no view in the activity has focus, because hideSoftInputFromWindow
        // needs that view's window token.
        val view = (activity as SearchActivity).currentFocus
        if (view != null) {
            val inputManager = (activity as SearchActivity).getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    private fun setupSuggestionList() {
        val items: ArrayList<AssetItem?> = ArrayList()
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Only the vertical layout manager is set here. The suggestion adapter is attached later
        // by the text watcher once a search starts.
        recycl_search_suggestions.layoutManager = layoutManager
    }

    private fun loadRecentTags() {
        // The stored list passes through ViewUtils.reverseNonNullPortfolioItems before display,
        // and with no resulting items the whole recent section is hidden. A fresh FlexItemAdapter
        // and layout manager are built on each call, which happens at start and each time the
        // field is emptied.
        saveSearchLists = preferenceHelper.getSearchedStocks()
        val tickers = ViewUtils.reverseNonNullPortfolioItems(saveSearchLists)
        Logger.logInfo("Recent  " + tickers.size)
        if (tickers.isNotEmpty()) {
            ll_recent_tags.visibility = View.VISIBLE
            Logger.logInfo("Recent Tags $tickers")
            val flexBoxLayoutManager = FlexboxLayoutManager(fragmentContext)
            flexBoxLayoutManager.flexDirection = FlexDirection.ROW //by default it is ROW
            flexBoxLayoutManager.justifyContent = JustifyContent.FLEX_START
            val tickerFlexRecyclerView: RecyclerView = recycler_view
            tickerFlexRecyclerView.layoutManager = flexBoxLayoutManager
            val tickersFlexAdapter = FlexItemAdapter(tickers, this)
            recycler_view.adapter = tickersFlexAdapter
            recycler_view.setHasFixedSize(true)
            tickersFlexAdapter.notifyDataSetChanged()
        } else {
            ll_recent_tags.visibility = View.GONE
        }
    }

    private fun setupTrendingStocks() {
        trending_stocks_recycler_view.apply {
            // Tiles wrap left to right in rows. observeMarketStocks later replaces this layout
            // manager with an identical one and is the only place the trending adapter gets
            // attached.
            layoutManager = FlexboxLayoutManager(context)
            (layoutManager as FlexboxLayoutManager).flexDirection = FlexDirection.ROW //by default it is ROW
            (layoutManager as FlexboxLayoutManager).justifyContent = JustifyContent.FLEX_START
            trending_stocks_recycler_view.layoutManager = layoutManager
        }
        // Trending tiles carry MarketStockItem data, so an AssetItem is built with title taken
        // from tickerId and date from displayName. These are the fields that saveRecentStock
        // compares and openCreatePortfolioDialog reads.
        mSearchTrendingStockAdapter = GainerLooserAdapter { asset, _ ->
            val item = AssetItem()
            item.title = asset.tickerId
            item.date = asset.displayName
            val from = (activity as SearchActivity).from
            // The same from-based routing is repeated in onItemSelected and onSuggestionSelected,
            // so a change to one case usually has to be made in all three.
            when (from) {
                "dion_search_market_view_all" -> {
                    searchView?.let { it.hideKeyboardDelayed() }
                    val bundle = bundleOf("From" to (activity as SearchActivity).from)
                    // The caller gets result code 11110000 with a bundle stored under
                    // bundle_search_item, in which the item is keyed by the from value itself.
                    bundle.putSerializable("dion_search_market_view_all", item)
                    val intent = Intent()
                    intent.putExtra("bundle_search_item", bundle)
                    activity?.setResult(11110000, intent)
                    activity?.finish()
                }
                "reco_manual_import" -> {
                    // "reco_manual_import" and "manual_import" open the same sheet; the from
                    // string only decides which event the sheet's selection posts.
                    openCreatePortfolioDialog(item, (activity as SearchActivity).from)
                }
                "CalculatorStocks" -> {
                    val intent = Intent()
                    val intentBundle = Bundle()
                    intentBundle.putSerializable("SearchStockTag", item)
                    intent.putExtras(intentBundle)
                    // hideKeyboard works from the activity's current focus, whereas the other
                    // cases use a delayed hide on the search field.
                    hideKeyboard()
                    (activity as SearchActivity).setResult(12345, intent)
                    (activity as SearchActivity).finish()
                }
                "add_watchlist_stock" -> {
                    addToWatchList(item)
                }
                "calendar_search" -> {
                    searchView?.let { it.hideKeyboardDelayed() }
                    val bundle = bundleOf("From" to (activity as SearchActivity).from)
                    bundle.putSerializable("event_calendar", item)
                    // Opens the calendar screen and also finishes this activity with result code
                    // 1001 and no data.
                    navigator.openViewAllCalendar(fragmentContext, bundle)
                    activity?.setResult(1001)
                    activity?.finish()
                }
                "corporate_summary" -> {
                    searchView?.let { it.hideKeyboardDelayed() }
                    val bundle = bundleOf("From" to (activity as SearchActivity).from)
                    bundle.putSerializable("corporate_summary", item)
                    val intent = Intent()
                    intent.putExtra("bundle_search_item", bundle)
                    activity?.setResult(11110000, intent)
                    activity?.finish()
                }
                "manual_import" -> {
                    openCreatePortfolioDialog(item, (activity as SearchActivity).from)
                }
                else -> {
                    searchView?.let { it.hideKeyboardDelayed() }
                    // Only this default case records the stock in the recent list; every other
                    // case leaves that list unchanged.
                    saveRecentStock(item)
                    val bundle = bundleOf("From" to (activity as SearchActivity).from)
                    bundle.putSerializable("StockDetails", item)
                    bundle.putSerializable("ArenaPortfolio", (activity as SearchActivity).arenaPortfolio)
                    bundle.putString("ArenaGameStatus", (activity as SearchActivity).arenaGameStatus)
                    // The detail screen receives the from value, the item, and the arena portfolio
                    // and game status read from the host activity.
                    navigator.openStockDetail(fragmentContext, bundle)
                }
            }
        }
    }

    override fun onItemSelected(position: Int, stockName: AssetItem) {
        super.onItemSelected(position, stockName)
        // Matches the trending handler case for case, with two differences. The default case saves
        // the stock before hiding the keyboard, and it may add a portfolio id when from is
        // "Recommendation".
        val from = (activity as SearchActivity).from
        when (from) {
            "dion_search_market_view_all" -> {
                searchView?.let { it.hideKeyboardDelayed() }
                val bundle = bundleOf("From" to (activity as SearchActivity).from)
                bundle.putSerializable("dion_search_market_view_all", stockName)
                val intent = Intent()
                intent.putExtra("bundle_search_item", bundle)
                activity?.setResult(11110000, intent)
                activity?.finish()
            }
            "reco_manual_import" -> {
                openCreatePortfolioDialog(stockName, (activity as SearchActivity).from)
            }
            "CalculatorStocks" -> {
                val intent = Intent()
                val intentBundle = Bundle()
                intentBundle.putSerializable("SearchStockTag", stockName)
                intent.putExtras(intentBundle)
                hideKeyboard()
                (activity as SearchActivity).setResult(12345, intent)
                (activity as SearchActivity).finish()
            }
            "add_watchlist_stock" -> {
                // stockName is non-null by its declared type, so the let block always runs.
                stockName?.let { addToWatchList(it) }
            }
            "calendar_search" -> {
                searchView?.let { it.hideKeyboardDelayed() }
                val bundle = bundleOf("From" to (activity as SearchActivity).from)
                bundle.putSerializable("event_calendar", stockName)
                navigator.openViewAllCalendar(fragmentContext, bundle)
                activity?.setResult(1001)
                activity?.finish()
            }
            "corporate_summary" -> {
                searchView?.let { it.hideKeyboardDelayed() }
                val bundle = bundleOf("From" to (activity as SearchActivity).from)
                bundle.putSerializable("corporate_summary", stockName)
                val intent = Intent()
                intent.putExtra("bundle_search_item", bundle)
                activity?.setResult(11110000, intent)
                activity?.finish()
            }
            "manual_import" -> {
                openCreatePortfolioDialog(stockName, (activity as SearchActivity).from)
            }
            else -> {
                saveRecentStock(stockName)
                searchView?.let { it.hideKeyboardDelayed() }
                val bundle = bundleOf("From" to (activity as SearchActivity).from)
                bundle.putSerializable("StockDetails", stockName)
                bundle.putSerializable("ArenaPortfolio", (activity as SearchActivity).arenaPortfolio)
                bundle.putString("ArenaGameStatus", (activity as SearchActivity).arenaGameStatus)
                if ((activity as SearchActivity).from == "Recommendation") {
                    if ((activity as SearchActivity).intent.hasExtra("new_invest_pf_id")) {
                        // Worked case: with the extra new_invest_pf_id set to 42, the first
                        // selection caches 42 and later selections reuse it without re-reading. If
                        // the extra is 0, it is re-read every time and never added to the bundle.
                        if (selectedPortfolioId == 0) {
                            selectedPortfolioId =
                                (activity as SearchActivity).intent.getIntExtra("new_invest_pf_id", 0)
                        }
                        if (selectedPortfolioId != 0) {
                            bundle.putInt("new_invest_pf_id", selectedPortfolioId)
                        }
                    }
                }
                navigator.openStockDetail(fragmentContext, bundle)
            }
        }
    }

    override fun onSuggestionSelected(item: AssetItem) {
        super.onSuggestionSelected(item)
        // Suggestion taps follow the trending handler's routing case for case, including saving
        // the stock only in the default case.
        val from = (activity as SearchActivity).from
        when (from) {
            "dion_search_market_view_all" -> {
                searchView?.let { it.hideKeyboardDelayed() }
                val bundle = bundleOf("From" to (activity as SearchActivity).from)
                bundle.putSerializable("dion_search_market_view_all", item)
                val intent = Intent()
                intent.putExtra("bundle_search_item", bundle)
                activity?.setResult(11110000, intent)
                activity?.finish()
            }
            "reco_manual_import" -> {
                openCreatePortfolioDialog(item, (activity as SearchActivity).from)
            }
            "CalculatorStocks" -> {
                val intent = Intent()
                val intentBundle = Bundle()
                intentBundle.putSerializable("SearchStockTag", item)
                intent.putExtras(intentBundle)
                hideKeyboard()
                (activity as SearchActivity).setResult(12345, intent)
                (activity as SearchActivity).finish()
            }
            "add_watchlist_stock" -> {
                addToWatchList(item)
            }
            "calendar_search" -> {
                searchView?.let { it.hideKeyboardDelayed() }
                val bundle = bundleOf("From" to (activity as SearchActivity).from)
                bundle.putSerializable("event_calendar", item)
                navigator.openViewAllCalendar(fragmentContext, bundle)
                activity?.setResult(1001)
                activity?.finish()
            }
            "corporate_summary" -> {
                searchView?.let { it.hideKeyboardDelayed() }
                val bundle = bundleOf("From" to (activity as SearchActivity).from)
                bundle.putSerializable("corporate_summary", item)
                val intent = Intent()
                intent.putExtra("bundle_search_item", bundle)
                activity?.setResult(11110000, intent)
                activity?.finish()
            }
            "manual_import" -> {
                openCreatePortfolioDialog(item, (activity as SearchActivity).from)
            }
            else -> {
                searchView?.let { it.hideKeyboardDelayed() }
                saveRecentStock(item)
                val bundle = bundleOf("From" to (activity as SearchActivity).from)
                bundle.putSerializable("StockDetails", item)
                bundle.putSerializable("ArenaPortfolio", (activity as SearchActivity).arenaPortfolio)
                bundle.putString("ArenaGameStatus", (activity as SearchActivity).arenaGameStatus)
                navigator.openStockDetail(fragmentContext, bundle)
            }
        }
    }

    private fun loadTrendingStocks() {
        // Requests market data for "BSE" with arguments 0 and 10. The result is read by the
        // observer registered in observeMarketStocks.
        viewModel.loadMarketsData("BSE", 0, 10)
    }

    private fun observeMarketStocks() {
        viewModel.getMarketDataResultLiveData().observe(this
        ) { response ->
            response.data?.let {
                // Trending tiles are attached only when both the gainer and loser lists are
                // non-empty; if either is empty, the section gets no adapter from this response.
                // The casts expect both lists to be ArrayLists.
                if (it.topGainerModel!!.isNotEmpty() && it.topLooserModel!!.isNotEmpty()) {
                    mSearchTrendingStockAdapter.updateLists(
                        it.topGainerModel as ArrayList<MarketStockItem>,
                        it.topLooserModel as ArrayList<MarketStockItem>
                    )
                    val flexBoxLayoutManager =
                        FlexboxLayoutManager(fragmentContext)
                    flexBoxLayoutManager.flexDirection = FlexDirection.ROW //by default it is ROW
                    flexBoxLayoutManager.justifyContent = JustifyContent.FLEX_START
                    trending_stocks_recycler_view.layoutManager = flexBoxLayoutManager
                    trending_stocks_recycler_view.adapter = mSearchTrendingStockAdapter
                }
            }
        }
    }

    private fun searchStocks(query: String) {
        // Passes the adapter the current query together with the latest results.
        searchSuggestionAdapter?.updateResults(query, selectedStocks)
    }

    private fun performSearch() {
        // The spinner stays visible until observeSavedStocks sees SUCCESS or ERROR. onPause and
        // the empty-text branch of the watcher also hide it.
        showProgress()
        viewModel.searchRequest(buildSearchRequest(query))
    }

    private fun observeSavedStocks() {
        // Assets arriving on the create-portfolio LiveData drive the suggestion list. SUCCESS with
        // assets replaces selectedStocks and refreshes the suggestions, and SUCCESS without assets
        // empties them. ERROR only hides the spinner and leaves earlier suggestions in place.
        viewModel.getCreatePortfolioResultLiveData().observe(this
        ) { response ->
            when (response.status) {
                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    if (response.data?.assets != null) {
                        selectedStocks.clear()
                        selectedStocks.addAll(response.data.assets!!)
                        searchStocks(query)
                    } else {
                        clearSuggestions()
                    }
                }

                ResourceStatus.ERROR -> {
                    hideProgress()
                }

                else -> {}
            }
        }
    }

    private fun clearSuggestions() {
        // Empties the shared result list and tells the adapter to redraw, without passing it any
        // new data.
        selectedStocks.clear()
        searchSuggestionAdapter?.notifyDataSetChanged()
    }

    private fun saveRecentStock(assetItem: AssetItem) {
        // Matching uses the date field, which holds the display name for trending picks, not the
        // ticker. Worked case: with stored [A, B, C], picking B gives [A, C, B], while picking a
        // new D gives [A, B, C, D]. If several entries match, the last matching index is the one
        // removed.
        var containsTicker = false
        var commentIndex = -1
        saveSearchLists.forEachIndexed { index, assets ->
            if (assets?.date.equals(assetItem?.date)) {
                containsTicker = true
                commentIndex = index
            }
        }
        if (!containsTicker) {
            saveSearchLists.add(assetItem)
            preferenceHelper.saveSearchedStocks(saveSearchLists)
        } else if (commentIndex >= 0) {
            // move an already saved stock to the end of the recent list
            saveSearchLists.removeAt(commentIndex)
            saveSearchLists.add(assetItem)
            preferenceHelper.saveSearchedStocks(saveSearchLists)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the spinner when the screen is left. A response that comes later is still
        // delivered to the observers once the fragment is active again.
        hideProgress()
    }

    override fun onDestroyView() {
        // The field outlives this view, so removing the watcher stops later typing from reaching
        // views that no longer exist.
        textWatcher?.let { searchView?.removeTextChangedListener(it) }
        textWatcher = null
        super.onDestroyView()
    }

    private fun openCreatePortfolioDialog(assetItem: AssetItem?, from: String) {
        val asset = assetItem
        val portfolio = ImportedHolding()
        // The holding's name comes from the item's date field and its code from title; a null item
        // makes the !! throw.
        portfolio.name = asset!!.date
        val date = java.util.Calendar.getInstance().time
        val dateFormat: String = "dd MMM yyyy"
        // Today's date is formatted as a two-digit day, an abbreviated month name and a four-digit
        // year.
        val dateString: String = DateFormatUtils.formatDate(date, dateFormat)
        portfolio.date = dateString
        // type, index and exchange are the same fixed values for every holding built here.
        portfolio.type = 1
        portfolio.code = asset.title
        portfolio.index = 1
        portfolio.exchange = "BSE"
        searchView?.let { it.hideKeyboardDelayed() }
        val dialog =
            ManualAddStockBottomDialog.newInstance(
                "",
                requireContext(),
                object : ObjectDialogListener {
                    override fun onSheetShown(bottmSheet: com.google.android.material.bottomsheet.BottomSheetDialogFragment) {
                        bottmSheet.dismiss()
                    }

                    override fun onObjectSelected(objectId: Int, data: Any) {
                        // The posted event depends on from: NotifyManualButtonClickEvent for
                        // reco_manual_import and NotifyButtonClickEvent for manual_import. Only
                        // the manual_import case casts data to ImportedHolding, so any other
                        // payload type there throws ClassCastException.
                        if (from.equals("reco_manual_import")) {
                            EventBus.post(NotifyManualButtonClickEvent(data))
                        } else if (from.equals("manual_import")) {
                            val importedHolding = data as ImportedHolding
                            val selectedHoldings: ArrayList<ImportedHolding?> = ArrayList()
                            EventBus.post(NotifyButtonClickEvent(data))
                            selectedHoldings.add(importedHolding as ImportedHolding?)
                        }
                    }
                },
                "addStock",
                portfolio
            )
        dialog.show(activity?.supportFragmentManager!!, "create_portfolio_dialog")
    }
}
