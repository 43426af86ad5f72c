package com.quarilia.market

import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.home.models.HomeNewsView
import com.quarilia.presentation.view.dashboard.news2.CategoryNewsViewAllActivity
import com.quarilia.presentation.view.dashboard.news2.NewsDetailActivity
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.market.actions.MarketTabFragment
import com.quarilia.presentation.view.dashboard.market.corporateactions.CorporateActionsCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The dashboard a signed-in user lands on, with its Market tab tapped in the bottom bar. */
fun AppTest.openMarkets(): DashBoardActivity {
    val dashboard = start(DashBoardActivity::class.java)
    tap(dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_market), "Market")
    return dashboard
}

/**
 * The Markets tab's page [position] ([label]), its tab tapped once the pager has made its opening turn to the first page
 * (300 ms after it opens, MarketFragment.addTabs) and rests there, that page shown; returns when the pager rests on that page.
 */
fun AppTest.openMarketsPage(position: Int, label: String): DashBoardActivity {
    val dashboard = openMarkets()
    waitFor("the Markets tabs") { dashboard.findViewById<com.google.android.material.tabs.TabLayout>(R.id.market_tabs)?.getTabAt(position) != null }
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
    val pager = dashboard.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager_market)
    // The pager rests on its opening page, shown (its fragment's view made and laid out), with its tab selected.
    waitFor("the Markets pager at rest on its opening page") { pager.scrollState == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE &&
        pager.currentItem == 0 && fragment<MarketTabFragment>(dashboard)?.view?.isShown == true &&
        dashboard.findViewById<com.google.android.material.tabs.TabLayout>(R.id.market_tabs).selectedTabPosition == 0 }
    tapTab(dashboard.findViewById(R.id.market_tabs), pager, position, label)
    return dashboard
}

/**
 * Taps [tabs]' tab at [position], once the stand-in's answers have landed, and waits for [pager] to rest on its page.
 * Under Robolectric the pager at times never comes to rest (seen with the suite on two loaded cores: tab and page picked, its
 * list back at rest on the first page with no frame due, the pager still settling); the page picked is then shown at once.
 */
fun AppTest.tapTab(tabs: com.google.android.material.tabs.TabLayout, pager: androidx.viewpager2.widget.ViewPager2, position: Int, label: String) {
    awaitAnswers()
    tap(tabs.getTabAt(position)!!.view, label)
    val tapped = System.currentTimeMillis(); var jumped = false
    waitFor("the pager on $label") {
        if (!jumped && System.currentTimeMillis() - tapped > 5_000 && pager.currentItem == position && pager.scrollState == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING) {
            jumped = true; pager.setCurrentItem(position, false)
        }
        pager.currentItem == position && pager.scrollState == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
    }
}

/** The Markets tab of the dashboard: movers, corporate actions, company events, economic calendar, market news. */
class MarketOverviewTest : AppTest() {
    @Test
    fun marketsTabShowsMoversCorporateActionsEventsAndTheEconomicCalendar() {
        signIn(7)
        val dashboard = openMarkets()
        waitFor("the Markets tab") { fragment<MarketTabFragment>(dashboard) != null }
        val tab = fragment<MarketTabFragment>(dashboard)!!.requireView()
        waitFor("the corporate actions") { texts(tab).contains("Interim") }
        fun card() = allViews(tab).first { it is CorporateActionsCalendarView }
        // The soonest dividend (ITC's interim); each kind's header opens its rows: the soonest board meeting (State Bank of India), Wipro's bonus.
        assertEquals("6.25", texts(card()).let { it[it.indexOf("Interim") - 1] })
        for ((title, rows) in listOf("Board Meetings" to listOf("State Bank of India", "Quarterly results"), "Bonus" to listOf("Wipro", "Bonus 1:1"))) {
            tap(allViews(card()).first { it is android.widget.RelativeLayout && texts(it) == listOf(title) }, title)
            waitFor("the $title rows") { texts(card()).containsAll(rows) }
        }
        // The card's economic calendar: an event's row reads name, actual, forecast, date, previous.
        tap(card().findViewById(R.id.rd_economic_calendar), "Economic calendar")
        waitFor("the economic calendar") { texts(card()).contains("Non Farm Payrolls") }
        val shown = texts(card())
        val payrolls = shown.indexOf("Non Farm Payrolls")
        val day = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        assertEquals(listOf("Non Farm Payrolls", "0", "200,000.00", day, "275,000.00"), shown.subList(payrolls, payrolls + 5))
        // Movers of the exchange picked, BSE first.
        assertEquals("BSE", calls("priceShocker").last().query["exchangeType"])
        assertEquals(true, calls("getCorporateActionDionData").single().json()["isHomePage"].asBoolean)
        // Market News: its newest story opens its article, fetched by its id.
        waitFor("the market news") { texts(tab).contains("IT stocks climb after strong quarterly results") }
        val newsRows = allViews(tab).filterIsInstance<HomeNewsView>().single().rvNews
        tapRow(newsRows, 0, "IT stocks climb after strong quarterly results")
        val article = start(NewsDetailActivity::class.java, nextScreen(dashboard))
        waitFor("the article") { article.findViewById<TextView>(R.id.text_news_description).text.isNotBlank() }
        assertEquals("11784506", calls("getArticleById").last().query["id"])
        assertEquals("IT stocks climb after strong quarterly results.", article.findViewById<TextView>(R.id.text_news_description).text.toString().trim())
        // Its "View All" lists the market news.
        tap(allViews(tab).filterIsInstance<HomeNewsView>().single().tvViewAll, "View All")
        val news = start(CategoryNewsViewAllActivity::class.java, nextScreen(dashboard))
        val list = news.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_news)
        waitFor("the market news") { count(list) > 0 }
        layOut(list)
        assertTrue(texts(list).contains("IT stocks climb after strong quarterly results"))
    }
}
