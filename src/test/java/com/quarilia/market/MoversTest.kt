package com.quarilia.market

import android.content.Intent
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.market.actions.MarketTabFragment
import com.quarilia.presentation.view.dashboard.market.corporateactions.PriceShockerView
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.ActivePriceShockerFragment
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.ViewAllStocksActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J31: the stock movers lists by exchange (ViewAllStocksActivity), opened from the Markets tab. */
class MoversTest : AppTest() {
    @Test
    fun priceShockersViewAllOpensTheListOfTheExchangePickedOnTheMarketsTab() {
        signIn(7)
        val dashboard = start(DashBoardActivity::class.java, Intent().putExtra("From", "Market"))
        waitFor("the price shockers") { fragment<MarketTabFragment>(dashboard)?.view?.let { firstOf<PriceShockerView>(it) } != null }
        // The Markets tab shows BSE first; its "View all" opens the BSE list.
        firstOf<PriceShockerView>(fragment<MarketTabFragment>(dashboard)!!.requireView())!!.findViewById<android.view.View>(R.id.tv_header_type).performClick()
        val screen = start(ViewAllStocksActivity::class.java, nextScreen(dashboard))
        assertEquals("BSE", screen.exchange)
        waitFor("the price shockers tab") { fragment<ActivePriceShockerFragment>(screen)?.isVisible == true }
        val list = firstList(fragment<ActivePriceShockerFragment>(screen)!!.requireView())
        // Stocks that moved 3% or more: Zomato, One 97, Tata Motors, Adani Enterprises.
        waitFor("price shockers") { count(list) == 4 }
        assertEquals("BSE", calls("priceShocker").last().query["exchangeType"])
    }
}
