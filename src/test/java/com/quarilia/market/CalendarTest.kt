package com.quarilia.market

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.calendar.ViewAllCalendarActivity
import com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll.ViewAllCorporateData
import com.quarilia.presentation.view.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** A08 calendars: company events and the economic calendar (J32), a kind of corporate action in full (J33). */
class CalendarTest : AppTest() {
    @Test
    fun calendarOfACompanyPickedInTheSearchShowsItsEvents() {
        signIn(7)
        val search = start(SearchActivity::class.java, Intent().putExtra("From", "calendar_search"))
        search.findViewById<EditText>(R.id.search_view).setText("infosys")
        val results = search.stockFragment.requireView().findViewById<RecyclerView>(R.id.recycl_search_suggestions)
        waitFor("stock matches") { count(results) > 0 }
        clickRow(results, 0)
        val calendar = start(ViewAllCalendarActivity::class.java, nextScreen(search))
        val content = calendar.findViewById<android.view.View>(android.R.id.content)
        waitFor("the calendars") { texts(content).containsAll(listOf("Final dividend", "GDP Growth Rate YoY")) }
        // Infosys's two events (its board meeting, then its dividend), and the economic calendar.
        assertEquals(listOf("Quarterly results", "INFY"), texts(content).let { it.subList(it.indexOf("Quarterly results"), it.indexOf("Quarterly results") + 2) })
        assertEquals("INFY", calls("getEventHeadlines").last().json()["tickerId"].asString)
        assertEquals(6, texts(content).count { it.endsWith("YoY") || it.endsWith("Decision") || it == "Non Farm Payrolls" })
    }

    @Test
    fun dividendsViewAllListsEveryComingDividend() {
        signIn(7)
        // The extras the Markets tab's corporate-actions "view all" puts.
        val screen = start(ViewAllCorporateData::class.java, Intent().putExtra("From", "").putExtra("corp_type", "dividend")
            .putExtra("corp_ticker", null as String?).putExtra("corp_ticker_name", "").putExtra("corp_from", "").putExtra("corp_to", ""))
        val content = screen.findViewById<android.view.View>(android.R.id.content)
        waitFor("the dividends") { texts(content).contains("Tata Consultancy Services") }
        // The three coming dividends, soonest first, with their values.
        val shown = texts(content)
        assertEquals(listOf("ITC", "Infosys", "Tata Consultancy Services"), shown.filter { it in setOf("ITC", "Infosys", "Tata Consultancy Services") })
        assertEquals(listOf("6.25", "20.00", "28.00"), shown.filter { it.matches(Regex("\\d+\\.\\d\\d")) })
        assertEquals("Dividend", calls("getCorporateActionDionData").first().json().getAsJsonArray("type")[0].asString)
    }
}
