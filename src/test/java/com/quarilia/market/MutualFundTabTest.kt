package com.quarilia.market

import android.content.Intent
import com.google.android.material.tabs.TabLayout
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.market.mutualfunds.MarketMutualFundTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J34: the Markets tab's Mutual Funds page: categories, funds by return and by Sharpe ratio. */
class MutualFundTabTest : AppTest() {
    @Test
    fun fundPageListsTheFundsByReturnAndBySharpeRatio() {
        signIn(7)
        val dashboard = start(DashBoardActivity::class.java, Intent().putExtra("From", "Market"))
        waitFor("the Markets tabs") { dashboard.findViewById<TabLayout>(R.id.market_tabs)?.getTabAt(1) != null }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)) // the page turns to its first tab 300 ms after it opens (MarketFragment.addTabs)
        tap(dashboard.findViewById<TabLayout>(R.id.market_tabs).getTabAt(1)!!.view, "Mutual Funds")
        waitFor("the Mutual Funds page") { fragment<MarketMutualFundTab>(dashboard)?.view?.isShown == true }
        val page = fragment<MarketMutualFundTab>(dashboard)!!.requireView()
        waitFor("the fund lists and the categories") { texts(page).let { t -> t.count { it.endsWith("Direct Growth") } >= 10 && "Equity" in t } }
        val shown = texts(page)
        // By one-year return: Harbour Midcap (24.70%) first.
        assertEquals(listOf("Harbour Midcap Opportunities - Direct Growth", "5", "144.870", "24.70%"),
            shown.subList(shown.lastIndexOf("Harbour Midcap Opportunities - Direct Growth"), shown.lastIndexOf("Harbour Midcap Opportunities - Direct Growth") + 4))
        assertTrue(shown.contains("Equity"))
        assertEquals(setOf("return", "sharpe"), calls("getMFMarketByType").map { it.query["dataType"] }.toSet())
        // No fund watched yet (the watchlist asked): the watchlist card opens the dashboard's fund watchlist.
        waitFor("the fund watchlist's answer") { calls("watchlist/secured/getstocks").any { it.query["type"] == "MUTUALFUND" } }
        tap(page.findViewById(R.id.ll_watch_list_card), "Mutual fund watchlist")
        waitFor("the fund watchlist") { dashboard.watchlistType == "MutualFunds" }
    }
}
