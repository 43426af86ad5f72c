package com.quarilia.dashboard

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.ViewAllStocksMfsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J17: view all trending stocks (gainers, then losers) and the top mutual funds. */
class ViewAllStocksMfsTest : AppTest() {
    @Test
    fun trendingStocksListGainersThenLosersAndFundsOpenOnTheirTab() {
        val stocks = start(ViewAllStocksMfsActivity::class.java)
        val list = stocks.findViewById<RecyclerView>(R.id.recyl_top_gainers)
        waitFor("the four gainers of BSE") { list.adapter?.itemCount == 4 }
        assertTrue(calls("markets-data/top-gainer-looser").all { it.query["exchangeType"] == "BSE" })

        stocks.findViewById<View>(R.id.rd_btn_two_selector).performClick()
        waitFor("the two losers") { list.adapter!!.itemCount == 2 }

        val funds = start(ViewAllStocksMfsActivity::class.java, Intent().putExtra("From", "MutualFunds"))
        val fundList = funds.findViewById<RecyclerView>(R.id.rv_view_all_mfs)
        waitFor("the funds") { (fundList?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, fundList.adapter!!.itemCount)
        assertEquals("return", calls("v2/getMFMarketByType").last().query["dataType"])
    }
}
