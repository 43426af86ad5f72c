/*
 * Runs the indices search screen: it shows saved recent searches as tags and, as the user types in
 * the host activity's search box, asks the view model for suggestions and lists them. Results come
 * back through LiveData, which is observed from onCreate, and are passed to the suggestion adapter
 * together with the current query. Picking a suggestion or a recent tag saves it as a recent
 * search, wraps it in an IndicesModel and opens the indices detail screen. The text watcher is
 * attached in initView and removed in onDestroyView. The query, the suggestions and the
 * recent-search list are kept as fields that these callbacks share.
 */
package com.quarilia.presentation.view.search.indices

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.dashboard.market.indices.IndicesModel
import com.quarilia.presentation.view.search.SearchActivity
import com.quarilia.presentation.view.search.viewmodel.SearchIndicesViewModel
import com.quarilia.presentation.view.search.model.SearchRequest2
import com.quarilia.presentation.view.search.suggestions.SearchIndexAdapter
import com.quarilia.presentation.view.search.suggestions.tags.FlexTagAdapter
import com.quarilia.presentation.view.utils.ViewUtils
import com.quarilia.presentation.view.utils.text.hideKeyboardDelayed
import com.quarilia.presentation.view.utils.text.makeViewsGone

/**
 * Listens to both the tag adapter and the suggestion adapter, so the two kinds of selection lead
 * to the same save-and-navigate flow.
 */
class IndicesSearchFragment(actionType: String) : BaseFragment<SearchIndicesViewModel>(),
    FlexTagAdapter.TagSelectListener, SearchIndexAdapter.SearchIndexSelectionListener {
    /**
     * Created in initView, but attached to rv_search_suggestions only once a query reaches three
     * characters, and detached again when the query is cleared.
     */
    private var suggestionAdapter: SearchIndexAdapter? = null

    /**
     * Belongs to the host activity's layout, not to this fragment's view, so it is looked up
     * through activity.
     */
    private var searchView: EditText? = null
    /**
     * Kept so that onDestroyView can remove this listener from the activity's EditText, which
     * outlives the fragment's view.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Set to an empty list in initView, replaced by the stored list on each showRecentTags call,
     * and then changed and saved again by saveRecentSearch.
     */
    lateinit var mSavedSearchList: ArrayList<SearchRequest2>


    /**
     * Updated on every text change; this is the value handed to the adapter when results arrive.
     */
    var query: String = ""
    var suggestionList: ArrayList<SearchRequest2> = ArrayList()

    override fun getLayoutId() = R.layout.fragment_indices_search

    private fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Reloads recent searches from preferences on every call and builds a new FlexboxLayoutManager
     * and adapter each time; if nothing remains after ViewUtils.reverseNonNullSearchItems, the
     * recent-tags container is hidden.
     */
    private fun showRecentTags() {
        mSavedSearchList = this.preferenceHelper.getRecentIndices()
        val recentSearches = ViewUtils.reverseNonNullSearchItems(mSavedSearchList)
        if (!recentSearches.isEmpty()) {
            val layoutManager = FlexboxLayoutManager(requireContext())
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.justifyContent = JustifyContent.FLEX_START

            requireView().findViewById<RecyclerView>(R.id.rv_indices_recent).layoutManager = layoutManager
            val mAdapter =
                FlexTagAdapter(recentSearches, this)
            requireView().findViewById<RecyclerView>(R.id.rv_indices_recent).adapter = mAdapter

            requireView().findViewById<RecyclerView>(R.id.rv_indices_recent).setHasFixedSize(true)
            mAdapter.notifyDataSetChanged()
            requireView().findViewById<LinearLayout>(R.id.ll_recent_tags).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_recent_tags).visibility = View.GONE
        }
    }

    private fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.let {
            it.visibility = View.VISIBLE

        }
    }
    /**
     * Every emission hides the spinner. Non-null data is cast to ArrayList, which throws if
     * another List type arrives. The adapter receives the query as it stands when the result is
     * delivered, which can differ from the query that was searched.
     */
    fun observeSearchResults() {
        viewModel.getSearchResultsLiveData().observe(this, Observer { isSuccess ->
            hideProgress()
            isSuccess.data?.let {
                suggestionList = isSuccess.data as ArrayList<SearchRequest2>
                suggestionAdapter?.updateResults(query, suggestionList)
            }

        })

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance and before the view exists; hideProgress uses
        // view?. so a callback with no view is ignored.
        observeSearchResults()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Clears a spinner left over from a request that had not finished before the fragment was
        // paused.
        hideProgress()
    }

    override fun initView() {
        searchView = activity?.findViewById(R.id.search_view)
        mSavedSearchList = ArrayList()
        suggestionAdapter = SearchIndexAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions).layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )
        showRecentTags()

        // Tints the spinner with colorMFGrowth; if activity is null, the color filter is set to
        // null.
        requireView().findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable.colorFilter =
            activity?.let {
                PorterDuffColorFilter(
                    ContextCompat.getColor(it, R.color.colorMFGrowth),
                    PorterDuff.Mode.SRC_IN
                )
            }

        // Throws if the activity layout has no search_view; when the box gains focus the soft
        // keyboard is forced to stay visible.
        searchView!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    activity?.window?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    )

                }
            }

        }

        searchView?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                query = text.toString()
                // The cast requires the host activity to be SearchActivity; input is ignored
                // unless its indicesFragment.isVisible returns true.
                if ((activity as SearchActivity).indicesFragment.isVisible) {
                    // For example, "ab" changes nothing on screen, "abc" hides the recent tags,
                    // shows the spinner and searches, and an empty box brings the recent tags
                    // back.
                    if (query.length > 0) {
                        // Suggestions are only requested from the third character on
                        if (query.length >= 3) {
                            requireView().findViewById<LinearLayout>(R.id.ll_recent_tags).visibility =
                                View.GONE
                            requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions).visibility =
                                View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions)
                                .adapter = suggestionAdapter
                            showProgress()
                            viewModel.searchIndices(query)

                            activity?.window?.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            )
                        }
                    } else {
                        // Reloads from preferences so that searches saved since the last load
                        // appear as tags.
                        showRecentTags()
                        requireView().findViewById<LinearLayout>(R.id.ll_recent_tags).visibility =
                            View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions).makeViewsGone()
                        requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions).adapter = null
                        hideProgress()
                    }
                }
            }

        }.also { textWatcher = it })
    }

    /**
     * Saves before navigating; label becomes tickerId, query becomes exchangeType and category
     * becomes name, and the model is passed as a Serializable under "IndiceDetail".
     */
    override fun onItemSelected(item: SearchRequest2) {
        super.onItemSelected(item)
        this.searchView?.hideKeyboardDelayed()
        saveRecentSearch(item)
        val indicesModel = IndicesModel()
        indicesModel.tickerId = item.label
        indicesModel.exchangeType = item.query
        indicesModel.name = item.category
        val bundle = Bundle()
        bundle.putSerializable("IndiceDetail", indicesModel)
        navigator.toIndicesDetailActivity(requireContext(), bundle)
    }

    /**
     * Same flow as onItemSelected, for a tapped recent tag; position is only passed on to super.
     */
    override fun onTagSelected(position: Int, selectedItem: SearchRequest2) {
        super.onTagSelected(position, selectedItem)
        this.searchView?.hideKeyboardDelayed()
        saveRecentSearch(selectedItem)
        val indicesModel = IndicesModel()
        indicesModel.tickerId = selectedItem.label
        indicesModel.exchangeType = selectedItem.query
        indicesModel.name = selectedItem.category
        val bundle = Bundle()
        bundle.putSerializable("IndiceDetail", indicesModel)
        navigator.toIndicesDetailActivity(requireContext(), bundle)
    }

    // Adds the item to the recent searches, or moves an existing entry with the same label to the end
    fun saveRecentSearch(item: SearchRequest2) {
        // Example: for [A, B, C] and a selected B, the last matching index is 1, so removeAt(1)
        // followed by add gives [A, C, B], and that list is saved. If several entries share the
        // label, only the last one found is removed.
        var exists = false
        var posToReplace = -1
        mSavedSearchList.mapIndexed { index, searchItem ->
            if (searchItem.label == item.label) {
                exists = true
                posToReplace = index
            }
        }
        if (!exists) {
            mSavedSearchList.add(item)
            preferenceHelper.saveRecentIndices(
                mSavedSearchList
            )
        } else if (posToReplace >= 0) {
            mSavedSearchList.removeAt(posToReplace)
            mSavedSearchList.add(item)
            preferenceHelper.saveRecentIndices(
                mSavedSearchList
            )
        }
    }

    /**
     * setText("") fires the text watcher's empty branch, which restores the recent tags when
     * indicesFragment is visible; after that, the adapter's items are cleared.
     */
    fun clearQuery() {
        searchView?.setText("")
        suggestionAdapter?.clearItems()
    }

    override fun onDestroyView() {
        // The watcher has to come off the activity's EditText here, or typing after the view is
        // destroyed would reach requireView() and throw.
        textWatcher?.let { searchView?.removeTextChangedListener(it) }
        textWatcher = null
        super.onDestroyView()
    }

}
