/*
 * Shows a two-page tab screen, "Learn" and "Tools", in a ViewPager2, then moves to the page whose
 * index comes in the fragment arguments. initView reads that index first, initializes the view
 * model, hides the activity progress, and only then builds the pager. The delayed page selection
 * in addTabs reads tabIndex, so it must be assigned before addTabs runs.
 */
package com.quarilia.presentation.view.more

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.more.rfl.RflAuthViewModel
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MoreFragment : BaseFragment<RflAuthViewModel>(), View.OnClickListener {

    lateinit var learnFragment: LearnFragment
    lateinit var toolsFragment: ToolsFragment

    /**
     * The notNull delegate throws if this is read before initView assigns it.
     */
    private var tabIndex: Int by Delegates.notNull()

    override fun getLayoutId(): Int
        = R.layout.fragment_dashboard_more

    override fun initView() {
        // requireArguments throws when no bundle was supplied; a missing key gives 0, which
        // selects the Learn page.
        tabIndex = requireArguments().getInt("more_tab_pos")
        viewModel.initialize()
        hideActivityProgress()
        addTabs()
    }

    private fun addTabs() {
        val adapter = TabFragmentAdapter(this)
        learnFragment = LearnFragment()
        toolsFragment = ToolsFragment()

        // Pages are indexed in the order they are added, so index 0 is Learn and 1 is Tools, which
        // is how tabIndex is interpreted.
        adapter.addFragment(learnFragment, "Learn")
        adapter.addFragment(toolsFragment, "Tools")

        requireView().findViewById<ViewPager2>(R.id.view_pager_portfolio_details).apply {
            this.adapter = adapter
            // With a limit of 1 and only two pages, the page that is not shown stays built as
            // well.
            offscreenPageLimit = 1
        }

        adapter.attachTabs(requireView().findViewById(R.id.tab_portfolio_detail), requireView().findViewById(R.id.view_pager_portfolio_details))

        // Select the requested tab after a short delay, if the view still exists
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            view?.findViewById<ViewPager2>(R.id.view_pager_portfolio_details)?.setCurrentItem(tabIndex, true)
        }
    }

    override fun onAttach(context: Context) {
        // The screen view is logged on every attach, before the superclass attach runs.
        utils.logScreenView(utils.more, MoreFragment::class.java.simpleName)
        super.onAttach(context)
    }

    override fun onClick(view: View?) {
        when (view?.id) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
