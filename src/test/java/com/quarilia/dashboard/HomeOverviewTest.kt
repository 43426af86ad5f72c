package com.quarilia.dashboard

import com.airbnb.epoxy.EpoxyControllerAdapter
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
        // A card per answered section: indices, leaderboard, practice portfolios, news, NSE movers.
        val cards = dashboard.findViewById<EpoxyRecyclerView>(R.id.recycler_home_overview)
        val loaded = listOf("HomePfolioSensexModel", "HomeEmotionalTriggerModel", "PortfolioStockModel", "HomePfolioNews2Model", "StockCardModel")
        waitFor("the loaded cards") {
            val shown = (cards.adapter as? EpoxyControllerAdapter)?.copyOfModels?.map { it.javaClass.simpleName } ?: emptyList()
            shown.containsAll(loaded)
        }
    }
}
