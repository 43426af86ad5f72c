/*
 * Shows the dashboard portfolio screen as a tabbed ViewPager2 whose set of tabs depends on the
 * account plan. initView reads the requested tab position, asks the view model for the default
 * plan and builds tabs from stored preferences in addTabs. It then observes plan status and
 * rebuilds the pager on each emission: four tabs for "Play", two for "Pro". Every rebuild routes
 * its page-change callback through setPageChangeCallback, so this class keeps at most one
 * registered on the pager. The requested tab is selected after a short delay, once the first
 * adapter is attached.
 */
package com.quarilia.presentation.view.dashboard.portfolio

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchlistFragment
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class PortFolioFragment : BaseFragment<PortfolioViewModel>(){

    private lateinit var adapter: TabFragmentAdapter

    /**
     * Holds the callback currently registered on the pager so a later rebuild can unregister it.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Unregisters the previous callback before registering the new one, and passing null only
     * clears it. Without the unregister step, each rebuild would add one more callback to the same
     * pager.
     */
    private fun setPageChangeCallback(pager: ViewPager2, callback: ViewPager2.OnPageChangeCallback?) {
        pageChangeCallback?.let { pager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = callback
        callback?.let { pager.registerOnPageChangeCallback(it) }
    }

    /**
     * Reading this before initView assigns it throws IllegalStateException.
     */
    private var tabIndex by Delegates.notNull<Int>()

    override fun getLayoutId() = R.layout.fragment_dashboard_portfolio

    override fun initView() {
        // requireArguments throws if the fragment has no arguments bundle. A missing key gives 0,
        // the first tab.
        tabIndex=requireArguments().getInt("pfolio_tab_pos")
        Logger.logDebug("tabindex: $tabIndex")
        viewModel.getDefaultPlan()
        addTabs()
        dismissDialog()
        observeAccountType()
    }

    private fun observeAccountType() {
        viewModel.observePlanChanges()
        // Each emission builds a fresh adapter. Any value other than "Play" or "Pro" leaves the
        // pager as addTabs set it.
        viewModel.planStatusLiveData.observe(viewLifecycleOwner){
            when(it.data){
                "Play" ->{
                    val tabAdapter = TabFragmentAdapter(this)
                    tabAdapter.addFragment(MyPortfoliosFragment(), "My Portfolios")
                    tabAdapter.addFragment(ArenaFragment(), "Arena")
                    tabAdapter.addFragment(LeaderboardFragment(), "Leaderboard")
                    tabAdapter.addFragment(WatchlistFragment(), "Watchlist")
                    requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio).apply {
                        adapter = tabAdapter
                        // Keeps one page on each side of the current page alive.
                        offscreenPageLimit =
                            1
                    }

                    val tabLayout: TabLayout = requireView().findViewById(R.id.tab_portfolio)
                    tabAdapter.attachTabs(tabLayout,  requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio))

                // Position 0 refreshes the selection bar of the MyPortfoliosFragment held by this
                // adapter. Any other position asks the host activity to hide its
                // continue-portfolio control.
                setPageChangeCallback(requireView().findViewById(R.id.view_pager_portfolio), object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        val currentFragment = tabAdapter.getFragment(position) as MyPortfoliosFragment
                        currentFragment.updateSelectionBar()
                    } else {
                        (activity as DashBoardActivity).hideContinuePortfolio()
                    }
                }
            })
                }
                "Pro"->{
                    val tabAdapter = TabFragmentAdapter(this)
                    tabAdapter.addFragment(MyPortfoliosFragment(), "My Portfolios")
                    tabAdapter.addFragment(WatchlistFragment(), "Watchlist")
                   requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio).apply {
                        adapter = tabAdapter
                        offscreenPageLimit =
                            1
                    }

                    val tabLayout: TabLayout = requireView().findViewById(R.id.tab_portfolio)
                    tabAdapter.attachTabs(tabLayout, requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio))
                    // Pro has no callback, so null removes one left behind by an earlier Play
                    // emission.
                    setPageChangeCallback(requireView().findViewById(R.id.view_pager_portfolio), null)


                }

            }

        }
    }

   private fun addTabs(){

        val viewPager:ViewPager2=requireView().findViewById(R.id.view_pager_portfolio)
        val selectedTab=viewPager.currentItem
       // Play tabs need both the Play account type and a non-empty stored play plan id. A null or
       // empty id falls through to the two-tab layout.
       if (preferenceHelper.getAccountType() == "Play"&& !preferenceHelper.getPlayPlanId().isNullOrEmpty()) {
            adapter = TabFragmentAdapter(this)
            adapter.addFragment(MyPortfoliosFragment(), "My Portfolios")
            adapter.addFragment(ArenaFragment(), "Arena")
            adapter.addFragment(LeaderboardFragment(), "Leaderboard")
            adapter.addFragment(WatchlistFragment(), "Watchlist")
            requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio).apply {
                // The label is needed because, inside apply, a bare adapter refers to ViewPager2's
                // own property.
                adapter = this@PortFolioFragment.adapter
                offscreenPageLimit =
                    1
            }

            val tabLayout: TabLayout = requireView().findViewById(R.id.tab_portfolio)
            adapter.attachTabs(tabLayout, requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio))

           setPageChangeCallback(requireView().findViewById(R.id.view_pager_portfolio), object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        // Reads the adapter field when the page changes, not when the callback is
                        // created, so it uses whatever adapter the field holds at that moment.
                        val currentFragment = adapter.getFragment(position) as MyPortfoliosFragment
                        currentFragment.updateSelectionBar()
                    } else {
                        (activity as DashBoardActivity).hideContinuePortfolio()
                    }
                }
            })




        }
        else{
            // Same two-tab layout as the Pro branch, but no page-change callback is set here.
            adapter = TabFragmentAdapter(this)
            adapter.addFragment(MyPortfoliosFragment(), "My Portfolios")
            adapter.addFragment(WatchlistFragment(), "Watchlist")
            requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio).apply {
                adapter = this@PortFolioFragment.adapter
                offscreenPageLimit = 1
            }

           val tabLayout: TabLayout = requireView().findViewById(R.id.tab_portfolio)
            adapter.attachTabs(tabLayout, requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio))


        }

        // Switch to the requested tab after a short delay, if the view still exists
        CoroutineScope(Dispatchers.Main).launch {
            // Runs on the main dispatcher. If the fragment's view is gone by then, view? yields
            // null and nothing happens. ViewPager2 clamps the index to the tab count, so a
            // tabIndex of 3 with two tabs selects tab 1.
            delay(100)
            view?.findViewById<ViewPager2>(R.id.view_pager_portfolio)?.setCurrentItem(tabIndex, true)

        }
    }

}
