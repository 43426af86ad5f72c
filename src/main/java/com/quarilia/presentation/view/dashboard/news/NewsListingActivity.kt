/*
 * Shows a paged, pull-to-refresh list of news for the category passed in the intent. initView
 * wires the list, the theme colours and the listeners, registers the observers, then asks the view
 * model for page 0. Each non-empty result is appended to the adapter and advances page, so the
 * next bottom-of-list scroll requests the following page. isLoading is set before each scroll
 * request and cleared by either a result or an error message, so a second scroll load cannot start
 * while one is pending. Tapping an item hands its string to the navigator's web view.
 */
package com.quarilia.presentation.view.dashboard.news

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.data.cloud.request.CategoryNewsRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news.adapter.NewsAdapter
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible

class NewsListingActivity : BaseActivity<CategoryNewsViewModel>(), View.OnClickListener {
    /**
     * Set from the required "NewsCategory" extra in initView; it is sent with every load request
     * and shown as the title.
     */
    var newsCategory: String = ""
    private lateinit var mNewsAdapter: NewsAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_news_listing
    }

    private var page = 0

    /**
     * Guards scroll-triggered loads only; the first load and the refresh requests do not set it.
     */
    private var isLoading = false

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view_category_news).layoutManager = layoutManager
        // The click callback receives the item's string and an action name, which is matched
        // against the toString() of the ClickAction values.
        mNewsAdapter = NewsAdapter(22, this, arrayListOf(), { item, type ->
            when (type) {
                NewsAdapter.ClickAction.SHARE.toString() -> {}
                NewsAdapter.ClickAction.FAVOURITE.toString() -> {}
                NewsAdapter.ClickAction.ITEM.toString() -> {
                    // TextUtils.isEmpty counts null as empty, so only a non-empty string is put
                    // under the "News" key and passed to openWebView.
                    if (!TextUtils.isEmpty(item))
                        item?.let {
                            val bundle = Bundle()
                            bundle.putString("News", item)
                            getNavigator().openWebView(activityContext, bundle)
                        }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view_category_news).adapter = mNewsAdapter
        findViewById<RecyclerView>(R.id.recycler_view_category_news).setHasFixedSize(true)

    }

    private fun observeNews() {
        // A failed load posts no news, only an error message; it frees the next scroll load too.
        viewModel.messageLiveData.observe(this) { if (it.status == ResourceStatus.ERROR) isLoading = false }
        viewModel.getCategoryNews().observe(this, object : Observer<ResponseWrapper<List<NewsArticle>>> {
            override fun onChanged(response: ResponseWrapper<List<NewsArticle>>) {
                // Any response, even an empty one, frees the next scroll load and hides the empty
                // label before deciding whether to show it again.
                isLoading = false
                findViewById<AppCompatTextView>(R.id.empty_data).makeViewsGone()

                // Example: page 0 returns items, so page becomes 1 and the items are appended. If
                // page 1 then returns nothing, page stays 1 and the empty label stays hidden,
                // because the label shows only when the first page is empty.
                if (!response.data.isNullOrEmpty()) {
                    ++page
                    mNewsAdapter.addItems(response.data as ArrayList<NewsArticle>)
                } else if (page == 0) {
                    findViewById<AppCompatTextView>(R.id.empty_data).makeViewsVisible()
                }
            }
        })
    }

    override fun initView() {
        if (intent.hasExtra("From")) {
            intent.getStringExtra("From") as String
        }
        // The extra is cast to String, so the intent must carry "NewsCategory"; without it the
        // cast throws.
        newsCategory = intent.getStringExtra("NewsCategory") as String
        hideActionBar()
        setupRecyclerView()
        findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener(this)
        page = 0
        findViewById<AppCompatTextView>(R.id.text_title).text = newsCategory
        findViewById<RecyclerView>(R.id.recycler_view_category_news).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked. canScrollVertically(1) returning false means
                // the list cannot move further down, so the last row is in view.
                if (dy > 0) {
                    // Reached the bottom of the list: load the next page
                    if (!isLoading && !findViewById<RecyclerView>(R.id.recycler_view_category_news).canScrollVertically(1)) {
                        // Each scroll load asks for 50 items at the current page index.
                        isLoading = true
                        viewModel.loadCategoryNews(CategoryNewsRequest(newsCategory,page,50))
                    }
                }
            }
        })

        // The refresh spinner colours follow the stored theme string: "DarkTheme" and "LightTheme"
        // each get their own pair, and any other value uses the dark dot colour on a third
        // background.
        if (preferenceHelper.getAppTheme() == "DarkTheme") {
            findViewById<SwipeRefreshLayout>(R.id.swipe_news).setColorSchemeResources(
                R.color.colorDarkSelectedDot)
            findViewById<SwipeRefreshLayout>(R.id.swipe_news).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(activityContext, R.color.colorDarkGradientEnd))
        }
        else if (preferenceHelper.getAppTheme() == "LightTheme") {
            findViewById<SwipeRefreshLayout>(R.id.swipe_news).setColorSchemeResources(R.color.colorSelectedDot)
            findViewById<SwipeRefreshLayout>(R.id.swipe_news).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(activityContext, R.color.colorGradientEnd))
        }
        else {
            findViewById<SwipeRefreshLayout>(R.id.swipe_news).setColorSchemeResources(R.color.colorDarkSelectedDot)
            findViewById<SwipeRefreshLayout>(R.id.swipe_news).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(activityContext, R.color.colorGameGradientEnd))
        }

        findViewById<SwipeRefreshLayout>(R.id.swipe_news).setOnRefreshListener {
            // The spinner is hidden at once, not when data arrives. The list is cleared and page
            // is reset so that the reload replaces the old items instead of appending to them.
            findViewById<SwipeRefreshLayout>(R.id.swipe_news).isRefreshing  = false
            mNewsAdapter.clearItems()
            page = 0
            viewModel.loadCategoryNews(CategoryNewsRequest(newsCategory,page, 50))
        }

        observeNews()

        // The first load asks for 50 items at page 0, the same size as refresh and scroll loads.
        viewModel.loadCategoryNews(CategoryNewsRequest(newsCategory, page, 50))
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ic_back -> onBackPressed()
            else -> {}
        }
    }
}
