package com.quarilia.genie

import android.view.View
import com.quarilia.AppTest
import com.quarilia.portfolio.createPortfolio
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.portfolio.openPortfolio
import com.quarilia.portfolio.tab
import com.quarilia.portfolio.texts
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.portfolio.sheet
import com.quarilia.presentation.view.new_onboarding.NewPortfolioRecommendationActivity
import android.content.Intent
import androidx.core.os.bundleOf
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.createportfolio.GeniePortfolioActivity
import com.quarilia.presentation.view.geniemanifesto.MyGeniePortfolioActivity
import com.quarilia.presentation.view.onboarding.genierecommend.GenieSuggestedPortfolioActivity
import com.quarilia.presentation.view.onboarding.genierecommend.NewGenieRecommendActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieSuggestedLivePortfolioActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.NewGenieRecommendLiveActivity
import com.quarilia.presentation.view.onboarding.genierecommend.modeselect.ModeSelectionSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import android.net.Uri
import com.prirovia.gateway.screens.common.ComplianceDialogActivity
import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity
import com.prirovia.gateway.screens.connect.activity.ConnectActivity
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import org.robolectric.Robolectric
import android.widget.EditText
import android.widget.TextView
import com.quarilia.ViewIds
import com.quarilia.presentation.view.geniecollections.CreatePlayfolioBottomSheet
import com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet
import com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieAllocationMutualFundLiveModeActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.GenieStocksAllocationLiveActivity
import com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.OnboardingLiveMutualfundsActivity

/** After onboarding, the Genie recommendation shows the user's risk profile and horizon. */
class RecommendationTest : AppTest() {
    private fun shown(screen: NewPortfolioRecommendationActivity, vararg ids: Int) =
        ids.filter { screen.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun recommendationMarksTheUsersRiskProfileAndHorizonAndKeepsTheTemplate() {
        signIn(42)
        val before = calls("portfolioTemplate/recommendPortfolio/42").size // the class's other tests' calls
        val screen = start(NewPortfolioRecommendationActivity::class.java)
        waitFor("the template and the recommendation") { preferences.portfolioTemplateId != "" && screen.viewModel.getRecommendationResult().value != null }
        assertEquals("901", preferences.portfolioTemplateId)
        val risks = intArrayOf(R.id.growth1, R.id.balanced1, R.id.moderate1, R.id.conservative1, R.id.aggressive1)
        assertEquals(listOf(R.id.aggressive1), shown(screen, *risks))
        assertEquals(listOf(R.id.longTerm), shown(screen, R.id.shortTerm, R.id.mediumTerm, R.id.longTerm))
        assertEquals(before + 1, calls("portfolioTemplate/recommendPortfolio/42").size)
    }

    @Test
    fun balancedGrowthShowsBalancedOnlyAndAShortHorizon() {
        signIn(43)
        val screen = start(NewPortfolioRecommendationActivity::class.java)
        waitFor("the template") { preferences.portfolioTemplateId == "902" }
        assertEquals(listOf(R.id.balanced1), shown(screen, R.id.growth1, R.id.balanced1, R.id.moderate1, R.id.conservative1, R.id.aggressive1))
        assertEquals(listOf(R.id.shortTerm), shown(screen, R.id.shortTerm, R.id.mediumTerm, R.id.longTerm))
    }

    /** Taps [id], reading [label], until the screen opens the next one (the tap needs the answers the screen asked for). */
    private fun clickThrough(screen: android.app.Activity, id: Int, label: String): Intent {
        var next: Intent? = null
        while (shadowOf(screen).nextStartedActivity != null) Unit // screens an earlier step opened, not this click's
        waitFor("the next screen") { tap(screen.findViewById(id), label); next = shadowOf(screen).nextStartedActivity; next != null }
        return next!!
    }

    /** After sign-in the navigator opens the Genie recommendation; its custom entry opens the suggested portfolio with the user's sectors and funds. */
    @Test
    fun postLoginRecommendationOpensTheSuggestedPortfolioWithTheUsersSectors() {
        signIn(43)
        val host = start(NewPortfolioRecommendationActivity::class.java)
        KoinContextHandler.get().get<ActivityNavigator>().openGeniePostLogin(host, bundleOf("isGeniePostLogin" to true))
        val genie = start(NewGenieRecommendActivity::class.java, nextScreen(host))
        waitFor("the user's template") { genie.viewModel.getTemplateLiveData().value?.status == com.quarilia.presentation.view.base.ResourceStatus.SUCCESS }
        val next = clickThrough(genie, R.id.cl_create_custom_portfolio, "Create custom portfolio")
        assertTrue(calls("api/v1/geniePortfolio/sector/43").isNotEmpty())
        assertEquals(GenieSuggestedPortfolioActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isEditable", false))
        val rows = next.getSerializableExtra("genie_recommended_list") as ArrayList<*>
        assertEquals(10, rows.size) // three sectors and their seven funds and ETFs
    }

    /** The Genie entry hands the recommendation and the user's template to the Genie portfolio screen. */
    @Test
    fun genieEntryOpensTheGeniePortfolioWithTheRecommendation() {
        signIn(43)
        val screen = start(NewPortfolioRecommendationActivity::class.java)
        waitFor("the template") { preferences.portfolioTemplateId == "902" } // the click reads it
        val next = clickThrough(screen, R.id.layout_portfolio, "Genie portfolio")
        assertEquals(GeniePortfolioActivity::class.java.name, next.component!!.className)
        assertTrue(next.hasExtra("genie") && next.hasExtra("genie_recommended"))
        assertTrue(screen.isFinishing)
        // The Genie portfolio screen opens on the recommendation's four funds.
        val genie = start(GeniePortfolioActivity::class.java, Intent(next))
        assertEquals(4, genie.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerviewAsset1Allocation).adapter!!.itemCount)
    }

    /** The recommendation's import from a broker: once the broker is connected, the import review opens for the broker's holdings. */
    @Test
    fun brokerImportOpensTheImportReview() {
        signIn(43)
        val screen = start(NewPortfolioRecommendationActivity::class.java)
        tap(screen.findViewById(R.id.layout_import_portfolio), "Import portfolio")
        tap(sheet(screen, "ImportPortfolioTag").findViewById(R.id.ll_connect_broker), "Connect broker")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)) // the broker sheet's wait
        val review = nextScreen(screen)
        assertEquals(com.quarilia.presentation.view.portfolio.importportfolio.review.PortfolioReviewActivity::class.java.name, review.component!!.className)
        assertEquals("BrokerImport", review.getStringExtra("From"))
        start(com.quarilia.presentation.view.portfolio.importportfolio.review.PortfolioReviewActivity::class.java, Intent(review))
    }

    /** Opens the Genie portfolio screen from the recommendation of [user], lays out its fund rows and creates the portfolio under [name]; returns the screen. */
    private fun createGeniePortfolio(user: Int, name: String): GeniePortfolioActivity {
        val host = start(NewPortfolioRecommendationActivity::class.java)
        waitFor("the template") { preferences.portfolioTemplateId == (if (user == 7) "9007" else "${859 + user}") } // the click reads it
        val genie = start(GeniePortfolioActivity::class.java, Intent(clickThrough(host, R.id.layout_portfolio, "Genie portfolio")))
        rows(genie.findViewById(R.id.recyclerviewAsset1Allocation), R.id.text_fund_name)
        named(genie, name)
        waitFor("the portfolio request") { calls("api/v1/secured/user/portfolios").any { it.json().get("portfolioName").asString == name } }
        val sent = calls("api/v1/secured/user/portfolios").last().json()
        // Each fund goes with its id and the amount its row shows (its share of 1 crore: 28.33% for 42, 16.67% for 7, 25% for 44,
        // whose recommendation is funds only); each ETF with the whole shares its row shows at its price.
        val (price, units) = mapOf(42 to (2833000.0 to listOf(10796, 250, 8591)), 7 to (1667000.0 to listOf(6352, 2000, 8591)))[user] ?: (2500000.0 to listOf())
        val funds = sent.getAsJsonArray("mutual_funds").map { it.asJsonObject }
        assertEquals(listOf("120503", "118989", "119016", "119132"), funds.map { it["mutualFundsId"].asString })
        assertEquals(price, funds[0]["Price"].asDouble, 1.0)
        val stocks = sent.getAsJsonArray("stocks")?.map { it.asJsonObject }.orEmpty()
        assertEquals(listOf("NIFTYBEES", "LIQUIDBEES", "GOLDBEES").take(units.size), stocks.map { it["tickerId"].asString })
        assertEquals(units, stocks.map { it["Qty"].asInt })
        return genie
    }

    /** Clicks Create on [screen] and creates the portfolio under [name] on the name sheet. */
    private fun named(screen: androidx.fragment.app.FragmentActivity, name: String) {
        tap(screen.findViewById(R.id.button_create_portfolio), "Create portfolio")
        var field: android.widget.EditText? = null
        waitFor("the name sheet") {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            field = screen.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>()
                .mapNotNull { it.view?.findViewById<android.widget.EditText>(R.id.ET_CREATE_PORT_NAME) }.lastOrNull()
            field != null
        }
        field!!.setText(name)
        tap((field!!.parent as View).findViewById(R.id.btn_create_portfolio), "Create portfolio")
    }

    /**
     * In Play mode the recommendation becomes a practice portfolio, listed by its name and opened holding its funds and
     * ETFs (44's: funds only); also for the practice hub's user 7, once the risk questions are answered.
     */
    @Test
    fun genieRecommendationBecomesAPlayPortfolio() {
        for (user in listOf(7, 42, 44)) {
            signIn(user)
            if (user == 7) answerTheRiskQuestions(*BALANCED_MEDIUM)
            preferences.saveAppMode("Play")
            val genie = createGeniePortfolio(user, "MyGeniePlay$user")
            assertTrue(calls("api/v1/secured/user/portfolios").last().json().get("currentGamingMode").asBoolean)
            waitFor("the dashboard") { genie.isFinishing }
            listedAndOpenedWithItsHoldings("MyGeniePlay$user", if (user == 44) 0 else 3, 4)
        }
    }

    /**
     * In Pro mode the recommendation becomes a live portfolio; 42's is handed on to the broker with its ETFs and opens
     * holding them; 44's (funds only) goes on to the OroWealth fund order, where its funds are paid for.
     */
    @Test
    fun genieRecommendationBecomesALivePortfolioForTheBroker() {
        for (user in listOf(42, 44)) {
            signIn(user)
            val genie = createGeniePortfolio(user, "MyGenieLive$user")
            val next = nextScreen(genie)
            if (user == 44) {
                assertEquals(com.quarilia.presentation.view.createportfolio.orowealth.GeniePortfolioOroMFListingActivity::class.java.name, next.component!!.className)
                continue
            }
            assertEquals(com.quarilia.presentation.view.geniecollections.GeniePortfolioPriroviaActivity::class.java.name, next.component!!.className)
            val stocks = next.getParcelableArrayListExtra<com.quarilia.presentation.view.portfolio.detail.RecommendationModel.Holding>("prirovia_stocklists")!!
            assertEquals(listOf("NIFTYBEES", "LIQUIDBEES", "GOLDBEES"), stocks.map { it.tickerId })
            val made = server.store.all("portfolio").map { it as Map<*, *> }.single { it["portfolioName"] == "MyGenieLive$user" }["id"] as Int
            val portfolio = openPortfolio(made)
            portfolio.tab(PortfolioActivity.TAB_STOCKS)
            val held = portfolio.findViewById<RecyclerView>(com.quarilia.ViewIds.recycler_stock_holdings)
            waitFor("the ETFs held") { held.childCount == 3 }
            assertTrue(texts(held).toString(), texts(held).containsAll(listOf("Nippon India Nifty 50 BeES", "10,796", "250", "8,591")))
        }
    }

    private fun laidOut(list: RecyclerView): Int {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 6000)
        return list.childCount
    }

    private fun rows(list: RecyclerView, id: Int): List<String> {
        laidOut(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(id).text.toString() }
    }

    /** My genie portfolio lists the recommendation's funds and stocks, each with its allocation, when their sections are opened. */
    @Test
    fun myGeniePortfolioListsTheRecommendedFunds() {
        signIn(43)
        val host = start(NewPortfolioRecommendationActivity::class.java)
        waitFor("the template") { preferences.portfolioTemplateId == "902" } // the click reads it
        val genie = clickThrough(host, R.id.layout_portfolio, "Genie portfolio")
        val mine = start(MyGeniePortfolioActivity::class.java, Intent().putExtras(genie.extras!!))
        tap(mine.findViewById(R.id.cl_asset1_allocation), "4 Mutual Funds")
        val funds = mine.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_mutual_funds)
        assertEquals(listOf("Axis Bluechip Fund", "Parag Parikh Flexi Cap Fund", "HDFC Short Term Debt Fund", "SBI Gold Fund"), rows(funds, R.id.text_fund_name))
        assertEquals(listOf("11.67", "11.66", "27.50", "5.00"), rows(funds, R.id.text_allocation))
        tap(mine.findViewById(R.id.cl_asset2_allocation), "3 Stocks")
        val stocks = mine.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_stocks)
        assertEquals(listOf("Nippon India Nifty 50 BeES", "Nippon India Liquid BeES", "Nippon India Gold BeES"), rows(stocks, R.id.text_fund_name))
        assertEquals(listOf("11.67", "27.50", "5.00"), rows(stocks, R.id.text_allocation))
        assertEquals("4 Mutual Funds", mine.findViewById<android.widget.TextView>(R.id.text_mf_count).text.toString())
    }

    /** A recommendation that comes without a stock list: opening the stocks section shows no stocks, and the funds stay listed. */
    @Test
    fun myGeniePortfolioWithoutAStockListOpensAnEmptyStocksSection() {
        signIn(43)
        val host = start(NewPortfolioRecommendationActivity::class.java)
        waitFor("the template") { preferences.portfolioTemplateId == "902" }
        val genie = clickThrough(host, R.id.layout_portfolio, "Genie portfolio")
        val recommendation = genie.getParcelableExtra<com.quarilia.presentation.view.portfolio.detail.RecommendationModel>("genie")!!
        recommendation.holdings = null
        val mine = start(MyGeniePortfolioActivity::class.java, Intent().putExtras(genie.extras!!).putExtra("genie", recommendation as android.os.Parcelable))
        tap(mine.findViewById(R.id.cl_asset2_allocation), null)
        val stocks = mine.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_stocks)
        assertEquals(0, stocks.adapter!!.itemCount)
        tap(mine.findViewById(R.id.cl_asset1_allocation), "4 Mutual Funds")
        assertEquals(4, mine.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_mutual_funds).adapter!!.itemCount)
    }

    /** Create on a Genie recommendation screen, then Invest (live) on the mode sheet: the screen it starts. */
    private fun investMode(genie: com.quarilia.presentation.view.base.BaseActivity<com.quarilia.presentation.view.portfolio.detail.PortfolioViewModel>, mode: Int = R.id.ll_invest, label: String = "Invest"): Intent {
        var next: Intent? = null
        // The mode's choice hands on the recommendation, its sectors and the user's template: Create once all three are in.
        waitFor("the recommendation") { genie.viewModel.run { listOf(getRecommendationResult(), getOnboardingRecommendResult(), getTemplateLiveData()).all { it.value?.data != null } } }
        while (shadowOf(genie).nextStartedActivity != null) Unit // screens an earlier step opened, not this choice's
        waitFor("the mode's portfolio") {
            tap(genie.findViewById(R.id.button_create_genie_portfolio), "Create genie portfolio")
            genie.supportFragmentManager.fragments.filterIsInstance<ModeSelectionSheet>().lastOrNull { it.view != null }
                ?.requireView()?.findViewById<View>(mode)?.let { tap(it, label) }
            next = shadowOf(genie).nextStartedActivity; next != null
        }
        return next!!
    }

    /** The Genie portfolio request's buys, once [screen] has made it and gone on to the dashboard; they are paid from its cash. */
    private fun madeWithinTheCash(screen: android.app.Activity): List<com.google.gson.JsonObject> {
        waitFor("the portfolio made") { screen.isFinishing }
        val sent = calls("api/v1/geniePortfolio").last().json()
        val buys = sent.getAsJsonArray("geniePortfolioBuyDtos").map { it.asJsonObject }
        assertTrue(buys.sumOf { it["value"].asString.toDouble() } <= sent["cashInHand"].asDouble)
        return buys
    }

    /** The recommended split of a user whose funds' shares round (42: 85% in three; 44: a third of 50% each) becomes a practice portfolio. */
    @Test
    fun recommendedPortfolioOfARoundingSplitIsMade() {
        // The first fund's whole units at 52.61: 28.33% (42) and 16.67% (44) of 1 crore.
        for ((user, units) in mapOf(42 to "53849", 44 to "31685")) {
            signIn(user)
            val genie = start(NewGenieRecommendActivity::class.java, Intent().putExtra("isGeniePostLogin", true))
            val suggested = start(GenieSuggestedPortfolioActivity::class.java, Intent(investMode(genie, R.id.ll_practice, "Practice")))
            named(suggested, "MyGenie$user")
            val buys = madeWithinTheCash(suggested)
            assertEquals(7, buys.size)
            assertEquals(units, buys[0]["quantity"].asString)
        }
    }

    /** Custom: the user picks the Equity sector's funds and ETF on the allocation screen; the portfolio buys them. */
    @Test
    fun customPortfolioBuysTheFundsPicked() {
        for (user in listOf(42, 44)) {
            signIn(user)
            val genie = start(NewGenieRecommendActivity::class.java, Intent().putExtra("isGeniePostLogin", true))
            waitFor("the user's template") { genie.viewModel.getTemplateLiveData().value?.status == com.quarilia.presentation.view.base.ResourceStatus.SUCCESS }
            val suggested = start(GenieSuggestedPortfolioActivity::class.java, clickThrough(genie, R.id.cl_create_custom_portfolio, "Create custom portfolio"))
            val sectors = suggested.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewGenieRecommendation)
            rows(sectors, R.id.text_asset_count)
            assertFalse(suggested.findViewById<View>(R.id.button_create_portfolio).isShown) // Create shows once the picks are in
            tap(sectors.getChildAt(0), "Equity")
            val pick = nextScreen(suggested)
            val allocation = start(com.quarilia.presentation.view.onboarding.genierecommend.GenieAllocationActivity::class.java, pick)
            val list = allocation.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerAllocation)
            assertEquals(10, laidOut(list)) // three sectors and their seven funds and ETFs
            assertEquals(listOf("Equity", "Add all"), com.quarilia.market.texts(list.getChildAt(0)).filter { it.isNotEmpty() }) // a sector's header
            assertTrue(com.quarilia.market.texts(list.getChildAt(1)).none { it in listOf("Govt bonds", "Add all govt bonds", "Checkbox add") }) // a fund's row
            tap(list.getChildAt(0).findViewById(R.id.tv_add_all_govt_bonds), "Add all") // add all of Equity
            tap(allocation.findViewById(R.id.button_add_to_portfolio), "Add to portfolio")
            assertEquals(8282, shadowOf(allocation).resultCode)
            shadowOf(suggested).receiveResult(pick, 8282, shadowOf(allocation).resultIntent)
            named(suggested, "MyCustom$user")
            val buys = madeWithinTheCash(suggested)
            assertEquals(listOf("120503", "118989", "NIFTYBEES"), buys.map { it["id"].asString })
        }
    }

    /** The recommendation's Genie entry, in live mode, opens the live suggested portfolio with the user's sectors. */
    @Test
    fun liveModeOpensTheLiveSuggestedPortfolio() {
        signIn(43)
        val genie = start(NewGenieRecommendActivity::class.java, Intent().putExtra("isGeniePostLogin", true))
        val next = investMode(genie)
        assertEquals(GenieSuggestedLivePortfolioActivity::class.java.name, next.component!!.className)
        assertEquals(10, (next.getSerializableExtra("genie_recommended_list") as ArrayList<*>).size)
        // The live portfolio opens on a row per sector with its funds, each bought in whole units at its price.
        val live = start(GenieSuggestedLivePortfolioActivity::class.java, Intent(next))
        val rows = live.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, 4000)
        assertEquals(listOf("3 Equity", "2 Debt", "2 Gold"), (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.text_asset_count).text.toString() })
        val funds = live.buildRecommendedList()
        assertEquals(listOf("52.61", "71.40", "262.4", "29.15", "1000", "22.80", "58.2"), funds.map { it.price })
        assertEquals(22182, funds[0].qty) // 35% equity over three funds: 11.67% of 1 crore = 11,67,000 at 52.61
    }

    /**
     * The live recommendation (NewGenieRecommendLiveActivity, opened after sign-in) opens the live suggested
     * portfolio on its sectors' return and risk; bought into the user's live portfolio, the order is made with the
     * user's token and handed to the broker SDK, which fetches it from its gateway; the user connects a broker in the
     * SDK, the broker places the order and the host hands the result back and opens the portfolio.
     */
    @Test
    fun liveRecommendationBuysThroughTheBrokerSdk() {
        signIn(43)
        val jwt = sdkJwt(43)
        preferences.saveJwtToken(jwt)
        createPortfolio(43, "Broker", typeId = 1) // the user's live portfolios
        val portfolioId = createPortfolio(43, "Second", typeId = 1)
        val genie = start(NewGenieRecommendLiveActivity::class.java, Intent().putExtra("isGeniePostLogin", true))
        val next = investMode(genie)
        val live = start(GenieSuggestedLivePortfolioActivity::class.java, Intent(next))
        val description = live.findViewById<android.widget.TextView>(R.id.textGenieSuggestionDescription).text.toString()
        assertEquals("Average annual return since inception (01 Apr 2016) of 9.30% taking Balanced Growth risk (Annual Std. dev of 7.25%.)", description)

        tap(live.findViewById(R.id.btn_create_portfolio), "Create portfolio")
        var rows: androidx.recyclerview.widget.RecyclerView? = null
        waitFor("the live portfolios") {
            rows = live.supportFragmentManager.fragments.filterIsInstance<com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet>()
                .firstOrNull { it.view != null }?.requireView()?.findViewById(com.quarilia.ViewIds.recyclerView)
            (rows?.childCount ?: 0) > 0
        }
        fun named(row: View): Boolean = row is android.widget.TextView && row.text == "Broker" || row is android.view.ViewGroup && (0 until row.childCount).any { named(row.getChildAt(it)) }
        tap((0 until rows!!.childCount).map { rows!!.getChildAt(it) }.first { named(it) }, "Broker") // the live portfolio made above
        var amount: View? = null
        waitFor("the amount sheet") {
            amount = live.supportFragmentManager.fragments.filterIsInstance<com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet>().firstOrNull { it.view != null }?.view
            amount != null
        }
        amount!!.findViewById<android.widget.EditText>(com.quarilia.ViewIds.edit_allocation_value).setText("100000")
        tap(amount!!.findViewById(com.quarilia.ViewIds.btn_proceed), "Proceed")
        val buyIntent = nextScreen(live)
        assertEquals(com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.OnboardingLiveStocksActivity::class.java.name, buyIntent.component!!.className)
        val buy = start(com.quarilia.presentation.view.onboarding.genierecommend.genieRecommendLiveMode.activity.OnboardingLiveStocksActivity::class.java, buyIntent)
        waitFor("the portfolio's token") { buy.jwtToken.isNotEmpty() }
        tap(buy.findViewById(R.id.cl_choose_portfolio), "Broker") // the chooser, on the portfolio picked, picks the second
        val folios = sheet(buy, "choose_folio").findViewById<RecyclerView>(R.id.rv_myportfolios_dropdown)
        waitFor("the live portfolios") { folios.childCount == 2 }
        tap((0..1).map { folios.getChildAt(it).findViewById<View>(R.id.ll_folio_goto) }.single { texts(it).contains("Second") }, "Second")
        assertEquals("Second", buy.findViewById<android.widget.TextView>(R.id.text_portfolio).text.toString())
        tap(buy.findViewById(com.quarilia.ViewIds.tv_invest_currency), "Invest")
        waitFor("the SDK's transaction") { server.calls().any { it.service == "sdk" && it.path.contains("/transaction/ORDER-") } }
        val order = calls("createOrderTransactionId").single().json()
        assertEquals(jwt, order["token"].asString)
        assertEquals(portfolioId, order["portfolioId"].asInt)
        val shown = live.buildRecommendedList().map { it.id }
        val bought = order.getAsJsonArray("securities").map { it.asJsonObject["tickerId"].asString }
        assertTrue("$bought of $shown", bought.isNotEmpty() && shown.containsAll(bought))
        val fetched = server.calls().first { it.service == "sdk" && it.path.contains("/transaction/ORDER-") }.path
        assertTrue(fetched, fetched.startsWith("gateway/example_gateway/transaction/ORDER-43-"))

        // The SDK lists the brokers, the user signs in at one and the broker places the order.
        server.store.add("marketOpen", true)
        var connect: Intent? = null
        waitFor("the broker flow") { connect = shadowOf(buy).nextStartedActivity ?: shadowOf(buy.application).nextStartedActivity; connect != null }
        assertEquals(ConnectActivity::class.java.name, connect!!.component!!.className)
        val chooser = start(BrokerChooserActivity::class.java, nextScreen(start(ConnectActivity::class.java, connect!!)))
        chooser.JavascriptBridge(chooser).postToNativeSdk("""{"type":"LOGIN_BUTTON_CLICKED","broker":"demobroker"}""")
        val process = Robolectric.buildActivity(TransactionProcessActivity::class.java, nextScreen(start(ComplianceDialogActivity::class.java, nextScreen(chooser)))).setup()
        java.net.URL(Uri.decode(shadowOf(process.get()).nextStartedActivity.data!!.getQueryParameter("url"))).readText() // the user at the broker's page
        process.pause().resume()
        waitFor("the portfolio") { buy.isFinishing }
        assertEquals(fetched.substringAfterLast("/"), calls("updateResponseByTransactionId").single().json()["transactionId"].asString)
        assertEquals("Order placed with demobroker", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** The live portfolio of 42's recommendation, opened on its Equity sector: the screen the sector's row starts. */
    private fun liveSector(): Intent {
        val genie = start(NewGenieRecommendLiveActivity::class.java, Intent().putExtra("isGeniePostLogin", true))
        val live = start(GenieSuggestedLivePortfolioActivity::class.java, Intent(investMode(genie)))
        val sectors = live.findViewById<RecyclerView>(R.id.recyclerView)
        laidOut(sectors)
        tap(sectors.getChildAt(0), "3 Equity")
        return nextScreen(live)
    }

    /** The view of [screen]'s shown sheet of class [T]. */
    private inline fun <reified T : androidx.fragment.app.Fragment> sheetOf(screen: androidx.fragment.app.FragmentActivity): View {
        var view: View? = null
        waitFor("the sheet") { view = screen.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.view != null }?.view; view != null }
        return view!!
    }

    /** Live: a sector's funds added to a live portfolio of the user's open the fund order on that portfolio and the amount picked. */
    @Test
    fun liveSectorFundsOpenTheirOrderOnThePortfolioAndAmountPicked() {
        signIn(42)
        createPortfolio(42, "Sectors", typeId = 1)
        val funds = start(GenieAllocationMutualFundLiveModeActivity::class.java, liveSector()) // the funds' screen, on the sector's extras
        tap(funds.findViewById(R.id.button_add_to_portfolio), "Add to portfolio")
        val portfolios = sheetOf<SelectPortfolioSheet>(funds).findViewById<RecyclerView>(ViewIds.recyclerView)
        fun named(row: View): Boolean = row is TextView && row.text == "Sectors" || row is android.view.ViewGroup && (0 until row.childCount).any { named(row.getChildAt(it)) }
        var row: View? = null
        waitFor("the live portfolio") { row = (0 until portfolios.childCount).map { portfolios.getChildAt(it) }.firstOrNull { named(it) }; row != null }
        tap(row!!, "Sectors")
        val amount = sheetOf<InvestmentAmountBottomsheet>(funds)
        amount.findViewById<EditText>(ViewIds.edit_allocation_value).setText("100000")
        tap(amount.findViewById(ViewIds.btn_proceed), "Proceed")
        val order = start(OnboardingLiveMutualfundsActivity::class.java, nextScreen(funds))
        waitFor("the portfolio") { order.findViewById<TextView>(ViewIds.text_portfolio).text.toString() == "Sectors" }
        tap(order.findViewById(ViewIds.btn_edit_amount), "Amount")
        assertEquals("1,00,000", sheetOf<InvestmentAmountBottomsheet>(order).findViewById<EditText>(ViewIds.edit_allocation_value).text.toString())
    }

    /** Live, from a sector's stocks screen: a portfolio created there is made with the recommended funds. */
    @Test
    fun liveSectorPortfolioIsCreatedWithTheRecommendedFunds() {
        signIn(42)
        val stocks = start(GenieStocksAllocationLiveActivity::class.java, liveSector())
        tap(stocks.findViewById(R.id.button_add_to_portfolio), "Add to portfolio")
        tap(sheetOf<SelectPortfolioSheet>(stocks).findViewById(ViewIds.layoutClickTarget), "Create new portfolio")
        val create = sheetOf<CreatePlayfolioBottomSheet>(stocks)
        create.findViewById<EditText>(ViewIds.ed_username).setText("SectorLive")
        create.findViewById<EditText>(ViewIds.edit_allocation_value).setText("100000")
        tap(create.findViewById(ViewIds.btn_create), "Create")
        waitFor("the portfolio request") { calls("api/v1/secured/user/portfolios").any { it.json()["portfolioName"].asString == "SectorLive" } }
        val sent = calls("api/v1/secured/user/portfolios").last().json()
        assertEquals(listOf("120503", "118989", "119016", "119132"), sent.getAsJsonArray("mutual_funds").map { it.asJsonObject["mutualFundsId"].asString })
    }

    /** Recreated (turned, say) with the risk profiles' sheet open from Info, the screen closes the sheet, which has lost its profile. */
    @Test
    fun theRiskProfilesSheetRecreatedWithoutItsProfileCloses() {
        signIn(42)
        val screen = launch(NewPortfolioRecommendationActivity::class.java)
        tap(screen.get().findViewById(R.id.text_info), "Info")
        fun risk() = screen.get().supportFragmentManager.fragments.firstOrNull { it is com.quarilia.presentation.view.new_onboarding.risk.sheet.RiskBottomSheet }
        waitFor("the risk profiles") { risk()?.view != null }
        screen.recreate()
        waitFor("the sheet to close") { risk() == null }
    }

    /** Rebuilt by the system (a turn, a process restore) through their empty constructors, the amount, copy-trade and deviation sheets close. */
    @Test
    fun genieSheetsRebuiltWithoutTheirValuesClose() {
        signIn(42)
        val screen = start(NewPortfolioRecommendationActivity::class.java)
        for (sheet in listOf(com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet(),
                com.quarilia.presentation.view.geniemanifesto.CopyTradeAlertSheet(), com.quarilia.presentation.view.geniemanifesto.PortfolioDeviationBottomSheet())) {
            sheet.showNow(screen.supportFragmentManager, "rebuilt")
            waitFor("the ${sheet.javaClass.simpleName} to close") { !sheet.isAdded }
        }
        assertFalse(screen.isFinishing)
    }
}
