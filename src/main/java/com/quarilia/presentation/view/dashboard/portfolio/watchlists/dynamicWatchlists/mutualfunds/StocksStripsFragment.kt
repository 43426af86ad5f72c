/*
 * Searches stocks as the user types into a search box that belongs to the host activity, and adds
 * a tapped result to the dynamic watchlist given by selectedCode. Typed text goes through the
 * TextWatcher to viewModel.searchIndices once it has three characters. The search LiveData
 * observer then hides the spinner and hands the list to searchIndicesAdapter. A tap on a row
 * builds a one-ticker request of type "STOCK", which is sent only when a user id is stored, and
 * the add-result observer turns errors into messages. initView wires all of this, and the
 * observers it registers rely on the adapter it creates.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.mutualfunds

import android.content.Context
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.SearchWatchlistActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.adapter.SearchResultAdapter
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.ErrorMessage
import com.quarilia.presentation.view.search.model.SearchRequest2
import com.quarilia.presentation.view.search.viewmodel.SearchIndicesViewModel
import com.quarilia.presentation.view.utils.ThemeDateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Built through create(code) so the target watchlist code travels in the arguments, and the view
 * model comes from BaseFragment's type parameter.
 */
class StocksStripsFragment : BaseFragment<SearchIndicesViewModel>() {

    lateinit var coroutineScope: CoroutineScope
    /**
     * Created in initView, and the search observer pushes every non-null result into it.
     */
    lateinit var searchIndicesAdapter: SearchResultAdapter

    /**
     * Holds the last list received from the search, which each response replaces rather than
     * extends.
     */
    private var searchResults = arrayListOf<SearchRequest2>()
    /**
     * Points to a view in the host activity's layout, not this fragment's, and only this class can
     * assign it.
     */
    var searchEditText: EditText? = null
        private set
    /**
     * Mirrors the box's current text on every change, including the clear done in onPause.
     */
    var searchQuery = ""

    /**
     * Stays -1 unless create() sets it. It is kept in the arguments, so a fragment the system
     * rebuilds through the no-arg constructor has it.
     */
    val selectedCode: Int get() = arguments?.getInt("selectedCode", -1) ?: -1

    companion object {
        /**
         * The key must match the one selectedCode reads.
         */
        fun create(
            code: Int
        ): StocksStripsFragment {
            val stocksStripsFragment = StocksStripsFragment()
            stocksStripsFragment.arguments = Bundle().apply { putInt("selectedCode", code) }
            return stocksStripsFragment
        }
    }

    /**
     * Goes through the nullable view, so calling it before the view exists or after it is gone
     * does nothing.
     */
    private fun hideProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progressBarStockStrips)?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId() = R.layout.stocks_strips_fragment

    override fun initView() {
        // Looked up on the activity because the search box lives there, and the !! below means the
        // host layout must contain search_view_watchlist.
        searchEditText = activity?.findViewById<EditText>(R.id.search_view_watchlist)
        coroutineScope = CoroutineScope(Dispatchers.Main)
        observeAddResult()
        observeSearchResults()
        val recyclerSearchResults = requireView().findViewById<RecyclerView>(ViewIds.recyclerSearchResults)

        recyclerSearchResults.layoutManager = LinearLayoutManager(recyclerSearchResults.context, LinearLayoutManager.VERTICAL, false)

        // A tap sends the row's label as the only ticker, after clearing focus and hiding the
        // keyboard, and the cast requires the host to be SearchWatchlistActivity.
        searchIndicesAdapter = SearchResultAdapter("stocks", requireActivity()) { selectedIndice ->
            val firstElement: ArrayList<String> = arrayListOf(
                selectedIndice.label.toString()
            )
            searchEditText?.clearFocus()
            (requireActivity() as SearchWatchlistActivity).hideSearchKeyboard()
            submitAddRequest(selectedCode,firstElement, "STOCK")
        }
        recyclerSearchResults.adapter = searchIndicesAdapter
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBarStockStrips)
        // SRC_IN keeps the spinner's shape but paints it in the theme's homeTextColor, and with no
        // activity the filter becomes null.
        progressBar.indeterminateDrawable.colorFilter = activity?.let {
            PorterDuffColorFilter(
                ThemeDateUtils.resolveThemeColor(it, R.attr.homeTextColor),
                PorterDuff.Mode.SRC_IN
            )
        }
        // Keeps the soft keyboard visible whenever the box gains focus, while losing focus changes
        // nothing.
        searchEditText!!.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }

        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchQuery = s.toString()
                // While this fragment is not added, typing only updates searchQuery and nothing is
                // searched.
                if (isAdded) {
                    // Worked example: typing "a", "ap", "app" searches only on "app" and shows the
                    // spinner. Deleting back to "ap" neither searches nor hides the spinner or the
                    // results, and only an empty box hides the spinner.
                    if (searchQuery.isNotEmpty()) {
                        // Search only once at least three characters were typed
                        if (searchQuery.length >= 3){
                            showProgressBar()
                            // Every keystroke at three or more characters starts a new search, so
                            // "appl" after "app" sends a second one.
                            viewModel.searchIndices(searchQuery)
                            (activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE))
                        }
                    } else {
                        hideProgressBar()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    fun observeSearchResults() {
        // Results arrive only while the fragment, as lifecycle owner, is at least started. Every
        // response hides the spinner, and one with null data leaves the previous list on screen.
        viewModel.getSearchResultsLiveData().observe(
            this, Observer { response: ResponseWrapper<List<SearchRequest2>> ->
                hideProgressBar()

                if (response.data != null) {
                    // The cast requires the view model to deliver an ArrayList.
                    searchResults = response.data as ArrayList<SearchRequest2>
                    searchIndicesAdapter.replaceItems(searchResults)
                }
            }
        )
    }
    private fun showProgressBar() {
        view?.findViewById<ProgressBar>(ViewIds.progressBarStockStrips)?.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Setting empty text fires onTextChanged with "", which resets searchQuery and hides the
        // spinner, so the user returns to an empty box.
        searchEditText?.setText("")
    }

    override fun onResume() {
        super.onResume()
        // Hides the spinner on every resume, even if a search response is still pending.
        hideProgressBar()
    }

    override fun onAttach(context: Context) {
        utils.logScreenView(screenName = utils.marketsStocksSearch, screenClass = SearchStocksStripsFragment::class.java.simpleName)
        super.onAttach(context)
    }

    private fun submitAddRequest(
        code: Int,
        tickers: ArrayList<String>,
        type: String
    ) {
        // Nothing is sent when no user id is stored, and the stored id must be numeric text
        // because toInt() converts it.
        if (!TextUtils.isEmpty(preferenceHelper.getUserId())){
            viewModel.addDynamicWatchlist(
                buildAddRequest(
                    code = code,
                    tickers = tickers,
                    type = type,
                    userId = preferenceHelper.getUserId().toInt()
                )
            )
        }
    }

    private fun buildAddRequest(
        code: Int,
        tickers: ArrayList<String>,
        type: String,
        userId: Int
    ): AddDynamicWatchlistDataRequest {
        val request = AddDynamicWatchlistDataRequest(code, tickers, type, userId)
        request.code = code
        request.tickers = tickers
        request.type = type
        request.userId = userId
        return request
    }


    private fun observeAddResult() {
        // Only ERROR shows anything to the user: the server's text when present, otherwise a fixed
        // fallback. SUCCESS requires non-null data because of !!, and all other statuses are
        // ignored.
        viewModel.watchlistResultLiveData.observe(this) { result ->
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    val responses: ErrorMessage = result.data!!
                    responses.message
                }

                ResourceStatus.ERROR -> if (!TextUtils.isEmpty(result.message)) {
                    showMessage(result.message, null)
                } else {
                    showMessage("Something went wrong, Please try again", null)
                }

                else -> {}
            }
        }
    }
}
