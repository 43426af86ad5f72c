package com.quarilia.market

import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.calendar.ViewAllCalendarActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J32: the economic and corporate-actions calendar. */
class CalendarTest : AppTest() {
    @Test
    fun calendarOpensOnTheEconomicEventsOfAllCountries() {
        val screen = start(ViewAllCalendarActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_economic_calendar)
        waitFor("economic events") { count(list) > 0 }
        val body = calls("getEconomicHeadlines").first().json()
        assertEquals(0, body.get("pageNo").asInt)
        assertEquals(50, body.get("pageSize").asInt)
        assertEquals(6, count(list))
    }
}
