/*
 * Shows a paged, vertical news list for one category chosen by Intent extras, or the results of a
 * news search. initView reads the extras, sets the toolbar through requestNewsByType, picks one of
 * two adapter kinds, sends the first page request to the ViewModel, and wires swipe refresh,
 * end-of-list scrolling and the search box. The LiveData observers in observeViewModel append each
 * returned page and advance page. The counters page and lastLoadedPage are shared by the
 * requesters and the observers, and scroll-triggered requests fire only when the two differ. When
 * the toolbar shows the menu button, an end-side drawer offers tabs that reopen the main news
 * screen and categories that switch this screen to "CrawlNews" in place.
 */
package com.quarilia.presentation.view.dashboard.news2

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CategoryNewsRequest
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.data.cloud.request.NewsRequest
import com.quarilia.data.cloud.request.NewsSearchRequest
import com.quarilia.data.cloud.request.StockNewsRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.dashboard.news.NewsArticle
import com.quarilia.presentation.view.dashboard.news.NewsCategoryModel
import com.quarilia.presentation.view.dashboard.news.adapter.CategoryAdapter
import com.quarilia.presentation.view.dashboard.news.adapter.NewsAdapter
import com.quarilia.presentation.view.dashboard.news.adapter.CategoryAdapter2
import com.quarilia.presentation.view.dashboard.news2.adapter.NewsCategoryAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.news2.data.NewsDetailModel
import com.quarilia.presentation.view.utils.text.TextViewUtils
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import java.util.Locale

/**
 * Paging is tracked on this side through page and lastLoadedPage. Every fetch call expects its
 * result to arrive through one of the observers registered in observeViewModel.
 */
class CategoryNewsViewAllActivity : BaseActivity<MainNews2ViewModel>() {

    /**
     * Adapter for NewsCategoryDataModel rows, used by search and by every category kind except
     * "StockNews" and "CrawlNews". It is null until setupNewsList or setupSearchList runs, and
     * most observers dereference it with !!.
     */
    var newsAdapter: NewsCategoryAdapter? = null
    /**
     * Drawer category list, assigned only in setupNavDrawer. Being lateinit, any access before
     * that assignment throws.
     */
    private lateinit var newsCategoryAdapter: CategoryAdapter
    /**
     * Drawer slide menu adapter. Like newsCategoryAdapter, it is assigned only when setupNavDrawer
     * builds the drawer.
     */
    private lateinit var newsSlideAdapter: CategoryAdapter2
    /**
     * Adapter for NewsArticle rows, built by setupNewsListAdapter and used when newsCategory is
     * "StockNews" or "CrawlNews".
     */
    var newsListAdapter: NewsAdapter? = null
    /**
     * Chooses the toolbar, the adapter and the fetch by matching NewsCategory names or the
     * literals "StockNews" and "CrawlNews". It is null when the extra is absent, which falls to
     * the else branches. loadCategoryNews overwrites it with "CrawlNews".
     */
    private var newsCategory: String? = null
    /**
     * Sent in CategoryNewsRequest and shown as the "CrawlNews" title. A drawer category choice
     * replaces it.
     */
    private lateinit var categoryName: String
    /**
     * Key sent in NewsRequest for the TAG and OTHERS kinds.
     */
    var section: String = ""
    /**
     * Toolbar text for TOP_NEWS, TAG and OTHERS. The other kinds use fixed titles.
     */
    private var title: String = ""
    /**
     * Key for fetchNewsCollectionById under TOP_NEWS. It stays empty when the extra is missing.
     */
    var topId: String = ""
    /**
     * Single id wrapped in a one-element list for StockNewsRequest.
     */
    var stockNewsId: String = ""
    /**
     * Drawable id chosen by resolveBackIcon, which must run before any setupToolbar call. It is 0
     * until then.
     */
    private var backIconRes: Int = 0
    /**
     * Last non-empty slide menu received from the hamburgerMenu observer.
     */
    var menuItems: ArrayList<NewsDetailModel> = ArrayList()
    /**
     * When true, the screen uses the search layout: no toolbar setup, a locked drawer and no swipe
     * refresh.
     */
    private var searchMode: Boolean = false
    /**
     * Query text, seeded from the extras and then replaced on every edit of the search box.
     */
    private var searchQuery: String = ""
    /**
     * Index of the next page to request. Observers add one after appending a page, so after three
     * appended pages it is 3.
     */
    private var page: Int = 0
    /**
     * Page index last requested by the scroll listener. While that request is outstanding it
     * equals page, which blocks repeat requests.
     */
    private var lastLoadedPage: Int = 0
    /**
     * Set the first time loadCategoryNews runs. It tells later calls that a NewsAdapter is already
     * attached and only needs clearing.
     */
    private var crawlInitialized: Boolean = false
    /**
     * Theme label passed under "theme" to the article detail screen.
     */
    var themeMode: String = ""

    override fun getLayoutId(): Int = R.layout.activity_category_news_view_all

    /**
     * The order of steps matters here. Extras are read first, and backIconRes is resolved before
     * requestNewsByType uses it. Observers are registered and an adapter is attached before the
     * first fetch. setupNavDrawer runs last because it reads the nav_menu visibility that
     * setupToolbar sets.
     */
    override fun initView() {
        hideBadge()
        hideActionBar()
        newsCategory = intent.extras?.getString("NewsCategory")
        categoryName = intent.extras?.getString("NewsCategoryName") ?: ""
        section = intent.extras?.getString("NewsSection") ?: ""
        title = intent.extras?.getString("NewsTitle") ?: ""
        // Each hasExtra check keeps the field's empty or false default when that extra is absent.
        if (intent.hasExtra("top_id")){
            topId = intent.extras?.getString("top_id") ?: ""
        }
        if (intent.hasExtra("StockNewsID")){
            stockNewsId = intent.extras?.getString("StockNewsID") ?: ""
        }
        if (intent.hasExtra("news_search")){
            searchMode = intent.extras?.getBoolean("news_search", false) ?: false
        }
        if (intent.hasExtra("news_search_query")){
            searchQuery = intent.extras?.getString("news_search_query") ?: ""
        }

        resolveBackIcon()
        setupNavButton()
        // Both counters start at 0, so the first request asks for page 0 and the scroll listener
        // stays idle until that page arrives.
        page = 0
        lastLoadedPage = 0
        // In search mode the top bar gives way to a search box prefilled with the query, and
        // Cancel acts as back. The drawer is locked closed and swipe refresh is disabled.
        if (!searchMode) {
            (getViewById(ViewIds.clTop) as ConstraintLayout).makeViewsVisible()
            (getViewById(ViewIds.ll_search) as LinearLayout).makeViewsGone()
            // Sets only the title, the back icon and the nav_menu visibility. The category request
            // itself is sent further down.
            requestNewsByType(newsCategory)
        } else {
            (getViewById(ViewIds.clTop) as ConstraintLayout).makeViewsGone()
            (getViewById(ViewIds.ll_search) as LinearLayout).makeViewsVisible()
            (getViewById(ViewIds.text_cancel_search) as AppCompatTextView).setOnClickListener { onBackPressed() }
            (getViewById(ViewIds.edit_search) as EditText).setText(searchQuery)
            (getViewById(ViewIds.drawer_layout) as DrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).isEnabled = false
            (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).isRefreshing = false
        }
        observeViewModel()

        // The theme name picks the swipe spinner colours and themeMode. Any name other than the
        // two matched, empty included, is treated as "blue".
        if (preferenceHelper.themeName == "DarkTheme") {
            themeMode = "dark"
            (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).setColorSchemeResources(R.color.colorDarkSelectedDot)
            (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context(), R.color.colorDarkGradientEnd))
        } else if (preferenceHelper.themeName == "LightTheme") {
            themeMode = "light"
            (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).setColorSchemeResources(R.color.colorSelectedDot)
            (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context(), R.color.colorGradientEnd))
        } else {
            themeMode = "blue"
            (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).setColorSchemeResources(R.color.colorDarkSelectedDot)
            (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context(), R.color.colorGameGradientEnd))
        }

        // Refresh is wired only outside search mode, since the swipe layout is disabled there.
        if (!searchMode) {
        (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).setOnRefreshListener {
            (getViewById(ViewIds.swipe_news) as SwipeRefreshLayout).isRefreshing = false
            // Both counters return to 0 and the matching adapter is emptied. The request below
            // then rebuilds the list from page 0, and the observers treat it as a first page
            // again: they hide the no-data label and mark the first item sponsored.
            page = 0
            lastLoadedPage = 0
            if (newsCategory == "StockNews" || newsCategory == "CrawlNews") {
                // The !! relies on setupNewsListAdapter having run for these two kinds, either in
                // initView or through loadCategoryNews.
                newsListAdapter!!.clearItems()
            } else {
                newsAdapter!!.clearCategories()
            }

            when {
                // Same mapping as the initial request. Each kind asks for 10 items with its own
                // key, except "CrawlNews", which asks for 50 by category name. This block has no
                // search branch.
                newsCategory == NewsCategory.TOP_NEWS.toString() -> viewModel.fetchNewsCollectionById(NewsRequest(page, 10, topId))
                newsCategory == NewsCategory.TAG.toString() -> viewModel.fetchArticleTags(
                    NewsRequest(page, 10, section)
                )
                newsCategory == NewsCategory.OTHERS.toString() -> viewModel.fetchMainNews(
                    NewsRequest(page, 10, section)
                )
                newsCategory == NewsCategory.INFOGRAPHICS.toString() -> viewModel.fetchMainNews(
                    NewsRequest(page, 10, "Infographics")
                )
                newsCategory == NewsCategory.DEEP_DIVE.toString() -> viewModel.fetchArticleTags(
                    NewsRequest(page, 10, "deep dive")
                )
                newsCategory == NewsCategory.PERSONAL_FINANCE.toString() -> viewModel.fetchMainNews(
                    NewsRequest(page, 10, "Personal-Finance")
                )
                newsCategory == NewsCategory.MARKET_NEWS.toString() -> viewModel.fetchMainNews(
                    NewsRequest(page, 10, "Markets")
                )
                newsCategory == "StockNews" -> viewModel.fetchStockNews(
                    StockNewsRequest(page, 10, arrayListOf(stockNewsId))
                )
                        newsCategory == "CrawlNews" -> {
                    viewModel.fetchCategoryNews(CategoryNewsRequest(categoryName, page, 50))
                }
                else -> {
                    (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.VISIBLE
                }
            }
        }
    }
        if (newsCategory == "StockNews" || newsCategory == "CrawlNews") {
            setupNewsListAdapter()
        } else if (searchMode) {
            setupSearchList()
        } else {
            setupNewsList()
        }

        (getViewById(ViewIds.recycler_view_news) as RecyclerView).addOnScrollListener(object: RecyclerView.OnScrollListener(){
            // Loads the next page when the user scrolls to the end of the list.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger a load.
                if(dy > 0){
                    // canScrollVertically(1) is false at the bottom of the list, and the
                    // lastLoadedPage check allows one request per page. From 0/0, the first
                    // response makes page 1. A bottom scroll then sets lastLoadedPage to 1 and
                    // requests page 1, and more bottom scrolls do nothing until that response
                    // raises page to 2. An empty response that leaves page unchanged stops paging.
                    if(!(getViewById(ViewIds.recycler_view_news) as RecyclerView).canScrollVertically(1) && lastLoadedPage != page){
                        lastLoadedPage = page
                        when {
                            newsCategory == NewsCategory.TOP_NEWS.toString() -> viewModel.fetchNewsCollectionById(NewsRequest(page, 10, topId))
                            newsCategory == NewsCategory.TAG.toString() -> viewModel.fetchArticleTags(
                                NewsRequest(page, 10, section)
                            )
                            newsCategory == NewsCategory.OTHERS.toString() -> viewModel.fetchMainNews(
                                NewsRequest(page, 10, section)
                            )
                            newsCategory == NewsCategory.INFOGRAPHICS.toString() -> viewModel.fetchMainNews(
                                NewsRequest(page, 10, "Infographics")
                            )
                            newsCategory == NewsCategory.DEEP_DIVE.toString() -> viewModel.fetchArticleTags(
                                NewsRequest(page, 10, "deep dive")
                            )
                            newsCategory == NewsCategory.PERSONAL_FINANCE.toString() -> viewModel.fetchMainNews(
                                NewsRequest(page, 10, "Personal-Finance")
                            )
                            newsCategory == NewsCategory.MARKET_NEWS.toString() -> viewModel.fetchMainNews(
                                NewsRequest(page, 10, "Markets")
                            )
                            newsCategory == "StockNews" -> viewModel.fetchStockNews(StockNewsRequest(page, 10, arrayListOf(stockNewsId)))
                            newsCategory == "CrawlNews" -> {
                                viewModel.fetchCategoryNews(CategoryNewsRequest(categoryName, page, 50))
                            }
                            // Reached only when newsCategory matches none of the branches above.
                            // With no else branch, an unmatched category outside search requests
                            // nothing on scroll.
                            searchMode -> viewModel.searchNews(NewsSearchRequest(page, 10, searchQuery))
                        }
                    }
                }
            }
        })

        // First request, for page 0. An unmatched category outside search shows the no-data label
        // instead. For example, a bare createIntent with no extras leaves newsCategory null and
        // lands in else.
        when {
            newsCategory == NewsCategory.TOP_NEWS.toString() -> viewModel.fetchNewsCollectionById(NewsRequest(page, 10, topId))
            newsCategory == NewsCategory.TAG.toString() -> viewModel.fetchArticleTags(
                NewsRequest(page, 10, section)
            )
            newsCategory == NewsCategory.OTHERS.toString() -> viewModel.fetchMainNews(
                NewsRequest(page, 10, section)
            )
            newsCategory == NewsCategory.INFOGRAPHICS.toString() -> viewModel.fetchMainNews(
                NewsRequest(page, 10, "Infographics")
            )
            newsCategory == NewsCategory.DEEP_DIVE.toString() -> viewModel.fetchArticleTags(
                NewsRequest(page, 10, "deep dive")
            )
            newsCategory == NewsCategory.PERSONAL_FINANCE.toString() -> viewModel.fetchMainNews(
                NewsRequest(page, 10, "Personal-Finance")
            )
            newsCategory == NewsCategory.MARKET_NEWS.toString() -> viewModel.fetchMainNews(
                NewsRequest(page, 10, "Markets")
            )
            newsCategory == "StockNews" -> viewModel.fetchStockNews(
                StockNewsRequest(page, 10, arrayListOf(stockNewsId))
            )
                    newsCategory == "CrawlNews" -> {
                viewModel.fetchCategoryNews(CategoryNewsRequest(categoryName, page, 50))
            }
            searchMode -> viewModel.searchNews(NewsSearchRequest(page, 10, searchQuery))
            else -> {
                (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.VISIBLE
            }
        }

        (getViewById(ViewIds.progressBar) as ProgressBar).indeterminateDrawable.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(this, R.color.colorMFGrowth),
                PorterDuff.Mode.SRC_IN
            )
        )

        (getViewById(ViewIds.edit_search) as EditText?)!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Keeps the soft keyboard shown while the search box has focus.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        (getViewById(ViewIds.edit_search) as EditText?)?.addTextChangedListener(object :
            TextWatcher {
            // The watcher is attached in both modes, but the box is visible only in search mode.
            // Each change with at least 3 characters runs a fresh search, and 1 or 2 characters do
            // nothing. For example, typing "gol" and then "gold" sends two page-0 requests, each
            // after clearing the list.
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // An empty box empties and detaches the list and hides the spinner.
                searchQuery = s.toString()
                if (searchQuery.isNotEmpty()) {
                    if (searchQuery.length >= 3) {
                        (getViewById(ViewIds.recycler_view_news) as RecyclerView).visibility = View.VISIBLE
                        (getViewById(ViewIds.recycler_view_news) as RecyclerView).adapter = newsAdapter
                        showProgressBar()
                        // Page is reset and the adapter cleared so the results observer treats the
                        // response as a new first page.
                        page = 0
                        newsAdapter?.clearCategories()
                        viewModel.searchNews(NewsSearchRequest(page, 10, searchQuery))
                        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    }
                } else {
                    (getViewById(ViewIds.recycler_view_news) as RecyclerView).makeViewsGone()
                    newsAdapter?.clearCategories()
                    (getViewById(ViewIds.recycler_view_news) as RecyclerView).adapter = null
                    hideProgressBar()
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

        })
        // Must follow requestNewsByType, because the drawer is built only when nav_menu ended up
        // visible.
        setupNavDrawer()
    }

    /**
     * The menu button opens or closes the end-side drawer.
     */
    private fun setupNavButton() {
        (getViewById(ViewIds.nav_menu) as AppCompatImageView).setOnClickListener { toggleDrawer() }
    }

    /**
     * Creates a fresh NewsAdapter with an empty list and attaches it with a vertical layout.
     * Calling it again replaces the previous adapter and its items.
     */
    private fun setupNewsListAdapter() {
        (getViewById(ViewIds.recycler_view_news) as RecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        newsListAdapter = NewsAdapter( 22, this,
            ArrayList(),
            { url, action ->
                if (action != NewsAdapter.ClickAction.SHARE.toString() && action != NewsAdapter.ClickAction.FAVOURITE.toString()) {
                    // Only an ITEM click with a non-empty url opens the web view, passing the url
                    // under "News". SHARE and FAVOURITE clicks, and ITEM clicks with an empty url,
                    // do nothing here.
                    if (action == NewsAdapter.ClickAction.ITEM.toString() && !TextUtils.isEmpty(url)) {
                        val bundle = Bundle()
                        bundle.putString("News", url)
                        navigator.openWebView(context(), bundle)
                    }
                }
            }
        )
        (getViewById(ViewIds.recycler_view_news) as RecyclerView).adapter = newsListAdapter
    }

    /**
     * Both click callbacks build the same bundle and open the article detail screen.
     */
    private fun setupNewsList() {
        (getViewById(ViewIds.recycler_view_news) as RecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        newsAdapter = NewsCategoryAdapter(this, { item ->
            val bundle = Bundle()
            // article_id is taken from viewCount and share_link from description. Each value goes
            // through toString(), so a null field would arrive as the text "null".
            bundle.putString("article_id", item.viewCount.toString())
            bundle.putString("article_title", item.title.toString())
            bundle.putString("share_link", item.description.toString())
            bundle.putString("section", item.type.toString())
            bundle.putString("theme", themeMode)
            navigator.openNewsDetail(this@CategoryNewsViewAllActivity, bundle)

        }, { item ->
            val bundle = Bundle()
            bundle.putString("article_id", item.viewCount.toString())
            bundle.putString("article_title", item.title.toString())
            bundle.putString("share_link", item.description.toString())
            bundle.putString("section", item.type.toString())
            bundle.putString("theme", themeMode)
            navigator.openNewsDetail(this@CategoryNewsViewAllActivity, bundle)

        })
        (getViewById(ViewIds.recycler_view_news) as RecyclerView).adapter = newsAdapter
    }

    /**
     * Like setupNewsList, but the sentiment row is hidden and the second click callback does
     * nothing.
     */
    private fun setupSearchList() {
        (getViewById(ViewIds.ll_sentiment) as LinearLayoutCompat).makeViewsGone()
        (getViewById(ViewIds.recycler_view_news) as RecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        newsAdapter = NewsCategoryAdapter(this, { item ->
            val bundle = Bundle()
            bundle.putString("article_id", item.viewCount.toString())
            bundle.putString("article_title", item.title.toString())
            bundle.putString("share_link", item.description.toString())
            bundle.putString("section", item.type.toString())
            bundle.putString("theme", themeMode)
            navigator.openNewsDetail(this@CategoryNewsViewAllActivity, bundle)
        }, { _ -> })

        (getViewById(ViewIds.recycler_view_news) as RecyclerView).adapter = newsAdapter
    }

    /**
     * Sets only the toolbar and the sentiment row, and makes no request. The last setupToolbar
     * argument shows nav_menu, and so enables the drawer, for MARKET_NEWS, PERSONAL_FINANCE,
     * INFOGRAPHICS, DEEP_DIVE, "StockNews" and "CrawlNews". It hides it for the rest.
     */
    private fun requestNewsByType(newsCategory: String?) {
        when {
            // TOP_NEWS, TAG and OTHERS use the title extra, which may be empty and then hides the
            // title view.
            newsCategory == NewsCategory.TOP_NEWS.toString() -> {
                setupToolbar(true, title, ContextCompat.getDrawable(context(), backIconRes), false)
                (getViewById(ViewIds.ll_sentiment) as LinearLayoutCompat).makeViewsGone()
            }
            newsCategory == NewsCategory.TAG.toString() -> {
                setupToolbar(true, title, ContextCompat.getDrawable(context(), backIconRes), false)
                (getViewById(ViewIds.ll_sentiment) as LinearLayoutCompat).makeViewsGone()
            }
            newsCategory == NewsCategory.OTHERS.toString() -> {
                setupToolbar(true, title, ContextCompat.getDrawable(context(), backIconRes), false)
                (getViewById(ViewIds.ll_sentiment) as LinearLayoutCompat).makeViewsGone()
            }
            newsCategory == NewsCategory.MARKET_NEWS.toString() -> {
                setupToolbar(true, "Market News", ContextCompat.getDrawable(context(), backIconRes), true)
                (getViewById(ViewIds.ll_sentiment) as LinearLayoutCompat).makeViewsGone()
            }
            newsCategory == NewsCategory.PERSONAL_FINANCE.toString() -> {
                setupToolbar(true, "Personal Finance", ContextCompat.getDrawable(context(), backIconRes), true)
                (getViewById(ViewIds.ll_sentiment) as LinearLayoutCompat).makeViewsGone()
            }
            newsCategory == NewsCategory.INFOGRAPHICS.toString() -> {
                setupToolbar(true, "InfoGraphics", ContextCompat.getDrawable(context(), backIconRes), true)
                (getViewById(ViewIds.ll_sentiment) as LinearLayoutCompat).makeViewsGone()
            }
            newsCategory == NewsCategory.DEEP_DIVE.toString() -> {
                setupToolbar(true, "Deep Dive", ContextCompat.getDrawable(context(), backIconRes), true)
                (getViewById(ViewIds.ll_sentiment) as LinearLayoutCompat).makeViewsGone()
            }
            // From here down the sentiment row is left as it was.
            newsCategory == NewsCategory.MORE_NEWS.toString() -> {
                setupToolbar(true, "More News", ContextCompat.getDrawable(context(), backIconRes), false)
            }
            newsCategory == "StockNews" -> {
                setupToolbar(true, "Stock News", ContextCompat.getDrawable(context(), backIconRes), true)
            }
            newsCategory == "CrawlNews" -> {
                // The category name doubles as the title, so loadCategoryNews redraws it after a
                // drawer choice.
                setupToolbar(true, categoryName, ContextCompat.getDrawable(context(), backIconRes), true)
            }
            else -> {
                // A null or unknown category gets the "Video" title with no menu button.
                setupToolbar(true, "Video", ContextCompat.getDrawable(context(), backIconRes), false)
            }
        }
    }

    /**
     * Game mode "Play" wins over the theme. Otherwise LightTheme gets the grey icon and every
     * other theme the dark one.
     */
    private fun resolveBackIcon() {
        backIconRes = when {
            preferenceHelper.getGameMode() == "Play" -> R.drawable.ic_button_game_back
            preferenceHelper.themeName == "LightTheme" -> R.drawable.ic_back_grey
            else -> R.drawable.ic_back_dark
        }
    }

    private fun setupToolbar(
        backButtonVisibility: Boolean,
        title: String,
        backButtonDrawable: Drawable?,
        filterVisibility: Boolean
    ) {
        // An empty title hides the title view instead of setting blank text.
        if (!TextUtils.isEmpty(title)) {
            TextViewUtils.capitalize(
                (getViewById(ViewIds.text_title_name) as AppCompatTextView),
                title
            )
        } else
            (getViewById(ViewIds.text_title_name) as AppCompatTextView).visibility = View.GONE

        // When backButtonVisibility is false the icon becomes INVISIBLE and keeps its space, yet
        // the click listener below is set either way.
        if (backButtonVisibility)
            (getViewById(ViewIds.image_back) as AppCompatImageView).setImageDrawable(backButtonDrawable)
        else
            (getViewById(ViewIds.image_back) as ImageView).visibility = View.INVISIBLE
        (getViewById(ViewIds.image_back) as AppCompatImageView).setOnClickListener { onBackPressed() }

        // setupNavDrawer checks the visibility set here.
        if (filterVisibility)
            (getViewById(ViewIds.nav_menu) as AppCompatImageView).makeViewsVisible()
        else
            (getViewById(ViewIds.nav_menu) as AppCompatImageView).makeViewsGone()
    }

    /**
     * Opens the main news screen on the given tab under "news_tab_pos", then finishes this screen.
     */
    fun finishWithTab(tabPosition: Int) {
        navigator.openNewsMain(this, bundleOf("news_tab_pos" to tabPosition))
        finish()
    }

    /**
     * Registers one observer per LiveData. The NewsCategoryDataModel observers share a pattern: on
     * page 0, hide the no-data label and mark item 0 sponsored, then clear source on every item,
     * add one to page and append. Their data is cast straight to ArrayList.
     */
    fun observeViewModel() {
        viewModel.mainNews.observe(this) {
            if (it.data?.isNotEmpty() == true) {
                // Branches on the type of the first item, lower-cased with the default locale, so
                // "Markets" becomes "markets". That single value decides how the whole page is
                // handled. An unmatched type shows the no-data label and appends nothing, so page
                // does not advance.
                when (it.data!![0].type!!.lowercase(Locale.getDefault())) {
                    "top-news" -> {
                        val list = it.data!! as ArrayList<NewsCategoryDataModel>
                        if (page == 0) {
                            (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                            // Only the first item of page 0 is marked sponsored; later pages are
                            // appended unmarked.
                            list[0].isSponsored = true
                        }
                        for (item in list) {
                            // source is cleared on every item before it reaches the adapter.
                            item.source = null
                        }
                        // Advancing page here is what lets the scroll listener request the next
                        // page.
                        page ++
                        newsAdapter!!.addCategories(list)
                    }
                    "markets" -> {
                        val list = it.data!! as ArrayList<NewsCategoryDataModel>
                        if (page == 0) {
                            (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                            list[0].isSponsored = true
                        }
                        for (item in list) {
                            item.source = null
                        }
                        page ++
                        newsAdapter!!.addCategories(list)

                    }
                    "personal-finance" -> {
                        val list = it.data!! as ArrayList<NewsCategoryDataModel>
                        if (page == 0) {
                            (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                            list[0].isSponsored = true
                        }
                        for (item in list) {
                            item.source = null
                        }
                        page ++
                        newsAdapter!!.addCategories(list)
                    }
                    "infographics" -> {
                        val list = it.data!! as ArrayList<NewsCategoryDataModel>
                        if (page == 0) {
                            (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                            list[0].isSponsored = true
                        }
                        for (item in list) {
                            item.source = null
                        }
                        page ++
                        newsAdapter!!.addCategories(list)
                    }
                    "deepdive" -> {
                        val list = it.data!! as ArrayList<NewsCategoryDataModel>
                        if (page == 0) {
                            (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                            list[0].isSponsored = true
                        }
                        for (item in list) {
                            item.source = null
                        }
                        page ++
                        newsAdapter!!.addCategories(list)
                    }
                    else -> {
                        (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.VISIBLE
                    }
                }
            } else {
                // An empty page after the first leaves the list unchanged. Only an empty first
                // page shows the no-data label.
                if (page == 0) {
                    (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.VISIBLE

                }
            }
        }

        // Same handling as mainNews, without the type dispatch.
        viewModel.articleTags.observe(this) {
            if (it.data?.isNotEmpty() == true) {
                val list = it.data!! as ArrayList<NewsCategoryDataModel>
                if (page == 0) {
                    (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                    list[0].isSponsored = true
                }
                for (item in list) {
                    item.source = null
                }
                page ++
                newsAdapter!!.addCategories(list)
            } else {
                if (page == 0) {
                    (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.VISIBLE
                }
            }
        }

        // Same handling as articleTags, except that an empty result leaves the no-data label as it
        // was.
        viewModel.newsCollection.observe(this) {
            if (it.data?.isNotEmpty() == true) {
                val list = it.data!! as ArrayList<NewsCategoryDataModel>
                if (page == 0) {
                    (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                    list[0].isSponsored = true
                }
                for (item in list) {
                    item.source = null
                }
                page ++
                newsAdapter!!.addCategories(list)
            }
        }

        // The collection by id (Top News) comes on its own holder.
        viewModel.newsCollectionById.observe(this) {
            // Same handling as newsCollection. An empty result changes nothing.
            if (it.data?.isNotEmpty() == true) {
                val list = it.data!! as ArrayList<NewsCategoryDataModel>
                if (page == 0) {
                    (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                    list[0].isSponsored = true
                }
                for (item in list) {
                    item.source = null
                }
                page ++
                newsAdapter!!.addCategories(list)
            }
        }

        // Appends NewsArticle rows without a sponsored flag or source clearing. An empty result
        // changes nothing, not even the no-data label.
        viewModel.stockNews.observe(this) {
            if (it.data?.isNotEmpty() == true) {
                val list = it.data!! as ArrayList<NewsArticle>
                if (page == 0) {
                    (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                }
                page ++
                newsListAdapter!!.addItems(list)
            }
        }

        // Stores the menu and pushes it to the drawer. An empty or missing menu only hides the
        // loading indicator.
        viewModel.hamburgerMenu.observe(this) {
            if (it.data?.isNotEmpty() == true) {
                menuItems = it.data!! as ArrayList<NewsDetailModel>
                setSlideMenuItems(menuItems)
            } else {
                hideLoading()
            }
        }


        viewModel.newsCategories.observe(this) {
            // Data is cast and handed to the drawer category adapter with no empty check.
            newsCategoryAdapter.updateCategories(it.data as ArrayList<NewsCategoryModel>)
        }

        // The no-data label is hidden for every response, then shown again only when page 0 comes
        // back empty. page advances before the ?. append, so a missing adapter drops the page but
        // still moves the counter.
        viewModel.categoryNews.observe(this) { response ->
            (getViewById(ViewIds.text_no_data) as AppCompatTextView).makeViewsGone()
            if (response.data?.isNotEmpty() == true) {
                page++
                newsListAdapter?.addItems(response.data as ArrayList<NewsArticle>)
            } else {
                if (page == 0) {
                    (getViewById(ViewIds.text_no_data) as AppCompatTextView).makeViewsVisible()
                }
            }
        }

        // Hides the spinner started by the text watcher, and a null data does nothing else.
        // Entries are converted with toNewsItem. Unlike the category observers, no item is marked
        // sponsored, and page advances whenever data is non-null, even for an empty list.
        viewModel.searchResultsLive.observe(this) { response ->
            hideProgressBar()
            response.data?.let { entries ->
                val items = ArrayList<NewsCategoryDataModel>()
                items.addAll(entries.map { it.toNewsItem() })
                if (page == 0) {
                    (getViewById(ViewIds.text_no_data) as AppCompatTextView).visibility = View.GONE
                }
                for (item in items) {
                    item.source = null
                }
                page++
                newsAdapter!!.addCategories(items)
            }
        }
    }

    /**
     * The lookup is cast to a nullable type, so a missing progressBar is skipped.
     */
    private fun showProgressBar() {
        (getViewById(ViewIds.progressBar) as ProgressBar?)?.let { it.visibility = View.VISIBLE }
    }

    private fun hideProgressBar() {
        (getViewById(ViewIds.progressBar) as ProgressBar?)?.let { it.visibility = View.GONE }
    }


    /**
     * Builds the drawer only when setupToolbar left nav_menu visible; otherwise both lateinit
     * drawer adapters stay unassigned. Each adapter is attached before its fetch is sent, so the
     * hamburgerMenu and newsCategories observers find it ready.
     */
    private fun setupNavDrawer() {
        if ((getViewById(ViewIds.nav_menu) as AppCompatImageView).visibility == View.VISIBLE) {
            (getViewById(ViewIds.recycler_view_slide_menu) as RecyclerView).layoutManager =
                LinearLayoutManager(this)
            // A slide menu tap opens the main news screen at that position and finishes this one.
            newsSlideAdapter = CategoryAdapter2(this) { position ->
                finishWithTab(position)
                toggleDrawer()
            }

            (getViewById(ViewIds.recycler_view_slide_menu) as RecyclerView).adapter = newsSlideAdapter

            viewModel.fetchHamburgerMenu()
            (getViewById(ViewIds.recycler_view_category) as RecyclerView).layoutManager =
                LinearLayoutManager(this)
            // A category tap reloads this screen in place as "CrawlNews" for that category.
            newsCategoryAdapter = CategoryAdapter(this) { category ->
                loadCategoryNews(category.name)
                toggleDrawer()
            }
            (getViewById(ViewIds.recycler_view_category) as RecyclerView).adapter = newsCategoryAdapter
            viewModel.fetchNewsCategories(EmptyRequest())
            (getViewById(ViewIds.rl_news_tab_one) as RelativeLayout).setOnClickListener {
                finishWithTab(0)
            }
            (getViewById(ViewIds.rl_news_tab_two) as RelativeLayout).setOnClickListener {
                finishWithTab(1)
            }
            (getViewById(ViewIds.rl_news_tab_three) as RelativeLayout).setOnClickListener {
                finishWithTab(2)
            }
        }
    }

    /**
     * Opens the drawer at the END edge when it is closed, and closes it when it is open.
     */
    fun toggleDrawer() {
        if((getViewById(ViewIds.drawer_layout) as DrawerLayout).isDrawerOpen(GravityCompat.END)) {
            (getViewById(ViewIds.drawer_layout) as DrawerLayout).closeDrawer(GravityCompat.END)
        } else {
            (getViewById(ViewIds.drawer_layout) as DrawerLayout).openDrawer(GravityCompat.END)
        }
    }

    /**
     * Requires newsSlideAdapter to have been assigned by setupNavDrawer.
     */
    fun setSlideMenuItems(
        items: ArrayList<NewsDetailModel>
    ) {
        newsSlideAdapter.updateCategories(items)
    }

    /**
     * Switches the screen to "CrawlNews" without restarting it, and a null name keeps the previous
     * categoryName. Both counters reset to 0, so the request asks for page 0 and scroll paging
     * starts over. The toolbar is redrawn with the category as its title. Each request asks for 50
     * items.
     */
    private fun loadCategoryNews(categoryName: String?) {
        if (categoryName != null) {
            this.categoryName = categoryName
        }
        newsCategory = "CrawlNews"
        page = 0
        lastLoadedPage = 0
        (getViewById(ViewIds.ll_sentiment) as LinearLayoutCompat).makeViewsVisible()
        requestNewsByType("CrawlNews")
        // Later switches reuse the attached NewsAdapter and only clear its items.
        if (crawlInitialized) {
            newsListAdapter?.clearItems()
            viewModel.fetchCategoryNews(CategoryNewsRequest(this.categoryName, page, 50))
        } else {
            // The first switch swaps in a fresh NewsAdapter, since the list may still hold a
            // NewsCategoryAdapter.
            crawlInitialized = true
            (getViewById(ViewIds.recycler_view_news) as RecyclerView).adapter = null
            setupNewsListAdapter()
            viewModel.fetchCategoryNews(CategoryNewsRequest(this.categoryName, page, 50))
        }
    }

    /**
     * createIntent adds no extras. Callers must put NewsCategory and the other keys read in
     * initView; without them the screen shows the "Video" title and the no-data label.
     */
    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, CategoryNewsViewAllActivity::class.java)
    }
}
