/*
 * Shows one mutual-fund dynamic watchlist as a list of rows, loading it through the view model
 * when the view is set up and again on each resume. initView creates the adapter, wires the click
 * listeners, shows the no-data view, registers the result observer and then sends the first
 * request. Each load result either fills the list and shows the period header or shows the no-data
 * view, and the last loaded list is kept for the edit screen. Row taps open fund detail, the
 * header icons open search or edit, and the period header opens a sheet whose choice changes both
 * the label and the adapter's period. Name, code and watchlist count come from Factory.newInstance
 * and are kept across recreation in the saved state.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.dynamicWatchlists.GetDynamicWatchlistDataRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchlistStocksViewModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.DynamicWatchlistDataModel
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.text.ViewUtils

/**
 * Fields are set directly by Factory.newInstance rather than through fragment arguments, and are
 * carried across recreation through the saved instance state.
 */
class DynamicMfWatchlistFragment() : BaseFragment<WatchlistStocksViewModel>(), View.OnClickListener {


    /**
     * Set only by Factory.newInstance or restored in onCreate; the edit action reads it, and
     * reading it before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var watchlistName: String
    /**
     * Sent as the request code on every load and put into every search and edit bundle; it stays
     * AppConstants.defaultCode until the factory or saved state sets it.
     */
    private var watchlistCode: Int = AppConstants.defaultCode
    /**
     * Passed to the edit screen as totalNumberOfWatchlists; it stays 1 unless the factory or saved
     * state sets it.
     */
    private var totalWatchlists: Int = 1
    /**
     * Replaced by the last successful load and handed to the edit screen, so it stays
     * empty until the first such load.
     */
    private var watchlistDataModels: ArrayList<DynamicWatchlistDataModel> =
        arrayListOf<DynamicWatchlistDataModel>()

    /**
     * Fills a fresh request field by field; the only caller passes type "MF" and empty exchange,
     * filter and sort values.
     */
    private fun createRequest(
        userId: Int,
        type: String,
        code: Int,
        exchangeType: String,
        filterType: String,
        sortBy: String
    ): GetDynamicWatchlistDataRequest {
        val request: GetDynamicWatchlistDataRequest = GetDynamicWatchlistDataRequest()
        request.userId = userId
        request.type = type
        request.code = code
        request.exchangeType = exchangeType
        request.filterType = filterType
        request.sortBy = sortBy
        return request
    }

    /**
     * Created in setupAdapter; onResume, the observer and the period sheet all use it, so
     * setupAdapter must run before any of them or the lateinit access throws.
     */
    private lateinit var adapter: MutualFundWatchlistAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic_mfs
    }

    override fun onAttach(context: Context) {
        val screenName: String = utils!!.newsTrending
        utils.logScreenView(screenName, DynamicMfWatchlistFragment::class.java.simpleName)
        super.onAttach(context)
        val aliasName: String? = arguments?.getString("Alias_Name")
        val strInternalFrom: String? = arguments?.getString("Page_Type")
        val strExternalFrom: String? = arguments?.getString("External_Url")
    }

    /**
     * Restores the values written by onSaveInstanceState; the name is assigned only if it was
     * saved, and each int falls back to the field's current value when its key is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            it.getString("watchlistName")?.let { name -> watchlistName = name }
            watchlistCode = it.getInt("watchlistCode", watchlistCode)
            totalWatchlists = it.getInt("totalWatchlists", totalWatchlists)
        }
    }

    /**
     * The isInitialized check is needed because reading an unset lateinit property throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::watchlistName.isInitialized) outState.putString("watchlistName", watchlistName)
        outState.putInt("watchlistCode", watchlistCode)
        outState.putInt("totalWatchlists", totalWatchlists)
    }

    override fun onResume() {
        super.onResume()
        // Turns on the view model's auto refresh before the label reset and reload below.
        viewModel.enableAutoRefresh()
        // Resets the column label to "3Y Return" on each resume, together with the adapter's
        // selected period.
        showThreeYearLabel()
        adapter.setSelectedPeriod("3Y Return")
        fetchWatchlistData()
    }

    /**
     * Loads only when the stored user id is non-empty and parses to a value above zero, so "0" or
     * an empty id sends nothing; an id that is not numeric makes Integer.parseInt throw
     * NumberFormatException.
     */
    private fun fetchWatchlistData() {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId()) && Integer.parseInt(preferenceHelper.getUserId()) > 0) {
            viewModel.loadDynamicWatchlists(
                createRequest(
                    Integer.parseInt(preferenceHelper.getUserId()),
                    "MF",
                    watchlistCode,
                    "",
                    "",
                    ""
                )
            )
        }
    }

    private fun setupAdapter() {
        // The row callback receives the tapped item and copies its schemeName and its tickerId (as
        // fundId) into a search model for the fund detail screen, after recording recent watchlist
        // function 1 as the search actions also do.
        adapter = MutualFundWatchlistAdapter(requireContext()) {

            preferenceHelper.saveRecentWatchlistFunction(1)
            val mfBuyBundle: Bundle = Bundle()
            val mutualFundSearchModel: MutualFundSearchModel = MutualFundSearchModel()
            mutualFundSearchModel.schemeName = it.schemeName
            mutualFundSearchModel.fundId = it.tickerId
            mfBuyBundle.putString("Type", "Sell")
            mfBuyBundle.putString("From", "from")
            mfBuyBundle.putSerializable(
                "MutualFundDetail",
                mutualFundSearchModel
            )
            navigator.openMutualFundsDetail(activity, mfBuyBundle)
        }
        // A vertical list in normal order, not reversed.
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerDynamicMfWatchlist).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerDynamicMfWatchlist).adapter =
            adapter
    }

    /**
     * Observes with the fragment as lifecycle owner. A SUCCESS with null data changes nothing; any
     * status other than SUCCESS or ERROR is ignored.
     */
    private fun observePortfolioData() {
        viewModel.dynamicWatchlistsState.observe(this) { state ->
            when (state.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Success")
                    state.data?.let { data ->
                        if (data.isNotEmpty()) {
                            ViewUtils.makeViewsGone(requireView().findViewById<LinearLayout>(ViewIds.textNoDataDynamicMf))
                            ViewUtils.makeViewsVisible(requireView().findViewById<RelativeLayout>(ViewIds.rlMfThreeYearLabel))
                            watchlistDataModels = data as ArrayList<DynamicWatchlistDataModel>
                            adapter!!.setItems(data)
                        } else {
                            ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayout>(ViewIds.textNoDataDynamicMf))
                            ViewUtils.makeViewsGone(requireView().findViewById<RelativeLayout>(ViewIds.rlMfThreeYearLabel))
                            watchlistDataModels = data as ArrayList<DynamicWatchlistDataModel>
                            adapter!!.setItems(data)
                        }

                    }
                }

                // An error shows the message and the no-data view but leaves the adapter's rows
                // and watchlistDataModels as they were.
                ResourceStatus.ERROR -> {
                    showMessage(state.message.toString(), null)

                    ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayout>(ViewIds.textNoDataDynamicMf))
                    ViewUtils.makeViewsGone(requireView().findViewById<RelativeLayout>(ViewIds.rlMfThreeYearLabel))

                }

                else -> {
                }
            }
        }
    }


    /**
     * The adapter is built before the observer is registered because the observer writes into it.
     * The no-data view is shown until the first successful load, and the first fetch is sent only
     * after the observer is in place.
     */
    override fun initView() {
        setupAdapter()
        setClickListeners()
        requireView().findViewById<RecyclerView>(ViewIds.recyclerDynamicMfWatchlist)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // For downward scrolls (dy > 0) it queries whether the list can still scroll
                // further down.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy > 0) {
                        requireView().findViewById<RecyclerView>(ViewIds.recyclerDynamicMfWatchlist)
                            .canScrollVertically(1)
                    }
                }
            })
        ViewUtils.makeViewsVisible(requireView().findViewById<LinearLayout>(ViewIds.textNoDataDynamicMf))
        ViewUtils.makeViewsGone(requireView().findViewById<RelativeLayout>(ViewIds.rlMfThreeYearLabel))
        observePortfolioData()
        fetchWatchlistData()
    }

    private fun showThreeYearLabel() {
        requireView().findViewById<AppCompatTextView>(ViewIds.textThreeYearLabel).text = "3Y Return"
    }

    /**
     * All five views share this fragment as their listener, so every tap goes through onClick.
     */
    private fun setClickListeners() {
        requireView().findViewById<AppCompatImageView>(ViewIds.primaryActionIcon).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(ViewIds.secondaryActionIcon).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(ViewIds.tertiaryActionIcon).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.searchViewMf).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(ViewIds.textThreeYear)
            .setOnClickListener(this)
    }

    /**
     * Dispatches on the tapped view's id; ids that match no branch do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {

            // Opens the search screen for MF entries in this watchlist, with the same bundle as
            // the search_view_mf branch.
            R.id.icon_search_mf -> {
                preferenceHelper.saveRecentWatchlistFunction(1)
                val bundle: Bundle = bundleOf("FromTagType" to "MF", "watchlistCode" to watchlistCode)
                navigator.openSearch(activity, bundle)
            }

            // Hands the edit screen the current name, code, last loaded list and watchlist count;
            // the name must already be set, since it is a lateinit property.
            R.id.image_edit_mf -> {
                val bundle: Bundle = bundleOf(
                    "FromTagType" to "MF",
                    "watchlistCode" to watchlistCode,
                    "watchlistName" to watchlistName,
                    "watchlistDataModels" to watchlistDataModels,
                    "totalNumberOfWatchlists" to totalWatchlists
                )
                navigator.openEditDynamicWatchlist(activity, bundle)
            }


            R.id.search_view_mf -> {

                preferenceHelper.saveRecentWatchlistFunction(1)
                val bundle: Bundle = bundleOf("FromTagType" to "MF", "watchlistCode" to watchlistCode)
                navigator.openSearch(activity, bundle)
            }

            R.id.text_three_year -> {
                // The sheet reports the chosen range through onObjectSelected with a request code.
                val chartRangeSheet =
                    ChartRangeSheet.newInstance(object : ObjectDialogListener {
                        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
                            bottmSheet.dismiss()
                        }

                        override fun onObjectSelected(requestCode: Int, data: Any) {
                            // Codes 1 to 4 map to NAV, 1Y, 3Y and 5Y, and any other code is
                            // ignored. For example, code 2 sets the label to "1Y Return" and the
                            // adapter period to "1Y Return". Code 1 shows "NAV" in the label but
                            // passes "Nav" to the adapter.
                            when (requestCode) {
                                1 -> {
                                    requireView().findViewById<AppCompatTextView>(ViewIds.textThreeYearLabel).text =
                                        "NAV"
                                    adapter!!.setSelectedPeriod("Nav")
                                }

                                2 -> {
                                    requireView().findViewById<AppCompatTextView>(ViewIds.textThreeYearLabel).text =
                                        "1Y Return"
                                    adapter!!.setSelectedPeriod("1Y Return")
                                }


                                3 -> {
                                    requireView().findViewById<AppCompatTextView>(ViewIds.textThreeYearLabel).text =
                                        "3Y Return"
                                    adapter!!.setSelectedPeriod("3Y Return")
                                }

                                4 -> {
                                    requireView().findViewById<AppCompatTextView>(ViewIds.textThreeYearLabel).text =
                                        "5Y Return"
                                    adapter!!.setSelectedPeriod("5Y Return")
                                }


                            }
                        }

                    }, true)
                // Shown on the activity's fragment manager with an empty tag.
                chartRangeSheet.show(requireActivity().getSupportFragmentManager(), "")
            }
        }
    }

    /**
     * Triggers the primary icon's click, so the same onClick branch runs as for a real tap; the
     * view must already exist, because requireView throws otherwise.
     */
    fun clickFirstIcon() {
        requireView().findViewById<AppCompatImageView>(ViewIds.primaryActionIcon).performClick()
    }

    companion object {
        /**
         * A single shared Factory through which callers create the fragment.
         */
        val FACTORY: Factory = Factory()
    }

    class Factory {
        /**
         * Being nested, Factory can assign the fragment's private fields directly. For example,
         * newInstance(name, 5, 3) makes each load request code 5 and gives the edit screen
         * totalNumberOfWatchlists 3.
         */
        fun newInstance(
            watchlistName: String,
            watchlistCode: Int,
            totalNumberOfWatchlists: Int
        ): DynamicMfWatchlistFragment {
            val fragment: DynamicMfWatchlistFragment = DynamicMfWatchlistFragment()
            fragment.watchlistName = watchlistName
            fragment.watchlistCode = watchlistCode
            fragment.totalWatchlists = totalNumberOfWatchlists
            return fragment
        }
    }

}
