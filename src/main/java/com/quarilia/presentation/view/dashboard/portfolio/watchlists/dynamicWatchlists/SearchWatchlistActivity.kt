/*
 * A screen that hosts search tabs for adding items to a watchlist. initView reads the
 * "FromTagType" and "watchlistCode" extras first, then builds the tabs from them. createIntent
 * adds no extras, so callers must put them on the intent themselves. When a child screen returns
 * RESULT_OK for request 333 or 888, that result is passed on to this screen's caller and the
 * search closes.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.mutualfunds.MutualFundSearchFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.mutualfunds.SearchStocksStripsFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.mutualfunds.StocksStripsFragment
import com.quarilia.presentation.view.utils.AppConstants
import com.quarilia.presentation.view.utils.AppLogger
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import com.quarilia.presentation.view.utils.text.showKeyboard
import kotlinx.android.synthetic.main.activity_search_watchlist.*

class SearchWatchlistActivity : BaseActivity<BaseViewModel>(), android.view.View.OnClickListener {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchWatchlistActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_watchlist
    }

    // Only the fragments for the branch chosen in setupViewPager are assigned. The others stay
    // uninitialised, and reading them throws.
    lateinit var stockStripsFragment: SearchStocksStripsFragment
    lateinit var mfStripsFragment: MutualFundSearchFragment
    lateinit var indicesStripsFragment: StocksStripsFragment

    // Has no default. It is only set when the intent carries "FromTagType", and setupViewPager
    // reads it unconditionally.
    private lateinit var from: String
    // Stays -1 when the extra is absent. The defaultCode fallback applies only if the key exists
    // without an int value.
    private var watchlistCode: Int = -1

    private fun setupViewPager() {

        // Only the exact values "STOCK" and "Indices" build the Stocks and Indices tabs. Any other
        // value builds a single Mutual Funds tab.
        val adapter = if (from == "STOCK" || from == "Indices") {
            TabFragmentAdapter(this).apply {
                stockStripsFragment = SearchStocksStripsFragment.newInstance(watchlistCode)
                indicesStripsFragment = StocksStripsFragment.create(watchlistCode)

                addFragment(
                    fragment = stockStripsFragment,
                    title = "Stocks"
                )

                addFragment(
                    fragment = indicesStripsFragment,
                    title = "Indices"
                )
            }
        }else {
            TabFragmentAdapter(this).apply {
                mfStripsFragment = MutualFundSearchFragment.newInstance(watchlistCode)
                addFragment(
                    fragment = mfStripsFragment,
                    title = "Mutual Funds"
                )
            }
        }

        // The adapter must be on the pager before attachTabs links the tab layout to it.
        view_pager_watchlist_stocks.adapter = adapter

        /** attach tabLayout with viewPager with fragment labels */
        adapter.attachTabs(
            tabLayout = tab_search_watchlist,
            viewPager = view_pager_watchlist_stocks
        )

        // Index 0 is the first tab added: Stocks for "STOCK" or "Indices", otherwise Mutual Funds.
        view_pager_watchlist_stocks.setCurrentItem(0, true)

        if (!TextUtils.isEmpty(from)) {
            if (from == "MutualFunds") {
                view_pager_watchlist_stocks.setCurrentItem(1, true)
            }
        }
        // For "Indices", index 1 is the Indices tab, so the screen opens on it. "STOCK" stays on
        // index 0, Stocks.
        if (!TextUtils.isEmpty(from)) {
            if (from == "Indices") {
                view_pager_watchlist_stocks.setCurrentItem(1, true)
            }
        }

    }

    override fun initView() {
        hideGenieBadge()

        if (intent.hasExtra("FromTagType")){
            // The cast to String throws if the extra is present but holds no string.
            from = intent.getStringExtra("FromTagType") as String
        }

        if(intent.hasExtra("watchlistCode")){
            watchlistCode = intent.getIntExtra("watchlistCode", AppConstants.ACCESSOR.defaultCode)
        }
        WatchlistPagerAdapter(this)
        hideActionBar()
        hideGenieBadge()
        setupViewPager()
        image_back.setOnClickListener(this)

        AppLogger.logDebug("search_act from:$from")

        initSearchText()

        // The keyboard opens on the search field straight away, which is why back and the back
        // icon hide it first.
        search_view_watchlist.showKeyboard()

        image_back.setOnClickListener(this)

    }

    // Uses the focused view's token, so nothing happens when no view has focus.
    fun hideKeyboard() {
        // Hide the keyboard only if some view has focus
        val view = this.currentFocus
        view?.let { v ->
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    // Uses the search field's token directly, so it works whether or not that field has focus.
    fun hideSearchKeyboard() {
        this.currentFocus
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(search_view_watchlist.windowToken, 0)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either request code with RESULT_OK sets RESULT_OK without data for this screen's caller,
        // then closes the search.
        if ((requestCode == 333 || requestCode == 888) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            AppLogger.logInfo("Finish Search")
            finish()
        }
    }

    override fun onBackPressed() {
        hideKeyboard()
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // Throws on a null view. Only the back icon is handled, and it goes through onBackPressed
        // so the keyboard is hidden first.
        when (v!!.id) {
            R.id.image_back -> onBackPressed()
        }
    }

    private fun initSearchText() {
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Repeated on every resume so the badge stays hidden after returning from a child screen.
        hideGenieBadge()
    }
}
