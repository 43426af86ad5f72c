/*
 * Builds the podcasts screen from two parts: a horizontal category strip filled from
 * NewsDataProvider.getMarketNews(), and a five-tab pager. initView first hides the badge. It then
 * sets up the action bar with a back icon chosen from the app mode and theme, and only after that
 * builds the strip and the tabs. The strip's click callback does nothing with the category it
 * receives.
 */
package com.quarilia.presentation.view.dashboard.news2

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.dashboard.news2.adapter.PodcastAdapter
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import com.quarilia.presentation.view.dashboard.news2.data.NewsDataProvider
import com.quarilia.presentation.view.utils.TabFragmentAdapter

class PodCastActivity : BaseActivity<BaseViewModel>() {

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, PodCastActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_podcast

    private var adapter: PodcastAdapter? = null

    /**
     * Passed to PodcastAdapter as its click callback; the empty body ignores the category.
     */
    private val PodCastDataHandler = object : (NewsCategoryDataModel) -> Unit {
        override fun invoke(data: NewsCategoryDataModel) {
            // No action on click
        }
    }

    /**
     * Each tab gets its own PodcastFragment created with no arguments, so the five pages differ
     * only by their titles.
     */
    private fun setupTabs() {
        val adapter = TabFragmentAdapter(this)
        adapter.addFragment(PodcastFragment(), "Business")
        adapter.addFragment(PodcastFragment(), "Market")
        adapter.addFragment(PodcastFragment(), "Economy")
        adapter.addFragment(PodcastFragment(), "Personal Finance")
        adapter.addFragment(PodcastFragment(), "More news")

        val viewPager = findViewById<ViewPager2>(ViewIds.view_pager_podcast)
        viewPager.adapter = adapter

        val tabLayout = findViewById<TabLayout>(ViewIds.tab_podcast)
        adapter.attachTabs(tabLayout, viewPager)
    }

    private fun setupRecycler() {
        val rv = findViewById<RecyclerView>(ViewIds.podcast_category_list)
        // The horizontal orientation makes the category list scroll sideways as a strip.
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter is stored in the field as it is attached, so the setCategories call below
        // reaches the visible strip.
        rv.adapter = PodcastAdapter(
            this,
            1,
            PodCastDataHandler
        ).also { adapter = it }

        adapter?.setCategories(NewsDataProvider.getMarketNews())
    }

    /**
     * Play mode takes precedence over the theme. If the mode isn't "Play", "LightTheme" gets the
     * grey icon and any other theme name gets the dark one. For example, Play mode with LightTheme
     * still shows the game back icon.
     */
    override fun initView() {
        hideGenieBadge()

        // Setup toolbar and back button
        val backRes = if (preferenceHelper.getAppMode() == "Play")
            R.drawable.ic_button_game_back
        else
            if (preferenceHelper.themeName == "LightTheme")
                R.drawable.ic_back_grey
            else
                R.drawable.ic_back_dark

        // The action bar gets the title and the chosen back icon.
        setupActionBar(true, "Podcasts", ContextCompat.getDrawable(this, backRes))

        setupRecycler()
        setupTabs()
    }
}
