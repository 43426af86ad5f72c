/*
 * Shows search tabs for stocks, mutual funds, news and indices, and picks which tabs to show from
 * the "From" intent extra. initView reads the extras first, may switch the saved mode theme,
 * builds the tabs, wires the cancel button, subscribes to EventBus events and then opens the
 * keyboard. setupTabs has to run after the extras are read, because it branches on from and
 * assetType. The two event subscriptions hand a picked ImportedHolding either back to the caller
 * or on to navigator.openPortfolioReview. Results for request 333 or 888 close this activity with
 * RESULT_OK, and both subscription holders are disposed in onDestroy.
 */
package com.quarilia.presentation.view.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.base.EventBus
import com.quarilia.presentation.view.base.NotifyButtonClickEvent
import com.quarilia.presentation.view.base.NotifyManualButtonClickEvent
import com.quarilia.presentation.view.base.NotifyModeEvent
import com.quarilia.presentation.view.portfolio.importportfolio.review.ImportedHolding
import com.quarilia.presentation.view.search.indices.IndicesSearchFragment
import com.quarilia.presentation.view.search.indices.MutualFundSearchFragment
import com.quarilia.presentation.view.search.indices.NewsSearchFragment
import com.quarilia.presentation.view.search.indices.SearchStocksFragment
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.text.showKeyboard
import io.reactivex.disposables.CompositeDisposable

class SearchActivity : BaseActivity<BaseViewModel>() {
    /**
     * Only the fragments created by the chosen setupTabs branch get initialized, and reading any
     * other one throws UninitializedPropertyAccessException. The tab listener touches all four,
     * but it is only installed in the else branch, which creates all four.
     */
    lateinit var stockFragment: SearchStocksFragment
    lateinit var mfFragment: MutualFundSearchFragment
    lateinit var newsFragment: NewsSearchFragment
    lateinit var indicesFragment: IndicesSearchFragment

    /**
     * Comes from the "ArenaPortfolio" extra and stays null when that extra is absent. Other
     * classes can read it, but only this activity sets it.
     */
    var arenaPortfolio: PortfolioListResponse.Portfolio? = null
        private set

    /**
     * Stays empty when the "ArenaGameStatus" extra is absent.
     */
    var arenaGameStatus: String = ""
        private set

    /**
     * Picks both the setupTabs branch and the theme switch. An empty value, as left by
     * createIntent, falls to the else branch and shows all four tabs.
     */
    var from: String = ""
        private set

    /**
     * Read only by the else branch of setupTabs, where it picks the tab shown first.
     */
    private var assetType: String = ""
    /**
     * Each subscription has its own holder, and both are disposed in onDestroy.
     */
    private val csvImportDisposables = CompositeDisposable()
    private val manualImportDisposables = CompositeDisposable()

    companion object {
        // Adds no extras, so from and assetType stay empty and the full four-tab layout is shown
        // unless the caller adds a "From" extra.
        fun createIntent(context: Context): Intent =
            Intent(context, SearchActivity::class.java)
    }

    /**
     * Each branch builds a new adapter with fresh fragments, attaches the TabLayout to the
     * ViewPager2 and sets the search hint. For example, from = "buy_only_mf" gives a single
     * "Mutual Funds" tab with the hint "Enter Mutual Fund".
     */
    private fun setupTabs() {
        when (from) {
            "CalculatorStocks", "corporate_summary", "calendar_search", "dion_search_market_view_all", "buy_only_stock", "add_watchlist_stock" -> {
                stockFragment = SearchStocksFragment()
                findViewById<EditText>(ViewIds.search_view).setHint("Enter Stock")
                val adapter = TabFragmentAdapter(this)
                adapter.addFragment(stockFragment, "Stocks")
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).adapter = adapter
                adapter.attachTabs(findViewById<TabLayout>(ViewIds.tabs), findViewById<ViewPager2>(ViewIds.viewPagerTabs))
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).setCurrentItem(0, true)
            }

            "CalculatorMF", "buy_only_mf", "add_watchlist_mf" -> {
                mfFragment = MutualFundSearchFragment()
                val adapter = TabFragmentAdapter(this)
                findViewById<EditText>(ViewIds.search_view).setHint("Enter Mutual Fund")
                adapter.addFragment(mfFragment, "Mutual Funds")
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).adapter = adapter
                adapter.attachTabs(findViewById<TabLayout>(ViewIds.tabs), findViewById<ViewPager2>(ViewIds.viewPagerTabs))
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).setCurrentItem(0, true)
            }

            "DashboardStocksCard" -> {
                stockFragment = SearchStocksFragment()
                findViewById<EditText>(ViewIds.search_view).setHint("Enter Stock")
                val adapter = TabFragmentAdapter(this)
                adapter.addFragment(stockFragment, "Stocks")
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).adapter = adapter
                adapter.attachTabs(findViewById<TabLayout>(ViewIds.tabs), findViewById<ViewPager2>(ViewIds.viewPagerTabs))
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).setCurrentItem(0, true)
            }

            "DashboardMFCard" -> {
                mfFragment = MutualFundSearchFragment()
                val adapter = TabFragmentAdapter(this)
                findViewById<EditText>(ViewIds.search_view).setHint("Enter Mutual Fund")
                adapter.addFragment(mfFragment, "Mutual Funds")
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).adapter = adapter
                adapter.attachTabs(findViewById<TabLayout>(ViewIds.tabs), findViewById<ViewPager2>(ViewIds.viewPagerTabs))
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).setCurrentItem(0, true)
            }

            "TagArenaPortfolio", "PortfolioDetails" -> {
                stockFragment = SearchStocksFragment()
                mfFragment = MutualFundSearchFragment()
                val adapter = TabFragmentAdapter(this)
                adapter.addFragment(stockFragment, "Stocks")
                adapter.addFragment(mfFragment, "Mutual Funds")
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).adapter = adapter
                adapter.attachTabs(findViewById<TabLayout>(ViewIds.tabs), findViewById<ViewPager2>(ViewIds.viewPagerTabs))
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).setCurrentItem(0, true)
            }

            else -> {
                // The indices fragment is given the from value, while the other three are built
                // without arguments.
                indicesFragment = IndicesSearchFragment(from)
                mfFragment = MutualFundSearchFragment()
                newsFragment = NewsSearchFragment()
                stockFragment = SearchStocksFragment()

                val adapter = TabFragmentAdapter(this)
                adapter.addFragment(stockFragment, "Stocks")
                adapter.addFragment(mfFragment, "Mutual Funds")
                adapter.addFragment(newsFragment, "News")
                adapter.addFragment(indicesFragment, "Indices")

                findViewById<EditText>(ViewIds.search_view).setHint("Enter Stock/Mutual Fund/News/Indices")
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).adapter = adapter
                // Keeps one page on each side of the current tab alive, so the neighbouring
                // fragments are not torn down on every swipe.
                findViewById<ViewPager2>(ViewIds.viewPagerTabs).offscreenPageLimit = 1
                adapter.attachTabs(findViewById<TabLayout>(ViewIds.tabs), findViewById<ViewPager2>(ViewIds.viewPagerTabs))

                // assetType "MutualFunds" opens tab 1 and "news_search" opens tab 2. Any other
                // value, including empty, leaves the pager on tab 0, Stocks.
                if (!TextUtils.isEmpty(assetType) && assetType == "MutualFunds") {
                    findViewById<ViewPager2>(ViewIds.viewPagerTabs).setCurrentItem(1, true)
                } else if (!TextUtils.isEmpty(assetType) && assetType == "news_search") {
                    findViewById<ViewPager2>(ViewIds.viewPagerTabs).setCurrentItem(2, true)
                }

                // clear the search of the other tabs when a tab is selected
                findViewById<TabLayout>(ViewIds.tabs)
                    .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            // A null tab or an index outside 0 to 3 matches no branch, and nothing
                            // is cleared.
                            val pos = tab?.position
                            when (pos) {
                                // Positions follow the addFragment order above: 0 Stocks, 1 Mutual
                                // Funds, 2 News, 3 Indices. The selected tab keeps its own text.
                                0 -> {
                                    mfFragment.clearSearch()
                                    newsFragment.clearSearch()
                                    indicesFragment.clearQuery()
                                }
                                1 -> {
                                    stockFragment.clearSearchText()
                                    newsFragment.clearSearch()
                                    indicesFragment.clearQuery()
                                }
                                2 -> {
                                    stockFragment.clearSearchText()
                                    mfFragment.clearSearch()
                                    indicesFragment.clearQuery()
                                }
                                3 -> {
                                    stockFragment.clearSearchText()
                                    mfFragment.clearSearch()
                                    newsFragment.clearSearch()
                                }
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {}
                        override fun onTabReselected(tab: TabLayout.Tab?) {}
                    })
            }
        }
    }

    /**
     * Does nothing when no view has focus, because the soft keyboard is hidden through the focused
     * view's window token.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Both subscriptions stay active until onDestroy disposes them.
     */
    private fun subscribeToEvents() {
        // ------------------------ MANUAL IMPORT BUTTON CLICK ------------------------
        manualImportDisposables.add(
            EventBus.subscribeToType(NotifyButtonClickEvent::class.java)
                .subscribe {

                    // Returns the picked item to the caller under "AddItem" and closes. The cast
                    // throws if the event data is not an ImportedHolding.
                    val bundle = Bundle()
                    // The "From" value "ManualImport" travels back with the item in the returned
                    // extras.
                    bundle.putString("From", "ManualImport")
                    bundle.putParcelable("AddItem", it.data as ImportedHolding)

                    //  RETURN DATA TO THE CALLER
                    val returnIntent = Intent()
                    returnIntent.putExtras(bundle)
                    setResult(Activity.RESULT_OK, returnIntent)

                    //  CLOSE SearchActivity
                    finish()
                }
        )


        // ------------------------ CSV IMPORT ------------------------
        csvImportDisposables.add(
            EventBus.subscribeToType(NotifyManualButtonClickEvent::class.java)
                .subscribe {
                    // Also tags the bundle "ManualImport", but wraps the single holding in a
                    // one-element list under "CSVImportData". The cast throws if the event data is
                    // not an ImportedHolding.
                    val newBundle = Bundle()
                    newBundle.putString("From", "ManualImport")

                    val data = it.data as ImportedHolding
                    val arrayList = ArrayList<ImportedHolding>()
                    arrayList.add(data)

                    newBundle.putParcelableArrayList("CSVImportData", arrayList)

                    // This activity stays open under the review screen.
                    navigator.openPortfolioReview(this, newBundle)

                    // mark the result as OK without finishing
                    setResult(Activity.RESULT_OK)
                }
        )
    }


    /**
     * Saves LightTheme and Play mode. The theme save and the NotifyModeEvent post run twice in
     * sequence, so subscribers get two Play events per call.
     */
    private fun applyPlayTheme() {
        this.setTheme(R.style.AppTheme)

        preferenceHelper.saveThemeType("LightTheme")
        preferenceHelper.saveUserMode("Play")
        EventBus.post(NotifyModeEvent("Play"))

        Logger.logDebug("Theme: Applying PLAY MODE")

        preferenceHelper.saveThemeType("LightTheme")
        EventBus.post(NotifyModeEvent("Play"))
    }

    /**
     * Mirrors applyPlayTheme with DarkTheme and Pro mode, and likewise posts the Pro event twice.
     */
    private fun applyLiveTheme() {
        this.setTheme(R.style.AppTheme)

        preferenceHelper.saveThemeType("DarkTheme")
        preferenceHelper.saveUserMode("Pro")
        EventBus.post(NotifyModeEvent("Pro"))

        Logger.logDebug("Theme: Applying LIVE MODE")

        preferenceHelper.saveThemeType("DarkTheme")
        EventBus.post(NotifyModeEvent("Pro"))
    }

    override fun initView() {

        if (intent.hasExtra("From")) {
            // hasExtra only checks that the key exists. If the value is null or not a String,
            // getStringExtra returns null and the non-null cast throws.
            from = intent.getStringExtra("From") as String
        }

        if(intent.hasExtra("AssetType")){
            assetType = intent.getStringExtra("AssetType") as String
        }

        if (intent.hasExtra("ArenaPortfolio")) {
            // The cast is to a nullable type, so a null value is accepted, while a value of
            // another Serializable type throws ClassCastException.
            arenaPortfolio = intent.getSerializableExtra("ArenaPortfolio") as PortfolioListResponse.Portfolio?
        }

        if (intent.hasExtra("ArenaGameStatus")) {
            arenaGameStatus = intent.getStringExtra("ArenaGameStatus") as String
        }

        // Only these two from values change the theme. Neither matches a setupTabs case, so both
        // screens show all four tabs.
        if (from == "GameTheme") {
            applyPlayTheme()
        } else if (from == "DarkTheme") {
            applyLiveTheme()
        }

        setupToolbarAndStatus()

        hideActionBarAndGenie()

        setupTabs()

        // Finishing without setResult here returns RESULT_CANCELED, unless a CSV import event has
        // already set RESULT_OK.
        findViewById<AppCompatTextView>(ViewIds.cancelButton)
            .setOnClickListener {
                hideKeyboard()
                finish()
            }

        Logger.logDebug("search_act from:$from")

        subscribeToEvents()

        findViewById<EditText>(ViewIds.search_view)
            .showKeyboard()
    }

    override fun getLayoutId(): Int = R.layout.activity_search_stocks

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only these two request codes are handled. Any other code, or a result other than
        // RESULT_OK, leaves this activity open.
        if (requestCode == 333 ||
            requestCode == 888
        ) {

            if (resultCode == Activity.RESULT_OK) {
                // Passes RESULT_OK up without data, so the caller of this activity also sees
                // success once it closes.
                setResult(Activity.RESULT_OK)
                Logger.logInfo("Finish Search")
                finish()
            }
        }
    }
    override fun onDestroy() {
        // Disposing stops later EventBus events from calling setResult or finish on the destroyed
        // activity.
        manualImportDisposables.dispose()
        csvImportDisposables.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // hide keyboard + close activity
        hideKeyboard()
        // As with cancel, the caller gets RESULT_CANCELED by default, or RESULT_OK if a CSV import
        // event has already set it.
        super.onBackPressed()
    }
}
