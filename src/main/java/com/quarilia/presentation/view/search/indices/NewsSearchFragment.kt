/*
 * Runs the news part of a search screen. Text typed into the activity's search field starts a news
 * search once it reaches three characters, and results from the view model fill a suggestion list.
 * The shared `query` field links the text watcher, the result observer and the view-all link. The
 * observer is registered in onCreate, while initView wires listeners with requireView, so it needs
 * the fragment's view to exist. The watcher is removed in onDestroyView, and choosing a suggestion
 * opens the article detail with its fields in a bundle.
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
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.NewsSearchRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.search.SearchActivity
import com.quarilia.presentation.view.search.viewmodel.SearchNewsViewModel
import com.quarilia.presentation.view.search.model.SavedSearchEntry
import com.quarilia.presentation.view.search.model.SearchRequest2
import com.quarilia.presentation.view.search.suggestions.NewsSuggestionAdapter
import com.quarilia.presentation.view.search.suggestions.tags.FlexTagAdapter
import com.quarilia.presentation.view.utils.text.ViewUtils

class NewsSearchFragment : BaseFragment<SearchNewsViewModel>(),
    FlexTagAdapter.TagSelectListener, NewsSuggestionAdapter.NewsSuggestionListener {

    /**
     * Replaced as a whole by each result delivered to the observer, so it holds only the latest
     * set.
     */
    var searchItems = ArrayList<SavedSearchEntry>()
    /**
     * Set by the watcher on every text change, even when this fragment is hidden; the observer and
     * the view-all click both read it.
     */
    var query: String = ""
    private var searchEditText: EditText? = null
    /**
     * Kept so onDestroyView can remove this exact watcher from the activity's field, which
     * outlives this fragment's view.
     */
    private var textWatcher: TextWatcher? = null

    private var adapter: NewsSuggestionAdapter? = null

    /**
     * Maps the stored theme name to the value sent to the detail screen; any other name, including
     * an unknown one, gives "blue".
     */
    private val themeName: String
        get() {
            when (preferenceHelper.getThemeName()) {
                "LightTheme" -> return ("light")
                "DarkTheme" -> return ("dark")
            }
            return ("blue")
        }

    private fun hideProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
    }

    private fun showProgress() {
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.VISIBLE
    }

    /**
     * Setups observers.
     */
    fun observeSearchResults() {
        // Bound to the fragment itself rather than its view, because it is registered in onCreate
        // before any view exists.
        viewModel.getNewsResultsLiveData().observe(this, {
            hideProgress()
            it.data?.let {
                // The new results go to the adapter together with the query that produced them.
                searchItems = it as ArrayList<SavedSearchEntry>
                adapter?.updateSearchResults(query, searchItems)
                // Five is the count used in the watcher's search request, so a full five suggests
                // more matches. For example, five results for "gold" show the link, while four
                // results hide it. With five results and a query under three characters, the link
                // keeps its previous state.
                if (searchItems.size == 5) {
                    if (query.length >= 3) {
                        ViewUtils.makeViewsVisible(
                            requireView().findViewById<AppCompatTextView>(
                                ViewIds.ViewAllSearch
                            )
                        )
                    }
                } else {
                    ViewUtils.makeViewsGone(
                        requireView().findViewById<AppCompatTextView>(
                            ViewIds.ViewAllSearch
                        )
                    )
                }
                // The empty message is toggled separately from the view-all link, so both can be
                // hidden at once.
                if (searchItems.isEmpty()) {
                    var emptyView = requireView().findViewById<AppCompatTextView>(
                        ViewIds.tv_no_data_available_news
                    )
                    ViewUtils.makeViewsVisible(
                        emptyView
                    )
                } else {
                    var emptyView = requireView().findViewById<AppCompatTextView>(
                        ViewIds.tv_no_data_available_news
                    )
                    ViewUtils.makeViewsGone(
                        emptyView
                    )
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here runs once per fragment instance, so the observer is not added again
        // each time the view is recreated.
        observeSearchResults()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Clears any spinner left showing from a search started before the fragment was paused.
        hideProgress()
    }

    override fun onDestroyView() {
        // Without this the activity's field would keep calling a watcher that uses requireView on
        // a destroyed view.
        textWatcher?.let { searchEditText?.removeTextChangedListener(it) }
        textWatcher = null
        super.onDestroyView()
    }

    override fun initView() {

        // The search field belongs to the activity's layout, not this fragment's, so it is looked
        // up through the activity.
        searchEditText = activity?.findViewById(R.id.search_view)

        var searchItems = ArrayList<SavedSearchEntry>()
        adapter = NewsSuggestionAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(ViewIds.rv_search_suggestions).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).apply {
            // Tints the spinner. If the activity is gone, null is passed and no filter is set.
            indeterminateDrawable.setColorFilter(
                activity?.let {
                    PorterDuffColorFilter(
                        ContextCompat.getColor(
                            it,
                            R.color.colorMFGrowth
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            )
        }

        // show keyboard when the search field gains focus
        searchEditText!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Only gaining focus forces the keyboard open; losing focus leaves it as it is.
                if (hasFocus) {
                    activity?.window
                        ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
        }

        val watcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                query = s.toString()
                // The activity's search field is shared, so only input made while the news
                // fragment is shown is handled here.
                if ((activity as SearchActivity).newsFragment.isVisible) {
                    if (query.isNotEmpty()) {
                        // One or two characters do nothing, and the list, spinner and messages
                        // keep their last state.
                        if (query.length >= 3) {
                            requireView().findViewById<RecyclerView>(ViewIds.rv_search_suggestions).visibility =
                                View.VISIBLE
                            ViewUtils.makeViewsGone(
                                requireView().findViewById<AppCompatTextView>(
                                    ViewIds.tv_no_data_available_news
                                )
                            )
                            // The adapter is attached again here because an empty query detaches
                            // it.
                            requireView().findViewById<RecyclerView>(ViewIds.rv_search_suggestions).adapter = adapter
                            showProgress()
                            // The 5 here is the same count the observer compares against to decide
                            // on the view-all link.
                            viewModel.searchNews(
                                searchQuery = NewsSearchRequest(
                                    0, 5, query
                                )
                            )
                            activity?.window
                                ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        }
                    } else {
                        // An empty field resets the screen: it hides and detaches the list, hides
                        // view-all, shows the no-data message and stops the spinner.
                        ViewUtils.makeViewsGone(requireView().findViewById<RecyclerView>(ViewIds.rv_search_suggestions))
                        requireView().findViewById<RecyclerView>(ViewIds.rv_search_suggestions).adapter = null
                        ViewUtils.makeViewsGone(
                            requireView().findViewById<AppCompatTextView>(
                                ViewIds.ViewAllSearch
                            )
                        )
                        ViewUtils.makeViewsVisible(
                            requireView().findViewById<AppCompatTextView>(
                                ViewIds.tv_no_data_available_news
                            )
                        )
                        hideProgress()
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        // Stored so the same instance can be removed in onDestroyView.
        textWatcher = watcher
        searchEditText?.addTextChangedListener(watcher)

        requireView().findViewById<AppCompatTextView>(ViewIds.ViewAllSearch)
            .setOnClickListener {
                val bundle = Bundle()
                // These keys carry the current query to the full news list opened by the
                // navigator.
                bundle.putString("news_search_query", query)
                bundle.putBoolean("news_search", true)
                navigator.openCategoryNewsViewAll(context, bundle)

            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_search
    }

    override fun onTagSelected(
        position: Int,
        selectedItem: SearchRequest2
    ) {
        super.onTagSelected(position, selectedItem)
        // The keyboard is hidden after the base handling of the tag.
        searchEditText?.let { ViewUtils.hideKeyboardDelayed(it) }
    }

    override fun onNewsSelected(searchNewsModel: SavedSearchEntry) {
        super.onNewsSelected(searchNewsModel)
        searchEditText?.let { ViewUtils.hideKeyboardDelayed(it) }
        val bundle = Bundle()
        // Each field goes through toString, so the detail screen always receives a string for each
        // key.
        bundle.putString("article_id", searchNewsModel.entryId.toString())
        bundle.putString("article_title", searchNewsModel.title.toString())
        bundle.putString("share_link", searchNewsModel.link.toString())
        bundle.putString("section", searchNewsModel.publisher.toString())
        bundle.putString("theme", themeName)
        navigator.openNewsDetail(context, bundle)
    }

    fun clearSearch() {
        // Setting empty text fires the watcher, which runs its empty branch when this fragment is
        // visible. The adapter is then cleared and detached directly, so the list is reset either
        // way.
        searchEditText?.setText("")
        adapter?.clearItems()
        view?.findViewById<RecyclerView>(ViewIds.rv_search_suggestions)?.setAdapter(null)
        view?.findViewById<AppCompatTextView>(ViewIds.ViewAllSearch)
            ?.let { ViewUtils.makeViewsGone(it) }
    }
}
