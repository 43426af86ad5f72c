package com.quarilia.market

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** A08 search (J36-J39): SearchActivity's four tabs against the market and news stand-ins. */
class SearchTest : AppTest() {
    private fun openTab(position: Int): SearchActivity {
        val search = start(SearchActivity::class.java)
        search.findViewById<ViewPager2>(R.id.viewPagerTabs).setCurrentItem(position, false)
        waitFor("tab $position") { search.supportFragmentManager.fragments.size > position }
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
    }
}
