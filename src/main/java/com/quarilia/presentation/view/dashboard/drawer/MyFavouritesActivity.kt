/*
 * Shows the user's favourites as two tabs, followed portfolios and favourite module chapters, in a
 * ViewPager2 tied to a tab strip. An optional "From" extra picks the tab to open on, and each
 * resume logs a screen view.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.TabFragmentAdapter

class MyFavouritesActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {
    /**
     * Stays empty when the "From" extra is missing, which leaves the pager on its first tab.
     */
    private var fromSource: String = ""

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyFavouritesActivity::class.java)
        }
    }

    override fun initView() {
        if (intent.hasExtra("From")) {
            // getStringExtra yields null if "From" holds a non-string value, and the cast then
            // throws.
            fromSource = intent.getStringExtra("From") as String
        }
        hideActionBar()
        hideGenieBadge()
        findViewById<AppCompatImageView>(R.id.ic_back).setOnClickListener(this)
        loadTabs()
    }

    /**
     * Called from initView once per launch. The adapter goes onto the pager before attachTabs
     * connects the pager to the tab strip.
     */
    fun loadTabs() {
        val adapter = TabFragmentAdapter(this)
        // Both branches add the same two tabs. They differ only in the index passed for
        // "ShowLibrary": 2 in "Play" mode, otherwise 1. "ShowLearn" selects index 1 in both.
        if (preferenceHelper.getSelectedMode() == "Play") {
            adapter.addFragment(FollowedPortfolioFragment(), "Followed Portfolios")
            adapter.addFragment(FavouriteModuleChapterFragment(), "Learn")

            findViewById<ViewPager2>(R.id.view_pager_favourite).adapter = adapter
            adapter.attachTabs(findViewById(R.id.tab_favourite), findViewById(R.id.view_pager_favourite))

            if (fromSource == "ShowLibrary") {
                // Only two pages exist, and ViewPager2 clamps the index to the last page, so 2
                // lands on the "Learn" tab at index 1.
                findViewById<ViewPager2>(R.id.view_pager_favourite).setCurrentItem(2, true)
            } else if (fromSource == "ShowLearn") {
                findViewById<ViewPager2>(R.id.view_pager_favourite).setCurrentItem(1, true)
            }
        } else {
            adapter.addFragment(FollowedPortfolioFragment(), "Followed Portfolios")
            adapter.addFragment(FavouriteModuleChapterFragment(), "Learn")

            findViewById<ViewPager2>(R.id.view_pager_favourite).adapter = adapter
            adapter.attachTabs(findViewById(R.id.tab_favourite), findViewById(R.id.view_pager_favourite))

            if (fromSource == "ShowLibrary") {
                findViewById<ViewPager2>(R.id.view_pager_favourite).setCurrentItem(1, true)
            } else if (fromSource == "ShowLearn") {
                findViewById<ViewPager2>(R.id.view_pager_favourite).setCurrentItem(1, true)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_back -> {
                onBackPressed()
            }
        }
    }

    override fun onResume() {
        // Records this screen under utilsViewModel.myFavourites, using the class's simple name as
        // the label, on every return to the foreground.
        utilsViewModel.logScreenView(utilsViewModel.myFavourites, MyFavouritesActivity::class.java.simpleName)
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_favourites
    }
}
