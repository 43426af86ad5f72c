package com.quarilia.genie

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.portfolio.createPortfolio
import com.quarilia.portfolio.atTheBroker
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.GeniePortfolioRiskProfileActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.practice.GenieMfAllocationHomePracticeMode
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.practice.GenieEtfAllocationHomePracticeModeActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.hybrid.practice.HybridAllocationHomePracticeModeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The risk-profile builder: the user's profile, the MF category, its sector pie, practice mode. */
class RiskProfileBuilderTest : AppTest() {
    private fun sheet(screen: GeniePortfolioRiskProfileActivity, id: Int): View {
        var view: View? = null
        waitFor("a sheet with the option") {
            view = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.view?.findViewById<View>(id) }.lastOrNull()
            view != null
        }
        return view!!
    }

    /** Drives the builder to practice mode for a category (MF by default); returns the screen and the intent it opened. */
    private fun practiceMode(category: Int = R.id.ll_mf, user: Int = 42): Pair<GeniePortfolioRiskProfileActivity, android.content.Intent> {
        signIn(user)
        val screen = builder(category)
        tap(sheet(screen, R.id.ll_practice), "Practice")
        return screen to nextScreen(screen)
    }

    /** The builder as the practice tab's Genie card opens it, with a category picked from its create sheet and the category's sectors shown. */
    private fun builder(category: Int): GeniePortfolioRiskProfileActivity {
        preferences.remove("riskProfile") // the profile the builder keeps is the signed-in user's (not the last test user's)
        preferences.saveUserMode("Play")
        val dashboard = start(com.quarilia.presentation.view.dashboard.DashBoardActivity::class.java)
        dashboard.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_practice
        var card: View? = null
        waitFor("the Genie card and the user's template") { // the card opens the builder once the template is in
            card = com.quarilia.market.fragment<com.quarilia.presentation.view.dashboard.home.PracticeFragment>(dashboard)?.view?.findViewById(R.id.layout_genie_portfolio)
            card != null && dashboard.alertCount != 0
        }
        // The tab's first-visit guide, skipped (shown until the user skips or finishes it)
        com.quarilia.market.shownInDialog(R.id.text_practice_coachmark_1_skip)?.let { tap(it, "Skip") }
        tap(card!!, "Genie portfolio")
        val screen = start(GeniePortfolioRiskProfileActivity::class.java, nextScreen(dashboard))
        waitFor("the user's profile") { !preferences.getRiskProfile().isNullOrEmpty() }
        waitFor("the tolerance and horizon lists") {
            screen.findViewById<RecyclerView>(R.id.riskProfileList).adapter?.itemCount == 5 &&
                screen.findViewById<RecyclerView>(R.id.horizonList).adapter?.itemCount == 3
        }
        // the invest sheet lists the portfolios as they are then; practice mode opens the recommendation loaded
        waitFor("the user's portfolios and recommendation") { screen.viewModel.genieResultLiveData.value != null && screen.viewModel.portfolioResultLiveData.value != null }
        while (shadowOf(screen).nextStartedActivity != null) Unit
        tap(screen.findViewById(R.id.button_create_genie_portfolio), "Create genie portfolio")
        tap(sheet(screen, category), mapOf(R.id.ll_mf to "Mutual Funds", R.id.ll_equity to "Equity", R.id.ll_hybrid to "Hybrid")[category])
        waitFor("the sector legends") { screen.findViewById<LinearLayout>(R.id.legend_container).childCount == 3 }
        return screen
    }

    @Test
    fun mutualFundCategoryShowsTheSectorSplitOfTheUsersProfileThenOpensPracticeMode() {
        val (screen, next) = practiceMode()
        val legends = screen.findViewById<LinearLayout>(R.id.legend_container)
        assertEquals("api/v2/geniePortfolio/sector/Aggressive/Long/MF", calls("/MF").last().path)
        val texts = (0 until 3).map { legends.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.text).text.toString() + " " + it.findViewById<TextView>(R.id.text_percent).text
        }
        assertEquals(listOf("Equity 85%", "Debt 5%", "Gold 10%"), texts)

        assertEquals(GenieMfAllocationHomePracticeMode::class.java.name, next.component!!.className)
        // Three headers and their four funds
        assertEquals(7, (next.getSerializableExtra("genie_recommended_list") as ArrayList<*>).size)
        // The info icon's sheet of the five risk profiles scrolls to the user's, the last card.
        tap(screen.findViewById(R.id.image_info_risk), null)
        val cards = sheet(screen, R.id.rv_risk_bottom) as RecyclerView
        waitFor("the user's profile card") { cards.layoutManager!!.findViewByPosition(4)?.let { com.quarilia.market.texts(it).containsAll(listOf("Aggressive", "Your profile")) } == true }
    }

    /** The MF allocation in practice mode becomes a practice (Play) portfolio holding the funds. */
    @Test
    fun practiceModeCreatesAPlayPortfolioWithTheRecommendedFunds() {
        val (_, intent) = practiceMode()
        val practice = start(GenieMfAllocationHomePracticeMode::class.java, android.content.Intent(intent))
        assertEquals("Genie Suggested Portfolio: Aggressive & Long Term",
            practice.findViewById<TextView>(R.id.label_genie_portfolio).text.toString())
        tap(practice.findViewById(R.id.button_create_portfolio), "Create portfolio")
        var name: android.widget.EditText? = null
        waitFor("the name sheet") {
            name = practice.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.view?.findViewById<android.widget.EditText>(R.id.ET_CREATE_PORT_NAME) }.lastOrNull()
            name != null
        }
        name!!.setText("MyGenieMF")
        tap((name!!.parent as View).findViewById(R.id.btn_create_portfolio), "Create portfolio")
        waitFor("the created portfolio") { practice.isFinishing }
        val sent = calls("api/v1/geniePortfolio").last().json()
        assertEquals("MyGenieMF", sent.get("portfolioName").asString)
        assertEquals("Aggressive", sent.get("category").asString)
        assertEquals(10000000, sent.get("cashInHand").asInt)
        assertEquals("MF", sent.get("type").asString)
        // One buy per fund, each with its id, segment and its share of the cash
        val buys = sent.getAsJsonArray("geniePortfolioBuyDtos").map { it.asJsonObject }
        assertEquals(listOf("120503", "118989", "119016", "119132"), buys.map { it["id"].asString })
        assertEquals(listOf("Equity", "Equity", "Debt", "Gold"), buys.map { it["segment"].asString })
        assertEquals("4250000", buys[0]["value"].asString)
        val portfolio = shadowOf(practice).nextStartedActivity.getSerializableExtra("PortfolioDetails")
            as com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
        assertEquals("MyGenieMF", portfolio.currency)
    }

    /** Another risk profile picked after the Hybrid category: its sheet's practice mode opens the Hybrid allocation. */
    @Test
    fun riskProfilePickedAfterTheHybridCategoryOpensItsPracticeAllocation() {
        signIn(42)
        val screen = builder(R.id.ll_hybrid)
        // The category's mode sheet closed, the first profile picked
        screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val risks = screen.findViewById<RecyclerView>(R.id.riskProfileList)
        laidOut(risks)
        tap(risks.findViewHolderForAdapterPosition(0)!!.itemView, "Conservative")
        waitFor("the profile's Hybrid split") { calls("/Hybrid").last().path == "api/v2/geniePortfolio/sector/Conservative/Long/Hybrid" }
        tap(sheet(screen, R.id.ll_practice), "Practice")
        assertEquals(HybridAllocationHomePracticeModeActivity::class.java.name, nextScreen(screen).component!!.className)
    }

    private fun laidOut(list: RecyclerView): Int {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return list.childCount
    }

    /** Creates the practice portfolio under [name] from the name sheet; returns the buys sent. */
    private fun createPracticePortfolio(practice: androidx.appcompat.app.AppCompatActivity, name: String): List<com.google.gson.JsonObject> {
        tap(practice.findViewById(R.id.button_create_portfolio), "Create portfolio")
        var field: android.widget.EditText? = null
        waitFor("the name sheet") {
            field = practice.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.view?.findViewById<android.widget.EditText>(R.id.ET_CREATE_PORT_NAME) }.lastOrNull()
            field != null
        }
        field!!.setText(name)
        tap((field!!.parent as View).findViewById(R.id.btn_create_portfolio), "Create portfolio")
        waitFor("the created portfolio") { practice.isFinishing }
        val sent = calls("api/v1/geniePortfolio").last().json()
        assertEquals(name, sent.get("portfolioName").asString)
        return sent.getAsJsonArray("geniePortfolioBuyDtos").map { it.asJsonObject }
    }

    /** The equity (ETF) category opens its practice screen with a row per sector and creates a portfolio buying the sectors' ETFs. */
    @Test
    fun etfCategoryOpensItsPracticeAllocation() {
        // 85/5/10 (42) and 50/40/10 (44) of 1 crore in whole units at 262.4, 1,000 and 58.2.
        for ((user, units) in mapOf(42 to listOf("32393", "500", "17182"), 44 to listOf("19054", "4000", "17182"))) {
            val (_, next) = practiceMode(R.id.ll_equity, user)
            assertEquals(GenieEtfAllocationHomePracticeModeActivity::class.java.name, next.component!!.className)
            val practice = start(GenieEtfAllocationHomePracticeModeActivity::class.java, android.content.Intent(next))
            val rows = practice.findViewById<RecyclerView>(R.id.rv_allocated_holding)
            waitFor("the sector rows") { rows.adapter!!.itemCount == 3 }
            assertEquals(3, laidOut(rows))
            val buys = createPracticePortfolio(practice, "MyGenieEtf$user")
            assertEquals(listOf("NIFTYBEES", "LIQUIDBEES", "GOLDBEES"), buys.map { it["id"].asString })
            assertEquals(listOf("Equity", "Debt", "Gold"), buys.map { it["segment"].asString })
            assertEquals(units, buys.map { it["quantity"].asString })
        }
    }

    /**
     * A signed-in Pro user (the sign-in keeps the broker SDK's token) with a live portfolio picks [category] and its
     * live mode, that portfolio and an [amount]; returns the portfolio's id and the invest screen opened.
     * User 44's split (50/40/10) gives each of the Equity sector's three funds and ETF a share that rounds.
     */
    private fun investMode(category: Int, user: Int, amount: Int, name: String = "Broker $category"): Pair<Int, android.content.Intent> {
        signIn(user)
        val jwt = sdkJwt(user)
        preferences.saveJwtToken(jwt)
        val portfolio = createPortfolio(user, name, typeId = 1)
        val screen = builder(category)
        tap(sheet(screen, R.id.ll_invest), "Invest")
        val rows = sheet(screen, com.quarilia.ViewIds.recyclerView) as RecyclerView
        fun named(row: View): Boolean = row is TextView && row.text == name || row is android.view.ViewGroup && (0 until row.childCount).any { named(row.getChildAt(it)) }
        var mine: View? = null
        waitFor("the live portfolio") { mine = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { named(it) }; mine != null }
        tap(mine!!, name)
        (sheet(screen, com.quarilia.ViewIds.edit_allocation_value) as android.widget.EditText).setText("$amount")
        tap(sheet(screen, com.quarilia.ViewIds.btn_proceed), "Proceed")
        return portfolio to nextScreen(screen)
    }

    /** A Pro user invests the equity split in a live portfolio; the order carries the SDK token the sign-in kept and the split's ETFs. */
    @Test
    fun etfCategoryInvestsALivePortfolioThroughTheBroker() {
        // 42: 85% of 25,00,000 at 262.4 is 8,098 whole units; 5% at 1,000 is 125; 10% at 58.2 is 4,295.
        // 44: 50% of 15,00,000 at 262.4 is 2,858 whole units; 40% at 1,000 is 600; 10% at 58.2 is 2,577.
        for ((user, amount, units) in listOf(Triple(42, 2500000, listOf(8098, 125, 4295)), Triple(44, 1500000, listOf(2858, 600, 2577)))) {
            val (portfolio, next) = investMode(R.id.ll_equity, user, amount)
            assertEquals(com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.invest.GenieEtfAllocationHomeInvestModeActivity::class.java.name, next.component!!.className)
            val invest = start(com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.etf_equity.invest.GenieEtfAllocationHomeInvestModeActivity::class.java, android.content.Intent(next))
            waitFor("the broker status") { invest.jwtToken.isNotEmpty() }
            val before = calls("createOrderTransactionId").size
            tap(invest.findViewById(R.id.button_create_portfolio), "Create portfolio")
            waitFor("the order") { calls("createOrderTransactionId").size > before }
            brokerOrderIs(portfolio, units)
            waitFor("the SDK's transaction") { server.calls().any { it.service == "sdk" && it.path.contains("example_gateway/transaction/ORDER-$user-") } }
            // The broker places it: the portfolio's Genie mapping (the user's category and horizon, Equity) is kept.
            server.store.add("marketOpen", true)
            atTheBroker(invest)
            waitFor("the Genie mapping") { server.store.all("genieMapping").any { (it as Map<*, *>)["portfolioId"] == portfolio } }
            val (category, horizon) = if (user == 42) "Aggressive" to "Long" else "Balanced Growth" to "Medium"
            assertEquals(mapOf("category" to category, "horizon" to horizon, "type" to "Equity", "portfolioId" to portfolio), server.store.all("genieMapping").last())
        }
    }

    /** Hybrid invest mode: an amount changed on the allocation editor is the amount the hybrid split goes on with. */
    @Test
    fun hybridInvestGoesOnWithTheAmountChangedOnTheAllocationEditor() {
        val (_, next) = investMode(R.id.ll_hybrid, 42, 2500000, "Broker edited")
        val invest = start(com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.hybrid.invest.GenieHybridAllocationHomeInvestModeActivity::class.java, android.content.Intent(next))
        tap(invest.findViewById(R.id.text_label_total_value), null)
        val toEditor = nextScreen(invest)
        val editor = start(com.quarilia.presentation.view.onboarding.genierecommend.hybrideditallocation.HybridEditAllocationActivity::class.java, android.content.Intent(toEditor))
        tap(editor.findViewById(R.id.ic_edit), null)
        var field: android.widget.EditText? = null
        waitFor("the amount sheet") {
            field = editor.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.view?.findViewById<android.widget.EditText>(com.quarilia.ViewIds.edit_allocation_value) }.lastOrNull()
            field != null
        }
        field!!.setText("1500000")
        tap((field!!.rootView).findViewById(com.quarilia.ViewIds.btn_proceed), "Proceed")
        editor.onBackPressed()
        shadowOf(invest).receiveResult(toEditor, android.app.Activity.RESULT_OK, shadowOf(editor).resultIntent)
        assertEquals("1,500,000", invest.findViewById<TextView>(R.id.text_total_value).text.toString())
        tap(invest.findViewById(R.id.button_create_portfolio), "Create portfolio")
        assertEquals(1500000, nextScreen(invest).getIntExtra("10000000", 0))
    }

    /** The last broker order: made with the SDK token, for [portfolio], of the split's ETFs in [units]. */
    private fun brokerOrderIs(portfolio: Int, units: List<Int>) {
        val order = calls("createOrderTransactionId").last().json()
        assertEquals(preferences.getJwtToken(), order["token"].asString)
        assertEquals(portfolio, order["portfolioId"].asInt)
        assertEquals(listOf("NIFTYBEES", "LIQUIDBEES", "GOLDBEES").zip(units).toMap(),
            order.getAsJsonArray("securities").associate { it.asJsonObject["tickerId"].asString to it.asJsonObject["quantity"].asInt })
    }

    /** The hybrid split invested in a live portfolio goes to the allocation step, whose broker order carries the SDK token and the split's ETFs. */
    @Test
    fun hybridCategoryInvestsALivePortfolioThroughTheBroker() {
        // The ETFs' whole units of the amount chosen: 42's 28.33% of 25,00,000 at 262.4 is 2,699, 2.5% at 1,000 is 62, 5% at 58.2 is 2,147;
        // 44's 16.67% of 15,00,000 at 262.4 is 952, 20% at 1,000 is 300, 5% at 58.2 is 1,288.
        for ((user, amount, units) in listOf(Triple(42, 2500000, listOf(2699, 62, 2147)), Triple(44, 1500000, listOf(952, 300, 1288)))) {
            val (portfolio, next) = investMode(R.id.ll_hybrid, user, amount)
            val invest = start(com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.hybrid.invest.GenieHybridAllocationHomeInvestModeActivity::class.java, android.content.Intent(next))
            tap(invest.findViewById(R.id.button_create_portfolio), "Create portfolio")
            val flow = nextScreen(invest)
            assertEquals(portfolio, flow.getIntExtra("EXISTING_PORTFOLIO", 0))
            assertEquals(4, flow.getParcelableArrayListExtra<android.os.Parcelable>("multiflow_get_mf_data")!!.size)
            // The screen's rows are worked out on the amount chosen.
            val rows = flow.getParcelableArrayListExtra<com.quarilia.presentation.view.portfolio.multiflow.model.StocksItemModel>("multiflow_get_stocks_data")!!
            assertEquals(units, rows.map { it.qty })
            val allocation = start(com.quarilia.presentation.view.portfolio.multiflow.viewModel.MultiFlowAllocationActity::class.java, flow)
            waitFor("the broker status") { allocation.orderToken.isNotEmpty() }
            val before = calls("createOrderTransactionId").size
            tap(allocation.findViewById(R.id.button_buy), "Buy")
            waitFor("the order") { calls("createOrderTransactionId").size > before }
            brokerOrderIs(portfolio, units)
        }
    }

    /**
     * The hybrid category opens its practice screen with a row per sector and creates a portfolio buying its ETFs and funds,
     * listed by its name and opened holding them; also for the practice hub's user 7, once the risk questions are answered.
     */
    @Test
    fun hybridCategoryOpensItsPracticeAllocation() {
        // A fund takes its share of the cash, an ETF whole units at its price (42: 28.33% of 1 crore, at 262.4; 44's and 7's 50/40/10: 16.67%).
        for ((user, fund, etf) in listOf(Triple(7, "1667000", "6352"), Triple(42, "2833000", "10796"), Triple(44, "1667000", "6352"))) {
            if (user == 7) { signIn(7); answerTheRiskQuestions(*BALANCED_MEDIUM) }
            val (_, next) = practiceMode(R.id.ll_hybrid, user) // the Equity sector's three shares round
            assertEquals(HybridAllocationHomePracticeModeActivity::class.java.name, next.component!!.className)
            val practice = start(HybridAllocationHomePracticeModeActivity::class.java, android.content.Intent(next))
            val rows = practice.findViewById<RecyclerView>(R.id.genie_suggestion_recycler)
            waitFor("the sector rows") { rows.adapter!!.itemCount == 3 }
            assertEquals(3, laidOut(rows))
            val buys = createPracticePortfolio(practice, "MyGenieHybrid$user")
            assertEquals(setOf("120503", "118989", "NIFTYBEES", "119016", "LIQUIDBEES", "119132", "GOLDBEES"), buys.map { it["id"].asString }.toSet())
            assertEquals(fund, buys.first { it["id"].asString == "120503" }["value"].asString)
            assertEquals(etf, buys.first { it["id"].asString == "NIFTYBEES" }["quantity"].asString)
            listedAndOpenedWithItsHoldings("MyGenieHybrid$user", 3, 4)
        }
    }
}
