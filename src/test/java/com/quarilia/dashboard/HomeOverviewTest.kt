package com.quarilia.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyRecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.ViewAllStocksMfsActivity
import com.quarilia.presentation.view.dashboard.home.adapter.PortfolioLeaderboardAdapter
import com.quarilia.presentation.view.dashboard.home.models.MutualFundCard
import com.quarilia.presentation.view.dashboard.home.models.TrendingStocksView
import com.quarilia.presentation.view.dashboard.home.models.TopLosersView
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.ViewAllStocksActivity
import androidx.viewpager2.widget.ViewPager2
import com.quarilia.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import com.quarilia.orowealth.signInAtOroWealth

/** The home overview loads indices, NSE movers, market news, the user's portfolios, the leaderboard and the Genie split into its cards, whose new-to-investing card starts practising; its three "view all" links. */
class HomeOverviewTest : AppTest() {
    /** Scrolls the home's cards, as a user does, until a card of type [V] shows its view [id] on the screen. */
    private inline fun <reified V : View> card(cards: RecyclerView, id: Int): V {
        var card: V? = null
        waitFor("the ${V::class.java.simpleName} card") {
            card = com.quarilia.market.allViews(cards).filterIsInstance<V>().firstOrNull { it.findViewById<View>(id).run { isShown && getGlobalVisibleRect(android.graphics.Rect()) } }
            if (card == null) { if (cards.canScrollVertically(1)) cards.scrollBy(0, 300) else cards.scrollToPosition(0) }
            card != null
        }
        return card!!
    }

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
        val loaded = listOf("HomePfolioSensexModel", "HomeEmotionalTriggerModel", "PortfolioStockModel", "HomePfolioNews2Model", "StockCardModel",
            "TopGainersSection", "HomePortfolioMutualFundModel", "HomeTopLosersModel")
        waitFor("the loaded cards") {
            val shown = (cards.adapter as? EpoxyControllerAdapter)?.copyOfModels?.map { it.javaClass.simpleName } ?: emptyList()
            shown.containsAll(loaded)
        }
        // Laid out, the cards and their lists bind.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 1080, 20000)
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val board = views(cards).filterIsInstance<RecyclerView>().first { it.adapter is PortfolioLeaderboardAdapter }
        // Its last row (the one given margins) shows too.
        board.scrollToPosition(2)
        board.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        board.layout(0, 0, 1080, board.measuredHeight)
        assertTrue(board.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.text_portfolio_name).text.isNotBlank())

        // The trending stocks' and top funds' "view all" open the view-all screen on their tab.
        tap(card<TrendingStocksView>(cards, R.id.tv_header_type).findViewById(R.id.tv_header_type), "View All")
        assertEquals(ViewAllStocksMfsActivity::class.java.name, nextScreen(dashboard).component!!.className)
        tap(card<MutualFundCard>(cards, R.id.tv_header_type).findViewById(R.id.tv_header_type), "View All")
        val funds = nextScreen(dashboard)
        assertEquals(ViewAllStocksMfsActivity::class.java.name, funds.component!!.className)
        assertEquals("MutualFunds", funds.getStringExtra("From"))
        // The top losers' "view all" opens the movers screen on its Top Losers tab.
        tap(card<TopLosersView>(cards, R.id.tv_header_type).findViewById(R.id.tv_header_type), "View All")
        val losers = nextScreen(dashboard)
        assertEquals(ViewAllStocksActivity::class.java.name, losers.component!!.className)
        val movers = start(ViewAllStocksActivity::class.java, losers)
        assertEquals(4, movers.findViewById<ViewPager2>(ViewIds.viewPagerTabs).currentItem)
        // The new-to-investing card starts practising: the dashboard goes to its Practice tab.
        tap(card<com.quarilia.presentation.view.dashboard.home.models.InvestingCard>(cards, R.id.ll_new_investing).findViewById(R.id.ll_new_investing), "New to investing? Start practising")
        assertEquals(R.id.nav_practice, dashboard.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId)
    }

    /** A user with a risk profile, signed in at OroWealth, sees the Genie card with their split; its link opens the Genie recommendation. */
    @Test
    @Config(shadows = [com.quarilia.orowealth.HttpConnections::class])
    fun genieCardShowsTheUsersSplitAndOpensTheGenieFlow() {
        signIn(42)
        signInAtOroWealth("asha@example.in")
        val dashboard = start(DashBoardActivity::class.java)
        val cards = dashboard.findViewById<EpoxyRecyclerView>(R.id.recycler_home_overview)
        val card = card<com.quarilia.presentation.view.dashboard.home.models.PortfolioPieChartView>(cards, R.id.tv_view_info)
        // Aggressive and long: 85% equity, 5% debt, 10% gold.
        assertEquals(listOf("Equity", "85%", "Debt", "5%", "Gold", "10%", "View info"), com.quarilia.portfolio.texts(card))
        val link = card.findViewById<TextView>(R.id.tv_view_info)
        tap(link, "View info")
        val next = nextScreen(dashboard)
        assertEquals(com.quarilia.presentation.view.onboarding.genierecommend.NewGenieRecommendActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isGeniePostLogin", false))
    }
}
