/*
 * Shows one dynamic stock watchlist in a list, loaded through the shared view model for the BSE or
 * NSE toggle with an optional sort. The host builds it through the companion invoke operator,
 * which stores the watchlist name, code and total count in fields. initView sets up the list, the
 * click handlers and the LiveData observer, then asks for an unsorted BSE load. Every later load
 * goes through fetchWatchlistStocks, which remembers the request so onResume can repeat it. Sort
 * choices come back from a bottom sheet into three field flags and three direction flags, and
 * reapplySortState turns these back into a request when the exchange changes.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.dynamicWatchlists.GetDynamicWatchlistDataRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.market.indices.IndicesModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchlistStocksViewModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.DynamicWatchlistDataModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Implements View.OnClickListener itself, so every control except the Clearbit label is routed
 * through the single onClick switch by view id.
 */
class DynamicStocksWatchlistsFrag : BaseFragment<WatchlistStocksViewModel>(),
    View.OnClickListener {
    /**
     * Set only by invoke and read when the edit screen opens, so a fragment built any other way
     * fails there with an uninitialized-property error.
     */
    private lateinit var watchlistName: String
    /**
     * Created in setupStockList, which initView calls before observeWatchlistData, so the observer
     * finds it ready.
     */
    private lateinit var dynamicWatchlistStockAdapter: StockWatchlistAdapter
    /**
     * Holds the last non-empty list from a successful load, the same list object handed to the
     * adapter. This is the list passed to the edit screen.
     */
    private var watchlistDataModels: ArrayList<DynamicWatchlistDataModel> = arrayListOf()

    companion object {
        // Lets callers write DynamicStocksWatchlistsFrag(name, code, total). The values are kept
        // in fields, not in the arguments bundle.
        operator fun invoke(
            name: String,
            watchlistCode: Int,
            totalNumberOfWatchlists : Int
        ): DynamicStocksWatchlistsFrag {
            return DynamicStocksWatchlistsFrag().apply {
                this.watchlistName = name
                this.watchlistCode = watchlistCode
                this.totalWatchlists = totalNumberOfWatchlists
            }
        }
    }

    /**
     * Sent as the request code and passed to the search and edit screens. It stays -1 when invoke
     * is not used.
     */
    private var watchlistCode: Int = -1
    private var totalWatchlists = 1

    /**
     * The ASC branch of the sort sheet sets exactly one of these true. reapplySortState checks
     * price first, then name, then change.
     */
    private var sortByName = false
    private var sortByChange = false
    private var sortByPrice = false

    /**
     * Each direction flag is the reverse of the direction last sent, so false means ASC was
     * requested. For example, picking PRICE at position 1 sends ASC and sets priceAscending false,
     * so reapplySortState later sends ASC again.
     */
    private var nameAscending = true
    private var changeAscending = true
    private var priceAscending = true

    /**
     * Holds the last request sent. It is null until fetchWatchlistStocks passes its user-id check,
     * and onResume repeats it when present.
     */
    private var watchlistRequest: GetDynamicWatchlistDataRequest? = null

    /**
     * Drives updateClearbitVisibility and becomes true only after a SUCCESS with a non-empty list.
     */
    private var hasData: Boolean = false

    override fun getLayoutId(): Int =
        R.layout.fragment_dynamic_stocks


    override fun onAttach(context: Context) {
        val screenName = utils.newsTrending
        val screenClass = DynamicStocksWatchlistsFrag::class.java.simpleName
        utils.logScreenView(screenName, screenClass)
        super.onAttach(context)

        arguments?.getString("Alias_Name")?.let { }

        arguments?.getString("Page_Type")?.let { }

        arguments?.getString("External_Url")?.let { }
    }

    /**
     * Order matters here: setupStockList must create the adapter before observeWatchlistData can
     * push items into it. BSE is marked selected to match the BSE load below.
     */
    override fun initView() {
        requireView().findViewById<AppCompatTextView>(R.id.rd_btn_bse_dynamic_stocks).isSelected = true
        requireView().findViewById<AppCompatTextView>(R.id.rd_btn_nse_dynamic_stocks).isSelected = false
        setupStockList()
        setupClickListeners()
        requireView().findViewById<RecyclerView>(R.id.recycler_stocks_watchlist).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    if (!requireView().findViewById<RecyclerView>(R.id.recycler_stocks_watchlist)
                            .canScrollVertically(1)
                    ) {
                    }
                }
            }
        })

        // Hides the attribution row until a load returns rows. The no-data panel follows the field
        // list, which is non-empty only when this instance kept rows from an earlier view.
        hasData = false
        updateClearbitVisibility()

        if (watchlistDataModels.isNotEmpty()) {
            ViewUtils.makeViewsGone(requireView().findViewById<LinearLayout>(R.id.text_no_data_dynamic_stock_frag))
        } else {
            hasData = false
            updateClearbitVisibility()
            ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayout>(R.id.text_no_data_dynamic_stock_frag))
        }

        // Empty sortBy and filterType ask for the unsorted list.
        fetchWatchlistStocks(
            sortBy = "",
            filterType = "",
            exchangeType = "BSE"
        )
        observeWatchlistData()
    }

    /**
     * Auto refresh is turned on here and off in onStop, so it runs only between these two
     * callbacks. Sort flags and the BSE selection are reset each time. The list is then reloaded
     * with the stored request as it was built, or with a default BSE request if none exists yet.
     */
    override fun onResume() {
        super.onResume()
        viewModel.enableAutoRefresh()
        resetSortState()
        if(watchlistRequest == null) {
            fetchWatchlistStocks("", "", "BSE")
        } else {
            viewModel.loadDynamicWatchlists(watchlistRequest!!)
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.disableAutoRefresh()
    }

    /**
     * Builds and sends a request only when the saved user id is non-empty and parses to a positive
     * number. Otherwise nothing loads and watchlistRequest keeps its old value; toInt throws if
     * the id is not numeric. Callers pass a direction such as ASC as sortBy and a field such as
     * PRICE as filterType.
     */
    private fun fetchWatchlistStocks(
        sortBy: String,
        filterType: String,
        exchangeType: String
    ) {
        val userId = preferenceHelper.getUserId()
        if (!TextUtils.isEmpty(userId) && userId.toInt() > 0) {
            viewModel.loading = true
            val request = buildWatchlistRequest(
                userId.toInt(),
                "STOCK",
                watchlistCode,
                exchangeType,
                filterType,
                sortBy
            )
            // Stored before loading so onResume can replay the same exchange and sort.
            watchlistRequest = request
            viewModel.loadDynamicWatchlists(request)
        }
    }

    /**
     * Copies each argument onto a new request object. The only caller passes STOCK as the type.
     */
    private fun buildWatchlistRequest(
        userId: Int,
        type: String,
        code: Int,
        exchangeType: String,
        filterType: String,
        sortBy: String
    ) = GetDynamicWatchlistDataRequest().apply {
        this.userId = userId
        this.type = type
        this.code = code
        this.exchangeType = exchangeType
        this.filterType = filterType
        this.sortBy = sortBy
    }

    /**
     * Row taps split on the row's assetType, compared without case. Anything other than stock
     * opens the index detail with the ticker and exchange, and stocks open the stock detail. The
     * !! means a row with a null assetType throws on tap.
     */
    private fun setupStockList() {
        dynamicWatchlistStockAdapter = StockWatchlistAdapter(requireContext()) {
            val bundle = Bundle()
            if (!it.assetType!!.equals(
                    "stock",
                    ignoreCase = true
                )
            ) {
                bundle.putSerializable("IndiceDetail", IndicesModel().apply {
                    tickerId = it.tickerId
                    exchangeType = it.exchangeType
                })
                navigator.openIndicesDetail(baseActivity, bundle)
            } else {
                // Saves recent watchlist function 1 before leaving, as the search paths also do.
                preferenceHelper.saveRecentWatchlistFunction(1)
                bundle.putString(
                    "From",
                    "active_stocks"
                )
                val stockDetailResponseModel =
                    AssetListResponse.AssetItem().apply {
                        title = it.tickerId
                    }
                // The exchange sent to the stock detail follows the BSE toggle: BSE when it is
                // selected, NSE in every other case.
                if (requireView().findViewById<AppCompatTextView>(R.id.rd_btn_bse_dynamic_stocks).isSelected &&
                    requireView().findViewById<AppCompatTextView>(R.id.rd_btn_bse_dynamic_stocks) != null
                ) bundle.putString(
                    AppConstants.ACCESSOR.switchKey,
                    "BSE"
                ) else bundle.putString(
                    AppConstants.ACCESSOR.switchKey,
                    "NSE"
                )
                bundle.putSerializable(
                    "StockDetails",
                    stockDetailResponseModel
                )
                navigator.openStockDetail(baseActivity, bundle)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_stocks_watchlist).apply {
            layoutManager = LinearLayoutManager(this@DynamicStocksWatchlistsFrag.context)
            adapter = dynamicWatchlistStockAdapter
        }
    }

    /**
     * The Clearbit label gets its own listener that opens a web view, while all other controls go
     * to onClick.
     */
    private fun setupClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.icon_search).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.image_edit).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.search_view).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.image_sort).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.rd_btn_bse_dynamic_stocks).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.rd_btn_nse_dynamic_stocks).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_clearbit_dynamic_stocks).setOnClickListener(View.OnClickListener {
            val bundle = bundleOf("Clearbit" to "https://clearbit.com")
            navigator.openWebView(baseActivity, bundle)
        })
    }


    /**
     * Handles only SUCCESS and ERROR, so any other status leaves the screen unchanged. On SUCCESS
     * with rows, the no-data panel is hidden and the rows replace both the adapter items and the
     * field list. A null or empty result shows the panel.
     */
    private fun observeWatchlistData() {
        viewModel.dynamicWatchlistsState.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Success")
                    if (it.data != null && it.data.isNotEmpty()) {
                        ViewUtils.makeViewsGone(requireView().findViewById<LinearLayout>(R.id.text_no_data_dynamic_stock_frag))
                        watchlistDataModels = it.data as ArrayList<DynamicWatchlistDataModel>
                        dynamicWatchlistStockAdapter.setItems(
                            it.data
                        )
                        hasData = true
                        updateClearbitVisibility()
                    } else {
                        hasData = false
                        updateClearbitVisibility()
                        ViewUtils.makeViewsVisible(
                            requireView().findViewById<LinearLayout>(
                                R.id.text_no_data_dynamic_stock_frag
                            )
                        )
                        // The list is now empty, so no earlier rows stay or reach the edit screen.
                        watchlistDataModels = arrayListOf()
                        dynamicWatchlistStockAdapter.setItems(watchlistDataModels)
                    }
                }

                // On error the message is shown and the panel appears. The adapter and field list
                // keep the rows from the last success.
                ResourceStatus.ERROR -> {
                    showMessage(it.message.toString(), null)
                    hasData = false
                    updateClearbitVisibility()
                    ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayout>(R.id.text_no_data_dynamic_stock_frag))
                }

                else -> {
                }
            }
        }
    }

    /**
     * Returns every sort flag to its initial value and the toggle to BSE, so the next exchange
     * switch reloads unsorted.
     */
    private fun resetSortState() {
        nameAscending = true
        changeAscending = true
        priceAscending = true
        sortByName = false
        sortByChange = false
        sortByPrice = false
        requireView().findViewById<AppCompatTextView>(R.id.rd_btn_bse_dynamic_stocks).isSelected = true
        requireView().findViewById<AppCompatTextView>(R.id.rd_btn_nse_dynamic_stocks).isSelected = false
    }

    /**
     * The view!! throws if this is called with null. Search icon and search text open the same
     * search screen with the same bundle. The edit screen also gets the name, the current rows and
     * the total watchlist count.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.icon_search -> {
                val bundle = bundleOf(
                    "FromTagType" to "STOCK",
                    "watchlistCode" to watchlistCode
                )
                preferenceHelper.saveRecentWatchlistFunction(1)
                navigator.openSearch(activity, bundle)
            }

            R.id.image_edit -> {
                val bundle = bundleOf(
                    "FromTagType" to "STOCK",
                    "watchlistCode" to watchlistCode,
                    "watchlistName" to watchlistName,
                    "watchlistDataModels" to watchlistDataModels,
                    "totalNumberOfWatchlists" to totalWatchlists
                )
                navigator.openEditDynamicWatchlist(activity, bundle)
            }

            R.id.image_sort -> showSortDialog()
            // Both toggles flip the selection and reload through reapplySortState, keeping the
            // active sort. The NSE toggle passes NSI as the exchange value, the same value the
            // sort sheet uses.
            R.id.rd_btn_bse_dynamic_stocks -> {
                requireView().findViewById<AppCompatTextView>(R.id.rd_btn_bse_dynamic_stocks).isSelected = true
                requireView().findViewById<AppCompatTextView>(R.id.rd_btn_nse_dynamic_stocks).isSelected = false
                reapplySortState("BSE")
            }

            R.id.rd_btn_nse_dynamic_stocks -> {
                requireView().findViewById<AppCompatTextView>(R.id.rd_btn_bse_dynamic_stocks).isSelected = false
                requireView().findViewById<AppCompatTextView>(R.id.rd_btn_nse_dynamic_stocks).isSelected = true
                reapplySortState("NSI")
            }

            R.id.search_view -> {
                preferenceHelper.saveRecentWatchlistFunction(1)
                val bundle = bundleOf(
                    "FromTagType" to "STOCK",
                    "watchlistCode" to watchlistCode
                )
                navigator.openSearch(activity, bundle)
            }
        }
    }

    // Reloads the list for the given exchange, keeping the currently active sort
    private fun reapplySortState(exchangeType: String) {
        // Example: with sortByName true and nameAscending true, the reload sends sortBy DESC and
        // filterType NAME for the given exchange.
        when {
            sortByPrice -> {
                val direction = if (priceAscending) "DESC" else "ASC"
                fetchWatchlistStocks(direction, "PRICE", exchangeType)
            }

            sortByName -> {
                val direction = if (nameAscending) "DESC" else "ASC"
                fetchWatchlistStocks(direction, "NAME", exchangeType)
            }

            sortByChange -> {
                val direction = if (changeAscending) "DESC" else "ASC"
                fetchWatchlistStocks(direction, "CHANGE", exchangeType)
            }

            else -> {
                fetchWatchlistStocks("", "", exchangeType)
            }
        }
    }

    /**
     * Lets the host open the sort sheet. The synthetic click goes through onClick to
     * showSortDialog.
     */
    fun triggerSortClick() {
        requireView().findViewById<AppCompatImageView>(R.id.image_sort).performClick()
    }

    /**
     * The sheet receives the current flags so it can show the active sort. In its callback,
     * position 1 means an ASC request, any other position a DESC request, and data is the field
     * name.
     */
    private fun showSortDialog() {
        val sheet = DynamicWatchlistSortSheet.newInstance(
            sortByName,
            sortByChange,
            sortByPrice,
            nameAscending,
            changeAscending,
            priceAscending,
            object : ObjectDialogListener {
                override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                    bottmSheet.dismiss()
                }

                override fun onObjectSelected(position: Int, data: Any) {
                    // A page rebuilt while its sheet was open has no view, so the sheet only closes.
                    if (view == null) return
                    // The exchange follows the NSE toggle, otherwise BSE. For ASC the chosen field
                    // becomes the only active one and its direction flag goes false, while the
                    // other two reset to true. Example: data CHANGE sends ASC with CHANGE and
                    // leaves sortByChange true and changeAscending false.
                    if (position == 1) {
                        val exchangeType = if (requireView().findViewById<AppCompatTextView>(
                                R.id.rd_btn_nse_dynamic_stocks
                            ).isSelected
                        ) "NSI" else "BSE"
                        fetchWatchlistStocks("ASC", data as String, exchangeType)
                        if (data == "NAME") {
                            setNameAscending(false)
                            setSortByName(true)
                            setSortByChange(false)
                            setSortByPrice(false)
                            setChangeAscending(true)
                            setPriceAscending(true)
                        }
                        if (data == "CHANGE") {
                            setChangeAscending(false)
                            setSortByName(false)
                            setSortByChange(true)
                            setSortByPrice(false)
                            setNameAscending(true)
                            setPriceAscending(true)
                        }
                        if (data == "PRICE") {
                            setPriceAscending(false)
                            setSortByName(false)
                            setSortByChange(false)
                            setSortByPrice(true)
                            setChangeAscending(true)
                            setNameAscending(true)
                        }
                    } else {
                        val exchangeType = if (requireView().findViewById<AppCompatTextView>(
                                R.id.rd_btn_nse_dynamic_stocks
                            ).isSelected
                        ) "NSI" else "BSE"
                        // For DESC only the chosen field's direction flag is set true. Which field
                        // is active stays as the earlier flags left it.
                        fetchWatchlistStocks("DESC", data as String, exchangeType)
                        if (data == "NAME") setNameAscending(true)
                        if (data == "CHANGE") setChangeAscending(true)
                        if (data == "PRICE") setPriceAscending(true)
                    }
                }
            }
        )
        // The tag names this sheet in the activity's fragment manager.
        sheet.show(requireActivity().supportFragmentManager, "dynamic_multiple_watchlist_stocks_sort")
    }

    /**
     * Public so the sheet listener can set sort state. Each setter only writes its field and does
     * not reload.
     */
    fun setSortByChange(value: Boolean) {
        this.sortByChange = value
    }

    fun setSortByName(value: Boolean) {
        this.sortByName = value
    }

    fun setSortByPrice(value: Boolean) {
        this.sortByPrice = value
    }

    fun setNameAscending(value: Boolean) {
        this.nameAscending = value
    }

    fun setPriceAscending(value: Boolean) {
        this.priceAscending = value
    }

    fun setChangeAscending(value: Boolean) {
        this.changeAscending = value
    }

    /**
     * Shows the attribution row only while hasData is true.
     */
    private fun updateClearbitVisibility() {
        if (hasData) {
            requireView().findViewById<LinearLayout>(R.id.ll_clearbit_dynamic_stocks).visibility = View.VISIBLE
        } else requireView().findViewById<LinearLayout>(R.id.ll_clearbit_dynamic_stocks).visibility = View.GONE
    }
}
