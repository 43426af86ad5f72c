/*
 * A fragment that searches stocks as the user types into an EditText owned by the host activity,
 * and adds a tapped result to a dynamic watchlist. Each text change copies the text into query.
 * From three characters on, the fragment shows the progress bar and asks the view model to search,
 * and the search observer refills stockResults and hands them to the adapter. Tapping a row hides
 * the keyboard and sends an add request built from the argument's watchlist code, the row title as
 * the only ticker, and the stored user id. onDestroyView removes the text watcher from the shared
 * field.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.mutualfunds

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import android.content.Context
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.SearchRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.SearchWatchlistActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter.CreatePortfolioAdapter
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import com.quarilia.presentation.view.search.viewmodel.SearchStocksVM
import com.quarilia.presentation.view.utils.LogUtils
import com.quarilia.presentation.view.utils.ThemeDateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SearchStocksStripsFragment : BaseFragment<SearchStocksVM>() {
    /**
     * The field is looked up on the activity, not on this fragment's view, so it outlives the
     * fragment's view; that is why the watcher must be detached in onDestroyView.
     */
    var searchView: EditText? = null
        private set
    lateinit var searchStockAdapter: CreatePortfolioAdapter
    /**
     * Holds the latest search response; each successful search clears it and refills it, so the
     * adapter never mixes entries from an older query.
     */
    val stockResults: ArrayList<AssetListResponse.AssetItem> = ArrayList()
    /**
     * Mirrors the search field as onTextChanged sees it; performSearch and the length checks read
     * this value, not the field.
     */
    var query: String = ""
    /**
     * Stays -1 unless set through newInstance, which keeps it in the arguments, so a fragment the
     * system recreates has it. It becomes the code of every add request.
     */
    val watchlistCode: Int get() = arguments?.getInt("watchlistCode", -1) ?: -1

    /**
     * Handles the result of add requests; on success the progress bar is hidden only when the
     * response carries a message, and on error the server text is shown, or a fixed fallback when
     * it is empty.
     */
    private fun observeWatchlistState() {
        viewModel.watchlistResultLiveData.observe(this,
            Observer<ResponseWrapper<ErrorMessage>> {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        if (it.data!!.message != null) {
                            hideProgress()
                        }

                    }

                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(it.message)) {
                            showMessage(it.message, null)
                        } else {
                            showMessage("Something went wrong, Please try again", null)
                        }
                    }

                    else -> {}
                }
            }
        )
    }

    lateinit var scope: CoroutineScope
    private var textWatcher: TextWatcher? = null

    private fun createSearchRequest(searchString: String): SearchRequest {
        val stockSearchRequest = SearchRequest()
        stockSearchRequest.query  = searchString
        return stockSearchRequest
    }

    private fun observeStockSearch() {
        viewModel.getCreatePortfolioResultLiveData().observe(this,
            Observer<ResponseWrapper<AssetListResponse>> {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        hideProgress()
                        // Only a non-null asset list replaces the stored results; otherwise the
                        // backing list is just emptied.
                        if (it.data?.assets != null) {
                            stockResults.clear()
                            stockResults.addAll(it.data!!.assets!!)
                            updateAdapter(query)
                        } else {
                            clearResults()
                        }
                    }

                    ResourceStatus.ERROR -> {
                        hideProgress()
                    }
                    else -> {}
                }
            }
        )
    }

    private fun clearResults() {
        stockResults.clear()
    }

    private fun updateAdapter(query: String) {
        searchStockAdapter.replaceItems(stockResults)

    }


    /**
     * The progress bar goes up before the request, and the search observer hides it again on
     * success or error.
     */
    private fun performSearch() {

        showProgress()
        viewModel.searchRequest(createSearchRequest(query))
    }

    /**
     * Goes through the nullable view, so a call after the view is gone does nothing instead of
     * throwing.
     */
    private fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progressBarStockStrips)?.visibility = View.GONE
    }

    private fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progressBarStockStrips)?.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {

        utils.logScreenView(utils.marketsStocksSearch, SearchStocksStripsFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.stocks_strips_fragment
    }

    /**
     * Order matters: searchStockAdapter is assigned before observeStockSearch registers, because
     * the observer calls updateAdapter on that lateinit field.
     */
    override fun initView() {
        searchView = activity?.findViewById<EditText>(R.id.search_view_watchlist)
        mutableListOf<String>()
        scope = CoroutineScope(Dispatchers.Main)
        observeWatchlistState()
        requireView().findViewById<RecyclerView>(R.id.rvStockStrips).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The click builds a one-element ticker list from the item title; the cast below
            // requires the host to be SearchWatchlistActivity, or it throws ClassCastException.
            searchStockAdapter = CreatePortfolioAdapter("stocks",requireActivity()) {
                val selectedStocks = ArrayList<String>()
                selectedStocks.add(it.title.toString())
                searchView?.clearFocus()
                (requireActivity() as SearchWatchlistActivity).hideSearchKeyboard()
                sendAddRequest(watchlistCode, selectedStocks,"STOCK")
            }
            adapter = searchStockAdapter
        }

        observeStockSearch()
        // Tints the spinner with the theme's homeTextColor using SRC_IN; without an activity the
        // filter is set to null.
        requireView().findViewById<ProgressBar>(R.id.progressBarStockStrips)!!.indeterminateDrawable.colorFilter =
            activity?.let {
                ThemeDateUtils.resolveThemeColor(
                    it, R.attr.homeTextColor
                )
            }?.let {
                PorterDuffColorFilter(
                    it,
                    PorterDuff.Mode.SRC_IN
                )
            }
        // The double-bang requires the host layout to contain search_view_watchlist; otherwise
        // initView throws here.
        searchView!!.onFocusChangeListener = View.OnFocusChangeListener { _: View?, fHasFocus: Boolean ->
            if (fHasFocus) {
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        // The watcher is kept in textWatcher so onDestroyView can remove it; without that, every
        // recreated view would add another listener to the activity-owned field.
        searchView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    query = s.toString()
                } catch (e: Exception) {
                    LogUtils.logMessage(e.message)
                }

            }

            override fun afterTextChanged(s: Editable) {
                // Searches run only while this fragment is added, also when the system recreated
                // it in place of the host's stockStripsFragment.
                if (isAdded){
                    // Example: typing "ab" starts nothing, "abc" starts a search, and each further
                    // character starts another; emptying the field only hides the progress bar and
                    // keeps the old results.
                    if (query.isNotEmpty()) {
                        // Searching starts from three typed characters
                        if (query.length >= 3) {
                            performSearch()
                            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        }
                    } else {
                        hideProgress()
                    }

                }
            }
        }.also { textWatcher = it })
    }

    /**
     * Nothing is sent when no user id is stored; a stored id that is not numeric makes toInt
     * throw.
     */
    private fun sendAddRequest(watchlistCode: Int, assets: ArrayList<String>,type:String) {
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.addDynamicWatchlist(
                createAddDynamicWatchlistDataRequest(
                    watchlistCode, assets, type, preferenceHelper.getUserId().toInt()
                )
            )
        }
    }

    private fun createAddDynamicWatchlistDataRequest(
        code: Int,
        tickers: ArrayList<String>,
        type: String,
        userId: Int
    ): AddDynamicWatchlistDataRequest {
        val addDynamicWatchlistDataRequest = AddDynamicWatchlistDataRequest(code, tickers, type, userId)
        addDynamicWatchlistDataRequest.code = code
        addDynamicWatchlistDataRequest.tickers = tickers
        addDynamicWatchlistDataRequest.type = type
        addDynamicWatchlistDataRequest.userId = userId
        return addDynamicWatchlistDataRequest
    }

    override fun onPause() {
        super.onPause()
        // Clearing the shared field goes through the watcher, which sets query to "" and hides the
        // progress bar while the fragment is still added.
        searchView?.setText("")
    }

    override fun onResume() {
        super.onResume()
        // Hides any spinner left from a search that was running when the fragment paused.
        hideProgress()
    }

    override fun onDestroyView() {
        // The watcher is detached before super, while searchView still points at the activity's
        // field.
        textWatcher?.let { searchView?.removeTextChangedListener(it) }
        textWatcher = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            watchlistCode: Int
        ): SearchStocksStripsFragment {
            val emailDetailsFragment = SearchStocksStripsFragment()
            // Stores the code under the same key that watchlistCode reads, so it survives the
            // system recreating the fragment.
            emailDetailsFragment.arguments = Bundle().apply { putInt("watchlistCode", watchlistCode) }
            return emailDetailsFragment
        }
    }
}
