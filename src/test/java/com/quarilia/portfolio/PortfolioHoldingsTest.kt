package com.quarilia.portfolio

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.market.fragment
import com.quarilia.market.tap
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.portfolio.graph.PortfolioGraphActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** The texts the user sees on [screen] (its window and the dialogs and sheets over it), top to bottom. */
fun texts(root: View): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is android.widget.TextView && v.text.isNotBlank()) out += v.text.toString().trim()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}
fun Activity.texts() = texts(window.decorView)

/** The portfolio screen as the portfolio list opens it for the signed-in user's portfolio [id]. */
fun AppTest.openPortfolio(id: Int, from: String = "MyPortfolio"): PortfolioActivity {
    val vm = org.koin.core.context.KoinContextHandler.get().get<com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel>()
    val listed = nextValue(vm.stocksStatusLiveData) {
        vm.fetchUserPortfolio(com.quarilia.data.cloud.request.GetUserPortfolioRequest(preferences.getUserId().toInt()))
    }.data!!.portfolios!!.single { it.tradeCount == id }
    return start(PortfolioActivity::class.java, Intent().putExtra("From", from).putExtra("PortfolioDetails", listed as java.io.Serializable))
}

/** The portfolio screen as a practising user opens it: the practice tab's card of the signed-in user's portfolio [name]. */
fun AppTest.openFromPracticeTab(name: String): PortfolioActivity {
    preferences.saveUserMode("Play")
    preferences.setPracticeCoachmarkShown(true)
    val dashboard = start(com.quarilia.presentation.view.dashboard.DashBoardActivity::class.java)
    tap(dashboard.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_practice), "Practice")
    var card: View? = null
    waitFor("the card of $name") {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()   // a reload's rebind done first
        val cards = dashboard.findViewById<RecyclerView>(R.id.rv_continue_portfolio)
        cards?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        card = cards?.let { c -> (0 until c.childCount).map { c.getChildAt(it) }.firstOrNull { texts(it).contains(name) } }
        // tapped once shown; a reload landing as the tap idles the screen rebinds the list, and the card is looked up again
        card?.isShown == true && runCatching { tap(card!!, name) }.isSuccess
    }
    return follow(dashboard, PortfolioActivity::class.java)
}

fun PortfolioActivity.tab(position: Int) = findViewById<ViewPager2>(R.id.view_pager_portfolio_detail).setCurrentItem(position, false)

/** The dialog fragment [tag] that [activity] shows, once its view is there. */
fun AppTest.sheet(activity: FragmentActivity, tag: String): View {
    var view: View? = null
    waitFor("sheet $tag") { view = (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view; view != null }
    return view!!
}

/** Starts the screen [from] asked for, as Android would. */
fun <A : Activity> AppTest.follow(from: Activity, cls: Class<A>): A {
    val next = nextScreen(from)
    assertEquals(cls.name, next.component!!.className)
    return Robolectric.buildActivity(cls, next).setup().get()
}

/**
 * One portfolio's screens as the user opens them from the portfolio list: a portfolio of 10
 * INFY bought at 1400 and 5 TCS at 3600 out of 1,00,000; the stand-in prices INFY at 1500 (1480
 * yesterday, 1400 six months ago) and TCS at 3600 (3620, 3400).
 */
class PortfolioHoldingsTest : AppTest() {
    private fun techPortfolio(user: Int, name: String = "Tech") =
        createPortfolio(user, name, stock("INFY", 10, "1400"), stock("TCS", 5, "3600"))

    /** The summary page shows the portfolio's value, invested amount, gain and its top gainer; VIEW MORE its stocks', funds' and own figures; its allocation bar opens the allocation. */
    @Test
    fun summaryShowsValueInvestedGainAndGainers() {
        signIn(21)
        fun fund(id: String, units: String, price: String) = com.quarilia.data.cloud.request.CreatePortfolioRequest.MutualFund(Price = price, Qty = units, mutualFundsId = id)
        val screen = openPortfolio(createPortfolio(21, "Tech", stock("INFY", 10, "1400"), stock("TCS", 5, "3600"), funds = arrayListOf(fund("F001", "100", "50"), fund("F002", "10", "1020"))))
        fun text(id: Int) = screen.findViewById<android.widget.TextView>(id).text.toString()
        waitFor("the summary") { text(R.id.text_investment_value) == "32,000" }
        assertEquals("101,352", text(R.id.text_pfolio_value))       // 33,000 in stocks, 15,552.80 in funds (5,000 and 10,200 paid), 52,800 cash
        assertEquals("1,000.00", text(R.id.text_portfolio_margin))   // 15,000 - 14,000 on INFY, TCS even
        assertEquals("52,800", text(R.id.text_cash_value))
        assertEquals("Infosys", text(R.id.text_label_stock_gainer_one))
        for (arrow in listOf(R.id.image_stock_arrow, R.id.image_mutual_fund_arrow, R.id.image_portfolio_arrow)) tap(screen.findViewById(arrow), "VIEW MORE")
        // INFY up 7.14%, TCS even: 1 of 2 won, 3.13% in all; F001 up 8.64%, F002 down 0.78%; 6.45% in six months, 13.32% a year
        waitFor("the figures") { listOf(R.id.text_value_hit_ratio, R.id.text_value_stock_gain_loss, R.id.text_value_mf_avg_win, R.id.text_value_mf_avg_loss, R.id.text_value_portfolio_annualised_return).map { text(it) } == listOf("50.00%", "3.13", "8.64%", "-0.78%", "13.32%") }
        // Its allocation bar opens the portfolio's allocation screen on this portfolio.
        waitFor("the allocation bar") { screen.findViewById<android.view.ViewGroup>(R.id.ll_portfolio_bubble).childCount > 0 }
        val asked = calls("portfolioBubbleChartDataByUserId").size
        tap(screen.findViewById(R.id.ll_portfolio_bubble), "Stocks")
        follow(screen, com.quarilia.presentation.view.portfolio.summary.allocation.PortfolioAllocationActivity::class.java)
        waitFor("the allocation") { calls("portfolioBubbleChartDataByUserId").size > asked }
        assertEquals(screen.portfolioDetailModel.tradeCount, calls("portfolioBubbleChartDataByUserId").last().json()["portfolioId"].asInt)
    }

    /** The stocks tab lists the holdings valued at the last price; a holding opens its passbook. */
    @Test
    fun stocksTabListsTheHoldings() {
        signIn(11)
        preferences.saveUserMode("Play")                    // a practice user: a Pro user's holding sheet has no passbook
        val screen = openPortfolio(techPortfolio(11))
        screen.tab(PortfolioActivity.TAB_STOCKS)
        val list = screen.findViewById<RecyclerView>(ViewIds.recycler_stock_holdings)
        waitFor("the holdings") { list.childCount == 2 }
        val infy = texts(list.getChildAt(0))
        assertTrue(infy.toString(), infy.containsAll(listOf("Infosys", "14,000", "15,000", "1,000.00 (7.14%)")))
        tap(list.getChildAt(0), "Infosys")
        val book = sheet(screen, "portfolio_stock_alert_dialog").findViewById<RecyclerView>(R.id.recycler_show_stocks)
        waitFor("its passbook") { book.childCount == 1 }   // its buy: 10 at 1,400 on 1 June
        assertEquals(listOf("1,400.00", "01-06-2026", "14,000", "10.00"), texts(book.getChildAt(0)))
    }

    /** The stocks tab's allocation opens the allocation screen; its sector and market-cap tabs list the shares. */
    @Test
    fun allocationScreenSplitsTheValueBySectorAndMarketCap() {
        signIn(12)
        val id = createPortfolio(12, "Mixed", stock("INFY", 10, "1400"), stock("HDFCBANK", 10, "1500"), stock("IRCTC", 10, "650"))
        val screen = openPortfolio(id)
        screen.tab(PortfolioActivity.TAB_STOCKS)
        waitFor("the sector bar") { (screen.findViewById<android.view.ViewGroup>(R.id.ll_stock_bubble)?.childCount ?: 0) > 0 }
        tap(screen.findViewById(R.id.ll_stock_bubble), "Information Technology")
        val allocation = follow(screen, com.quarilia.presentation.view.portfolio.summary.allocation.PortfolioAllocationActivity::class.java)
        fun pick(tab: Int) = allocation.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_allocation).getTabAt(tab)!!.select()
        pick(1)
        // 15000 IT, 16000 financials, 7000 industrials of 38000
        waitFor("the sectors") { allocation.texts().containsAll(listOf("Information Technology", "Financials", "Industrials")) }
        pick(2)
        waitFor("the market caps") { allocation.texts().containsAll(listOf("Large Cap", "Mid Cap")) }
        assertEquals("MarketCapAllocation", calls("portfolioBubbleChartDataByUserId").last().json()["bubbleChartType"].asString)
    }

    /** The allocation screen turned while it shows the sectors (Android makes it anew) lists them again. */
    @Test
    fun allocationScreenTurnedListsTheSectorsAgain() {
        signIn(18)
        val screen = openPortfolio(techPortfolio(18))
        screen.tab(PortfolioActivity.TAB_STOCKS)
        waitFor("the sector bar") { (screen.findViewById<android.view.ViewGroup>(R.id.ll_stock_bubble)?.childCount ?: 0) > 0 }
        tap(screen.findViewById(R.id.ll_stock_bubble), "Information Technology")
        val next = nextScreen(screen)
        assertEquals(com.quarilia.presentation.view.portfolio.summary.allocation.PortfolioAllocationActivity::class.java.name, next.component!!.className)
        val allocation = Robolectric.buildActivity(com.quarilia.presentation.view.portfolio.summary.allocation.PortfolioAllocationActivity::class.java, next).setup()
        waitFor("the sectors") { allocation.get().texts().contains("Information Technology") }
        allocation.recreate()
        waitFor("the sectors again") { allocation.get().texts().contains("Information Technology") }
    }

    /** The line answers [graph] has had (each redraws its chart): its view model's line data, set once per answer. */
    private fun linesAnswered(graph: PortfolioGraphActivity) = 1 + androidx.lifecycle.LiveData::class.java
        .getDeclaredMethod("getVersion").apply { isAccessible = true }.invoke(graph.viewModel.lineStatus) as Int

    /** The portfolio screen's graph entry opens the performance graph, which draws the portfolio's line and the compared portfolio's, chosen from its list (sent with its type). */
    @Test
    fun performanceGraphComparesWithTheChosenPortfolio() {
        signIn(13)
        techPortfolio(13)
        val bank = createPortfolio(13, "Bank", stock("HDFCBANK", 10, "1500"))
        val screen = openFromPracticeTab("Tech")
        tap(screen.findViewById(R.id.text_portfolio_graph), "Performance graph")   // the card hands the screen the user's portfolios
        val graph = follow(screen, PortfolioGraphActivity::class.java)
        val chart = graph.findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.graph_portfolio_value)
        // As it opens, the screen asks three times for the lines against the first portfolio (header, given position, range); a pick answered before those is drawn over
        waitFor("the first lines") { linesAnswered(graph) == 3 && chart.data != null }
        tap(graph.findViewById(R.id.spinner_compare_portfolio), "Tech")
        val list = sheet(graph, "choose_folio").findViewById<RecyclerView>(R.id.recycler_portfolio)
        waitFor("the portfolios to compare") { list.childCount == 2 }
        assertEquals(listOf("Tech", "Bank"), (0..1).map { texts(list.getChildAt(it)).first() })
        tap(list.getChildAt(1), "Bank")
        waitFor("the compared lines") { calls("api/v2/getPortfolioLineGraph").any { it.json()["comparisonPortfolioId"].asInt == bank } }
        assertEquals("Custom", calls("api/v2/getPortfolioLineGraph").last { it.json()["comparisonPortfolioId"].asInt == bank }.json()["portfolioType"].asString)
        // Tech was worth 31,000 six months ago and 33,000 now; Bank 16,500 and 16,000
        fun line(set: Int) = (0..1).map { chart.data!!.getDataSetByIndex(set).getEntryForIndex(it).y }
        waitFor("the compared line") { (chart.data?.dataSetCount ?: 0) == 2 && line(1) == listOf(16500f, 16000f) }
        assertEquals(listOf(31000f, 33000f), line(0))
        assertTrue(graph.texts().contains("Bank"))
    }

    /** The net position tab lists today's trades with their totals; "Square off all" sells what the user enters for each. */
    @Test
    fun netPositionsAreAllSquaredOff() {
        signIn(15)
        val today = LocalDate.now().toString()
        val id = createPortfolio(15, "Intraday", stock("INFY", 10, "1490", today), stock("HDFCBANK", 4, "1550", today), stock("TCS", 5, "3400"))
        val screen = openPortfolio(id)
        screen.tab(PortfolioActivity.TAB_NET_POSITION)
        fun text(id: Int) = screen.findViewById<android.widget.TextView>(id)?.text.toString()
        // INFY and HDFCBANK are today's: bought 14,900 + 6,200, worth 15,000 + 6,400; the totals open under VIEW MORE
        waitFor("the totals") { text(R.id.text_value_total_buy_amount).contains("21,100") }
        tap(fragment<com.quarilia.presentation.view.portfolio.netposition.NetPositionFragment>(screen)!!.requireView().findViewById(R.id.image_arrow), "VIEW MORE")
        waitFor("the totals shown") { screen.findViewById<View>(R.id.expand_booked_pl).height > 0 }
        assertTrue(text(R.id.text_overall_mtm).contains("300"))
        val positions = screen.findViewById<RecyclerView>(R.id.rv_stocks)
        waitFor("the positions") { positions.childCount == 2 }
        tap(screen.findViewById(R.id.tv_square_off_all), "Square off all")
        val sheet = sheet(screen, "SquareOffTag")
        val rows = sheet.findViewById<RecyclerView>(ViewIds.rv_square_off_list)
        waitFor("the positions to square off") { rows.childCount == 2 }
        // all 10 INFY at 1,510; 3 of the 4 HDFCBANK at 1,600
        rows.getChildAt(0).findViewById<EditText>(R.id.text_rate).setText("1510")
        rows.getChildAt(1).findViewById<EditText>(R.id.text_qty).setText("3")
        rows.getChildAt(1).findViewById<EditText>(R.id.text_rate).setText("1600")
        tap(sheet.findViewById(ViewIds.btn_square_off), "Square off")
        fun sent() = calls("netPosition/secured/squareOff").map { it.json() }.filter { it["portfolioId"].asInt == id }
        waitFor("the square-offs") { sent().size == 2 }
        assertEquals(listOf("INFY" to 10, "HDFCBANK" to 3), sent().map { it["tickerId"].asString to it["quantity"].asInt })
        // booked 10 x 20 + 3 x 50; one HDFCBANK still open, 50 up
        waitFor("the booked P&L") { text(R.id.text_booked_pl).contains("350") }
        assertTrue(text(R.id.text_overall_mtm).contains("50"))
        waitFor("the positions anew") { positions.childCount == 2 }
        // name, net qty, exchange, avg price, LTP, MTM, booked P&L; VIEW MORE shows bought, sold, buy and sell averages, product
        tap(positions.getChildAt(1).findViewById(R.id.image_exp_arrow), "VIEW MORE")
        assertEquals(listOf("HDFC Bank", "1", "NSE", "1,550.00", "1,600.00", "50.00", "150.00", "VIEW LESS", "4", "3", "1,550.00", "1,600.00", "Delivery"), texts(positions.getChildAt(1)))
    }

    /** Intraday buys placed in the app show under net positions; part of one is converted to delivery, the rest stays intraday and each is squared off as what it is. */
    @Test
    fun appIntradayBuysShowAndPartOfOneConverts() {
        signIn(17)
        val id = createPortfolio(17, "Day", stock("TCS", 5, "3400"))
        for ((ticker, qty) in listOf("INFY" to "5", "TCS" to "2")) {
            val buy = start(com.quarilia.presentation.view.stocks.buysell.BuyStockActivity::class.java, Intent()
                .putExtra("StockDetails", com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem().apply { title = ticker; subtitle = "NSE" }))
            waitFor("the portfolio") { buy.findViewById<android.widget.TextView>(R.id.text_portfolio).text == "Day" }
            tap(buy.findViewById(R.id.rd_intraday), "Intraday")
            buy.findViewById<EditText>(R.id.edit_quantity).setText(qty)
            tap(buy.findViewById(R.id.btn_place_order), "Buy")
            tap(sheet(buy, "buy_confirm").findViewById(R.id.button_place_order), "Place order")
            waitFor("the buy") { buy.isFinishing }
        }
        val screen = openPortfolio(id)
        screen.tab(PortfolioActivity.TAB_NET_POSITION)
        var list: RecyclerView? = null
        waitFor("the positions") { list = screen.findViewById(R.id.rv_stocks); list?.childCount == 2 }
        val positions = list!!
        assertTrue(texts(positions.getChildAt(0)).toString(), texts(positions.getChildAt(0)).containsAll(listOf("Infosys", "5", "Intraday")))
        assertTrue(texts(positions.getChildAt(1)).toString(), texts(positions.getChildAt(1)).containsAll(listOf("Tata Consultancy Services", "2", "Intraday")))
        tap(positions.getChildAt(0).findViewById(R.id.image_sync), null)
        val convert = sheet(screen, "ConvertTag")
        val rows = convert.findViewById<RecyclerView>(ViewIds.rv_convert_list)
        waitFor("the position to convert") { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<EditText>(R.id.text_qty).setText("2")
        tap(convert.findViewById(ViewIds.btn_square_off), "Square off")
        waitFor("the convert") { calls("netPosition/convert").isNotEmpty() }
        val sent = calls("netPosition/convert").single().json()
        assertEquals(listOf("INFY", "2", "DELIVERY", id.toString()), listOf("tickerId", "quantity", "products", "portfolioId").map { sent[it].asString })
        // name, net qty and product of each: 3 INFY still intraday, the 2 converted on their own row
        fun row(i: Int) = texts(positions.getChildAt(i)).let { listOf(it[0], it[1], it.last()) }
        waitFor("the converted position") { positions.childCount == 3 }
        assertEquals(listOf(listOf("Infosys", "3", "Intraday"), listOf("Tata Consultancy Services", "2", "Intraday"), listOf("Infosys", "2", "Delivery")), (0..2).map { row(it) })
        tap(screen.findViewById(R.id.tv_square_off_all), "Square off all")
        val sheet = sheet(screen, "SquareOffTag")
        val offs = sheet.findViewById<RecyclerView>(ViewIds.rv_square_off_list)
        waitFor("the positions to square off") { offs.childCount == 3 }
        listOf("1500", "3600", "1500").forEachIndexed { i, rate -> offs.getChildAt(i).findViewById<EditText>(R.id.text_rate).setText(rate) }
        tap(sheet.findViewById(ViewIds.btn_square_off), "Square off")
        val offsSent = { calls("netPosition/secured/squareOff").map { it.json() }.filter { it["portfolioId"].asInt == id } }
        waitFor("the square-offs") { offsSent().size == 3 }
        assertEquals(setOf(Triple("INFY", 3, "INTRA_DAY"), Triple("TCS", 2, "INTRA_DAY"), Triple("INFY", 2, "DELIVERY")),
            offsSent().map { Triple(it["tickerId"].asString, it["quantity"].asInt, it["product"].asString) }.toSet())
    }

    /** A quantity typed into the convert sheet and then cleared is refused; nothing is converted. */
    @Test
    fun aConvertWhoseQuantityIsClearedIsRefused() {
        signIn(22)
        val id = createPortfolio(22, "Cleared", stock("INFY", 10, "1490", LocalDate.now().toString()))
        val screen = openPortfolio(id)
        screen.tab(PortfolioActivity.TAB_NET_POSITION)
        var list: RecyclerView? = null
        waitFor("the position") { list = screen.findViewById(R.id.rv_stocks); list?.childCount == 1 }
        tap(list!!.getChildAt(0).findViewById(R.id.image_sync), null)
        val convert = sheet(screen, "ConvertTag")
        val rows = convert.findViewById<RecyclerView>(ViewIds.rv_convert_list)
        waitFor("the position to convert") { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<EditText>(R.id.text_qty).apply { setText("2"); setText("") }
        tap(convert.findViewById(ViewIds.btn_square_off), "Square off")
        assertEquals("Please add valid quantity", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        awaitAnswers()
        assertTrue(calls("netPosition/convert").none { it.json()["portfolioId"].asString == id.toString() })
    }

    /** From the settings the portfolio is made public (the update names it and its owner) and deleted after the user confirms. */
    @Test
    fun settingsPublishAndDeleteThePortfolio() {
        signIn(14)
        techPortfolio(14, "Main")
        val id = createPortfolio(14, "Old")
        val screen = openPortfolio(id)
        tap(screen.findViewById(R.id.iv_portfolio_settings), null)
        val settings = sheet(screen, "portfolio_settings")
        assertTrue(texts(settings).toString(), texts(settings).contains("Delete portfolio"))
        tap(settings.findViewById(R.id.switch_mode), "Private")
        waitFor("the update") { calls("api/v1/secured/portfolios/$id").isNotEmpty() }
        val sent = calls("api/v1/secured/portfolios/$id").single().json()
        assertTrue(sent["portfolioPublic"].asBoolean)
        assertEquals(14, sent["userId"].asInt)
        assertEquals(id, sent["portfolioId"].asInt)

        val first = screen.supportFragmentManager.findFragmentByTag("portfolio_settings")
        tap(screen.findViewById(R.id.iv_portfolio_settings), null)
        var delete: View? = null   // the row of the sheet opened anew, once it shows
        waitFor("Delete portfolio") { delete = screen.supportFragmentManager.fragments.lastOrNull { it.tag == "portfolio_settings" && it !== first }?.view?.findViewById(R.id.ll_delete_pfolio); delete?.run { isShown && width > 0 } == true }
        tap(delete!!, "Delete portfolio")
        answer(AlertDialog.BUTTON_POSITIVE, "Delete")
        waitFor("the screen to close") { screen.isFinishing }
        assertEquals("DELETE", calls("api/v1/secured/portfolios/$id").last().method)
    }

    /** The alert button offers the value alert, which is set on this portfolio. */
    @Test
    fun valueAlertIsSetOnThePortfolio() {
        signIn(16)
        val id = createPortfolio(16, "Watched")
        val screen = openPortfolio(id)
        tap(screen.findViewById(R.id.button_notification_new), "Set alert")
        tap(sheet(screen, "choose_alert").findViewById(R.id.ll_portfolio_two), "Value or percent alert")
        val alert = follow(screen, com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts.ValuePercentAlertActivity::class.java)
        alert.findViewById<EditText>(R.id.edit_price).setText("5000")
        tap(alert.findViewById(R.id.btn_set_alert_dialog), "Set alert")
        waitFor("the alert") { calls("addStockToAlert").isNotEmpty() }
        val sent = calls("addStockToAlert").single().json()
        assertEquals(id, sent["portfolioId"].asInt)
        assertEquals("5000", sent["notificationDetails"].asJsonObject["changeInValue"].asString)
    }

    /** The summary's VIEW MORE shows the charges of a small trade in whole rupees, rounded as larger ones are: 0.1% of 700 is 0.70, shown as 1. */
    @Test
    fun summaryShowsTheChargesOfASmallTradeRoundedToARupee() {
        signIn(24)
        val screen = openPortfolio(createPortfolio(24, "Small", stock("IRCTC", 1, "700")))
        fun text(id: Int) = screen.findViewById<android.widget.TextView>(id).text.toString()
        waitFor("the summary") { text(R.id.text_investment_value) == "700" }
        tap(screen.findViewById(R.id.image_stock_arrow), "VIEW MORE")
        waitFor("the charges") { text(R.id.text_value_transactional_expenses).isNotEmpty() }
        assertEquals("1", text(R.id.text_value_transactional_expenses))
    }

    /** Switched on to the market caps before the allocation tab's answer came, the allocation draws only the market caps, not that answer first. */
    @Test
    fun aTabLeftBeforeItsAllocationCameShowsNothingOnTheNext() {
        signIn(25)
        val screen = openPortfolio(techPortfolio(25))
        screen.tab(PortfolioActivity.TAB_STOCKS)
        waitFor("the sector bar") { (screen.findViewById<android.view.ViewGroup>(R.id.ll_stock_bubble)?.childCount ?: 0) > 0 }
        tap(screen.findViewById(R.id.ll_stock_bubble), "Information Technology")
        val allocation = follow(screen, com.quarilia.presentation.view.portfolio.summary.allocation.PortfolioAllocationActivity::class.java)
        awaitAnswers()
        val drawn = mutableListOf<String>()
        allocation.viewModel.getAllocationsLiveData().observeForever { drawn += it.data!!.first().name }
        drawn.clear()
        for (tab in listOf(0, 2)) allocation.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_allocation).getTabAt(tab)!!.select()
        waitFor("the market caps") { allocation.texts().contains("Large Cap") }
        awaitAnswers()
        assertEquals(listOf("Large Cap"), drawn)
    }

    /** Recreated (turned, say), the portfolio screen rebuilds its tabs with the portfolio, and the summary shows its annualised return again. */
    @Test
    fun aRecreatedPortfolioKeepsItsSummary() {
        signIn(26)
        val screen = launch(PortfolioActivity::class.java, openPortfolio(techPortfolio(26)).intent)
        val annualised = { screen.get().findViewById<android.widget.TextView>(R.id.text_value_portfolio_annualised_return)?.text.toString() == "13.32%" }
        waitFor("the summary", annualised)
        screen.recreate()
        waitFor("the summary again", annualised)
    }
}
