/*
 * Shows a vertically scrolling, paged list of trending news from the view model's LiveData, with
 * load-more at the bottom and pull-to-refresh. onCreate registers the observer before initView
 * asks for the first page. Each non-empty response appends to the adapter and advances the page
 * counter. Scrolling to the end requests the next page, while a refresh resets the counter and
 * clears the adapter. Tapping an item opens the detail screen with a bundle built from that item
 * plus a theme key.
 */
package com.quarilia.presentation.view.dashboard.news.latest

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import kotlinx.android.synthetic.main.fragment_trending_news.*

class TrendingNewsFragment : BaseFragment<TrendingNewsViewModel>() {

    // Built in setupRecyclerView, which initView calls; the observer and the refresh listener both
    // use it, so it must exist before any response is delivered.
    private lateinit var mNewsAdapter: NewsCategoryAdapter

    // Next page number to request. It advances once per non-empty response, so after pages 0 and 1
    // arrive it is 2, and the next bottom scroll asks for page 2.
    private var page = 0

    // Maps the stored theme name to the key sent to the detail screen; any other stored value
    // falls back to "blue".
    private fun resolveThemeKey(): String =
        when (preferenceHelper.getSelectedTheme()) {
            "LightTheme" -> "light"
            "DarkTheme" -> "dark"
            else -> "blue"
        }

    private fun setupRecyclerView() {
        val linearLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycler_view_news.layoutManager = linearLayoutManager
        // Both listeners put the same keys into the bundle. The theme is resolved at tap time, so
        // the current preference is always the one sent.
        mNewsAdapter = NewsCategoryAdapter(requireContext(), mListener = {
            val bundle = Bundle()
            bundle.putString("article_id", it.viewCount.toString())
            bundle.putString("article_title", it.title.toString())
            bundle.putString("share_link", it.description.toString())
            bundle.putString("section", it.type.toString())
            bundle.putString("theme", resolveThemeKey())
            navigator.openNewsDetail(requireContext(), bundle)
        }, aListener = { tag ->
            val bundle = Bundle()
            bundle.putString("article_id", tag.viewCount.toString())
            bundle.putString("article_title", tag.title.toString())
            bundle.putString("share_link", tag.description.toString())
            bundle.putString("section", tag.type.toString())
            bundle.putString("theme", resolveThemeKey())
            navigator.openNewsDetail(requireContext(), bundle)
        }
        )
        recycler_view_news.adapter = mNewsAdapter
        recycler_view_news.setHasFixedSize(true)
        // Starts visible; the observer hides it only when the first page arrives with items.
        text_no_data.visibility = View.VISIBLE
    }

    private fun observeNews() {
        viewModel.newsLiveData.observe(this, object :
            Observer<ResponseWrapper<List<NewsCategoryDataModel>>> {
            override fun onChanged(responseWrapper: ResponseWrapper<List<NewsCategoryDataModel>>) {
                // A null list and an empty list are handled alike: nothing is appended and page
                // stays put, so the next bottom scroll asks for the same page again.
                if (responseWrapper.data != null && responseWrapper.data.isNotEmpty()) {
                    val list = responseWrapper.data as java.util.ArrayList<NewsCategoryDataModel>
                    if (page == 0) {
                        text_no_data.visibility = View.GONE
                        // Only the first item of page 0 is flagged; items on later pages are
                        // appended without the flag.
                        list[0].isSponsored = true
                    }
                    list.forEach {
                        // Clears source on every item before the adapter receives it.
                        it.source = null
                    }
                    page++
                    mNewsAdapter.addCategories(list)
                } else {
                    // The empty-state text is shown only while nothing has loaded; an empty later
                    // page leaves the existing items on screen.
                    if (page == 0) text_no_data.visibility = View.VISIBLE
                }

            }

        })
    }

    override fun onAttach(context: Context) {
        utils.logScreenView(utils.newsTrending, TrendingNewsFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so it is in place before initView sends the first request.
        observeNews()

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_trending_news
    }

    override fun initView() {
        setupRecyclerView()
        // Reset so a re-created view starts again from the first page.
        page = 0
        viewModel.loadTrendingNews(NewsRequest(page, 10))

        recycler_view_news.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                //check for scroll down
                if (dy > 0) {
                    // Direction 1 checks downward; false means the list has reached its end, so
                    // the page held in page is requested.
                    if (!recycler_view_news.canScrollVertically(1)) {
                        viewModel.loadTrendingNews(NewsRequest(page, 10))
                    }
                }
            }
        })


        // Any theme other than these two gets the dark dot colour on the game gradient background.
        if (preferenceHelper.getSelectedTheme() == "DarkTheme") {
            swipe_news.setColorSchemeResources(
                R.color.colorDarkSelectedDot
            )
            swipe_news.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(fragmentContext!!, R.color.colorDarkGradientEnd)
            )
        } else if (preferenceHelper.getSelectedTheme() == "LightTheme") {
            swipe_news.setColorSchemeResources(
                R.color.colorSelectedDot
            )
            swipe_news.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(fragmentContext!!, R.color.colorGradientEnd)
            )
        } else {
            swipe_news.setColorSchemeResources(
                R.color.colorDarkSelectedDot
            )
            swipe_news.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(fragmentContext!!, R.color.colorGameGradientEnd)
            )
        }
        swipe_news.setOnRefreshListener {
            // The spinner is hidden at once rather than on response. Resetting page and clearing
            // the adapter lets the reloaded page 0 replace the list and get the sponsored flag and
            // empty-state handling again.
            swipe_news.isRefreshing = false
            page = 0
            mNewsAdapter.clearCategories()
            viewModel.loadTrendingNews(NewsRequest(page, 10))
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
