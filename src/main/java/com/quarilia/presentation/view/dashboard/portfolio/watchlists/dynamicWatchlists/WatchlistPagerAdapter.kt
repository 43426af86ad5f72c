/*
 * Feeds a ViewPager2 from fragment instances that are created up front, each paired with a tab
 * title. addFragment appends to two lists that stay in step by index. itemCount and createFragment
 * read the fragment list, and setupWithTabs attaches a mediator that labels each tab from the
 * title list.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WatchlistPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    /**
     * fragments[i] and titles[i] belong together, and only addFragment writes to either list.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun getFragment(position: Int): Fragment {
        return fragments[position]
    }

    private fun getTitle(position: Int): CharSequence {
        return titles[position]
    }

    fun setupWithTabs(tabLayout: TabLayout, viewPager: ViewPager2) {
        val mediator = TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            if (position <= itemCount - 1) {
                tab.text = getTitle(position)
            }
        }
        mediator.attach()
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance every time instead of building a new one.
        return fragments[position]
    }
}
