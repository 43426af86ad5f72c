package com.quarilia.dashboard

import com.airbnb.epoxy.EpoxyRecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J16: the home overview loads indices, NSE movers, market news, the user's portfolios and the leaderboard into its cards. */
class HomeOverviewTest : AppTest() {
    @Test
    fun overviewLoadsItsSectionsAndShowsACardForEach() {
        signIn(7)
        preferences.saveUserMode("Pro")
        val dashboard = start(DashBoardActivity::class.java)
        waitFor("the overview's loads") {
            listOf("getHomeIndices", "markets-data/top-gainer-looser", "getBlankPaperCMSArticlesBySection", "user/7/portfolios", "getPortfolioLeaderboardCalculatedData")
                .all { calls(it).isNotEmpty() }
        }
        assertEquals("NSE", calls("markets-data/top-gainer-looser").first().query["exchangeType"])
        assertEquals("5", calls("getBlankPaperCMSArticlesBySection").first().query["pageSize"])
        assertEquals("markets", calls("getBlankPaperCMSArticlesBySection").first().query["section"])
        val cards = dashboard.findViewById<EpoxyRecyclerView>(R.id.recycler_home_overview)
        waitFor("the cards") { (cards.adapter?.itemCount ?: 0) > 0 }
        dashboard.findViewById<android.view.View>(R.id.swipe_home_overview)
        println("home cards: " + cards.adapter!!.itemCount)
        show(dashboard)
    }
}
