package com.quarilia.market

import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.indices.IndicesDetailActivity
import com.quarilia.presentation.view.dashboard.market.indices.IndicesFragment
import com.quarilia.data.cloud.request.dynamicWatchlists.AddNewWatchlistRequest
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchlistStocksViewModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.AddToMultipleWatchlistFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** Indices: the Markets tab's Indices page and an index's detail. */
class IndicesTest : AppTest() {
    @Test
    fun indicesPageListsTheExchangesIndicesAndAnIndexOpensWithItsReturnsAndStocks() {
        signIn(7)
        val dashboard = openMarketsPage(2, "Indices")
        waitFor("the Indices page") { fragment<IndicesFragment>(dashboard)?.view?.isShown == true }
        val page = fragment<IndicesFragment>(dashboard)!!.requireView()
        val popular = page.findViewById<RecyclerView>(R.id.rv_popular_indices)
        val sectoral = page.findViewById<RecyclerView>(R.id.rv_sectoral_indices)
        // BSE first: SENSEX is its popular index, BANKEX its sectoral one.
        waitFor("BSE indices") { count(popular) == 1 && count(sectoral) == 1 }
        tap(page.findViewById(R.id.rd_nse), "NSE")
        waitFor("NSE indices") { count(popular) == 2 && count(sectoral) == 2 }
        layOut(popular)
        assertEquals(setOf("NIFTY 50", "22,147.90"), texts(popular).take(2).toSet())
        assertEquals("popular", calls("indices/NSI/popular/0/150").last().path.split("/")[4])

        // NIFTY 50's detail, as its row opens it.
        tap(popular.findViewHolderForAdapterPosition(0)!!.itemView, "NIFTY 50")
        val next = nextScreen(dashboard)
        val detail = start(IndicesDetailActivity::class.java, next)
        val returns = detail.findViewById<RecyclerView>(R.id.rv_returns_listing)
        val contributors = detail.findViewById<RecyclerView>(R.id.rv_contributors_listing)
        val constituents = detail.findViewById<RecyclerView>(R.id.rv_constituents_listing)
        waitFor("the index detail and its price") { count(returns) == 6 && count(contributors) > 0 && count(constituents) > 0 &&
            detail.findViewById<android.widget.TextView>(R.id.text_stock_rate).text.isNotBlank() && calls("api/v3/charts").isNotEmpty() }
        assertEquals("22,147.90", detail.findViewById<android.widget.TextView>(R.id.text_stock_rate).text.toString())
        // Constituents in the index's order; contributors by the size of their move (Tata Motors fell 4.67%).
        assertEquals("Reliance Industries", texts(constituents).first())
        // Each with its volume shortened: Reliance's 5,120,000.
        assertEquals(true, texts(constituents).contains("5.12M"))
        assertEquals("Tata Motors", texts(contributors).first())
        assertEquals("1D", calls("api/v3/charts").last().json().getAsJsonArray("stockFilters")[0].asJsonObject["days"].asString)
        assertEquals("NIFTY", calls("live-price/v2").last().query["tickerId"])
        // Its chart's full-screen icon opens the index's chart page over the period shown (README, Known limits).
        tap(detail.findViewById(R.id.indices_image_graph_detail), null)
        val graph = start(com.quarilia.presentation.view.stocks.graph.GraphDetailActivity::class.java, nextScreen(detail))
        assertEquals(server.baseUrl() + "market/charts/NIFTY?mode=Light&duration=1D",
            org.robolectric.Shadows.shadowOf(graph.findViewById<android.webkit.WebView>(R.id.charts_view)).lastLoadedUrl)
    }

    @Test
    fun sectoralIndexShowsItsMoveAndRangesAndIsAddedToAPickedWatchlist() {
        signIn(71)
        // The user's two stock watchlists, made as the create sheet makes them.
        val lists = KoinContextHandler.get().get<WatchlistStocksViewModel>()
        for ((made, name) in listOf("Tech", "Banks").withIndex()) {
            lists.addNewWatchlist(AddNewWatchlistRequest().apply { userId = 71; this.name = name; type = "STOCK" })
            waitFor("the watchlist $name") { calls("secured/addWatchList").count { it.json()["userId"].asInt == 71 } == made + 1 }
        }
        val dashboard = openMarketsPage(2, "Indices")
        waitFor("the Indices page") { fragment<IndicesFragment>(dashboard)?.view?.isShown == true }
        val page = fragment<IndicesFragment>(dashboard)!!.requireView()
        val sectoral = page.findViewById<RecyclerView>(R.id.rv_sectoral_indices)
        waitFor("BSE indices") { count(sectoral) == 1 }
        tap(page.findViewById(R.id.rd_nse), "NSE")
        waitFor("NSE indices") { count(sectoral) == 2 }
        layOut(sectoral)
        val row = (0 until count(sectoral)).first { texts(sectoral.findViewHolderForAdapterPosition(it)!!.itemView).contains("NIFTY IT") }
        tap(sectoral.findViewHolderForAdapterPosition(row)!!.itemView, "NIFTY IT")
        val detail = start(IndicesDetailActivity::class.java, nextScreen(dashboard))
        fun text(id: Int) = detail.findViewById<android.widget.TextView>(id).text.toString()
        waitFor("the live price") { text(R.id.text_stock_variation).isNotBlank() }
        // NIFTY IT at 38,512.10 against a close of 38,102.40, as of the close (10:00 UTC) today;
        // the day's and the year's lows and highs.
        assertEquals("38,512.10", text(R.id.text_stock_rate))
        assertEquals("409.70  (1.08%)", text(R.id.text_stock_variation))
        val today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.ENGLISH))
        assertEquals(true, text(R.id.text_stock_time).matches(Regex("\\d\\d:00 [AP]M IST, $today")))
        assertEquals(listOf("38,050.20", "38,640.00", "26,900.10", "38,940.30"), listOf(text(R.id.text_intraday_low_value),
            text(R.id.text_intraday_high_value), text(R.id.text_year_range_low_value), text(R.id.text_year_range_high_value)))

        // Add to watchlist: the sheet lists both lists; Banks picked, Done adds NIFTY IT to it.
        tap(detail.findViewById(R.id.text_watchlist), "Watchlist")
        var sheet: AddToMultipleWatchlistFragment? = null
        waitFor("the watchlist sheet") { sheet = detail.supportFragmentManager.fragments.filterIsInstance<AddToMultipleWatchlistFragment>().firstOrNull { it.view != null }; sheet != null }
        val rows = sheet!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        layOut(rows)
        assertEquals(listOf("Tech", "Banks"), texts(rows))
        tap(rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.image), null)
        tap(sheet!!.requireView().findViewById(R.id.button_done), "Done")
        waitFor("the add") { calls("addTickersInMultipleWatchList").isNotEmpty() }
        val sent = calls("addTickersInMultipleWatchList").single().json()
        assertEquals(listOf(71, 2, "CNXIT"), listOf(sent["userId"].asInt, sent.getAsJsonArray("codes").single().asInt, sent.getAsJsonArray("tickers").single().asString))
    }

    @Test
    fun globalIndicesStayShownWhenTheExchangesListsComeBackAfterGlobalIsPicked() {
        signIn(7)
        val dashboard = openMarketsPage(2, "Indices")
        waitFor("the Indices page") { fragment<IndicesFragment>(dashboard)?.view?.isShown == true }
        val page = fragment<IndicesFragment>(dashboard)!!.requireView()
        waitFor("BSE indices") { count(page.findViewById<RecyclerView>(R.id.rv_popular_indices)) == 1 }
        // NSE, then at once Global, before NSE's lists come back.
        tap(page.findViewById(R.id.rd_nse), "NSE")
        page.findViewById<android.view.View>(R.id.rd_global).performClick()
        val global = page.findViewById<RecyclerView>(R.id.rv_global_indices)
        waitFor("the global indices and NSE's lists") { count(global) == 1 && calls("indices/NSI/sector/0/150").isNotEmpty() }
        awaitAnswers()
        // Global stays picked: its grid (DOW JONES) shows, the exchange's lists stay hidden.
        assertEquals(listOf(true, false), listOf(global.isShown, page.findViewById<android.view.View>(R.id.ll_indices).isShown))
        layOut(global)
        assertTrue(texts(global).contains("DOW JONES"))
    }
}
