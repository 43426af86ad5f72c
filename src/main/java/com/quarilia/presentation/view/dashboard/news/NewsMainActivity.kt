/*
 * Hosts the news home: a single news fragment in fragmentContainerView, plus an end-side drawer
 * with tab rows, screen links and two category lists. showNewsFragment adds the fragment on its
 * first call and redirects its tab afterwards, so initView, onNewIntent, the drawer rows and the
 * slide list all steer the same fragment. Category data flows from the view model's
 * newsLiveDataSource into the first list; the second list is filled only through the public
 * updateSlides. Most click actions finish by calling toggleDrawer.
 */
package com.quarilia.presentation.view.dashboard.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.data.cloud.request.EmptyRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news.adapter.CategoryAdapter
import com.quarilia.presentation.view.dashboard.news.adapter.CategoryAdapter2
import com.quarilia.presentation.view.dashboard.news2.NewsCategory
import com.quarilia.presentation.view.dashboard.news2.News2Fragment
import com.quarilia.presentation.view.dashboard.news2.data.NewsDetailModel
import com.quarilia.presentation.view.dashboard.portfolio.DashboardPfolioViewModel

class NewsMainActivity : BaseActivity<DashboardPfolioViewModel>(), View.OnClickListener {
    companion object {
        /**
         * Builds a plain intent with no extras, so the screen opens on tab 0.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NewsMainActivity::class.java)
        }
    }

    /**
     * Last tab index read from the "news_tab_pos" extra; it defaults to 0.
     */
    private var selectedTab = 0

    private lateinit var newsCategoryAdapter: CategoryAdapter
    private lateinit var newsSlideAdapter: CategoryAdapter2

    /**
     * Null until the first showNewsFragment call; kept afterwards so that later tab changes reuse
     * the same instance.
     */
    private var newsFragment: News2Fragment? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_news_main
    }

    private fun setupAdapters() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.tv_news_categories).layoutManager = layoutManager
        // A category tap opens the view-all listing with the fixed category "CrawlNews" and the
        // tapped item's name under "NewsCategoryName".
        newsCategoryAdapter = CategoryAdapter(this, {
            val bundle = Bundle()
            bundle.putString("NewsCategory", "CrawlNews")
            bundle.putString("NewsCategoryName", it.name)
            getNavigator().openCategoryNewsViewAll(this, bundle)
            toggleDrawer()
        })
        findViewById<RecyclerView>(R.id.tv_news_categories).adapter = newsCategoryAdapter

        val layoutManager2 = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.tv_news_categories_2).layoutManager = layoutManager2
        // The slide list's callback gives an int, which is passed straight to showNewsFragment as
        // a tab index.
        newsSlideAdapter = CategoryAdapter2(this, { id ->
            showNewsFragment(id)
            toggleDrawer()
        })
        findViewById<RecyclerView>(R.id.tv_news_categories_2).adapter = newsSlideAdapter

        findViewById<AppCompatImageView>(R.id.image_back).setOnClickListener(this)

        // Every drawer row and the search icon share this activity's onClick, which dispatches on
        // the view id.
        findViewById<RelativeLayout>(R.id.rl_main).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_latest).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_my_news).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_trending).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_deep_dive).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_top_news).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_market_news).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_Videos).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_PodCast).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_author).setOnClickListener(this)

        findViewById<AppCompatImageView>(R.id.image_search).setOnClickListener(this)

    }

    /**
     * The first call adds the fragment with id as its starting tab. Later calls only forward id to
     * redirectionTab.
     */
    private fun showNewsFragment(id: Int) {
        if (newsFragment == null) {
            newsFragment = News2Fragment.newInstance(id)
            newsFragment?.let {
                // commit() schedules the add instead of running it at once. The field is already
                // set by then, so a second call made right afterwards still takes the redirect
                // branch.
                supportFragmentManager.beginTransaction().add(R.id.fragmentContainerView, it).commit()
            }
        } else {
            newsFragment?.redirectionTab(id)
        }
    }

    private fun openNewsCategory(category: String) {
        val bundle = Bundle()
        bundle.putString("NewsCategory", category)
        // Top News takes its title from the intent, as the news home's Top News link gives it.
        if (category == NewsCategory.TOP_NEWS.toString()) bundle.putString("NewsTitle", "Top News")
        getNavigator().openCategoryNewsViewAll(activityContext, bundle)
    }

    private fun observeCategories() {
        viewModel.newsLiveDataSource.observe(this, object : Observer<ResponseWrapper<List<NewsCategoryModel>>> {
            override fun onChanged(response: ResponseWrapper<List<NewsCategoryModel>>) {
                // Missing data leaves the current categories in place.
                response.data?.let { newsCategoryAdapter.updateCategories(ArrayList(it)) }
            }
        })
    }

    override fun initView() {
        selectedTab = intent.getIntExtra("news_tab_pos", 0)
        showNewsFragment(selectedTab)

        hideActionBar()
        hideGenieBadge()
        setupAdapters()
        // The observer is attached before fetchCategories is called, so the category adapter
        // receives the result of this request.
        observeCategories()
        viewModel.fetchCategories(EmptyRequest())
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Tab mapping: main is 0, latest is 1, my news and trending are both 2, and market
            // news is 3. Deep dive and top news open the listing screen. Videos, podcast and
            // author open their screens.
            R.id.rl_main -> {
                showNewsFragment(0)
                toggleDrawer()
            }
            R.id.rl_latest -> {
                showNewsFragment(1)
                toggleDrawer()
            }
            R.id.rl_my_news -> {
                showNewsFragment(2)
                toggleDrawer()
            }
            R.id.rl_trending -> {
                showNewsFragment(2)
                toggleDrawer()
            }
            R.id.rl_deep_dive -> {
                openNewsCategory(NewsCategory.DEEP_DIVE.toString())
                toggleDrawer()
            }
            R.id.rl_top_news -> {
                openNewsCategory(NewsCategory.TOP_NEWS.toString())
                toggleDrawer()
            }
            R.id.rl_market_news -> {
                showNewsFragment(3)
                toggleDrawer()
            }
            R.id.rl_Videos -> {
                getNavigator().openVideo(this, Bundle())
                toggleDrawer()
            }

            R.id.rl_PodCast -> {
                getNavigator().openPodCast(this, Bundle())
                toggleDrawer()
            }

            R.id.rl_author -> {
                getNavigator().openAuthor(this, Bundle())
                toggleDrawer()
            }

            // Back closes the activity directly. Unlike the drawer actions, back and search do not
            // toggle the drawer.
            R.id.image_back -> finish()
            R.id.image_search -> {
                // The search screen is told what to search through the "AssetType" value
                // "news_search".
                val bundle = bundleOf("AssetType" to "news_search")
                getNavigator().openSearch(this, bundle)
            }
            else -> {}
        }
    }

    /**
     * If the fragment was already added, the tab from the new intent reaches it through
     * redirectionTab. Adapters are not rebuilt here and categories are not fetched again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent and a missing extra both give tab 0.
        selectedTab = intent?.getIntExtra("news_tab_pos", 0) ?: 0
        showNewsFragment(selectedTab)

        hideActionBar()
        hideGenieBadge()
        observeCategories()
    }

    /**
     * Opens or closes the drawer docked at the END edge depending on its current state, so calling
     * it after a drawer action closes the open drawer.
     */
    fun toggleDrawer() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END)
        } else {
            drawerLayout.openDrawer(Gravity.END)
        }
    }

    /**
     * Replaces the slide list's items. newsSlideAdapter is lateinit, so calling this before
     * setupAdapters runs throws UninitializedPropertyAccessException.
     */
    fun updateSlides(list: ArrayList<NewsDetailModel>) {
        newsSlideAdapter.updateCategories(list)
    }

}
