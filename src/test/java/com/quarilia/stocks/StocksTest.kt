package com.quarilia.stocks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quarilia.AppTest
import com.quarilia.portfolio.createPortfolio
import com.quarilia.market.count
import com.quarilia.market.fragment
import com.quarilia.market.layOut
import com.quarilia.market.openMarketsPage
import com.quarilia.market.tap
import com.quarilia.market.tapRow
import com.quarilia.portfolio.follow
import com.quarilia.portfolio.openFromPracticeTab
import com.quarilia.portfolio.openPortfolio
import com.quarilia.portfolio.tab
import com.quarilia.portfolio.texts
import com.quarilia.R
import com.quarilia.ViewIds
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.presentation.view.dashboard.market.mutualfunds.MarketMutualFundTab
import com.quarilia.presentation.view.mutualfunds.details.summary.MFSummaryFragment
import org.robolectric.shadows.ShadowToast
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.mutualfunds.buys.MutualFundsBuyActivity
import com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailActivity
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.presentation.view.stocks.buysell.BuyStockActivity
import com.quarilia.presentation.view.stocks.buysell.StocksSellActivity
import com.quarilia.presentation.view.stocks.details.StockDetailActivity
import com.quarilia.presentation.view.stocks.details.charts.StockDetailFinancialFragment
import com.quarilia.presentation.view.stocks.details.companyprofile.CompanyProfileFragment
import com.quarilia.presentation.view.stocks.details.keymetrics.KeyMetricsFragment
import com.quarilia.presentation.view.stocks.details.summary.StockSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Stock detail, practice buy/sell of stocks, MF detail and MF buy, against the stand-in server. */
class StocksTest : AppTest() {

    private fun stock(ticker: String, exchange: String) = Intent().putExtra("StockDetails", AssetItem().apply { title = ticker; subtitle = exchange })
    private fun fund(id: String) = Intent().putExtra("MutualFundDetail", MutualFundSearchModel(fundId = id, schemeName = id))
    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString() ?: ""
    private fun digits(s: String) = s.replace(",", "")
    private fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    /** The bottom sheet [tag] the screen shows, once shown, with its view. */
    private fun sheet(activity: FragmentActivity, tag: String): View {
        var view: View? = null
        waitFor("sheet $tag") { view = (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view; view != null }
        return view!!
    }

    private fun buys() = calls("rms/secured/user/7/order").filter { it.json()["buySell"].asString == "BUY" }

    /** The buy screen of the market's fund [name], as the Markets tab's Mutual Funds page lists it in [list] (after its [category] is picked), once its Summary tells [about]. */
    private fun marketFund(list: Int, category: String?, name: String, about: String): MutualFundsBuyActivity {
        val dashboard = openMarketsPage(1, "Mutual Funds")
        waitFor("the Mutual Funds page") { fragment<MarketMutualFundTab>(dashboard)?.view?.isShown == true }
        val page = fragment<MarketMutualFundTab>(dashboard)!!.requireView()
        if (category != null) page.findViewById<RecyclerView>(R.id.rv_mf_category_list).let { waitFor("the categories") { count(it) == 3 }; tapRow(it, 1, category) }
        val funds = page.findViewById<RecyclerView>(list)
        var row: View? = null
        waitFor(name) { layOut(funds); row = (0 until funds.childCount).map { funds.getChildAt(it) }.firstOrNull { name in texts(it) }; row != null }
        tap(row!!, name)
        val detail = start(MutualFundsDetailActivity::class.java, nextScreen(dashboard))
        waitFor("its summary") { fragment<MFSummaryFragment>(detail)?.view?.findViewById<TextView>(ViewIds.Kk)?.text?.toString() == about }
        tap(detail.findViewById(R.id.btn_buy), "Invest")
        return follow(detail, MutualFundsBuyActivity::class.java)
    }

    @Test
    fun buyingAStockPlacesAPracticeOrderAndRunningOutOfCashOffersMoreCash() {
        signIn(7)
        val before = buys().size   // another case of this class may have placed one
        val screen = start(BuyStockActivity::class.java, stock("INFY", "NSE"))
        waitFor("quote and portfolio") { screen.text(R.id.text_portfolio) == "Growth Picks" && digits(screen.text(R.id.text_stock_rate)).contains("1500") }
        // 20 shares at 1500 is more than the 20000 cash in hand: the server says so and the screen stays.
        screen.type(R.id.edit_quantity, "20")
        tap(screen.findViewById(R.id.btn_place_order), "Buy")
        tap(sheet(screen, "buy_confirm").findViewById(R.id.button_place_order), "Place order")
        waitFor("the refused order") { buys().size == before + 1 }
        var low: androidx.fragment.app.Fragment? = null
        waitFor("the out-of-cash dialog") { low = screen.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "RunOutOfCashDialog" }; low?.view != null }
        assertFalse(screen.isFinishing)
        tap(low!!.requireView().findViewById(R.id.button_genie_advice), "Add cash") // it offers the add-cash sheet
        var add: androidx.fragment.app.Fragment? = null
        waitFor("the add-cash sheet") { add = screen.supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "AddMoreCashSheet" }; add?.view != null }
        val cash = add!!.requireView()
        cash.findViewById<EditText>(R.id.ed_cash_in_hand_qty).setText("")
        tap(cash.findViewById(R.id.button_save), "Save")
        assertEquals("Cash in hand can not be 0 or empty", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        cash.findViewById<EditText>(R.id.ed_cash_in_hand_qty).setText("99999999999")   // past Int range: the field shows the limit, the amount save sends
        assertEquals("50,00,00,000", cash.findViewById<EditText>(R.id.ed_cash_in_hand_qty).text.toString())
        cash.findViewById<EditText>(R.id.ed_cash_in_hand_qty).setText("50000")
        tap(cash.findViewById(R.id.button_save), "Save")
        waitFor("the cash added") { calls("portfolio/cash/31/50000").isNotEmpty() }

        val ok = start(BuyStockActivity::class.java, stock("INFY", "NSE"))   // with the cash added the 20 shares go through
        waitFor("quote and portfolio") { ok.text(R.id.text_portfolio) == "Growth Picks" && digits(ok.text(R.id.text_stock_rate)).contains("1500") }
        ok.type(R.id.edit_quantity, "20")
        tap(ok.findViewById(R.id.btn_place_order), "Buy")
        tap(sheet(ok, "buy_confirm").findViewById(R.id.button_place_order), "Place order")
        waitFor("the order") { buys().size == before + 2 }
        val order = buys().last().json()
        assertEquals("BUY", order["buySell"].asString)
        assertEquals(20, order["quantity"].asInt)
        assertEquals(31, order["portfolioId"].asInt)
        assertEquals("INFY", order["tickerId"].asString)
        waitFor("the screen to close") { ok.isFinishing }
    }

    /** Recreated (turned, say) with the low-cash sheet open, the buy screen does not crash, and closes the sheet, whose buttons have lost whom to tell. */
    @Test
    fun aLowCashSheetRecreatedWithoutItsListenerCloses() {
        signIn(7)
        val buy = launch(BuyStockActivity::class.java, stock("INFY", "NSE"))
        waitFor("quote and portfolio") { buy.get().text(R.id.text_portfolio) == "Growth Picks" && digits(buy.get().text(R.id.text_stock_rate)).contains("1500") }
        buy.get().type(R.id.edit_quantity, "1000")   // 15,00,000: more than the cash in hand
        tap(buy.get().findViewById(R.id.btn_place_order), "Buy")
        tap(sheet(buy.get(), "buy_confirm").findViewById(R.id.button_place_order), "Place order")
        fun low() = buy.get().supportFragmentManager.fragments.firstOrNull { it is com.quarilia.presentation.view.cashdialog.RunOutOfCashDialog }
        waitFor("the out-of-cash dialog") { low()?.view != null }
        buy.recreate()
        waitFor("the sheet to close") { low() == null }
    }

    @Test
    fun aStockFoundInTheSearchIsBoughtFromItsDetailAndHeld() { // HDFC Bank, priced like every stock the stand-in names, into the user's second portfolio picked from the list; then the portfolio's summary
        signIn(23)
        createPortfolio(23, "Main")
        createPortfolio(23, "Banks")
        val search = start(com.quarilia.presentation.view.search.SearchActivity::class.java)
        waitFor("the stocks tab") { search.supportFragmentManager.fragments.isNotEmpty() }
        val view = search.stockFragment.requireView()
        waitFor("trending stocks") { count(view.findViewById(R.id.trending_stocks_recycler_view)) > 0 }
        search.type(R.id.search_view, "hdfc")
        val results = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycl_search_suggestions)
        waitFor("HDFC Bank") { results.childCount == 1 }
        tap(results.getChildAt(0), "HDFC Bank")
        val detail = start(StockDetailActivity::class.java, nextScreen(search))
        waitFor("its quote") { detail.text(R.id.text_stock_name) == "HDFC Bank" && digits(detail.text(R.id.text_stock_rate)).contains("1600") }
        tap(detail.findViewById(R.id.btn_buy), "Buy")
        val buy = follow(detail, BuyStockActivity::class.java)
        waitFor("quote and portfolio") { buy.text(R.id.text_portfolio) == "Main" && digits(buy.text(R.id.text_stock_rate)).contains("1600") }
        tap(buy.findViewById(R.id.ll_choose_portfolio), "Main")
        val rows = sheet(buy, "choose_portfolio").findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_myportfolios_dropdown)
        waitFor("the user's portfolios") { rows.childCount == 2 && rows.getChildAt(1).findViewById<View>(R.id.ll_folio_goto).run { isShown && width > 0 } }
        tap(rows.getChildAt(1).findViewById(R.id.ll_folio_goto), "Banks")
        waitFor("the chosen portfolio") { buy.text(R.id.text_portfolio) == "Banks" }
        buy.type(R.id.edit_quantity, "3")
        tap(buy.findViewById(R.id.btn_place_order), "Buy")
        tap(sheet(buy, "buy_confirm").findViewById(R.id.button_place_order), "Place order")
        waitFor("the order") { buy.isFinishing }
        val portfolio = openFromPracticeTab("Banks")
        waitFor("its summary") { portfolio.text(R.id.text_investment_value) == "4,800" }   // 3 at 1,600, worth as much
        assertEquals(listOf("100,000", "95,200"), listOf(portfolio.text(R.id.text_pfolio_value), portfolio.text(R.id.text_cash_value)))
        portfolio.tab(com.quarilia.presentation.view.portfolio.PortfolioActivity.TAB_STOCKS)
        val held = portfolio.findViewById<androidx.recyclerview.widget.RecyclerView>(com.quarilia.ViewIds.recycler_stock_holdings)
        waitFor("the holding") { held.childCount == 1 }
        assertTrue(texts(held.getChildAt(0)).toString(), texts(held.getChildAt(0)).containsAll(listOf("HDFC Bank", "4,800")))
    }

    @Test
    fun sellingAStockPlacesASellOrderButNotMoreThanHeld() {
        signIn(7)
        val screen = start(StocksSellActivity::class.java, stock("INFY", "NSE").putExtra("stock_quantity", "10"))
        waitFor("quote and portfolio") { screen.text(R.id.text_portfolio) == "Growth Picks" && digits(screen.text(R.id.text_stock_rate)).contains("1500") }
        screen.type(R.id.edit_quantity, "11")
        tap(screen.findViewById(R.id.btn_place_order), "Sell")
        waitFor("nothing") { true }
        assertTrue(screen.supportFragmentManager.findFragmentByTag("sell_confirm") == null)

        screen.type(R.id.edit_quantity, "3")
        tap(screen.findViewById(R.id.btn_place_order), "Sell")
        tap(sheet(screen, "sell_confirm").findViewById(R.id.button_place_order), "Place order")
        waitFor("the order") { calls("rms/secured/user/7/order").isNotEmpty() }
        val order = calls("rms/secured/user/7/order").last().json()
        assertEquals("SELL", order["buySell"].asString)
        assertEquals(3, order["quantity"].asInt)
        waitFor("the screen to close") { screen.isFinishing }
    }

    @Test
    fun mutualFundDetailShowsTheFundsNav() { // with its risk, returns, factsheet, portfolio and NAV chart, and another fund's
        val screen = start(MutualFundsDetailActivity::class.java, fund("F001"))
        waitFor("the summary") { screen.text(R.id.text_fund_name) == "Alpha Bluechip Fund - Direct Growth" }
        assertTrue(digits(screen.text(R.id.text_nav)).contains("54.32"))
        assertTrue(screen.text(R.id.text_nav_change).contains("0.76"))
        assertTrue(calls("v2/getMFSummary").any { it.query["tickerMasterId"] == "F001" })
        riskAndReturns(screen, R.id.l9, "1.56", 1)                                              // moderately high; its day's change only
        factsheetPortfolioAndNav(screen, listOf("An open-ended equity scheme investing mainly in large-cap companies.", "0.62%", "Meera Kulkarni", "11 Mar 2019", "Open Ended", "1%"), listOf("1000", "500", "500"),
            listOf("HDFC Bank", "Reliance Industries", "ICICI Bank", "Infosys", "Tata Consultancy Services"), listOf("Financials", "Information Technology", "Energy", "Consumer Staples"), listOf("Equity", "Cash"), 53.91f, 54.32f)
        val liquid = start(MutualFundsDetailActivity::class.java, fund("MF005"))
        riskAndReturns(liquid, R.id.g9, "0.04", 7)   // a liquid fund: low; 1D to 5Y
        factsheetPortfolioAndNav(liquid, listOf("An open-ended liquid scheme investing in debt and money market instruments of up to 91 days.", "0.20%", "Priya Natarajan", "01 Jan 2008", "Open Ended", "0.007%"), listOf("500", "500", "500"),
            emptyList(), emptyList(), listOf("Debt", "Cash"), 3560.8f, 3561.42f)
    }

    /** The fund's Factsheet tab (its objective, costs, manager, launch, type, exit load, benchmark and minimum amounts), Portfolio tab (its top stocks, sectors and asset split), and NAV chart ending on its last two NAVs. */
    private fun factsheetPortfolioAndNav(screen: MutualFundsDetailActivity, sheet: List<String>, minimums: List<String>, stocks: List<String>, sectors: List<String>, assets: List<String>, vararg lastNavs: Float) {
        val tabs = screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_mf_detail)
        tap(tabs.getTabAt(2)!!.view, "Factsheet")
        var view: View? = null
        waitFor("the factsheet") { view = fragment<com.quarilia.presentation.view.mutualfunds.details.factsheet.MutualFundFactsheetFragment>(screen)?.view; view?.findViewById<TextView>(R.id.text_fund_manager)?.text?.isNotEmpty() == true }
        assertEquals(sheet + "NIFTY 50", listOf(R.id.text_investment_obj_note, R.id.text_expense_ratio, R.id.text_fund_manager, R.id.text_launch_date, R.id.text_scheme_type, R.id.text_exit_load, R.id.text_bench_mark).map { view!!.findViewById<TextView>(it).text.toString() })
        assertEquals(minimums, listOf(R.id.text_min_inv_amount, R.id.text_min_sip_amount, R.id.text_min_additional_amount).map { digits(view!!.findViewById<TextView>(it).text.toString()) })
        tap(tabs.getTabAt(3)!!.view, "Portfolio")
        fun rows(id: Int) = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(id).let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)).first() } }
        waitFor("the portfolio") { view = fragment<com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.PortfolioTabFragment>(screen)?.view
            view != null && rows(R.id.rv_holdings) == assets && rows(R.id.rv_stocks) == stocks && rows(R.id.rv_sectors) == sectors }
        tap(screen.findViewById(R.id.image_chart), null)
        val graph = follow(screen, com.quarilia.presentation.view.mutualfunds.details.MfLineGraphActivity::class.java)
        val chart = graph.findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.graph_mf_value)
        fun navs() = chart.data?.getDataSetByIndex(0)?.let { line -> (0 until line.entryCount).map { line.getEntryForIndex(it).y } } ?: emptyList()
        waitFor("5 days' NAVs") { navs().size in 5..6 } // and today's, on a weekend
        assertEquals(lastNavs.toList(), navs().takeLast(2))
        tap(graph.findViewById(R.id.rd_btn_five_multi_selector), "1Y")
        waitFor("a year's NAVs") { navs().size > 250 }
        assertEquals(lastNavs.toList(), navs().takeLast(2))
    }

    /** The fund's risk meter shows the band [band] (and no other), its Returns tab its beta and [rows] returns against NIFTY 50. */
    private fun riskAndReturns(screen: MutualFundsDetailActivity, band: Int, beta: String, rows: Int) {
        waitFor("the risk meter") { listOf(R.id.g9, R.id.l9).map { screen.findViewById<View>(it).visibility == View.VISIBLE } == listOf(band == R.id.g9, band == R.id.l9) }
        screen.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_mf_detail).getTabAt(1)!!.select()
        var returns: View? = null
        waitFor("the returns") { returns = com.quarilia.market.fragment<com.quarilia.presentation.view.mutualfunds.details.models.ReturnsFragment>(screen)?.view; returns?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_mf_returns)?.childCount == rows &&
            returns!!.findViewById<TextView>(R.id.text_pe).text.isNotEmpty() } // the ratios come in an answer of their own
        assertEquals(listOf(beta, "NIFTY 50"), listOf(R.id.text_pe, R.id.text_index_name_value).map { returns!!.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun buyingAMutualFundLumpsumPlacesAnOrderInThePortfolio() {
        signIn(7)
        val screen = start(MutualFundsBuyActivity::class.java, fund("F001"))
        waitFor("fund, portfolio and SIP dates") {
            screen.text(R.id.text_portfolio) == "Growth Picks" && screen.text(R.id.text_nav).contains("54.32") &&
                screen.text(R.id.text_sip_date).contains("5 of every month")
        }
        // No amount: nothing is sent.
        tap(screen.findViewById(R.id.btn_place_order), "Invest")
        assertTrue(screen.supportFragmentManager.findFragmentByTag("lumpsum_confirm") == null)

        screen.type(R.id.edit_amount, "5000")
        tap(screen.findViewById(R.id.btn_place_order), "Invest")
        tap(sheet(screen, "lumpsum_confirm").findViewById(R.id.btn_place_order), "Place order")
        waitFor("the order") { calls("mutualFunds/secured/user/7/order").isNotEmpty() }
        val order = calls("mutualFunds/secured/user/7/order").single().json()
        assertEquals("F001", order["tickerId"].asString)
        assertEquals(5000.0, order["orderValue"].asDouble, 0.0)
        assertEquals(31, order["portfolioId"].asInt)
        assertEquals("BUY", order["buySell"].asString)
        waitFor("the screen to close") { screen.isFinishing }
        // A fund of the market's: below its minimum it is refused with the minimum, at it bought.
        val market = marketFund(R.id.rv_percentage_list, null, "Northstar Large Cap Fund - Direct Growth", "An open-ended equity scheme investing mainly in large-cap companies.")
        waitFor("its NAV and the portfolio") { market.text(R.id.text_nav).contains("61.2") && market.text(R.id.text_portfolio) == "Growth Picks" }
        for ((amount, answer) in listOf("999" to "Minimum investment is 1000", "1000" to "Invested 1000 in Northstar Large Cap Fund - Direct Growth")) {
            market.type(R.id.edit_amount, amount)
            tap(market.findViewById(R.id.btn_place_order), "Invest")
            tap(sheet(market, "lumpsum_confirm").findViewById(R.id.btn_place_order), "Place order")
            waitFor(answer) { ShadowToast.getTextOfLatestToast() == answer && (market.isFinishing || market.supportFragmentManager.findFragmentByTag("lumpsum_confirm") == null) }
        }
        assertEquals("MF002", calls("mutualFunds/secured/user/7/order").last().json()["tickerId"].asString)
    }

    /** Recreated (turned, say) with the lumpsum confirm sheet open, the buy screen closes the sheet, which has lost its order, and stays. */
    @Test
    fun aLumpsumSheetRecreatedWithoutItsOrderCloses() {
        signIn(7)
        val buy = launch(MutualFundsBuyActivity::class.java, fund("F001"))
        waitFor("fund and portfolio") { buy.get().text(R.id.text_portfolio) == "Growth Picks" && buy.get().text(R.id.text_nav).contains("54.32") }
        buy.get().type(R.id.edit_amount, "5000")
        tap(buy.get().findViewById(R.id.btn_place_order), "Invest")
        sheet(buy.get(), "lumpsum_confirm")
        buy.recreate()
        waitFor("the sheet to close") { buy.get().supportFragmentManager.findFragmentByTag("lumpsum_confirm") == null }
        assertFalse(buy.get().isFinishing)
    }

    @Test
    fun aSipIsStartedInAnotherPortfolioChosenOnTheScreen() {
        signIn(22)
        createPortfolio(22, "Monthly")
        val id = createPortfolio(22, "Yearly")
        val screen = start(MutualFundsBuyActivity::class.java, fund("F001"))
        waitFor("the SIP date and the user's portfolio") { screen.text(R.id.text_sip_date).contains("5 of every month") && screen.text(R.id.text_portfolio) == "Monthly" }
        tap(screen.findViewById(R.id.ll_choose_portfolio), "Monthly")
        val rows = sheet(screen, "choose_portfolio").findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_myportfolios_dropdown)
        waitFor("the user's portfolios") { rows.childCount == 2 }
        tap(rows.getChildAt(1).findViewById(R.id.ll_folio_goto), "Yearly")
        waitFor("the chosen portfolio") { screen.text(R.id.text_portfolio) == "Yearly" }
        tap(screen.findViewById(R.id.rd_sip), "SIP")
        screen.type(R.id.edit_amount, "2000")
        screen.type(R.id.edit_tenure, "12")
        tap(screen.findViewById(R.id.btn_place_order), "Invest")
        tap(sheet(screen, "sip_confirm").findViewById(R.id.btn_place_order), "Place order")
        waitFor("the SIP") { calls("api/v2/sip/secured").isNotEmpty() }
        val sip = calls("api/v2/sip/secured").single().json()
        assertEquals(id, sip["portfolioId"].asInt)
        assertEquals(2000, sip["sipAmount"].asInt)
        assertEquals(12, sip["tenure"].asInt)
        // A fund of the market's, on the date it offers.
        val market = marketFund(R.id.rv_mf_market_equity, "Debt", "Northstar Corporate Bond Fund - Direct Growth", "An open-ended debt scheme investing mainly in AA+ and above rated corporate bonds.")
        tap(market.findViewById(R.id.rd_sip), "SIP")
        waitFor("its SIP date") { market.text(R.id.text_sip_date) == "SIP date: 3 of every month" && market.text(R.id.text_portfolio) == "Monthly" }
        market.type(R.id.edit_amount, "500")
        market.type(R.id.edit_tenure, "6")
        tap(market.findViewById(R.id.btn_place_order), "Invest")
        tap(sheet(market, "sip_confirm").findViewById(R.id.btn_place_order), "Place order")
        waitFor("its SIP") { market.isFinishing }
        assertEquals(listOf("MF006", "03"), calls("api/v2/sip/secured").last().json().let { listOf(it["tickerId"].asString, it["startDate"].asString.substring(8, 10)) })
        // The first SIP in its portfolio's Running SIPs, on the fund's SIP day (a practice user: a Pro user's row shows the full date).
        preferences.saveUserMode("Play")
        val portfolio = openPortfolio(id)
        tap(portfolio.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_portfolio_detail).getTabAt(PortfolioActivity.TAB_MUTUAL_FUNDS)!!.view, "Mutual Funds")
        waitFor("the MF tab") { portfolio.findViewById<View>(R.id.rd_btn_two_selector)?.isShown == true }
        tap(portfolio.findViewById(R.id.rd_btn_two_selector), "Running sips")
        val sips = portfolio.findViewById<RecyclerView>(R.id.rv_mf_running_sips)
        waitFor("the SIP") { sips.childCount == 1 }
        assertEquals("05 of every month", sips.getChildAt(0).findViewById<TextView>(R.id.text_value_sip_date).text.toString())
    }

    @Test
    fun aStockFoundInTheSearchShowsItsQuoteGetsAPriceAlertAndSwitchesExchange() {
        signIn(9)
        val search = start(com.quarilia.presentation.view.search.SearchActivity::class.java)
        waitFor("the stocks tab") { search.supportFragmentManager.fragments.isNotEmpty() }
        waitFor("trending stocks") { count(search.stockFragment.requireView().findViewById(R.id.trending_stocks_recycler_view)) > 0 }
        search.type(R.id.search_view, "infosys")
        val results = search.stockFragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycl_search_suggestions)
        waitFor("Infosys") { results.childCount == 1 }
        tap(results.getChildAt(0), "Infosys")
        val detail = start(StockDetailActivity::class.java, nextScreen(search))
        waitFor("the NSE quote") { detail.text(R.id.text_stock_name) == "Infosys" && digits(detail.text(R.id.text_stock_rate)).contains("1500") }
        // Its own summary figures, analysts' ratings, sentiment and description, and on its Financials tab its accounts
        // (assets and liabilities, the latest year last) and, forecasted, its estimates (net assets and debt, two years back to two ahead).
        var summary = emptyList<String>()
        val figures = listOf("43 Analysts", "Buy", "23.70", "7.04", "622,650 Crs. Mkt. Cap.", "34.50%", "Moderate risk", "Moderately Positive", "1,980",
            "Infosys provides IT consulting, digital services and outsourcing to companies worldwide.")
        waitFor("the summary") { summary = fragment<StockSummaryFragment>(detail)?.view?.let { texts(it) } ?: summary; summary.containsAll(figures) }
        assertTrue(summary.containsAll(figures))
        tap(detail.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_stock_detail).getTabAt(1)!!.view, "Financials")
        val financials = { id: Int -> fragment<StockDetailFinancialFragment>(detail)?.view?.let { texts(it.findViewById(id)) } ?: emptyList() }
        waitFor("the accounts") { financials(R.id.ll_balance_graph_detail).size == 10 }
        assertEquals(listOf("96,816", "8,400"), financials(R.id.ll_balance_graph_detail).takeLast(2))
        tap(fragment<StockDetailFinancialFragment>(detail)!!.requireView().findViewById(R.id.tvsecond), "Forecasted")
        waitFor("the estimates") { financials(R.id.ll_operating_vs_investing_graph_detail_3).size == 10 }
        assertEquals(listOf("88,416", "8,400"), financials(R.id.ll_operating_vs_investing_graph_detail_3).subList(4, 6)) // the latest year, in the middle
        tap(detail.findViewById(R.id.image_alert), null)
        val alert = follow(detail, com.quarilia.presentation.view.stocks.alert.StockAlertActivity::class.java)
        waitFor("the quote") { digits(alert.text(R.id.text_stock_rate)).contains("1500") }
        alert.type(R.id.edit_price, "1600")
        tap(alert.findViewById<View>(R.id.btn_set_alert).findViewById(R.id.button_wrapper), "Set alert")
        waitFor("the alert") { calls("addStockToAlert").any { it.json()["tickerId"].asString == "INFY" } }
        val sent = calls("addStockToAlert").single { it.json()["tickerId"].asString == "INFY" }.json()
        assertEquals("1600", sent["notificationDetails"].asJsonObject["priceMovement"].asString)
        waitFor("the confirmation") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Alert set on INFY" }
        // Back on its detail, the BSE quote.
        tap(detail.findViewById(R.id.rd_bse), "BSE")
        waitFor("the BSE quote request") { calls("markets-data/live-price/v2").any { it.query["tickerId"] == "INFY" && it.query["exchangeCode"] == "BSE" } }
        // Its Key Metrics and Company Profile (codes, peers of its sector, board, each tab's list), then a peer's, Wipro, opened from its row;
        // market cap, relative volume and ROE under their own names: price * shares (crores), volume / average volume, EPS / book value
        keyMetricsAndProfile(detail, listOf("23.70", "7.04", "3.07", "31.00", "2.30", "62.08"), listOf("622,650", "1.60", "29.72"), listOf("500209", "INFY", "INE009A01021"), "Board meeting",
            listOf("Chairman", "Chief Executive Officer", "Chief Financial Officer"), listOf("Ex date", "Dividend", "Type"), listOf("1,477.82", "1,487.91", "62.08"))
        tapRow(fragment<CompanyProfileFragment>(detail)!!.requireView().findViewById(R.id.recyclerview_peers), 2, "Wipro")
        keyMetricsAndProfile(follow(detail, StockDetailActivity::class.java), listOf("23.00", "3.22", "0.21", "30.00", "2.60"), listOf("252,371", "1.04", "14.00"), listOf("507685", "WIPRO", "INE075A01022"), "Bonus 1:1",
            listOf("Chairman", "Chief Executive Officer"), listOf("No data found"), listOf("487.44", "484.91", "40.78"))
    }

    private fun keyMetricsAndProfile(detail: StockDetailActivity, metrics: List<String>, capVolumeRoe: List<String>, codes: List<String>, action: String, board: List<String>, dividends: List<String>, emaTenFiveRsi: List<String>) {
        tap(detail.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_stock_detail).getTabAt(2)!!.view, "Key Metrics")
        waitFor("the key metrics") { fragment<KeyMetricsFragment>(detail)?.view?.let { texts(it) }?.containsAll(metrics) == true }
        val keyMetrics = fragment<KeyMetricsFragment>(detail)!!.requireView()
        assertEquals(capVolumeRoe, listOf(R.id.text_km_market_cap, R.id.text_rel_volume, R.id.text_roe).map { keyMetrics.findViewById<TextView>(it).text.toString() })
        assertEquals(emaTenFiveRsi, listOf(R.id.text_ema_10days, R.id.text_ema_5days, R.id.text_rsa).map { keyMetrics.findViewById<TextView>(it).text.toString() }) // each technical in its own view
        tap(detail.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_stock_detail).getTabAt(3)!!.view, "Company Profile")
        val profile = { fragment<CompanyProfileFragment>(detail)?.view }
        waitFor("the profile") { profile()?.findViewById<TextView>(R.id.text_text_label_isin)?.text == codes[2] }
        assertEquals(codes, listOf(R.id.text_bse, R.id.text_nse, R.id.text_text_label_isin).map { profile()!!.findViewById<TextView>(it).text.toString() })
        waitFor("its peers") { count(profile()!!.findViewById(R.id.recyclerview_peers)) == 3 }
        waitFor("its board") { texts(profile()!!.findViewById(R.id.recyclerview_board_members)).containsAll(board) }
        assertEquals(board.size, count(profile()!!.findViewById(R.id.recyclerview_board_members)))
        // Under the tabs, only the picked tab's list under its heading (Dividend first), an empty one saying so
        val underTabs = { texts(profile()!!).dropWhile { it != "Legal orders" }.drop(1) }
        waitFor("its dividends") { underTabs() == dividends }
        tap(profile()!!.findViewById(R.id.rd_btn_corp_actions), "Corp actions")
        val list = { id: Int -> texts(profile()!!.findViewById(id)) }
        waitFor("its corporate actions") { list(R.id.corporateActions).contains(action) && underTabs() == listOf("Ex date", "Purpose", "Record date") + list(R.id.corporateActions) }
        tap(profile()!!.findViewById(R.id.rd_btn_announcement), "Announcement")
        waitFor("its announcements") { list(R.id.rc_announcement).isNotEmpty() && underTabs() == list(R.id.rc_announcement) }
    }

    /** A quote the server refuses ends in its error alone, with no price of zero made from the failed reply. */
    @Test
    fun aRefusedQuoteGivesNoPrice() {
        val quote = org.koin.core.context.KoinContextHandler.get().get<com.quarilia.domain.usecase.StockLivePriceUseCase2>()
            .buildObservable(com.quarilia.data.cloud.request.StockLivePriceRequest("NOSUCH", "NSE")).test()
        quote.awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
        quote.assertNoValues().assertError { true }
    }

    @Test
    fun aPriceAlertForAFallWithOnlyAPriceSendsThePriceAloneAsAFall() {
        signIn(9)
        val detail = start(StockDetailActivity::class.java, stock("TCS", "NSE"))
        waitFor("the NSE quote") { digits(detail.text(R.id.text_stock_rate)).contains("3600") }
        tap(detail.findViewById(R.id.image_alert), null)
        val alert = follow(detail, com.quarilia.presentation.view.stocks.alert.StockAlertActivity::class.java)
        waitFor("the quote") { digits(alert.text(R.id.text_stock_rate)).contains("3600") }
        alert.findViewById<android.widget.Spinner>(R.id.spinner_price_move).setSelection(1)   // "Moves down"
        waitFor("a fall") { !alert.pricePercentageFragment.priceMoveUp }
        alert.type(R.id.edit_price, "3400")
        val before = calls("addStockToAlert").size
        tap(alert.findViewById<View>(R.id.btn_set_alert).findViewById(R.id.button_wrapper), "Set alert")
        waitFor("the alert") { calls("addStockToAlert").size == before + 1 }
        val details = calls("addStockToAlert").last().json()["notificationDetails"].asJsonObject
        assertEquals("-3400", details["priceMovement"].asString)
        assertEquals("", details["pricePercentageMovement"].asString)   // no percentage given: none sent, not a lone "-"
    }

    @Test
    fun aFundIsWatchedAndGetsANavAlertFromItsActions() {
        signIn(9)
        val detail = start(MutualFundsDetailActivity::class.java, fund("F002"))
        waitFor("the summary") { detail.text(R.id.text_fund_name) == "Beta Liquid Fund - Direct Growth" }
        waitFor("the fund's description") { com.quarilia.portfolio.texts(detail.window.decorView).any { it.startsWith("An open-ended liquid scheme") } }
        assertFalse(com.quarilia.portfolio.texts(detail.window.decorView).contains("null"))
        tap(detail.findViewById(R.id.image_more), null)
        val actions = sheet(detail, "mf_actions")
        assertEquals(listOf("Add to watchlist", "Set alert", "Share"), com.quarilia.portfolio.texts(actions))
        tap(actions.findViewById(R.id.ll_watchlist), "Add to watchlist")
        waitFor("the sheet to close") { detail.supportFragmentManager.findFragmentByTag("mf_actions") == null }
        assertEquals("F002", calls("watchlist/secured/addstock").single().query["tickerId"])

        tap(detail.findViewById(R.id.image_more), null)
        tap(sheet(detail, "mf_actions").findViewById(R.id.ll_set_alert), "Set alert")
        val alert = follow(detail, com.quarilia.presentation.view.mutualfunds.alerts.SetMutualFundAlertActivity::class.java)
        waitFor("the NAV") { alert.text(R.id.textMfAlertPrice) == "1,012.080" }       // a NAV above 1,000
        alert.type(R.id.editNavPrice, "900")
        tap(alert.findViewById(R.id.image_refresh), null)      // Reset
        assertEquals("0", alert.text(R.id.editNavPrice))
        alert.type(R.id.editNavPrice, "1100")
        tap(alert.findViewById<View>(R.id.buttonSubmit).findViewById(R.id.button_wrapper), "Submit")
        waitFor("the alert") { calls("addStockToAlert").any { it.json()["tickerId"].asString == "F002" } }
        val sent = calls("addStockToAlert").single { it.json()["tickerId"].asString == "F002" }.json()
        assertEquals("ABOVE", sent["notificationDetails"].asJsonObject["changeType"].asString)
        assertEquals("1100", sent["notificationDetails"].asJsonObject["navValue"].asString)

        // A second fund is watched from its detail; both show in the watchlists tab's fund list.
        val other = start(MutualFundsDetailActivity::class.java, fund("F001"))
        waitFor("the summary") { other.text(R.id.text_fund_name) == "Alpha Bluechip Fund - Direct Growth" }
        tap(other.findViewById(R.id.image_more), null)
        tap(sheet(other, "mf_actions").findViewById(R.id.ll_watchlist), "Add to watchlist")
        waitFor("the second add") { calls("watchlist/secured/addstock").size == 2 }
        preferences.saveUserMode("Pro")
        val dashboard = start(com.quarilia.presentation.view.dashboard.DashBoardActivity::class.java)
        dashboard.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_portfolio
        waitFor("the portfolio tabs") { dashboard.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager_portfolio)?.adapter?.itemCount == 2 }
        dashboard.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager_portfolio).setCurrentItem(1, false)
        waitFor("the watchlists tab") { dashboard.findViewById<View>(R.id.rd_mutual_funds) != null }
        tap(dashboard.findViewById(R.id.rd_mutual_funds), "Mutual funds")
        waitFor("the funds watched") { dashboard.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerDynamicMfWatchlist)?.adapter?.itemCount == 2 }
        val rows = dashboard.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerDynamicMfWatchlist)
        com.quarilia.market.layOut(rows)
        assertEquals(listOf("Beta Liquid Fund - Direct Growth", "Alpha Bluechip Fund - Direct Growth"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.textStockName).text.toString() })
    }

    /** Recreated (turned, say) with the SIP confirm sheet open, the buy screen closes the sheet, which has lost its SIP, and stays. */
    @Test
    fun aSipSheetRecreatedWithoutItsSipCloses() {
        signIn(7)
        val buy = launch(MutualFundsBuyActivity::class.java, fund("F001"))
        waitFor("portfolio and SIP date") { buy.get().text(R.id.text_portfolio) == "Growth Picks" && buy.get().text(R.id.text_sip_date).contains("5 of every month") }
        tap(buy.get().findViewById(R.id.rd_sip), "SIP")
        buy.get().type(R.id.edit_amount, "2000")
        buy.get().type(R.id.edit_tenure, "12")
        tap(buy.get().findViewById(R.id.btn_place_order), "Invest")
        sheet(buy.get(), "sip_confirm")
        buy.recreate()
        waitFor("the sheet to close") { buy.get().supportFragmentManager.findFragmentByTag("sip_confirm") == null }
        assertFalse(buy.get().isFinishing)
    }

    /** The buy screen's quote, fetched as the screen opens, is fetched again 15 seconds on. */
    @Test
    fun theBuyScreenFetchesItsQuoteAgain() {
        signIn(7)
        val buy = start(BuyStockActivity::class.java, stock("INFY", "NSE"))
        waitFor("the quote") { digits(buy.text(R.id.text_stock_rate)).contains("1500") }
        val quotes = calls("markets-data/live-price/v2").size
        waitFor("the next quote") { calls("markets-data/live-price/v2").size > quotes }
    }

    /** Recreated (turned, say) with the portfolio list open, the buy screen closes the list, which has lost whom to tell. */
    @Test
    fun aPortfolioListRecreatedWithoutItsListenerCloses() {
        signIn(7)
        val buy = launch(BuyStockActivity::class.java, stock("INFY", "NSE"))
        waitFor("the portfolio") { buy.get().text(R.id.text_portfolio) == "Growth Picks" }
        tap(buy.get().findViewById(R.id.ll_choose_portfolio), "Growth Picks")
        sheet(buy.get(), "choose_portfolio")
        buy.recreate()
        waitFor("the list to close") { buy.get().supportFragmentManager.findFragmentByTag("choose_portfolio") == null }
    }

    /** Recreated (turned, say), the stock's detail rebuilds its tabs with the stock, and the summary shows it again. */
    @Test
    fun aRecreatedStockDetailKeepsItsSummary() {
        signIn(9)
        val detail = launch(StockDetailActivity::class.java, stock("INFY", "NSE"))
        val analysts = { fragment<StockSummaryFragment>(detail.get())?.view?.let { texts(it) }?.contains("43 Analysts") == true }
        waitFor("the summary", analysts)
        detail.recreate()
        waitFor("the summary again", analysts)
    }
}
