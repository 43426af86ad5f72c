package com.quarilia.market

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.indices.IndicesModel
import com.quarilia.presentation.view.search.SearchActivity
import com.quarilia.presentation.view.stocks.details.StockDetailActivity
import com.quarilia.presentation.view.utils.TabFragmentAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Taps the four-tab [search]'s tab at [position] as a user does, once its first page, the pager at rest and both trending
 * lists are in (an answer landing mid-scroll could leave the pager short of the page), and waits for the pager to rest on it.
 */
fun AppTest.pickSearchTab(search: SearchActivity, position: Int) {
    val pager = search.findViewById<ViewPager2>(R.id.viewPagerTabs)
    val tabs = search.findViewById<TabLayout>(R.id.tabs)
    val trending = { f: Fragment, id: Int -> f.view?.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0 }
    waitFor("the search's first page and its trending lists") { tabs.tabCount == 4 && search.stockFragment.isVisible && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE &&
        trending(search.stockFragment, R.id.trending_stocks_recycler_view) > 0 && trending(search.mfFragment, R.id.trending_mf_recycler_view) > 0 }
    tapTab(tabs, pager, position, tabs.getTabAt(position)!!.text.toString())
    waitFor("tab $position") { (pager.adapter as TabFragmentAdapter).getFragment(position).isAdded }
}

/** Search: SearchActivity's four tabs against the market and news stand-ins. */
class SearchTest : AppTest() {
    private fun openTab(position: Int): SearchActivity {
        val search = start(SearchActivity::class.java)
        pickSearchTab(search, position)
        return search
    }

    @Test
    fun searchIndicesListsTheIndicesWhoseNameMatches() {
        val search = openTab(3)
        waitFor("indices tab shown") { search.indicesFragment.isVisible }
        search.findViewById<EditText>(R.id.search_view).setText("bank")
        waitFor("index search") { calls("searchFromIndexTickerMaster").isNotEmpty() }
        val list = search.indicesFragment.requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions)
        waitFor("suggestions") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("bank", calls("searchFromIndexTickerMaster").last().query["query"])
        assertEquals(2, list.adapter!!.itemCount)

        // The index picked opens with its id, exchange and name.
        tapRow(list, 0, "NIFTY BANK")
        val index = nextScreen(search).getSerializableExtra("IndiceDetail") as IndicesModel
        assertEquals(listOf("NSEBANK", "NSE", "NIFTY BANK"), listOf(index.tickerId, index.exchangeType, index.name))
    }

    @Test
    fun searchNewsShowsMatchesAndViewAllOnlyForAFullPage() {
        val search = openTab(2)
        waitFor("news tab shown") { search.newsFragment.isVisible }
        val view = search.newsFragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_search_suggestions)
        search.findViewById<EditText>(R.id.search_view).setText("gold")
        waitFor("news results") { (list.adapter?.itemCount ?: 0) > 0 }
        val call = calls("searchNewsByKeyWord").last()
        assertEquals(listOf("0", "5", "gold"), listOf(call.query["page"], call.query["pageSize"], call.query["query"]))
        assertEquals(5, list.adapter!!.itemCount)
        // Its "view all" lists every matching article, ten a page.
        tap(view.findViewById(R.id.ViewAllSearch), "View All")
        val all = start(com.quarilia.presentation.view.dashboard.news2.CategoryNewsViewAllActivity::class.java, nextScreen(search))
        val allList = all.findViewById<RecyclerView>(R.id.recycler_view_news)
        waitFor("search results") { count(allList) > 0 }
        val page = calls("searchNewsByKeyWord").last()
        assertEquals(listOf("0", "10", "gold"), listOf(page.query["page"], page.query["pageSize"], page.query["query"]))
        assertEquals(5, count(allList))

        search.findViewById<EditText>(R.id.search_view).setText("rbi")
        waitFor("fewer results") { list.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, view.findViewById<View>(R.id.ViewAllSearch).visibility)
    }

    @Test
    fun searchMutualFundsShowsTrendingFundsThenMatches() {
        val search = openTab(1)
        waitFor("mutual funds tab shown") { search.mfFragment.isVisible }
        val view = search.mfFragment.requireView()
        val trending = view.findViewById<RecyclerView>(R.id.trending_mf_recycler_view)
        waitFor("trending funds") { (trending.adapter?.itemCount ?: 0) > 0 }
        val byType = calls("getMFMarketByType").first()
        assertEquals("return", byType.query["dataType"])
        assertEquals(5, trending.adapter!!.itemCount)

        search.findViewById<EditText>(R.id.search_view).setText("harbour")
        val results = view.findViewById<RecyclerView>(R.id.rv_search_suggestions_mf)
        waitFor("fund matches") { (results.adapter?.itemCount ?: 0) > 0 }
        assertEquals("harbour", calls("searchFromMFMaster").last().query["query"])
        assertEquals(2, results.adapter!!.itemCount)
    }

    @Test
    fun searchStocksShowsTrendingThenMatchesAndOpensTheStockPicked() {
        val search = openTab(0)
        val view = search.stockFragment.requireView()
        val trending = view.findViewById<RecyclerView>(R.id.trending_stocks_recycler_view)
        waitFor("trending stocks") { count(trending) > 0 }
        assertEquals("BSE", calls("top-gainer-looser").first().query["exchangeType"])

        search.findViewById<EditText>(R.id.search_view).setText("bank")
        val results = view.findViewById<RecyclerView>(R.id.recycl_search_suggestions)
        waitFor("stock matches") { count(results) > 0 }
        assertEquals("bank", calls("searchFromIndustryTickerMaster").last().query["query"])
        assertEquals(3, count(results))

        layOut(results)
        val row = results.findViewHolderForAdapterPosition(0)!!.itemView
        tap(row, texts(row).first())
        val next = nextScreen(search)
        assertEquals(StockDetailActivity::class.java.name, next.component!!.className)
        assertEquals(true, next.extras!!.containsKey("StockDetails"))
    }
}
