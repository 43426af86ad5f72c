/*
 * Shows a paged, pull-to-refresh list of news categories for the "Video" section, fetching 50
 * items per page through the view model and appending each non-empty response to the adapter.
 * initView sets the back icon and action bar, builds the adapter, starts observing mainNews, then
 * requests page 0. The observer advances currentPage, and the scroll listener compares it with
 * lastRequestedPage so each later page is requested once. A refresh resets both counters and
 * clears the adapter before fetching page 0 again, and tapping an item opens the news detail
 * screen with the theme name in its bundle.
 */
package com.quarilia.presentation.view.dashboard.news2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class VideoActivity : BaseActivity<MainNews2ViewModel>() {

    var adapter: NewsCategoryAdapter? = null
        private set
    var items: ArrayList<NewsCategoryDataModel> = arrayListOf()
    private var currentPage = 0
    /**
     * Both counters start at 0, so reaching the list end before page 0 arrives requests nothing.
     * Once page 0 arrives, currentPage becomes 1 and the end-of-list scroll sets this to 1 and
     * fetches page 1. Further scrolls then do nothing until the next response raises currentPage
     * to 2.
     */
    private var lastRequestedPage = 0
    private var backIconRes = 0
    /**
     * Empty until initView maps the stored theme to "light", "dark" or "blue"; sent as "theme" in
     * every detail bundle.
     */
    var themeName = ""
        private set

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, VideoActivity::class.java)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_main_news

    override fun initView() {
        hideGenieBadge()
        // Runs before setupActionBar because backIconRes is read there; "Play" takes priority over
        // the theme.
        resolveBackIcon()
        hideLoading()
        currentPage = 0
        lastRequestedPage = 0

        setupActionBar(
            showBack = true,
            title = "Video",
            backDrawable = ContextCompat.getDrawable(activityContext, backIconRes)
        )

        setupRecyclerView()
        // The observer is registered before the first fetch below, so the page-0 response goes
        // through observeNews.
        observeNews()

        viewModel.fetchMainNews(NewsRequest(currentPage, 50, "Video"))

        findViewById<SwipeRefreshLayout>(ViewIds.swipe_news).apply {
            // Any theme other than the two named ones, including none, gets the "blue" colors.
            when (preferenceHelper.themeName) {
                "LightTheme" -> {
                    themeName = "light"
                    setColorSchemeResources(R.color.colorSelectedDot)
                    setProgressBackgroundColorSchemeColor(ContextCompat.getColor(activityContext, R.color.colorGradientEnd))
                }
                "DarkTheme" -> {
                    themeName = "dark"
                    setColorSchemeResources(R.color.colorDarkSelectedDot)
                    setProgressBackgroundColorSchemeColor(ContextCompat.getColor(activityContext, R.color.colorDarkGradientEnd))
                }
                else -> {
                    themeName = "blue"
                    setColorSchemeResources(R.color.colorDarkSelectedDot)
                    setProgressBackgroundColorSchemeColor(ContextCompat.getColor(activityContext, R.color.colorGameGradientEnd))
                }
            }
            setOnRefreshListener {
                // The spinner is hidden at once rather than when the response arrives.
                isRefreshing = false
                currentPage = 0
                lastRequestedPage = 0
                // The observer only appends, so old rows must be removed first. The adapter was
                // created in setupRecyclerView earlier in initView, so it is non-null here.
                adapter!!.clearCategories()
                viewModel.fetchMainNews(NewsRequest(currentPage, 50, "Video"))
            }
        }

        findViewById<RecyclerView>(ViewIds.recycler_view_news).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Request the next page once the list is scrolled to its end, only once per page
                if (dy > 0 && !findViewById<RecyclerView>(ViewIds.recycler_view_news).canScrollVertically(1)) {
                    if (lastRequestedPage != currentPage) {
                        lastRequestedPage = currentPage
                        viewModel.fetchMainNews(NewsRequest(currentPage, 50, "Video"))
                    }
                }
            }
        })
    }

    private fun resolveBackIcon() {
        backIconRes = when {
            // The "Play" check comes first, so it overrides both theme-based icons.
            preferenceHelper.optionalValue() == "Play" -> R.drawable.ic_button_game_back
            preferenceHelper.themeName == "LightTheme" -> R.drawable.ic_back_grey
            else -> R.drawable.ic_back_dark
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_view_news).layoutManager = layoutManager
        adapter = NewsCategoryAdapter(
            context = this,
            mListener = { data ->
                val bundle = Bundle().apply {
                    // description is sent as the share link and viewCount as the article id. A
                    // null field becomes the text "null" through toString.
                    putString("share_link", data.description.toString())
                    putString("article_id", data.viewCount.toString())
                    putString("article_title", data.title.toString())
                    putString("section", data.type.toString())
                    putString("theme", themeName)
                }
                navigator.openNewsDetail(this@VideoActivity, bundle)
            },
            aListener = { data ->
                val bundle = Bundle().apply {
                    // This bundle matches the one above, plus the author name taken from subtitle.
                    putString("author_name", data.subtitle.toString())
                    putString("share_link", data.description.toString())
                    putString("article_id", data.viewCount.toString())
                    putString("article_title", data.title.toString())
                    putString("section", data.type.toString())
                    putString("theme", themeName)
                }
                navigator.openNewsDetail(this@VideoActivity, bundle)
            }
        )
        findViewById<RecyclerView>(ViewIds.recycler_view_news).adapter = adapter
    }

    fun observeNews() {
        viewModel.mainNews.observe(this, Observer { response: ResponseWrapper<List<NewsCategoryDataModel>> ->
            val list = response.data
            if (!list.isNullOrEmpty()) {
                // items is replaced by each response rather than extended, so it holds only the
                // latest page. The cast requires the view model to deliver an ArrayList.
                items = list as ArrayList<NewsCategoryDataModel>
                // Only for the first page: the no-data text is hidden and the first item is
                // flagged as sponsored.
                if (currentPage == 0) {
                    findViewById<AppCompatTextView>(ViewIds.text_no_data).visibility = View.GONE
                    items[0].isSponsored = true
                }
                for (item in items) {
                    item.source = null
                }
                // This is only reached for a non-empty page. An empty page leaves currentPage
                // equal to lastRequestedPage, so later end-of-list scrolls send no more requests.
                currentPage++
                adapter!!.addCategories(items)
            }
        })
    }
}
