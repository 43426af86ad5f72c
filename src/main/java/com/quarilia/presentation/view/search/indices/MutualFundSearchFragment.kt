/*
 * Runs the mutual fund tab of the search screen. It shows recent funds from preferences plus a
 * trending list, and swaps both for live suggestions once the query in the activity's search field
 * reaches three characters. Three LiveData observers are registered in onCreate, so results from
 * the view model's search, trending load and add-to-watchlist calls land in the adapters or finish
 * the activity. When a fund is tapped, the host activity's from value decides what happens: return
 * it to the caller, open a manual import sheet, add it to the watchlist, or record it as recent
 * and open its detail screen.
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.data.cloud.request.AddToWatchListRequest
import com.quarilia.data.cloud.request.mutualFund.MFMarketAllRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundSearchRequest
import com.quarilia.mutualfunds.bottomsheets.ManualAddMfBottomDialogFragment
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyButtonClickEvent
import com.quarilia.presentation.view.base.NotifyManualButtonClickEvent
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.home.investments.MfMarketAllModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.portfolio.importportfolio.review.ImportedHolding
import com.quarilia.presentation.view.search.SearchActivity
import com.quarilia.presentation.view.search.viewmodel.SearchMutualFundVM
import com.quarilia.presentation.view.search.suggestions.MutualFundSearchAdapter
import com.quarilia.presentation.view.search.suggestions.tags.MarketMutualFundAdapter
import com.quarilia.presentation.view.search.suggestions.tags.MutualFundTagAdapter
import com.quarilia.presentation.view.utils.AssetType
import com.quarilia.presentation.view.utils.DateFormatUtils
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.ViewUtils
import com.quarilia.presentation.view.utils.text.hideKeyboardDelayed
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import kotlinx.android.synthetic.main.fragment_mutual_funds.*
import java.util.Calendar

/**
 * The search adapter and the recent-tags adapter are both built with this fragment as listener, so
 * taps from either list end up in the selection handlers below, which share the same routing by
 * from.
 */
class MutualFundSearchFragment : BaseFragment<SearchMutualFundVM>(),
    MutualFundTagAdapter.MutualFundSelectListener,
    MutualFundSearchAdapter.MutualFundSelectionListener {
    /**
     * Assigned in setupTrendingMfs. observeTrendingMfs writes into it, so it must exist before a
     * trending response is delivered.
     */
    lateinit var mSearchTrendingMfAdapter: MarketMutualFundAdapter
    private var suggestionsAdapter: MutualFundSearchAdapter? = null
    /**
     * In-memory copy of the recent funds. It is replaced from preferences in showRecentTags and
     * written back whole on each toggleSavedSearch.
     */
    lateinit var mSavedSearchList: ArrayList<MutualFundSearchModel>
    /**
     * The field is the activity's search_view, not a view in this fragment's layout, so it
     * outlives this fragment's view.
     */
    private var searchEditText: EditText? = null
    /**
     * Kept so onDestroyView can detach the same watcher instance it added.
     */
    private var textWatcher: TextWatcher? = null
    private var searchText: String = ""
    /**
     * Latest search response, stored so the suggestions adapter receives the query and its results
     * together.
     */
    private var searchResults: ArrayList<MutualFundSearchModel> = arrayListOf()

    /**
     * Lays out trending funds as flex tags. Its tap listener routes by the activity's from value
     * the same way onItemSelected and onMutualFundSelected do.
     */
    private fun setupTrendingMfs() {
        trending_mf_recycler_view.layoutManager = FlexboxLayoutManager(trending_mf_recycler_view.context)
        (trending_mf_recycler_view.layoutManager as FlexboxLayoutManager).setFlexDirection(0)
        (trending_mf_recycler_view.layoutManager as FlexboxLayoutManager).setJustifyContent(0)

        trending_mf_recycler_view.layoutManager = trending_mf_recycler_view.layoutManager
        // The listener turns a trending MfMarketAllModel into a MutualFundSearchModel, because the
        // result intent, import dialog, watchlist call and recent list all work on that type.
        mSearchTrendingMfAdapter =
            MarketMutualFundAdapter(trending_mf_recycler_view.context, mListener = { mFImportHolding ->
                val model = MutualFundSearchModel()
                model.fundId = mFImportHolding.id
                model.schemeName = mFImportHolding.mfName
                model.fundType = 2
                model.assetType = 2
                when ((activity as SearchActivity).from) {
                    "CalculatorMF" -> {
                        // Caller-return path: the fund goes back under "SearchMfTag" with result
                        // code 54321, and the activity finishes.
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("SearchMfTag", model)
                        intent.putExtras(bundle)
                        hideKeyboard()
                        (activity as SearchActivity).setResult(
                            54321,
                            intent
                        )
                        (activity as SearchActivity).finish()
                        // The labelled return leaves only this listener lambda, skipping the
                        // recent-list and detail steps below.
                        return@MarketMutualFundAdapter
                    }

                    "manual_import", "reco_manual_import" -> {
                        // For both import origins, from is passed on so ImportSheetCallback can
                        // post the matching event.
                        showImportDialog(model, (activity as SearchActivity).from)
                        return@MarketMutualFundAdapter
                    }

                    "add_watchlist_mf" -> {
                        // A missing fund id makes this a no-op and the screen stays open.
                        // Otherwise the activity is closed by observeWatchlistResult on success.
                        model.fundId?.let { addToWatchlist(it) }
                        return@MarketMutualFundAdapter
                    }

                    else -> {}
                }
                getSearchEditText()?.hideKeyboardDelayed()
                toggleSavedSearch(model)
                val bundleNew = Bundle()

                val modelNew = MutualFundSearchModel()
                modelNew.fundId = mFImportHolding.id
                modelNew.schemeName = mFImportHolding.mfName
                modelNew.schemeType = ""
                bundleNew.putSerializable("MutualFundDetail", modelNew)
                navigator.openMutualFundsDetail(getFragmentContext(), bundleNew)
            })
        // Trending items can only appear once this adapter is attached and the trending observer
        // has delivered a non-empty list.
        trending_mf_recycler_view.adapter = mSearchTrendingMfAdapter
    }

    /**
     * Supplies the layout whose synthetic views are used throughout, such as
     * trending_mf_recycler_view and progressBar.
     */
    override fun getLayoutId() = R.layout.fragment_mutual_funds

    /**
     * Observers are registered here with the fragment itself as lifecycle owner, so each is
     * registered once per fragment instance, not once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeSavedSearches()
        observeWatchlistResult()
        observeTrendingMfs()
    }

    /**
     * Watchlist outcome handler. On success it finishes the activity with RESULT_OK only when the
     * response carries a non-null message. On error it shows the server message, or a fixed
     * fallback when that is empty.
     */
    private fun observeWatchlistResult() {
        this@MutualFundSearchFragment.viewModel.getAddToWatchListLiveData()
            .observe(this@MutualFundSearchFragment, Observer { r ->

                when (r.status) {
                    ResourceStatus.SUCCESS -> {
                        if (r.data!!.message != null) {
                            (activity as SearchActivity).setResult(
                                Activity.RESULT_OK
                            )
                            (activity as SearchActivity).finish()
                        }
                    }

                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(r.message))
                            showMessage(r.message!!, null)
                        else showMessage("Something went wrong, Please try again", null)
                    }

                    ResourceStatus.LOADING -> {}
                    else -> {}
                }
            })
    }

    /**
     * Handles search responses. The progress bar is hidden on every emission, and a response with
     * null data leaves the current suggestions untouched.
     */
    fun observeSavedSearches() {
        this@MutualFundSearchFragment.viewModel.getMutualFundResultsLiveData().observe(
            this@MutualFundSearchFragment,
            Observer { r: ResponseWrapper<List<MutualFundSearchModel>> ->
                hideProgressBar()
                if (r.data != null) {
                    setSearchResults(r.data as ArrayList<MutualFundSearchModel>)
                    // getSearchText() returns the latest typed text, which may already be newer
                    // than the query that produced these results.
                    suggestionsAdapter?.updateResults(getSearchText(), getSearchResults())
                }
            })
    }

    /**
     * Replaces the stored list reference; the list is not copied.
     */
    fun setSearchResults(results: ArrayList<MutualFundSearchModel>) {
        searchResults = results
    }

    fun getSearchResults(): ArrayList<MutualFundSearchModel> {
        return searchResults
    }

    /**
     * Setting empty text fires the watcher's onTextChanged. If this tab is visible, that restores
     * the recent and trending sections and detaches the suggestions adapter.
     */
    fun clearSearch() {
        searchEditText?.setText("")
        suggestionsAdapter?.clearItems()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Clears any spinner left visible from a search that was in flight when the fragment was
     * paused.
     */
    override fun onResume() {
        super.onResume()
        hideProgressBar()
    }

    /**
     * Wires the activity's search field to this tab. The trending request is sent before the
     * trending adapter is built, and its result arrives later through observeTrendingMfs.
     */
    override fun initView() {

        searchEditText = activity?.findViewById<EditText>(R.id.search_view)
        mSavedSearchList = arrayListOf()
        loadTrendingMfs()
        setupTrendingMfs()
        // The adapter is created once here, but only attached to the list while the query has at
        // least three characters.
        suggestionsAdapter = MutualFundSearchAdapter(requireContext(), this)
        rv_search_suggestions_mf.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        showRecentTags()

        // When activity is null, the let yields null and the spinner is left without a tint.
        progressBar.indeterminateDrawable.colorFilter =
            activity?.let {
                PorterDuffColorFilter(
                    ContextCompat.getColor(it, R.color.colorMFGrowth),
                    PorterDuff.Mode.SRC_IN
                )
            }

        // The non-null assertion requires the activity layout to contain search_view; otherwise
        // this line throws.
        searchEditText!!.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                activity?.apply {
                    this.window?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    )
                }
            }
        }

        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                //nothing to do here
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The text is stored before the visibility check, so getSearchText stays current
                // even while another tab is showing.
                setSearchText(s.toString())

                // The search field belongs to the activity, so typing only changes this tab's
                // views while the activity's mfFragment is visible.
                if ((activity as SearchActivity).mfFragment.isVisible) {

                    // Example: "ab" changes nothing on screen and sends no request, while "abc"
                    // hides the recent and trending sections and sends a search for "abc". Each
                    // later keystroke sends another request.
                    if (getSearchText().isNotEmpty()) {
                        // suggestions are only requested from the third character on
                        if (getSearchText().length >= 3) {
                            ll_recent_tags.visibility = View.GONE
                            ll_trending_mfs.visibility = View.GONE
                            rv_search_suggestions_mf.visibility = View.VISIBLE
                            // The adapter is attached on each qualifying change because the
                            // empty-text branch detaches it.
                            rv_search_suggestions_mf.adapter = suggestionsAdapter
                            showProgressBar()
                            val mfRequest = MutualFundSearchRequest(getSearchText())
                            viewModel.searchMutualFund(mfRequest)
                            activity?.apply {
                                // Forces the keyboard to stay up while results load.
                                this.window?.setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                )
                            }
                        }
                    } else {
                        // Cleared text restores the idle screen. Reloading the recent tags from
                        // preferences picks up funds picked during this session.
                        showRecentTags()
                        ll_trending_mfs.visibility = View.VISIBLE
                        rv_search_suggestions_mf.makeViewsGone()
                        rv_search_suggestions_mf.adapter = null
                        hideProgressBar()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //nothing to do here
            }
        }.also { textWatcher = it })
    }

    /**
     * Same routing as the trending listener, but the chosen item is passed on as is to the
     * caller-return, watchlist and import paths.
     */
    override fun onItemSelected(position: Int, selectedItem: MutualFundSearchModel) {
        super.onItemSelected(position, selectedItem)
        when ((activity as SearchActivity).from) {
            "CalculatorMF" -> {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("SearchMfTag", selectedItem)
                intent.putExtras(bundle)
                hideKeyboard()
                (activity as SearchActivity).setResult(
                    54321,
                    intent
                )
                (activity as SearchActivity).finish()
                // Returning here skips toggleSavedSearch, so funds picked for a caller, the
                // watchlist or an import are never added to the recent list.
                return
            }
            "add_watchlist_mf" -> {
                selectedItem.fundId?.let { addToWatchlist(it) }
                return
            }


            "manual_import", "reco_manual_import" -> {
                showImportDialog(selectedItem, (activity as SearchActivity).from)
                return
            }
            else -> {}
        }
        toggleSavedSearch(selectedItem)
        searchEditText?.hideKeyboardDelayed()
        // The detail screen gets a fresh model carrying only fundId, schemeName and schemeType,
        // not the full search model.
        val model = MutualFundSearchModel()
        model.fundId = selectedItem.fundId
        model.schemeName = selectedItem.schemeName
        model.schemeType = selectedItem.schemeType
        val bundle = Bundle()
        bundle.putSerializable("MutualFundDetail", model)
        navigator.openMutualFundsDetail(getFragmentContext(), bundle)
    }

    /**
     * Handles the other adapter's selection with the same routing as onItemSelected. Only the
     * order of hiding the keyboard and saving the recent entry differs.
     */
    override fun onMutualFundSelected(item: MutualFundSearchModel) {
        super.onMutualFundSelected(item)
        when ((activity as SearchActivity).from) {
            "CalculatorMF" -> {
                val intent = Intent()
                val bundle = Bundle()
                bundle.putSerializable("SearchMfTag", item)
                intent.putExtras(bundle)
                hideKeyboard()
                (activity as SearchActivity).setResult(
                    54321,
                    intent
                )
                (activity as SearchActivity).finish()
                return
            }

            "manual_import", "reco_manual_import" -> {
                showImportDialog(item, (activity as SearchActivity).from)
                return
            }
            "add_watchlist_mf" -> {
                item.fundId?.let { addToWatchlist(it) }
                return
            }

            else -> {}
        }
        searchEditText?.hideKeyboardDelayed()
        toggleSavedSearch(item)
        val model = MutualFundSearchModel()
        model.fundId = item.fundId
        model.schemeName = item.schemeName
        model.schemeType = item.schemeType
        val bundle = Bundle()
        bundle.putSerializable("MutualFundDetail", model)
        navigator.openMutualFundsDetail(getFragmentContext(), bundle)
    }

    /**
     * Rebuilds the recent tags from preferences. The list returned by
     * ViewUtils.reverseNonNullMutualFunds is what is shown, and the section is hidden when that
     * list is empty. mSavedSearchList is replaced here, so later toggles change the freshly loaded
     * list.
     */
    private fun showRecentTags() {
        mSavedSearchList = preferenceHelper.getRecentMFs()
        val list: ArrayList<MutualFundSearchModel> = ViewUtils.reverseNonNullMutualFunds(
            mSavedSearchList
        )
        if (list.isNotEmpty()) {
            ll_recent_tags.visibility = View.VISIBLE
            val flexboxLayoutManager = FlexboxLayoutManager(getFragmentContext())
            text_recent_tags.makeViewsVisible()
            flexboxLayoutManager.setFlexDirection(0)
            flexboxLayoutManager.setJustifyContent(0)
            rv_mutualFund_recent.layoutManager = flexboxLayoutManager
            // A new adapter is created on each call rather than updated, with this fragment as its
            // selection listener.
            val adapterRecent = MutualFundTagAdapter(list, this)
            rv_mutualFund_recent.adapter = adapterRecent
            rv_mutualFund_recent.setHasFixedSize(true)
            adapterRecent.notifyDataSetChanged()
        } else ll_recent_tags.visibility = View.GONE
    }

    /**
     * Sends the request only. The screen closes later, from observeWatchlistResult, when the
     * server answers with a message.
     */
    private fun addToWatchlist(fundId: String) {
        viewModel.addToWatchList(
            buildWatchlistRequest(
                fundId,
                AssetType.MUTUALFUND.toString(),
                preferenceHelper.getUserId().toInt()
            )
        )

    }

    /**
     * Builds the watchlist request; the fund id is sent as the request's tickerId.
     */
    private fun buildWatchlistRequest(tickerId: String, type: String, userId: Int) =
        AddToWatchListRequest().apply {
            this.tickerId = tickerId
            this.userId = userId
            this.type = type
        }

    // an already saved fund is moved to the end of the recent list
    private fun toggleSavedSearch(item: MutualFundSearchModel) {
        // Matching is by fundId only. In both branches the whole list is saved back to
        // preferences.
        var foundMatch = false
        mSavedSearchList.forEach {
            if (it.fundId == item.fundId) {
                foundMatch = true
            }
        }
        if (!foundMatch) {
            mSavedSearchList.add(item)
            preferenceHelper.saveRecentMFs(mSavedSearchList)
        } else {
            mSavedSearchList.remove(item)
            mSavedSearchList.add(item)
            preferenceHelper.saveRecentMFs(mSavedSearchList)
        }
    }

    /**
     * Pre-fills an ImportedHolding with the fund's name and id and today's date in "dd MMM yyyy"
     * form. It then shows the manual add sheet, whose result is handled by ImportSheetCallback.
     */
    private fun showImportDialog(item: MutualFundSearchModel, from: String) {
        val importHolding = ImportedHolding()
        importHolding.name = item.schemeName
        val calendar = Calendar.getInstance()
        importHolding.date = DateFormatUtils.formatDate(calendar.time, "dd MMM yyyy")
        importHolding.code = item.fundId
        importHolding.type = 2
        importHolding.index = 2
        val sheet =
            ManualAddMfBottomDialogFragment.create(
                requireContext(),
                ImportSheetCallback(from),
                "addStock",
                importHolding
            )
        // The non-null assertion requires the fragment to be attached to an activity when the
        // sheet is shown.
        sheet.show(
            activity?.supportFragmentManager!!,
            "create_portfolio_dialog"
        )
    }

    /**
     * Bridges the manual add sheet back to the screen that opened the search. It posts an EventBus
     * event chosen by the from value it was created with.
     */
    inner class ImportSheetCallback(private val from: String) :
        ObjectDialogListener {

        /**
         * The sheet passed to this callback is dismissed as soon as it reports being shown.
         */
        override fun onSheetShown(bottmSheet: BottomSheetDialogFragment) {
            bottmSheet.dismiss()
        }

        /**
         * When from is neither import value, a selection posts nothing.
         */
        override fun onObjectSelected(position: Int, data: Any) {
            when {
                from == "reco_manual_import" -> {
                    EventBus.post(
                        NotifyManualButtonClickEvent(data)
                    )
                }

                from == "manual_import" -> {
                    val newList = arrayListOf<ImportedHolding>()
                    // In this branch, data must be an ImportedHolding or the cast throws
                    // ClassCastException.
                    val importedHolding = data as ImportedHolding
                    newList.add(importedHolding)
                    EventBus.post(
                        NotifyButtonClickEvent(data)
                    )
                }
            }
        }
    }

    /**
     * The safe call makes this a no-op when the synthetic view lookup gives null.
     */
    private fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    fun getSearchEditText(): EditText? {
        return searchEditText
    }

    /**
     * Requests the trending funds with fixed arguments. The response is delivered to
     * observeTrendingMfs.
     */
    private fun loadTrendingMfs() {
        val homeData = MFMarketAllRequest("return", 0, 5, "all")
        viewModel.loadMutualFundMarkets(homeData)
    }

    /**
     * Only non-empty responses reach the adapter, so a null or empty response keeps whatever items
     * are already shown.
     */
    private fun observeTrendingMfs() {
        this@MutualFundSearchFragment.viewModel.getMutualFundHomeResultsLiveData().observe(
            this@MutualFundSearchFragment,
            Observer { r: ResponseWrapper<List<MfMarketAllModel>> ->
                if (r.data != null && r.data!!.isNotEmpty()) {
                    mSearchTrendingMfAdapter.updateItems(r.data as ArrayList<MfMarketAllModel>)
                    if (mSearchTrendingMfAdapter.getItemCount() == 0) {
                        Logger.logInfo("No data ")
                    }
                }
            })
    }

    /**
     * Uses the activity's focused view for the window token. When nothing has focus, the keyboard
     * is left as it is.
     */
    private fun hideKeyboard() {
        val view: View? = (activity as SearchActivity).currentFocus
        if (view != null) {
            val inputMethodManager = (activity as SearchActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

    /**
     * Returns the text stored by the watcher, which may differ from the field's text if the field
     * was changed before the watcher was added.
     */
    fun getSearchText(): String {
        return searchText
    }

    fun setSearchText(text: String){
        searchText = text;
    }

    /**
     * The watcher is removed before super because the activity-owned field would otherwise keep
     * calling it. Those calls would reach this fragment's views after they are destroyed.
     */
    override fun onDestroyView() {
        textWatcher?.let { searchEditText?.removeTextChangedListener(it) }
        textWatcher = null
        super.onDestroyView()
    }

}
