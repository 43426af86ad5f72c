/*
 * Shows a portfolio's allocation breakdown as four tab pages in a ViewPager2, each page a fragment
 * that draws allocation items. initView reads the portfolio and an optional "From" string from the
 * intent, registers the LiveData observers, builds the pager and may jump to a starting tab.
 * Selecting a page sets the title and asks the view model for a BubbleChartRequest named for that
 * page, using the portfolio's tradeCount and userID. The allocations observer keeps only items
 * with a positive percentage and passes them to the fragment of whichever page is current. A
 * second observer shows or hides the loader.
 */
package com.quarilia.presentation.view.portfolio.summary.allocation

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.data.cloud.request.BubbleChartRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.portfolio.AllocationItem
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.text.ViewUtils
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PortfolioAllocationActivity : BaseActivity<BubbleChartViewModel>(),
    View.OnClickListener {

    /**
     * Set in initView from the "AllocationModel" extra; onPageSelected reads its tradeCount for
     * every request, and its currency fills the header text.
     */
    lateinit var portfolioDetailModel: PortfolioListResponse.Portfolio
    lateinit var allocationFragment: AssetAllocationFragment
    lateinit var sectoralAllocationFragment: SectoralAllocationFragment
    lateinit var marketCapAllocationFragment: MarketCapAllocationFragment
    lateinit var mfChartsFragment: MutualFundAllocationFragment

    /**
     * Rebuilt from scratch on each non-empty response and only logged here; the fragments receive
     * itemsToShow, not this list.
     */
    var allocationItems = mutableListOf<AllocationItem>()
    /**
     * Stays empty unless the "From" extra is present; only "PortfolioStocks" and "PortfolioMFs"
     * change the starting tab.
     */
    private var source = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_portfolio_allocation
    }

    private fun observeResponse() {
        viewModel.getAllocationsLiveData().observe(this, Observer { response ->
            Logger.logInfo("getBubbleGraphResponse")
            // The work runs on the Main dispatcher, so the fragment calls below happen on the UI
            // thread.
            GlobalScope.launch(Dispatchers.Main) {


                // A null or zero-size data list counts as empty, and that branch only logs,
                // leaving the fragments as they were.
                if (response.data != null && (response.data as ArrayList<AllocationModel>).size > 0) {
                    allocationItems = mutableListOf()
                    // Only strictly positive percentages pass, so a response of 40, 0 and 60
                    // yields two items. Each kept item must have a non-null category, or the !!
                    // below throws.
                    val itemsToShow = response.data!!
                        .filter { it.percentage > 0f }
                    itemsToShow.forEach {
                        if (it.percentage > 0f) {
                            allocationItems.add(
                                AllocationItem(
                                    it.name,
                                    it.percentage,
                                    it.category!!,
                                    it.details ?: ""
                                )
                            )
                        }
                    }

                    Logger.logInfo("loadWebView RESPONSE: $allocationItems")


                    // The target fragment is the page showing when the response arrives, not
                    // necessarily the page that sent the request. Positions 0 to 3 map in the same
                    // order as the tabs added in setupViewPager, and any other position is
                    // ignored.
                    val currentItem = findViewById<ViewPager2>(R.id.view_pager_allocation).currentItem

                    if (currentItem == 0) {
                        allocationFragment.showAllocations(
                            itemsToShow
                        )
                    } else if (currentItem == 1) {
                        sectoralAllocationFragment.showAllocations(
                            itemsToShow
                        )
                    } else if (currentItem == 2)
                        marketCapAllocationFragment.showAllocations(
                            itemsToShow
                        )
                    else if (currentItem == 3)
                        mfChartsFragment.showAllocations(
                            itemsToShow
                        )


                } else {
                    Logger.logInfo("loadWebView RESPONSE EMPTY: $allocationItems")
                }
            }


        })

        // True shows and starts the loading indicator, and false hides and stops it.
        viewModel.getLoadingLiveData().observe(this, Observer { status ->

            if (status) {
                ViewUtils.makeViewsVisible(findViewById(R.id.bubble_loader))
                findViewById<AVLoadingIndicatorView>(R.id.bubble_loader).show()
            } else {
                ViewUtils.makeViewsGone(findViewById(R.id.bubble_loader))
                findViewById<AVLoadingIndicatorView>(R.id.bubble_loader).hide()
            }
        })
    }


    override fun initView() {
        hideActionBar()

        // The cast throws if the extra is missing or of another type, so callers must put a
        // Portfolio under "AllocationModel".
        portfolioDetailModel =
            intent.getSerializableExtra("AllocationModel") as PortfolioListResponse.Portfolio

        if (intent.hasExtra("From")) {
            source = intent.getStringExtra("From") ?: ""
        }

        observeResponse()

        // Called after the observers are registered, because selecting a page is what triggers a
        // load.
        setupViewPager()

        // Index 1 is the sectoral page and index 3 the mutual fund page, as set by the addFragment
        // order.
        if (source == "PortfolioStocks") {
            selectTab(1)
        }

        if (source == "PortfolioMFs") {
            selectTab(3)
        }

        findViewById<AppCompatImageView>(R.id.image_close).setOnClickListener(this)

        findViewById<AppCompatTextView>(R.id.text_portfolio_name).setText(portfolioDetailModel.currency)

    }

    fun setupViewPager() {
        val adapter = TabFragmentAdapter(this)
        // Fragments the fragment manager already holds are reused, and a new instance is made only
        // when none of that type exists.
        allocationFragment = supportFragmentManager.fragments
            .filterIsInstance<AssetAllocationFragment>().firstOrNull() ?: AssetAllocationFragment()
        sectoralAllocationFragment = supportFragmentManager.fragments
            .filterIsInstance<SectoralAllocationFragment>().firstOrNull() ?: SectoralAllocationFragment()
        marketCapAllocationFragment = supportFragmentManager.fragments
            .filterIsInstance<MarketCapAllocationFragment>().firstOrNull() ?: MarketCapAllocationFragment()
        mfChartsFragment = supportFragmentManager.fragments
            .filterIsInstance<MutualFundAllocationFragment>().firstOrNull() ?: MutualFundAllocationFragment()
        adapter.addFragment(allocationFragment, "Allocation")
        adapter.addFragment(sectoralAllocationFragment, "Sectoral Allocation")
        adapter.addFragment(marketCapAllocationFragment, "Market Cap Allocation")
        adapter.addFragment(mfChartsFragment, "MF Charts")

        findViewById<ViewPager2>(R.id.view_pager_allocation).adapter = adapter
        // With four pages, a limit of 4 on each side keeps every page alive, so a fragment stays
        // attached when a response is routed to it.
        findViewById<ViewPager2>(R.id.view_pager_allocation).offscreenPageLimit =
            4
        //Prevent swipe left/right between pages
        findViewById<ViewPager2>(R.id.view_pager_allocation).isUserInputEnabled = false

        // The TabLayout drives page changes, because swiping is disabled just above.
        adapter.attachTabs(
            findViewById<TabLayout>(R.id.tab_allocation),
            findViewById<ViewPager2>(R.id.view_pager_allocation)
        )

        findViewById<ViewPager2>(R.id.view_pager_allocation).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Each position sets its own title and request type: 0 "PortfolioAllocation", 1
            // "SectoralAllocation", 2 "MarketCapAllocation", 3 "MutualFundSectorAllocation". The
            // detail argument is always an empty string.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<AppCompatTextView>(R.id.text_title).text = "Allocation"
                    val tradeCount = portfolioDetailModel!!.tradeCount
                    // The value read with key argument 0 is converted to a string and parsed back
                    // to an Int before going into the request.
                    val userID = preferenceHelper.getIntM(
                        0
                    ).toString().toInt()
                    viewModel.loadBubbleChart(
                        BubbleChartRequest("PortfolioAllocation",tradeCount,"",userID)
                    )
                } else if (position == 1) {
                    findViewById<AppCompatTextView>(R.id.text_title).text = "Sectoral Allocation"
                    val tradeCount = portfolioDetailModel!!.tradeCount
                    val userID = preferenceHelper.getIntM(
                        0
                    ).toString().toInt()
                    viewModel.loadBubbleChart(
                        BubbleChartRequest("SectoralAllocation",tradeCount,"",userID)
                    )
                } else if (position == 2) {
                    findViewById<AppCompatTextView>(R.id.text_title).text =
                        "Market Cap Allocation"
                    val tradeCount = portfolioDetailModel!!.tradeCount
                    val userID = preferenceHelper.getIntM(
                        0
                    ).toString().toInt()
                    viewModel.loadBubbleChart(
                        BubbleChartRequest("MarketCapAllocation",tradeCount,"",userID)
                    )
                }
                else if (position == 3) {
                    findViewById<AppCompatTextView>(R.id.text_title).text =
                        "Mutual Funds"
                    val tradeCount = portfolioDetailModel!!.tradeCount
                    val userID = preferenceHelper.getIntM(
                        0
                    ).toString().toInt()
                    viewModel.loadBubbleChart(
                        BubbleChartRequest("MutualFundSectorAllocation",tradeCount,"",userID)
                    )
                }
            }
        })

        //Use the below code for margin between tabs
        val vg = findViewById<TabLayout>(R.id.tab_allocation).getChildAt(0) as ViewGroup
        // Child 0 of the TabLayout holds one view per tab. The loop adds raw pixel margins of 12
        // to each tab's end, start and bottom.
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j)
            val lp = vgTab.layoutParams as LinearLayout.LayoutParams
            lp.setMarginEnd(12)
            lp.marginStart = 12
            lp.bottomMargin = 12
            vgTab.layoutParams = lp
            findViewById<TabLayout>(R.id.tab_allocation).requestLayout()
        }
    }


    /**
     * Only the close icon is registered with this listener, and it behaves like the back button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_close -> {
                onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen logs another screen view under the
        // portfolioAllocation name and this class's simple name.
        val screenName = utilsViewModel.portfolioAllocation
        val className = PortfolioAllocationActivity::class.java.simpleName
        utilsViewModel.logScreenView(screenName, className)
    }

    /**
     * Scrolls smoothly to the page, which fires onPageSelected and so starts that page's load.
     */
    fun selectTab(tabIndex: Int) {
        findViewById<ViewPager2>(R.id.view_pager_allocation).setCurrentItem(tabIndex, true)
    }

    companion object IntentFactory {
        /**
         * The intent carries no extras, so the caller must add "AllocationModel", and optionally
         * "From", before starting the activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PortfolioAllocationActivity::class.java)
        }
    }


}
