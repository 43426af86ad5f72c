/*
 * Searches mutual funds as the user types into a search field owned by the host activity, lists
 * the results, and adds a tapped fund to the watchlist whose code arrives in the fragment
 * arguments. Each keystroke of three or more characters sends a search request to the view model.
 * The results LiveData observer hides the spinner and swaps the whole list into the adapter. A tap
 * on a row builds a one-ticker add request, and the add-result observer reports only failures. The
 * adapter is created in initView, and the results observer writes into it.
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundSearchRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.SearchWatchlistActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter.MutualFundAdapter
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import com.quarilia.presentation.view.search.viewmodel.SearchMutualFundVM
import com.quarilia.presentation.view.utils.AppConstants

class MutualFundSearchFragment : BaseFragment<SearchMutualFundVM>() {
    /**
     * Holds the latest text of the shared field and is updated on every keystroke, even while the
     * fragment is not added.
     */
    var searchText: String = ""
    private lateinit var searchMFAdapter: MutualFundAdapter
    /**
     * Holds the last list delivered by the search LiveData; each emission replaces it rather than
     * appending.
     */
    var fundResults = ArrayList<MutualFundSearchModel>()
    /**
     * Read from the arguments on every access, falling back to the default code when there are no
     * arguments or the key is absent.
     */
    val watchlistCode: Int get() = arguments?.getInt("watchlistCode", AppConstants.ACCESSOR.getDefaultCode()) ?: AppConstants.ACCESSOR.getDefaultCode()

    /**
     * Points at a view in the activity's layout, not the fragment's own view; it is assigned in
     * initView.
     */
    var searchEditText: EditText? = null
        private set

    companion object {

        /**
         * The code is kept in the fragment arguments, so a fragment the system recreates has it.
         */
        fun newInstance(
            watchlistCode: Int
        ): MutualFundSearchFragment {
            val fragment = MutualFundSearchFragment()
            fragment.arguments = Bundle().apply { putInt("watchlistCode", watchlistCode) }
            return fragment;
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        // Clearing the shared field fires the text watcher, which sets searchText to empty and,
        // while the fragment is still added, hides the spinner.
        searchEditText?.setText("")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mutual_funds_strips
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The observer is registered with the fragment as lifecycle owner, so it is removed when
        // the fragment is destroyed.
        observeFundSearch()
    }

    override fun onResume() {
        super.onResume()
        // Any spinner left visible from an earlier search is hidden when the fragment returns to
        // the foreground.
        hideProgress()
    }

    override fun initView() {

        // Looked up through the activity, so the host layout must contain this id.
        searchEditText =
            activity?.findViewById<EditText>(R.id.search_view_watchlist)

        observeWatchlistResult()
        observeFundSearch()

        val mLinearLayoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewMfStrips).apply {
            layoutManager = mLinearLayoutManager
            searchMFAdapter =
                MutualFundAdapter(
                    "mf",
                    requireActivity()
                ) { searchResults ->
                    val tickers = ArrayList<String>()
                    // The list always holds exactly one entry, the fund id as text, for example
                    // fundId 1203 gives ["1203"].
                    tickers.add(searchResults.fundId.toString())
                    searchEditText?.clearFocus()
                    (requireActivity() as SearchWatchlistActivity).hideSearchKeyboard()
                    sendAddWatchlistRequest(
                        watchlistCode,
                        tickers,
                        "MF"
                    )
                }
            adapter = searchMFAdapter
        }

        val progressbar =
            requireView().findViewById<ProgressBar>(ViewIds.progressBarMfStrips)
        // SRC_IN repaints the spinner in the growth colour while keeping its alpha; with no
        // activity the filter passed is null.
        progressbar.indeterminateDrawable.setColorFilter(
            activity?.let {
                PorterDuffColorFilter(
                    ContextCompat.getColor(it, R.color.colorMFGrowth),
                    PorterDuff.Mode.SRC_IN
                )
            }
        )

        // The !! throws if the activity had no search field.
        searchEditText!!.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }

        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

                searchText = s.toString()

                // Searching only runs while this fragment is added. Otherwise keystrokes just
                // update searchText.
                if (isAdded) {
                    // Trace: "" hides the spinner, "ab" does nothing, and "abc" shows the spinner
                    // and sends a request; every later keystroke at three or more characters sends
                    // another.
                    if (searchText.isNotEmpty()) {
                        if (searchText.length >= 3) {
                            showProgress()
                            // The response arrives through the LiveData observed in
                            // observeFundSearch.
                            viewModel.searchMutualFund(MutualFundSearchRequest(searchText))
                            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        }
                    } else hideProgress()
                }
            }
        }
        )
    }

    private fun showProgress() {
        // The safe call makes this a no-op once the fragment's view is gone.
        view?.findViewById<ProgressBar>(ViewIds.progressBarMfStrips)?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progressBarMfStrips)?.visibility = View.GONE
    }

    private fun observeWatchlistResult() {
        // Only the ERROR status shows a message, and a fixed fallback text is used when the
        // message is null or empty.
        viewModel.watchlistResultLiveData.observe(
            this,
            Observer<ResponseWrapper<ErrorMessage>> { listWrapper ->
                when (listWrapper.status) {
                    ResourceStatus.LOADING -> {
                    }

                    ResourceStatus.SUCCESS -> {
                        listWrapper.data!!.message
                    }

                    ResourceStatus.ERROR -> {
                        if (!TextUtils.isEmpty(listWrapper.message)) {
                            showMessage(listWrapper.message, null)
                        } else {
                            showMessage("Something went wrong, Please try again", null)
                        }
                    }
                    else -> {}
                }
            })
    }

    fun observeFundSearch() {
        viewModel.getMutualFundResultsLiveData().observe(
            this,
            Observer<ResponseWrapper<out List<MutualFundSearchModel>>> { listWrapper ->
                hideProgress()
                if (listWrapper.data != null) {
                    // The emitted list must be an ArrayList at runtime for this cast; the adapter
                    // receives the whole list.
                    fundResults = listWrapper.data as ArrayList<MutualFundSearchModel>
                    searchMFAdapter.replaceItems(fundResults)
                }
            })
    }

    private fun sendAddWatchlistRequest(
        watchlistId: Int,
        tickerList: ArrayList<String>,
        type: String
    ) {
        // The request is sent only when a user id is stored, and that id must parse as an Int.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())) {
            viewModel.addDynamicWatchlist(
                buildAddWatchlistRequest(
                    watchlistId,
                    tickerList,
                    type,
                    preferenceHelper.getUserId().toInt()
                )
            )
        }
    }

    private fun buildAddWatchlistRequest(
        watchlistId: Int,
        tickerList: ArrayList<String>,
        type: String,
        userId: Int
    ): AddDynamicWatchlistDataRequest {
        val addDynamicWatchlistDataRequest = AddDynamicWatchlistDataRequest(
            watchlistId,
            tickerList,
            type,
            userId
        )
        // The watchlist id is stored in the request's code property and the ticker list in
        // tickers.
        addDynamicWatchlistDataRequest.code = watchlistId
        addDynamicWatchlistDataRequest.tickers = tickerList
        addDynamicWatchlistDataRequest.type = type
        addDynamicWatchlistDataRequest.userId = userId
        return addDynamicWatchlistDataRequest
    }
}
