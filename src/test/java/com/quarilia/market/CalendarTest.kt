package com.quarilia.market

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.calendar.ViewAllCalendarActivity
import com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll.BoardMeetingFragment
import com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll.DividendsFragment
import com.quarilia.presentation.view.dashboard.market.calendar.corporateDataViewAll.ViewAllCorporateData
import com.quarilia.presentation.view.search.SearchActivity
import com.quarilia.presentation.view.dashboard.market.actions.MarketTabFragment
import com.quarilia.presentation.view.dashboard.market.calendar.CountryFilterSheet
import com.quarilia.presentation.view.dashboard.market.calendar.filter.CorporateActionsFilterSheet
import com.quarilia.presentation.view.dashboard.market.calendar.filter.DayRangeBottomSheet
import com.quarilia.presentation.view.dashboard.market.calendar.filter.EconomicCalendarFilterSheet
import com.quarilia.presentation.view.dashboard.market.corporateactions.CorporateActionsCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Taps the first stock row of [search]'s matches for [query], which reads [name]. */
private fun AppTest.pickStock(search: SearchActivity, query: String, name: String) {
    search.findViewById<EditText>(R.id.search_view).setText(query)
    val results = search.stockFragment.requireView().findViewById<RecyclerView>(R.id.recycl_search_suggestions)
    waitFor("stock matches") { count(results) > 0 }
    tapRow(results, 0, name)
}

/** Calendars: company events and the economic calendar, a kind of corporate action in full. */
class CalendarTest : AppTest() {
    @Test
    fun eachViewAllOfTheMarketsTabOpensItsKindAndDividendsListEveryComingDividend() {
        signIn(7)
        val dashboard = openMarkets()
        waitFor("the Markets tab") { fragment<MarketTabFragment>(dashboard) != null }
        val tab = fragment<MarketTabFragment>(dashboard)!!.requireView()
        waitFor("the corporate actions") { texts(tab).contains("Interim") }
        // The calendar card shows its rows, and no "No data found" under them.
        fun card() = allViews(tab).first { it is CorporateActionsCalendarView }
        assertTrue(texts(card()).containsAll(listOf("ITC", "Infosys", "Tata Consultancy Services")))
        assertEquals(false, texts(card()).contains("No data found"))
        assertEquals(false, texts(card()).contains("Non Farm Payrolls")) // the economic events stay on their own view
        // Each kind's header opens its part of the card, whose "View All" opens the corporate-actions screen on its own tab.
        val links = listOf(Triple(R.id.text_view_all_bonus, "bonus", "Bonus"), Triple(R.id.text_view_all_splits, "splits", "Splits"),
            Triple(R.id.text_view_all_rights, "rights", "Rights"), Triple(R.id.text_view_all_board_meetings, "board_meetings", "Board Meetings"),
            Triple(R.id.text_view_all_agms, "agms", "AGMs"), Triple(R.id.text_view_all_dividend, "dividend", "Dividends"))
        for ((link, kind, title) in links) {
            tap(allViews(tab).first { it is android.widget.RelativeLayout && texts(it) == listOf(title) }, title)
            tap(allViews(tab).first { it.id == link }, "View All")
            val next = nextScreen(dashboard)
            assertEquals(kind, next.getStringExtra("corp_type"))
            val asked = calls("getCorporateActionDionData").size
            val screen = start(ViewAllCorporateData::class.java, next)
            val tabs = screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_corporate_data)
            waitFor("the $title tab") { tabs.getTabAt(tabs.selectedTabPosition)?.text?.toString() == title }
            if (kind != "dividend") continue
            val content = screen.findViewById<android.view.View>(android.R.id.content)
            waitFor("the dividends") { texts(content).contains("Tata Consultancy Services") }
            // The three coming dividends, soonest first, with their values.
            val shown = texts(content)
            assertEquals(listOf("ITC", "Infosys", "Tata Consultancy Services"), shown.filter { it in setOf("ITC", "Infosys", "Tata Consultancy Services") })
            assertEquals(listOf("6.25", "20.00", "28.00"), shown.filter { it.matches(Regex("\\d+\\.\\d\\d")) })
            // the screen's other pages ask for their kinds too, in any order
            assertTrue(calls("getCorporateActionDionData").drop(asked).any { it.json().getAsJsonArray("type")[0].asString == "Dividend" })
            // AGMs, then Dividends again: the tab returned to still lists its three.
            tap(tabs.getTabAt(5)!!.view, "AGMs")
            waitFor("the AGMs") { texts(content).contains("HDFC Bank") }
            tap(tabs.getTabAt(0)!!.view, "Dividends")
            waitFor("the dividends again") { count(fragment<DividendsFragment>(screen)?.view?.let { firstList(it) }) == 3 }
        }
        // The card's economic view: its five events, and no "No data found" under them either.
        tap(card().findViewById(R.id.rd_economic_calendar), "Economic calendar")
        waitFor("its five events") { texts(card()).count { it.endsWith("YoY") || it.endsWith("Decision") || it == "Non Farm Payrolls" } == 5 }
        assertEquals(false, texts(card()).contains("No data found"))
        assertEquals(false, texts(card()).contains("ITC")) // and the company events stay on theirs
    }

    /** The sheet of type [F] the screen shows, once it shows it. */
    private inline fun <reified F : androidx.fragment.app.Fragment> androidx.fragment.app.FragmentActivity.sheet(): F {
        var found: F? = null
        waitFor(F::class.java.simpleName) { found = supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    /** A filter sheet's from and to dates, [from] and [to] days on, each picked from its row; then applied. */
    private fun pickDays(sheet: android.view.View, from: Long, to: Long) {
        pickDay(sheet, R.id.ll_from_date, "From date", from)
        pickDay(sheet, R.id.ll_to_date, "To date", to)
        tap(sheet.findViewById(R.id.btn_apply_filter), "Apply filter")
    }

    /** Picks the day [days] from today in the date picker that the row [row] (labelled [label]) of a filter sheet or the card opens. */
    private fun pickDay(sheet: android.view.View, row: Int, label: String, days: Long) {
        tap(sheet.findViewById(row), label)
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        val day = java.time.LocalDate.now().plusDays(days)
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE), "OK")
        waitFor("the picked day") { !picker.isShowing }
    }

    @Test
    fun calendarViewAllOfTheMarketsTabShowsEachListInItsViewAndFiltersByDayCountryDatesActionDayAndCompany() {
        signIn(7)
        val dashboard = openMarkets()
        waitFor("the Markets tab") { fragment<MarketTabFragment>(dashboard) != null }
        val tab = fragment<MarketTabFragment>(dashboard)!!.requireView()
        waitFor("the calendar card") { texts(tab).contains("Interim") }
        tap(allViews(tab).first { it.id == R.id.rd_economic_calendar }, "Economic calendar")
        waitFor("its economic events") { texts(tab).contains("Non Farm Payrolls") }
        val viewAll = allViews(tab).first { it.id == R.id.tv_view_all_economic_calendar } as android.widget.TextView
        tap(viewAll, "View All")
        val calendar = start(ViewAllCalendarActivity::class.java, nextScreen(dashboard))
        val economic = calendar.findViewById<RecyclerView>(R.id.rv_economic_calendar)
        fun events(): List<String> { layOut(economic); return texts(economic).filter { it.endsWith("YoY") || it.endsWith("Decision") || it == "Non Farm Payrolls" } }
        val corporate = calendar.findViewById<RecyclerView>(R.id.rv_corporate_action)
        val content = calendar.findViewById<android.view.View>(android.R.id.content)
        fun companies() = texts(content).count { it in setOf("State Bank of India", "HDFC Bank", "Wipro", "Infosys") }
        // Every coming economic event first, and no company event: those wait behind the corporate view.
        waitFor("the economic calendar") { count(economic) == 6 && count(corporate) == 9 }
        assertEquals(0, companies())
        assertEquals(false, calendar.findViewById<android.view.View>(R.id.ll_search_company).isShown) // the corporate view's only

        // Day: tomorrow's events only (India's CPI).
        tap(calendar.findViewById(R.id.rl_spinner_eco_calendar), "Day")
        tap(allViews(calendar.sheet<DayRangeBottomSheet>().requireView()).first { it is android.widget.TextView && it.text == "Tomorrow" }, "Tomorrow")
        waitFor("tomorrow's events") { calls("getEconomicHeadlines").last().json()["dayRange"].asString == "Tomorrow" && count(economic) == 1 }
        assertEquals(listOf("CPI Inflation YoY"), events())
        assertEquals("Tomorrow", calendar.findViewById<android.widget.TextView>(R.id.text_eco_calendar_day).text.toString())

        // Country: the filter sheet's country list, one more country switched on and both sheets applied.
        fun pickCountry(name: String) {
            tap(calendar.findViewById(R.id.button_filter_eco), null)
            val filter = calendar.sheet<EconomicCalendarFilterSheet>()
            tap(filter.requireView().findViewById(R.id.ll_country), "Country")
            val countries = calendar.sheet<CountryFilterSheet>().requireView()
            val countryRows = countries.findViewById<RecyclerView>(R.id.rv_list_country)
            layOut(countryRows)
            val row = (0 until count(countryRows)).map { countryRows.findViewHolderForAdapterPosition(it)!!.itemView }.first { texts(it).contains(name) }
            tap(row.findViewById(R.id.switch_gain), null)
            tap(countries.findViewById(R.id.btn_apply_filter), "Apply filter")
            tap(filter.requireView().findViewById(R.id.btn_apply_filter), "Apply filter")
        }
        // India's events of any day.
        pickCountry("India")
        waitFor("India's events") { calls("getEconomicHeadlines").last().json()["countryName"].toString() == "[\"India\"]" && count(economic) == 3 }
        assertEquals(listOf("RBI Interest Rate Decision", "CPI Inflation YoY", "GDP Growth Rate YoY"), events())
        // And the United States, as the list names them ("United State").
        pickCountry("United State")
        waitFor("India's and the US's events") { calls("getEconomicHeadlines").last().json()["countryName"].toString().contains("United State") && count(economic) == 5 }
        assertEquals(listOf("RBI Interest Rate Decision", "CPI Inflation YoY", "Non Farm Payrolls", "Fed Interest Rate Decision", "GDP Growth Rate YoY"), events())
        // Their events from tomorrow to five days on, each date picked from its row.
        tap(calendar.findViewById(R.id.button_filter_eco), null)
        val closed = calendar.sheet<EconomicCalendarFilterSheet>()
        // The sheet's Back closes it.
        tap(closed.requireView().findViewById(R.id.ll_back), "Back")
        waitFor("the sheet closed") { !closed.isAdded }
        tap(calendar.findViewById(R.id.button_filter_eco), null)
        val ecoDates = calendar.sheet<EconomicCalendarFilterSheet>().requireView()
        pickDays(ecoDates, 1, 5)
        waitFor("days 1 to 5") { calls("getEconomicHeadlines").last().json()["to"].asString.isNotEmpty() && count(economic) == 3 }
        assertEquals(listOf("CPI Inflation YoY", "Non Farm Payrolls", "Fed Interest Rate Decision"), events())

        // Corporate actions' filter: the type-of-action row's day (tomorrow: SBI's board meeting), applied; then reset and applied.
        tap(calendar.findViewById(R.id.rd_corporate_action), "Corporate action")
        waitFor("every company event") { count(corporate) == 9 && companies() > 0 }
        assertEquals(emptyList<String>(), events())
        tap(calendar.findViewById(R.id.button_filter), null)
        val actions = calendar.sheet<CorporateActionsFilterSheet>()
        tap(actions.requireView().findViewById(R.id.ll_type_of_action), "Type of action")
        tap(allViews(calendar.sheet<DayRangeBottomSheet>().requireView()).first { it is android.widget.TextView && it.text == "Tomorrow" }, "Tomorrow")
        tap(actions.requireView().findViewById(R.id.btn_apply_filter), "Apply filter")
        waitFor("tomorrow's company events") { calls("getEventHeadlines").last().json()["dayRange"].asString == "Tomorrow" && count(corporate) == 1 }
        layOut(corporate)
        val tomorrow = java.time.LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        assertEquals(true, texts(corporate).containsAll(listOf("State Bank of India", "BoardMeeting", tomorrow))) // its company, type and date
        assertEquals(false, actions.isAdded)
        tap(calendar.findViewById(R.id.button_filter), null)
        val again = calendar.sheet<CorporateActionsFilterSheet>()
        // A from date picked and then reset no longer bounds the to-date picker.
        pickDay(again.requireView(), R.id.ll_from_date, "From date", 8)
        tap(again.requireView().findViewById(R.id.text_reset_filter), "Reset filter")
        tap(again.requireView().findViewById(R.id.ll_to_date), "To date")
        val toPicker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        assertTrue("the to-date picker starts at ${toPicker.datePicker.minDate}", toPicker.datePicker.minDate < System.currentTimeMillis())
        toPicker.dismiss()
        tap(again.requireView().findViewById(R.id.btn_apply_filter), "Apply filter")
        waitFor("every company event again") { calls("getEventHeadlines").last().json()["dayRange"].asString == "" && count(corporate) == 9 }
        // Days 3 to 6, each date picked from its row: HDFC Bank's AGM, Wipro's bonus, Infosys's board meeting and dividend.
        tap(calendar.findViewById(R.id.button_filter), null)
        val dates = calendar.sheet<CorporateActionsFilterSheet>().requireView()
        pickDays(dates, 3, 6)
        waitFor("days 3 to 6") { calls("getEventHeadlines").last().json()["to"].asString.isNotEmpty() && count(corporate) == 4 }
        layOut(corporate)
        assertEquals(listOf("HDFC Bank", "Wipro", "Infosys", "Infosys"), texts(corporate).filter { it in setOf("HDFC Bank", "Wipro", "Infosys") })
        // Days 20 to 25: no company event, and the view says so.
        tap(calendar.findViewById(R.id.button_filter), null)
        pickDays(calendar.sheet<CorporateActionsFilterSheet>().requireView(), 20, 25)
        waitFor("no events") { count(corporate) == 0 && texts(content).contains("No data found") }

        // Company: picked in the search, the calendar of Infosys's events opens in its place.
        tap(calendar.findViewById(R.id.ll_search_company), "Search company")
        val asked = shadowOf(calendar).nextStartedActivityForResult
        assertEquals(111, asked.requestCode)
        val search = start(SearchActivity::class.java, asked.intent)
        pickStock(search, "infosys", "Infosys")
        val infosys = start(ViewAllCalendarActivity::class.java, nextScreen(search))
        shadowOf(calendar).receiveResult(asked.intent, shadowOf(search).resultCode, null)
        assertEquals(true, calendar.isFinishing)
        // It opens on the economic view (first-commit setupViews): its six events and no company event; Infosys's two
        // events (its board meeting and dividend) are asked for the corporate list behind it.
        val its = infosys.findViewById<android.view.View>(android.R.id.content)
        fun itsEvents() = texts(its).count { it.endsWith("YoY") || it.endsWith("Decision") || it == "Non Farm Payrolls" }
        waitFor("Infosys's events") { count(infosys.findViewById<RecyclerView>(R.id.rv_corporate_action)) == 2 && itsEvents() == 6 }
        assertEquals("INFY", calls("getEventHeadlines").last().json()["tickerId"].asString)
        assertEquals(false, texts(its).contains("BoardMeeting"))
        // Its corporate view (of every company: the tab drops the company on switching): actions only.
        tap(infosys.findViewById(R.id.rd_corporate_action), "Corporate action")
        waitFor("the company events") { texts(its).contains("BoardMeeting") }
        assertEquals(0, itsEvents())
    }

    @Test
    fun aCompanyPickedOnTheCorporateActionsScreenShowsOnlyItsActions() {
        signIn(7)
        // The Markets tab's corporate-actions card: Board Meetings, then its "View All".
        val dashboard = openMarkets()
        waitFor("the Markets tab") { fragment<MarketTabFragment>(dashboard) != null }
        val tab = fragment<MarketTabFragment>(dashboard)!!.requireView()
        waitFor("the corporate actions") { texts(tab).contains("Interim") }
        tap(allViews(tab).first { it is android.widget.RelativeLayout && texts(it) == listOf("Board Meetings") }, "Board Meetings")
        tap(allViews(tab).first { it.id == R.id.text_view_all_board_meetings }, "View All")
        val screen = start(ViewAllCorporateData::class.java, nextScreen(dashboard))
        fun meetings() = fragment<BoardMeetingFragment>(screen)?.view?.let { firstList(it) }
        waitFor("the board meetings") { count(meetings()) == 2 }
        fun pick(query: String, ticker: String, name: String, shown: String, held: Int = 1) {
            tap(screen.findViewById(R.id.edit_company), shown)
            val asked = shadowOf(screen).nextStartedActivityForResult
            val search = start(SearchActivity::class.java, asked.intent)
            pickStock(search, query, name)
            val before = calls("getCorporateActionDionData").size
            shadowOf(screen).receiveResult(asked.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
            assertEquals(name, screen.findViewById<android.widget.TextView>(R.id.edit_company).text.toString())
            // The company's actions are asked for at once, and shown in place of the last ones.
            // A company with none: the tab says so.
            waitFor("$name's actions") { calls("getCorporateActionDionData").drop(before).any { it.json()["tickerId"]?.takeUnless { t -> t.isJsonNull }?.asString == ticker } && count(meetings()) == held &&
                texts(fragment<BoardMeetingFragment>(screen)!!.requireView()).contains("No data found") == (held == 0) }
            val settled = System.currentTimeMillis() + 1000
            waitFor("every answer") { System.currentTimeMillis() > settled }
            layOut(meetings()!!)
            assertEquals(List(held) { name }, texts(meetings()!!).filter { it == "State Bank of India" || it == "Infosys" })
        }
        pick("state bank", "SBI", "State Bank of India", "Company")
        pick("infosys", "INFY", "Infosys", "State Bank of India")
        // Search with the pick: the screen's own summary, not a row's view of the same id, reads it, and the row keeps its name.
        tap(screen.findViewById(R.id.btn_search), "Search")
        val searched = System.currentTimeMillis() + 1000
        waitFor("the searched actions") { System.currentTimeMillis() > searched && count(meetings()) == 1 }
        val page = screen.findViewById<android.view.View>(R.id.viewPagerCorporateData).parent as android.view.ViewGroup
        val summary = (0 until page.childCount).map { page.getChildAt(it) }.single { it.id == R.id.text_company_name } as android.widget.TextView
        assertTrue("the summary reads ${summary.text}", summary.isShown && summary.text.toString() == "Infosys")
        layOut(meetings()!!)
        assertTrue(texts(meetings()!!.getChildAt(0)).contains("Infosys"))
        pick("wipro", "WIPR", "Wipro", "Infosys", 0) // a bonus, no board meeting
        show(screen)
    }

    /** The card after its first view: back from the Economic calendar, its Dividends rows, a search by dates and by a picked company, and Reset. */
    @Test
    fun theMarketsTabCardShowsARowForEachCompanyAfterItsTogglesAndSearches() {
        signIn(7)
        val dashboard = openMarkets()
        waitFor("the Markets tab") { fragment<MarketTabFragment>(dashboard) != null }
        val tab = fragment<MarketTabFragment>(dashboard)!!.requireView()
        waitFor("the corporate actions") { texts(tab).contains("Interim") }
        fun card() = allViews(tab).first { it is CorporateActionsCalendarView }
        val companies = listOf("ITC", "Infosys", "Tata Consultancy Services")
        // Economic calendar and back, twice: the corporate view shows its companies again.
        repeat(2) { round ->
            tap(card().findViewById(R.id.rd_economic_calendar), "Economic calendar")
            waitFor("the economic events, round $round") { texts(card()).contains("Non Farm Payrolls") && !texts(card()).contains("ITC") }
            tap(card().findViewById(R.id.rd_corporate_action), "Corporate action")
            waitFor("the companies again, round $round") { texts(card()).containsAll(companies) }
        }
        // Dividends names ITC, Infosys and Tata Consultancy Services, and its details list lays out a row for each.
        val details = card().findViewById<RecyclerView>(R.id.rv_other_data_dividend)
        layOut(details)
        assertEquals(3, details.childCount)
        // No row shows the text that only sizes it: each name once, no raw date ("ITC 2026-12-19").
        val shown = texts(card())
        assertEquals(1, shown.count { it == "Tata Consultancy Services" })
        assertEquals(emptyList<String>(), shown.filter { it.matches(Regex("\\d{4}-\\d\\d-\\d\\d")) })
        // Days 20 to 25 on the card: no company event, and the card says so.
        pickDay(card(), R.id.edit_from_date, "From date", 20)
        pickDay(card(), R.id.edit_to_date, "To date", 25)
        tap(card().findViewById(R.id.btn_search), "Search")
        waitFor("no events") { texts(card()).contains("No data found") }
        assertEquals(false, texts(card()).contains("ITC"))
        // Reset: the companies again, and no "No data found" under them.
        tap(card().findViewById(R.id.btn_reset), "Reset")
        waitFor("the companies again") { texts(card()).containsAll(companies) }
        assertEquals(false, texts(card()).contains("No data found"))
        // The card's Company field opens the search, where Wipro (a bonus, no other event) is picked.
        tap(card().findViewById(R.id.edit_company), "Company")
        val asked = shadowOf(dashboard).nextStartedActivityForResult
        val search = start(SearchActivity::class.java, asked.intent)
        pickStock(search, "wipro", "Wipro")
        shadowOf(dashboard).receiveResult(asked.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitFor("Wipro in the Company field") { card().findViewById<android.widget.TextView>(R.id.edit_company).text.toString() == "Wipro" }
        // Search sends its ticker, and the card shows its Bonus section only.
        tap(card().findViewById(R.id.btn_search), "Search")
        waitFor("Wipro's events") { calls("getCorporateActionDionData").last().json()["tickerId"]?.takeUnless { it.isJsonNull }?.asString == "WIPR" && texts(card()).contains("Bonus") && !texts(card()).contains("Dividends") }
        assertEquals(listOf("Bonus"), texts(card()).filter { it in setOf("Dividends", "Bonus", "Splits", "Rights", "Board Meetings", "AGMs") })
    }

    /** Recreated (turned, say) with the economic filter open, the calendar closes the sheet, which has lost its listener and choices. */
    @Test
    fun anEconomicFilterRecreatedWithoutItsListenerCloses() {
        signIn(7)
        val calendar = launch(ViewAllCalendarActivity::class.java)
        tap(calendar.get().findViewById(R.id.button_filter_eco), null)
        calendar.get().sheet<EconomicCalendarFilterSheet>()
        calendar.recreate()
        waitFor("the sheet to close") { calendar.get().supportFragmentManager.fragments.none { it is EconomicCalendarFilterSheet } }
    }
}
