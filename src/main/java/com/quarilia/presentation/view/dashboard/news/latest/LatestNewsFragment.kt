/*
 * Shows two separately paged news lists on one screen. Each list has its own LiveData in the view
 * model and its own adapter. initView builds both adapters, asks for a first page of 4 items for
 * each list, and wires the two load-more buttons and pull-to-refresh. The observers registered in
 * onCreate append each page that arrives and move that list's page counter forward. Load-more asks
 * for the counter's page with size 10, and refresh zeroes both counters before reloading.
 */
package com.quarilia.presentation.view.dashboard.news.latest

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.dashboard.news.NewsArticle
import com.quarilia.presentation.view.dashboard.news.adapter.NewsAdapter
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import kotlinx.android.synthetic.main.fragment_latest_news.*

class LatestNewsFragment : BaseFragment<LatestNewsViewModel>() {
    private lateinit var mNewsAdapter: NewsAdapter
    private lateinit var mAdapter: NewsCategoryAdapter
    // Page to request next for the news list. It rises only when a non-empty page arrives, so an
    // empty or failed load leaves it as it is and the next tap asks for the same page again.
    private var newsPage = 0
    private var latestPage = 0
    // "DarkTheme" gives "dark", "LightTheme" gives "light", and any other stored value gives
    // "blue".
    private val themeKey: String
        get() = when (preferenceHelper.getAppTheme()) {
            "DarkTheme" -> "dark"
            "LightTheme" -> "light"
            else -> "blue"
        }

    override fun getLayoutId() = R.layout.fragment_latest_news

    override fun onAttach(context: Context) {
        utils.logScreenView(utils.newsLatest, LatestNewsFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers call both adapters, which exist only after setupRecyclerViews, so initView
        // must run before any response is delivered.
        observeViewModel()
    }

    private fun setupRecyclerViews() {
        val newsLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycler_view_news.layoutManager = newsLayoutManager
        // The callback gets the item id and the action as strings. Only ITEM does anything: it
        // opens a web view, and only when the id is non-empty.
        mNewsAdapter = NewsAdapter(22, requireActivity(), arrayListOf()) { id, type ->
            when (type) {
                NewsAdapter.ClickAction.SHARE.toString() -> {
                }

                NewsAdapter.ClickAction.FAVOURITE.toString() -> {
                }

                NewsAdapter.ClickAction.ITEM.toString() -> {
                    if (!TextUtils.isEmpty(id)) {
                        val bundle = Bundle()
                        bundle.putString("News", id)
                        navigator.openWebView(context, bundle)
                    }
                }
            }
        }
        recycler_view_news.adapter = mNewsAdapter
        recycler_view_news.isNestedScrollingEnabled = false
        recycler_view_news.setHasFixedSize(true)
        // The empty-state text is shared by both lists and stays until a first page with data
        // arrives for either of them.
        text_no_data.visibility = View.VISIBLE

        //latest
        val latestNewsLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycler_latest_news.layoutManager = latestNewsLayoutManager
        // Both callbacks build the same bundle from the clicked item and open the detail screen.
        // themeKey is read at click time, so the current theme is used.
        mAdapter = NewsCategoryAdapter(requireContext(), {
            val bundle = Bundle()
            bundle.putString("article_id", "${it.viewCount}")
            bundle.putString("article_title", "${it.title}")
            bundle.putString("share_link", "${it.description}")
            bundle.putString("section", "${it.type}")
            bundle.putString("theme", themeKey)

            navigator.openNewsDetail(requireContext(), bundle)
        }, {
            val bundle = Bundle()
            bundle.putString("article_id", "${it.viewCount}")
            bundle.putString("article_title", "${it.title}")
            bundle.putString("share_link", "${it.description}")
            bundle.putString("section", "${it.type}")
            bundle.putString("theme", themeKey)

            navigator.openNewsDetail(requireContext(), bundle)
        })
        recycler_latest_news.adapter = mAdapter
        recycler_latest_news.isNestedScrollingEnabled = false
        recycler_latest_news.setHasFixedSize(true)
        text_no_data.visibility = View.VISIBLE
    }

    fun observeViewModel() {
        // The first page holds 4 items, later pages 10; a shorter page means there is nothing more to load
        viewModel.newsLiveData.observe(this, Observer { response ->
            val newsList = response.data

            if (!newsList.isNullOrEmpty()) {
                ll_sentiment_views.makeViewsVisible()
                if (newsPage == 0) {
                    if (newsList.size < 4) {
                        btn_loadMore2.makeViewsGone()
                    } else {
                        btn_loadMore2.makeViewsVisible()
                    }
                } else {
                    if (newsList.size < 10) {
                        btn_loadMore2.makeViewsGone()
                    } else {
                        btn_loadMore2.makeViewsVisible()
                    }
                }

                if (newsPage == 0)
                    text_no_data.visibility = View.GONE
                // The counter rises after the size check, so the check sees the page that just
                // arrived. For example, a first page of 4 keeps the button and newsPage becomes 1.
                // The next tap then asks for page 1 with 10, and a reply of 7 hides the button.
                newsPage++
                mNewsAdapter.addItems(newsList as ArrayList<NewsArticle>)
            } else if (newsPage == 0) {
                // This branch runs only for an empty first page: it hides the sentiment views and
                // the button and shows the empty text. An empty later page changes nothing.
                ll_sentiment_views.makeViewsGone()
                text_no_data.makeViewsVisible()
                btn_loadMore2.makeViewsGone()
            }
        })

        viewModel.latestLiveData.observe(this, Observer { response ->
            val latestNewsList = response.data

            if (!latestNewsList.isNullOrEmpty()) {
                if (latestPage == 0) {
                    if (latestNewsList.size < 4) {
                        btn_loadMore1.makeViewsGone()
                    } else {
                        btn_loadMore1.makeViewsVisible()
                    }
                } else {
                    if (latestNewsList.size < 10) {
                        btn_loadMore1.makeViewsGone()
                    } else {
                        btn_loadMore1.makeViewsVisible()
                    }
                }

                if (latestPage == 0) {
                    text_no_data.visibility = View.GONE
                    // Only the first item of the first page is marked sponsored. Later pages are
                    // appended unmarked.
                    latestNewsList[0].isSponsored = true
                }
                latestPage++
                latestNewsList.forEach {
                    it.source = null
                }
                mAdapter.addCategories(latestNewsList as ArrayList<NewsCategoryDataModel>)

            } else if (latestPage == 0) {
                // An empty first latest page shows the shared empty text again, even if the news
                // list has already hidden it.
                text_no_data.makeViewsVisible()
                btn_loadMore1.makeViewsGone()
            }
        })
    }

    override fun initView() {
        setupRecyclerViews()
        newsPage = 0
        latestPage = 0
        // The counters are reset here, so every call of initView starts both lists from page 0
        // with size 4.
        viewModel.loadNews(NewsRequest(newsPage, 4))
        viewModel.loadLatestNews(NewsRequest(latestPage, 4))

        btn_loadMore1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The counter rises only in the observer, so a second tap before the reply comes
                // asks for the same page again.
                viewModel.loadLatestNews(NewsRequest(latestPage, 10))
            }
        })

        btn_loadMore2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                viewModel.loadNews(NewsRequest(newsPage, 10))
            }
        })

        // Any theme other than "DarkTheme" or "LightTheme" falls to the last branch.
        if (preferenceHelper.getAppTheme() == "DarkTheme") {
            swipe_news.setColorSchemeResources(R.color.colorDarkSelectedDot)
            // requireContext() throws if the context is null at this point.
            swipe_news.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.colorDarkGradientEnd))
        } else if (preferenceHelper.getAppTheme() == "LightTheme") {
            swipe_news.setColorSchemeResources(R.color.colorSelectedDot)
            swipe_news.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.colorGradientEnd))
        } else {
            swipe_news.setColorSchemeResources(R.color.colorDarkSelectedDot)
            swipe_news.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.colorGameGradientEnd))
        }

        swipe_news.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner stops at once instead of waiting for the data.
                swipe_news.isRefreshing = false
                // Counters are zeroed and adapters cleared before reloading, so the replies are
                // handled as first pages. The size-4 threshold and the sponsored mark apply again,
                // and nothing is appended to old items.
                newsPage = 0
                latestPage = 0
                mNewsAdapter.clearItems()
                mAdapter.clearCategories()
                viewModel.loadNews(NewsRequest(newsPage, 4))
                viewModel.loadLatestNews(NewsRequest(latestPage, 4))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
