package com.quarilia.market

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.market.indices.IndicesDetailActivity
import com.quarilia.presentation.view.dashboard.market.indices.IndicesFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** A08 indices (J29, J30): the Markets tab's Indices page and an index's detail. */
class IndicesTest : AppTest() {
    @Test
    fun indicesPageListsTheExchangesIndicesAndAnIndexOpensWithItsReturnsAndStocks() {
        signIn(7)
        val dashboard = start(DashBoardActivity::class.java, Intent().putExtra("From", "Market"))
        waitFor("the Markets tabs") { dashboard.findViewById<TabLayout>(R.id.market_tabs)?.getTabAt(2) != null }
        dashboard.findViewById<TabLayout>(R.id.market_tabs).getTabAt(2)!!.select()
        waitFor("the Indices page") { fragment<IndicesFragment>(dashboard) != null }
        val page = fragment<IndicesFragment>(dashboard)!!.requireView()
        val popular = page.findViewById<RecyclerView>(R.id.rv_popular_indices)
        val sectoral = page.findViewById<RecyclerView>(R.id.rv_sectoral_indices)
        // BSE first: SENSEX is its popular index, BANKEX its sectoral one.
        waitFor("BSE indices") { count(popular) == 1 && count(sectoral) == 1 }
        page.findViewById<android.view.View>(R.id.rd_nse).performClick()
        waitFor("NSE indices") { count(popular) == 2 && count(sectoral) == 2 }
        assertEquals(setOf("NIFTY 50", "22,147.90"), texts(popular).take(2).toSet())
        assertEquals("popular", calls("indices/NSI/popular/0/150").last().path.split("/")[4])

        // J30: NIFTY 50's detail, as its row opens it.
        clickRow(popular, 0)
        val next = nextScreen(dashboard)
        val detail = start(IndicesDetailActivity::class.java, next)
        val returns = detail.findViewById<RecyclerView>(R.id.rv_returns_listing)
        val contributors = detail.findViewById<RecyclerView>(R.id.rv_contributors_listing)
        val constituents = detail.findViewById<RecyclerView>(R.id.rv_constituents_listing)
        waitFor("the index detail") { count(returns) == 6 && count(contributors) > 0 && count(constituents) > 0 }
        assertEquals("22,147.90", detail.findViewById<android.widget.TextView>(R.id.text_stock_rate).text.toString())
        // Constituents in the index's order; contributors by the size of their move (Tata Motors fell 4.67%).
        assertEquals("Reliance Industries", texts(constituents).first())
        assertEquals("Tata Motors", texts(contributors).first())
        assertEquals("1D", calls("api/v3/charts").last().json().getAsJsonArray("stockFilters")[0].asJsonObject["days"].asString)
        assertEquals("NIFTY", calls("live-price/v2").last().query["tickerId"])
    }
}
