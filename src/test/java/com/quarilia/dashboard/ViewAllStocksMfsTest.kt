package com.quarilia.dashboard

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.home.ViewAllStocksMfsActivity
import com.quarilia.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** View all trending stocks (gainers, then losers) and the top mutual funds. */
class ViewAllStocksMfsTest : AppTest() {
    private fun pageOf(count: Int, call: StandInServer.Call) = minOf(count, call.query["pageSize"]?.toInt() ?: count)

    @Test
    fun trendingStocksListGainersThenLosersAndFundsOpenOnTheirTab() {
        val seeded = StandInServer.seed("market_stocks.json").asJsonArray.map { it.asJsonObject }
        val rising = seeded.count { it["price"].asDouble >= it["previousClose"].asDouble }
        val stocks = start(ViewAllStocksMfsActivity::class.java)
        val list = stocks.findViewById<RecyclerView>(R.id.recyl_top_gainers)
        waitFor("the gainers of BSE") { calls("markets-data/top-gainer-looser").isNotEmpty() && list.adapter?.itemCount == pageOf(rising, calls("markets-data/top-gainer-looser").last()) }
        assertTrue(calls("markets-data/top-gainer-looser").all { it.query["exchangeType"] == "BSE" })

        // Switching to NSE replaces the BSE rows with NSE's first page.
        var shown = 0
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { shown++ } })
        tap(stocks.findViewById(R.id.rd_btn_nse), "Nse")
        waitFor("the NSE rows") { shown >= 2 }   // cleared, then filled
        assertEquals("NSI", calls("markets-data/top-gainer-looser").last().query["exchangeType"])
        assertEquals(pageOf(rising, calls("markets-data/top-gainer-looser").last()), list.adapter!!.itemCount)
        assertEquals("0", calls("markets-data/top-gainer-looser").last().query["pageNo"])

        tap(stocks.findViewById(R.id.rd_btn_two_selector), "Top losers")
        waitFor("the losers") { list.adapter!!.itemCount == pageOf(seeded.size - rising, calls("markets-data/top-gainer-looser").last()) }

        val funds = start(ViewAllStocksMfsActivity::class.java, Intent().putExtra("From", "MutualFunds"))
        val fundList = funds.findViewById<RecyclerView>(R.id.rv_view_all_mfs)
        waitFor("the funds") { (fundList?.adapter?.itemCount ?: 0) > 0 }
        val seededFunds = StandInServer.seed("market_funds.json").asJsonObject["funds"].asJsonArray.size()
        assertEquals(pageOf(seededFunds, calls("v2/getMFMarketByType").last()), fundList.adapter!!.itemCount)
        assertEquals("return", calls("v2/getMFMarketByType").last().query["dataType"])
    }
}
