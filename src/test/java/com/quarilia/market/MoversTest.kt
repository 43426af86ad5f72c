package com.quarilia.market

import com.google.android.material.tabs.TabLayout
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.actions.MarketTabFragment
import com.quarilia.presentation.view.dashboard.market.corporateactions.ActiveStocksView
import com.quarilia.presentation.view.dashboard.market.corporateactions.PriceShockerView
import com.quarilia.presentation.view.dashboard.market.corporateactions.TopGainersLosersView
import com.quarilia.presentation.view.dashboard.market.corporateactions.TopGainersView
import com.quarilia.presentation.view.dashboard.market.corporateactions.VolumeShockerView
import com.quarilia.presentation.view.dashboard.market.corporateactions.Week52HighLowView
import com.quarilia.presentation.view.dashboard.market.corporateactions.Week52LowView
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.ActivePriceShockerFragment
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.ViewAllStocksActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stock movers lists by exchange (ViewAllStocksActivity), opened from the Markets tab. */
class MoversTest : AppTest() {
    @Test
    fun eachMoversViewAllOpensItsListOfTheExchangePickedOnTheMarketsTab() {
        signIn(7)
        val dashboard = openMarkets()
        // The seven movers cards and the tab each one's "View All" opens.
        val cards = listOf(ActiveStocksView::class.java to "Active", Week52HighLowView::class.java to "52 Week High",
            Week52LowView::class.java to "52 Week Low", TopGainersView::class.java to "Top Gainers", TopGainersLosersView::class.java to "Top Losers",
            PriceShockerView::class.java to "Price Shocker", VolumeShockerView::class.java to "Volume Shocker")
        fun card(type: Class<*>) = fragment<MarketTabFragment>(dashboard)?.view?.let { allViews(it).firstOrNull(type::isInstance) }
        waitFor("the movers") { cards.all { card(it.first) != null } }
        for ((type, title) in cards) {
            // The Markets tab shows BSE first; each "View All" opens the BSE list on its own tab.
            tap(card(type)!!.findViewById(R.id.tv_header_type), "View All")
            val screen = start(ViewAllStocksActivity::class.java, nextScreen(dashboard))
            assertEquals("BSE", screen.exchange)
            val tabs = screen.findViewById<TabLayout>(R.id.view_all_tabs)
            waitFor("the $title tab") { tabs.getTabAt(tabs.selectedTabPosition)?.text?.toString() == title }
            if (type != PriceShockerView::class.java) continue
            waitFor("the price shockers tab") { fragment<ActivePriceShockerFragment>(screen)?.isVisible == true }
            val list = firstList(fragment<ActivePriceShockerFragment>(screen)!!.requireView())
            // Stocks that moved 3% or more: Zomato, One 97, Tata Motors, Adani Enterprises.
            waitFor("price shockers") { count(list) == 4 }
            assertEquals("BSE", calls("priceShocker").last().query["exchangeType"])
        }
    }
}
