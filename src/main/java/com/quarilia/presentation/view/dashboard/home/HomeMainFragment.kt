/*
 * Shows a two-tab home screen, an overview page and a watchlist page, in a ViewPager2 that can't
 * be swiped, and walks the user through a three-step coachmark dialog sequence. initView picks the
 * starting tab from the arguments or a stored preference, builds the pager through setupTabs, and
 * opens the first coachmark unless getBoolFlagD returns true. Each tab selection stores 1 or 0 in
 * preferences and hides or dismisses progress UI. onProfileSelected switches tabs from code, and
 * for the watchlist tab it also sets flags on that fragment and on the hosting activity.
 */
package com.quarilia.presentation.view.dashboard.home

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchlistFragment
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.DialogUtils
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeMainFragment : BaseFragment<BaseViewModel>(), ProfileActionListener {

    /**
     * Assigned only in setupTabs, so onProfileSelected throws UninitializedPropertyAccessException
     * if it runs before initView.
     */
    lateinit var adapter: TabFragmentAdapter

    /**
     * Passed to WatchlistFragment.newInstance and read from the arguments only in the else branch
     * of initView.
     */
    private var lastSelectedWatchlistCode = AppConstants.defaultCode

    override fun getLayoutId(): Int = R.layout.fragment_dashboard_home_main
    /**
     * The notNull delegate throws IllegalStateException if this is read before initView assigns
     * it.
     */
    private var tabIndex: Int by Delegates.notNull()

    // Each coachmark step builds a fresh dialog
    private fun coachmarkDialog1() {
        // With no attached context the dialog is null, and every later step here does nothing.
        val dialog = context?.let {
            DialogUtils.createDialog(
                it, R.layout.layout_home_coachmark_1, isCancelable = true, fullScreen = true
            )
        }
        dialog?.apply {
            findViewById<TextView>(R.id.text_home_coachmark_1_skip)?.setOnClickListener {
                preferenceHelper.saveBoolFlagL(true)
                dismiss()
            }
        }
        dialog?.apply {
            // The next step is built and shown before this one is dismissed.
            findViewById<TextView>(R.id.button_next)?.setOnClickListener {
                coachmarkDialog2()
                dismiss()
            }
        }
        dialog?.show()
    }
    /**
     * Last step: skip and next both save the flag, and previous reopens step two.
     */
    private fun coachmarkDialog3() {
        val dialog = context?.let {
            DialogUtils.createDialog(
                it, R.layout.layout_home_coachmark_3, isCancelable = true, fullScreen = true
            )
        }
        dialog?.apply {
            findViewById<TextView>(R.id.text_home_coachmark_3_skip)?.setOnClickListener {
                preferenceHelper.saveBoolFlagL(true)
                dismiss()
            }
        }
        dialog?.apply {
            findViewById<TextView>(R.id.button_next_coachmark_3)?.setOnClickListener {
                preferenceHelper.saveBoolFlagL(true)
                dismiss()
            }
        }
        dialog?.apply {
            findViewById<TextView>(R.id.button_previous_coachmark_3)?.setOnClickListener {
                coachmarkDialog2()
                dismiss()
            }
        }
        dialog?.show()
    }
    /**
     * Middle step, linking back to step one and forward to step three.
     */
    private fun coachmarkDialog2() {
        val dialog = context?.let {
            DialogUtils.createDialog(
                it, R.layout.layout_home_coachmark_2, isCancelable = true, fullScreen = true
            )
        }
        dialog?.apply {
            findViewById<TextView>(R.id.text_home_coachmark_2_skip)?.setOnClickListener {
                preferenceHelper.saveBoolFlagL(true)
                dismiss()
            }
        }
        dialog?.apply {
            findViewById<TextView>(R.id.button_next_coachmark_2)?.setOnClickListener {
                coachmarkDialog3()
                dismiss()
            }
        }
        dialog?.apply {
            findViewById<TextView>(R.id.button_previous_coachmark_2)?.setOnClickListener {
                coachmarkDialog1()
                dismiss()
            }
        }
        dialog?.show()
    }


    override fun initView() {
        // Retrieve the saved tab index from arguments
        tabIndex = requireArguments().getInt("Market_tab_pos")
        // For example, argument 0 with getIntDValue() returning 1 gives tabIndex 1, and the
        // watchlist code keeps its default. In any other case the code comes from the arguments,
        // and AppConstants.defaultCode is used if that key is absent.
        if(tabIndex ==0 && preferenceHelper.getIntDValue() == 1){
            tabIndex = preferenceHelper.getIntDValue()
        }else{
            lastSelectedWatchlistCode = requireArguments().getInt("LAST_SELECTED_WATCHLIST_CODE", AppConstants.defaultCode)
        }

        setupTabs()
        // Only the overview start dismisses the dialog here; the watchlist start leaves it to the
        // tab listener.
        if (tabIndex == 0) {
            dismissDialog()
        }

        val couchMarkFlag = preferenceHelper.getBoolFlagD()
        if(!couchMarkFlag)
            coachmarkDialog1()
    }

    override fun onProfileSelected(targetTabIndex: Int, name: String) {

        // The pager is looked up again on each call, so nothing happens once the view is gone.
        val viewPager = view?.findViewById<ViewPager2>(ViewIds.view_pager_home_main)
        viewPager?.setCurrentItem(targetTabIndex, true)

        if (targetTabIndex == 1) {
            // The cast relies on position 1 holding the WatchlistFragment added in setupTabs.
            val watchlistFragment = adapter.getFragment(1) as WatchlistFragment
            watchlistFragment.openMutualFundsOnStart = true
            (requireActivity() as DashBoardActivity).setWatchlistOpen(true)

        }


    }

private fun setupTabs() {
    adapter = TabFragmentAdapter(this).apply {
        addFragment(HomeOverViewFragment(), "Overview")
        addFragment(WatchlistFragment.newInstance(lastSelectedWatchlistCode), "Watchlist")
    }
    val viewPager = requireView().findViewById<ViewPager2>(ViewIds.view_pager_home_main)
    viewPager.adapter = adapter

    viewPager.offscreenPageLimit = 1

    val tabLayout = requireView().findViewById<com.google.android.material.tabs.TabLayout>(ViewIds.home_main_tabs)
    adapter.attachTabs(tabLayout, viewPager)
    // With swiping off, pages change only through the tabs or setCurrentItem.
    viewPager.isUserInputEnabled = false


    // Waits 300 ms before selecting tabIndex. The view? lookup skips the switch if the view was
    // destroyed during the wait.
    CoroutineScope(Dispatchers.Main).launch {
        delay(300)

        view?.findViewById<ViewPager2>(ViewIds.view_pager_home_main)?.setCurrentItem(tabIndex, true)
    }
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Position 1 saves 1 and hides the activity progress. Any other position, or a null
            // tab, saves 0 and dismisses the dialog.
            if (tab?.position == 1) {
                preferenceHelper.saveIntK(1)
                hideActivityProgress()
            }else{
                preferenceHelper.saveIntK(0)
                dismissDialog()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    })
}
    override fun onDestroyView() {

        super.onDestroyView()
    }
}
