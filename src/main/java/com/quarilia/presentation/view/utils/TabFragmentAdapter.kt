/*
 * Pager adapter that serves a fixed list of fragments and titles to a ViewPager2. Callers add
 * fragment and title pairs, set the adapter on the pager, and then call attachTabs. attachTabs
 * links a TabLayout so each tab shows the title stored at the same index.
 */
package com.quarilia.presentation.view.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)

    // A fragment's pages belong to its own manager and view, so they go with the pager's view.
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle)

    /**
     * Fragments and titles are parallel lists. addFragment keeps them at the same size, and it
     * calls no notify method on the adapter.
     */
    private val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
    private val titles: ArrayList<String> = ArrayList<String>()
    override fun getItemCount(): Int
         = fragments.size

    /**
     * Returns the stored instance rather than building a new one, so the index must be below the
     * number of added pages.
     */
    override fun createFragment(i: Int): Fragment {
        return fragments.get(i)
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
    fun getFragment(i: Int): Fragment {
        return fragments.get(i)
    }

    /**
     * The mediator asks for a title for each page position once it is attached.
     */
    fun attachTabs(tabLayout: TabLayout, viewPager: ViewPager2){
        var tabLayoutMediator = TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            if (position<=itemCount-1)
                tab.text = getPageTitle(position)
        }
        tabLayoutMediator.attach()
    }

    private fun getPageTitle(i: Int): CharSequence {
        return titles[i]
    }
}
