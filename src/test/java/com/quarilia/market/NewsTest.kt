package com.quarilia.market

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.news2.CategoryNewsViewAllActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** A09 news (J40-J43) against the news stand-in. */
class NewsTest : AppTest() {
    @Test
    fun viewAllOfANewsSearchListsEveryMatchingArticle() {
        // The extras NewsSearchFragment's "view all" puts.
        val screen = start(CategoryNewsViewAllActivity::class.java,
            Intent().putExtra("news_search", true).putExtra("news_search_query", "gold"))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_news)
        waitFor("search results") { count(list) > 0 }
        val call = calls("searchNewsByKeyWord").last()
        assertEquals(listOf("0", "10", "gold"), listOf(call.query["page"], call.query["pageSize"], call.query["query"]))
        assertEquals(5, count(list))
    }
}
