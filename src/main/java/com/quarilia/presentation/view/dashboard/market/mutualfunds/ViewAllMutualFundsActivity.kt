/*
 * Shows two pages, % Returns and Sharpe Ratio, in a ViewPager2 tied to a TabLayout through
 * TabFragmentAdapter, and opens on the page named by the "From" intent extra. initView reads that
 * extra before calling setupTabs, because setupTabs checks startTab to choose the first page.
 * Every view lookup goes through getViewById, which caches each result in a map, so the repeated
 * casts of the same pager reuse one lookup. onResume logs two screen-view events and then calls
 * the base class.
 */
package com.quarilia.presentation.view.dashboard.market.mutualfunds

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.percentagereturn.PercentageReturnFragment
import com.quarilia.presentation.view.dashboard.market.mutualfunds.percentagereturn.SharpRatioFragment
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import java.util.HashMap

class ViewAllMutualFundsActivity : BaseActivity<BaseViewModel>() , View.OnClickListener {

    private var viewMtd6: HashMap<Int, android.view.View?>? = null
    private var startTab = 0 // 0 -> % Returns tab, 1 -> Sharpe Ratio tab
    override fun initView() {
        hideActionBar()
        // Without the extra, startTab stays 0. Intents built by createIntent carry no extras, so
        // they always open on % Returns.
        if(intent.hasExtra("From")){
            startTab = intent.getIntExtra("From", 0)
        }
        setupTabs()
        (getViewById(ViewIds.image_back) as AppCompatImageView).setOnClickListener(this)
    }
    fun setupTabs() {
        val tabAdapter = TabFragmentAdapter(this)
        tabAdapter.addFragment(PercentageReturnFragment(), "% Returns")
        tabAdapter.addFragment(SharpRatioFragment(), "Sharpe Ratio")
        (getViewById(ViewIds.view_pager_view_all_mf) as ViewPager2).adapter = tabAdapter
        (getViewById(ViewIds.view_pager_view_all_mf) as ViewPager2).offscreenPageLimit = 1
        tabAdapter.attachTabs(
            getViewById(ViewIds.tab_view_all_mf) as TabLayout,
            getViewById(ViewIds.view_pager_view_all_mf) as ViewPager2
        )

        // Only the value 1 moves the pager. Any other value, such as 2 or -1, leaves page 0
        // showing.
        if (startTab == 1)
        (getViewById(ViewIds.view_pager_view_all_mf) as ViewPager2).setCurrentItem(1, true)

        (getViewById(ViewIds.view_pager_view_all_mf) as ViewPager2).isUserInputEnabled = false
    }

    override fun onClick(v: android.view.View?) {
        when (v?.id) {
            // Only the back image is handled. Clicks on any other view do nothing.
            R.id.image_back -> {
                onBackPressed()
            }
        }
    }

    override fun onResume() {
        utilsViewModel.logScreenView(
           utilsViewModel.marketsMutualFunds, ViewAllMutualFundsActivity::class.java.simpleName
        )
        utilsViewModel.logScreenView(
           utilsViewModel.marketsMutualFundListing, ViewAllMutualFundsActivity::class.java.simpleName
        )

        super.onResume()
    }


    // Caches looked-up views by their id
    override fun getViewById(resourceId: Int): android.view.View? {
        // The map is created on the first lookup. If findViewById returns null, that null is
        // stored, but it reads as absent, so the next call looks the view up again.
        if (viewMtd6 == null) viewMtd6 = HashMap()
        var layout = viewMtd6?.get(resourceId)
        if(layout == null) layout = findViewById(resourceId)
        viewMtd6?.put(resourceId, layout)
        return layout
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_view_all_mf
    }
    companion object{
        fun createIntent(context: Context): Intent{
            return Intent(context, ViewAllMutualFundsActivity::class.java)
        }
    }
}
