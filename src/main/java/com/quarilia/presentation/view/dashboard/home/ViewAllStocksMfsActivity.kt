/*
 * Shows a stocks tab and a mutual funds tab in a ViewPager2 and lets the user choose BSE or NSE
 * with a pair of radio buttons. initView reads an optional "From" extra, builds the tabs, wires
 * the clicks, then simulates a BSE click so the starting exchange is BSE and a
 * NotifyStockExchangeEvent is posted. Each exchange click updates the public exchange property,
 * restyles the radio pair and broadcasts the new exchange on EventBus. All views are looked up
 * through a per-activity cache.
 */
package com.quarilia.presentation.view.dashboard.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.text.ViewUtils

class ViewAllStocksMfsActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {

    companion object  IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, ViewAllStocksMfsActivity::class.java)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_viewall_stocks_mfs


    private var source : String=""
    /**
     * Other code can read this, but only onClick changes it, and the NSE default is replaced by
     * BSE once initView performs its click.
     */
    var exchange: String = "NSE"
        private set

    private fun setupTabs() {
        val adapter = TabFragmentAdapter(this)
        adapter.addFragment(ViewAllStocksFragment(),"Trending Stocks")
        adapter.addFragment(ViewAllMfsFragment(),"Top Mutual Funds")


        val viewPager  : ViewPager2 = getViewById(ViewIds.viewPagerTabs) as ViewPager2
        viewPager.adapter = adapter

        val tabLayout : TabLayout = getViewById(ViewIds.view_all_tabs) as TabLayout


        val viewPagerAry : ViewPager2 = getViewById(ViewIds.viewPagerTabs) as ViewPager2
        adapter.attachTabs(tabLayout, viewPagerAry)


        // When "From" is "MutualFunds", the pager opens on index 1, the mutual funds page. Any
        // other value, or no value, leaves it on the first tab.
        if(source.equals("MutualFunds")){
            (getViewById(ViewIds.viewPagerTabs) as ViewPager2).setCurrentItem(1, true)
        }
    }
    override fun initView() {
        hideGenieBadge()
        hideActionBar()


        if(intent.hasExtra("From")){
            // The extra must be a non-null String, because the cast throws otherwise.
            source=intent.getStringExtra("From") as String
        }

        // This runs after source is read, because setupTabs uses source to choose the starting
        // page.
        setupTabs()




        (getViewById(ViewIds.ic_back) as AppCompatImageView).setOnClickListener(this)
        (getViewById(ViewIds.rd_btn_bse) as AppCompatRadioButton).setOnClickListener(this)
        (getViewById(ViewIds.rd_btn_nse) as AppCompatRadioButton).setOnClickListener(this)

        (getViewById(ViewIds.rd_btn_bse) as AppCompatRadioButton).performClick()

    }

    /**
     * A null view has a null id, so no branch matches and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_back -> {
                onBackPressed()
            }
            R.id.rd_btn_bse -> {

                exchange = "BSE"
                // Shows BSE as the selected option against NSE, styled for the current theme.
                ViewUtils.setOneToManyRadioSelector(
                    getViewById(ViewIds.rd_btn_bse) as AppCompatRadioButton,
                    arrayOf<RadioButton>(getViewById(ViewIds.rd_btn_nse) as AppCompatRadioButton),
                    preferenceHelper.getSelectedTheme()
                )
                // This is posted on every click, even if BSE was already chosen.
                EventBus.post(NotifyStockExchangeEvent("BSE"))
            }
            R.id.rd_btn_nse -> {

                exchange = "NSE"
                ViewUtils.setOneToManyRadioSelector(
                    getViewById(ViewIds.rd_btn_nse) as AppCompatRadioButton,
                    arrayOf<RadioButton>(getViewById(ViewIds.rd_btn_bse) as AppCompatRadioButton),
                    preferenceHelper.getSelectedTheme()
                )
                EventBus.post(NotifyStockExchangeEvent("NSE"))
            }
        }
    }
    override fun onResume() {
        // The screen view is logged before the base onResume runs.
        utilsViewModel.logScreenView(utilsViewModel.marketsStocksMfsListing,
            ViewAllStocksMfsActivity::class.java.simpleName)

        super.onResume()
    }

    /**
     * The map is created on the first getViewById call.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks a view up once and keeps it for later calls
    override fun getViewById(viewId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // A cached view is returned directly; otherwise the view is found, stored under its id and
        // returned, so the repeated lookups in onClick reuse it.
        return cache[viewId] ?: findViewById<View>(viewId).also { cache[viewId] = it }
    }
}
