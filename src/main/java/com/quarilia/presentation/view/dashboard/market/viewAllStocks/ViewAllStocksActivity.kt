/*
 * Shows seven lists of stock rankings as swipeable tabs and lets the user switch between the BSE
 * and NSE exchanges. initView reads the launch extras first, sets the selected exchange and its
 * radio styling, posts a NotifyStockExchangeEvent, and only then builds the tabs and attaches
 * click listeners. Later taps on either radio button repeat the same styling and post a new event,
 * while the current choice stays readable through the public exchange property. A successful
 * result for request code 1234 closes this screen as well.
 */
package com.quarilia.presentation.view.dashboard.market.viewAllStocks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyStockExchangeEvent
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.text.ViewUtils

class ViewAllStocksActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {
    /**
     * Set from the "From" extra and used only to pick the starting tab in setupTabs; an unknown or
     * missing value opens the first tab.
     */
    private var source: String = ""
    /**
     * Holds either "BSE" or "NSE" once initView has run; the private setter means only this
     * activity changes it, while other classes can read it.
     */
    var exchange: String = ""
        private set

    private fun setupTabs() {
        val adapter = TabFragmentAdapter(this)
        // The order of these calls fixes each tab's index, which the when below relies on: for
        // example, "view_top_gainer" selects index 3, the fourth fragment added, Top Gainers.
        // Reordering these calls means updating those indexes.
        adapter.addFragment(ActiveStocksFragment(), "Active")
        adapter.addFragment(Week52HighFragment(), "52 Week High")
        adapter.addFragment(ActiveLowTabFragment(), "52 Week Low")
        adapter.addFragment(TopGainersFragment(), "Top Gainers")
        adapter.addFragment(TopLosersFragment(), "Top Losers")
        adapter.addFragment(ActivePriceShockerFragment(), "Price Shocker")
        adapter.addFragment(ActiveVolumeShockerFragment(), "Volume Shocker")
        val viewPager = findViewById<ViewPager2>(ViewIds.viewPagerTabs)
        viewPager.adapter = adapter
        // Keeps one page on each side of the visible one alive, so swiping to a neighbouring tab
        // does not recreate its fragment.
        viewPager.offscreenPageLimit = 1
        val tabLayout = findViewById<TabLayout>(ViewIds.view_all_tabs)
        adapter.attachTabs(tabLayout, viewPager)
        // Open the tab matching the screen the user came from
        when (source) {
            "active_stocks" -> viewPager.setCurrentItem(0, true)
            "view52_week_high" -> viewPager.setCurrentItem(1, true)
            "view52_week_low" -> viewPager.setCurrentItem(2, true)
            "view_top_gainer" -> viewPager.setCurrentItem(3, true)
            "view_top_looser" -> viewPager.setCurrentItem(4, true)
            "price_shocker" -> viewPager.setCurrentItem(5, true)
            "volume_shocker" -> viewPager.setCurrentItem(6, true)
            else -> viewPager.setCurrentItem(0, true)
        }
    }

    private fun setupLinkClick() {
        val clearbitLink = findViewById<TextView>(ViewIds.tv_clearbit)
        clearbitLink.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = Bundle()
                // The URL is passed in the bundle under the "Clearbit" key, which is all the
                // navigator receives besides the context.
                bundle.putString("Clearbit", "https://clearbit.com")
                navigator.openWebView(activityContext, bundle)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_view_all
    }

    override fun initView() {
        hideGenieBadge()
        hideActionBar()
        // Extras are read before the exchange styling and setupTabs, because setupTabs uses source
        // to choose the first tab.
        if (intent.hasExtra("From")) {
            source = intent.getStringExtra("From") as String
        }
        if (intent.hasExtra(AppConstants.ACCESSOR.switchKey)) {
            exchange = intent.getStringExtra(AppConstants.ACCESSOR.switchKey) as String
        }
        // Any value other than "BSE", including no extra at all (exchange stays empty), falls to
        // NSE; so createIntent without extras opens on NSE.
        if (exchange == "BSE") {
            exchange = "BSE"
            ViewUtils.setOneToManyRadioSelector(findViewById(ViewIds.rd_btn_bse), arrayOf<RadioButton>(findViewById<AppCompatRadioButton>(ViewIds.rd_btn_nse)), preferenceHelper.getThemeName())
            findViewById<AppCompatRadioButton>(ViewIds.rd_btn_bse).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            findViewById<AppCompatRadioButton>(ViewIds.rd_btn_nse).setTextColor(ContextCompat.getColor(this, R.color.montserrat_bold))
            EventBus.post(NotifyStockExchangeEvent("BSE"))
        } else {
            exchange = "NSE"
            ViewUtils.setOneToManyRadioSelector(findViewById(ViewIds.rd_btn_nse), arrayOf<RadioButton>(findViewById<AppCompatRadioButton>(ViewIds.rd_btn_bse)), preferenceHelper.getThemeName())
            findViewById<AppCompatRadioButton>(ViewIds.rd_btn_nse).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            findViewById<AppCompatRadioButton>(ViewIds.rd_btn_bse).setTextColor(ContextCompat.getColor(this, R.color.montserrat_bold))
            EventBus.post(NotifyStockExchangeEvent("NSE"))
        }
        setupTabs()
        findViewById<AppCompatImageView>(ViewIds.ic_back).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(ViewIds.rd_btn_bse).setOnClickListener(this)
        findViewById<AppCompatRadioButton>(ViewIds.rd_btn_nse).setOnClickListener(this)
        setupLinkClick()
    }

    /**
     * Clicks arrive from the back icon and both radio buttons, all registered in initView; ids are
     * compared against R.id values, and any other id does nothing.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.ic_back) {
            onBackPressed()
        } else if (id == R.id.rd_btn_bse) {
            // The event is posted on every tap, even when BSE was already selected, so listeners
            // can receive the same exchange twice in a row.
            exchange = "BSE"
            ViewUtils.setOneToManyRadioSelector(findViewById(ViewIds.rd_btn_bse), arrayOf<RadioButton>(findViewById<AppCompatRadioButton>(ViewIds.rd_btn_nse)), preferenceHelper.getThemeName())
            findViewById<AppCompatRadioButton>(ViewIds.rd_btn_nse).setTextColor(ContextCompat.getColor(this, R.color.montserrat_bold))
            findViewById<AppCompatRadioButton>(ViewIds.rd_btn_bse).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            EventBus.post(NotifyStockExchangeEvent("BSE"))
        } else if (id == R.id.rd_btn_nse) {
            exchange = "NSE"
            ViewUtils.setOneToManyRadioSelector(findViewById(ViewIds.rd_btn_nse), arrayOf<RadioButton>(findViewById<AppCompatRadioButton>(ViewIds.rd_btn_bse)), preferenceHelper.getThemeName())
            findViewById<AppCompatRadioButton>(ViewIds.rd_btn_nse).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            findViewById<AppCompatRadioButton>(ViewIds.rd_btn_bse).setTextColor(ContextCompat.getColor(this, R.color.montserrat_bold))
            EventBus.post(NotifyStockExchangeEvent("NSE"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Close this screen as well when the started screen finished successfully
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * The screen view is logged before calling super.onResume, on every resume, including returns
     * from screens started from here.
     */
    override fun onResume() {
        utilsViewModel.logScreenView(utilsViewModel.marketsStockListing, ViewAllStocksActivity::class.java.simpleName)
        super.onResume()
    }

    companion object {
        /**
         * Carries no extras, so the screen starts on the Active tab with NSE selected.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ViewAllStocksActivity::class.java)
        }
    }
}
