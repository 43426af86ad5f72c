/*
 * Shows the portfolio alert screen, whose ViewPager tabs hold the alert pages and which opens on
 * the page named by the launching intent. The reset button resets nothing itself: it posts a
 * NotifyRefreshEvent on the EventBus that names the current page.
 */
package com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts

import android.view.View
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyRefreshEvent
import com.quarilia.presentation.view.utils.AnalyticsTracker
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.ValueDisplayType
import kotlinx.android.synthetic.main.set_portfolio_alerts.*

class SetPortfolioAlerts : BaseActivity<BaseViewModel>(),
    View.OnClickListener {
    // Stays empty unless the intent carries "From"; setupViewPager compares it against
    // ValueDisplayType names.
    private var sourceTab: String = ""
    override fun getLayoutId() = R.layout.set_portfolio_alerts

    private fun setupViewPager() {
        val tabFragmentAdapter = TabFragmentAdapter(this)
        view_pager_portfolio_alert.adapter = tabFragmentAdapter
        tabFragmentAdapter.attachTabs(tab_portfolio_alerts, view_pager_portfolio_alert)
        view_pager_portfolio_alert.offscreenPageLimit = 1
        // VALUE_PERCENT selects page 0 and _52_WEEK_HIGH_LOW selects page 1; an empty or other
        // value leaves the pager on the adapter's default page.
        if (sourceTab == ValueDisplayType.VALUE_PERCENT.toString()) {
            view_pager_portfolio_alert.setCurrentItem(0, true)
        } else if (sourceTab == ValueDisplayType._52_WEEK_HIGH_LOW.toString()) {
            view_pager_portfolio_alert.setCurrentItem(1, true)
        }
    }

    override fun initView() {
        // Must run before setupViewPager, which reads sourceTab to choose the first page.
        if (intent.hasExtra("From")) sourceTab = intent.getStringExtra("From") as String
        hideActionBar()
        text_title.text = getString(R.string.text_set_portfolio_alert)
        setupViewPager()

        ivBack.setOnClickListener { onBackPressed() }
        ivReset.setOnClickListener {
            Logger.logDebug("Selected item : " + view_pager_portfolio_alert.currentItem)
            // Page 0 posts "ResetValuePercent" and page 1 posts "Reset52WeekHighLow";
            // ValuePercentViewModel reacts only to the first.
            if (view_pager_portfolio_alert.currentItem == 0) {
                EventBus.post(NotifyRefreshEvent("ResetValuePercent"))
            } else if (view_pager_portfolio_alert.currentItem == 1) {
                EventBus.post(NotifyRefreshEvent("Reset52WeekHighLow"))
            }
        }
    }

    override fun onResume() {
        // Logs the view before super.onResume, passing the fixed set-alerts name from the
        // extension below and this class's simple name.
        utilsViewModel.logScreenView(utilsViewModel.getPreviousScreenName(), SetPortfolioAlerts::class.java.simpleName)
        super.onResume()
    }

    override fun onClick(view: View?) {

    }

}

/** The screen name the portfolio alert screens log their views under. */
private fun AnalyticsTracker.getPreviousScreenName(): String = portfolioSetAlerts
