package com.quarilia.market

import android.content.Intent
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.TopGainersFragment
import com.quarilia.presentation.view.dashboard.market.viewAllStocks.ViewAllStocksActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J31: the stock movers lists by exchange (ViewAllStocksActivity). */
class MoversTest : AppTest() {
    @Test
    fun topGainersListTheRisingStocksOfTheExchangePickedAndReloadOnASwitch() {
        val screen = start(ViewAllStocksActivity::class.java, Intent().putExtra("From", "view_top_gainer"))
        var gainers: TopGainersFragment? = null
        waitFor("the gainers tab") {
            gainers = screen.supportFragmentManager.fragments.filterIsInstance<TopGainersFragment>().firstOrNull()
            gainers?.view != null
        }
        val list = firstList(gainers!!.requireView())
        waitFor("gainers") { count(list) > 0 }
        // NSE is the default exchange; the app sends it under its Reuters code NSI.
        val first = calls("top-gainer-looser").first()
        assertEquals(listOf("NSI", "0", "20"), listOf(first.query["exchangeType"], first.query["pageNo"], first.query["pageSize"]))
        assertEquals(6, count(list))

        screen.findViewById<android.view.View>(R.id.rd_btn_bse).performClick()
        waitFor("the BSE list") { calls("top-gainer-looser").any { it.query["exchangeType"] == "BSE" } }
        waitFor("gainers again") { count(list) == 6 }
        assertEquals("BSE", screen.exchange)
    }
}
