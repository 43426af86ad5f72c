package com.quarilia.portfolio

import androidx.lifecycle.LiveData
import com.quarilia.AppTest
import com.quarilia.dashboard.drawerRow
import com.quarilia.market.tap
import com.quarilia.market.texts
import com.quarilia.market.openMarketsPage
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.GetUserPortfolioRequest
import com.quarilia.data.cloud.request.UpdatePrimaryPortfolioRequest
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.dashboard.portfolio.PortfolioViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Shadows.shadowOf
import com.quarilia.orowealth.signInAtOroWealth

/** Answers the dialog on screen with its button [which], which reads [label]. */
fun answer(which: Int, label: String) = when (val d = org.robolectric.shadows.ShadowDialog.getLatestDialog()) {
    is androidx.appcompat.app.AlertDialog -> tap(d.getButton(which), label)
    is android.app.AlertDialog -> tap(d.getButton(which), label)
    else -> error("no dialog: $d")
}

/** Waits for the next value [live] publishes after [action] and returns it. */
fun <T> AppTest.nextValue(live: LiveData<T>, action: () -> Unit): T {
    val seen = ArrayList<T>()
    live.observeForever { seen.add(it) }
    seen.clear()
    action()
    waitFor("a value of $live") { seen.isNotEmpty() }
    return seen.last()
}

/**
 * Creates a portfolio of user [userId] through the dashboard view model, the way the create sheet
 * does, and returns its id as the list reads it back (Portfolio.tradeCount).
 */
fun AppTest.createPortfolio(userId: Int, name: String, vararg stocks: CreatePortfolioRequest.Stock, typeId: Int = 2, funds: ArrayList<CreatePortfolioRequest.MutualFund>? = null, play: Boolean = false): Int {
    val vm = KoinContextHandler.get().get<PortfolioViewModel>()
    val created = nextValue(vm.createPortfolioStatusLiveData) {
        vm.createPortfolio(CreatePortfolioRequest(cashInHand = "100000", currentGamingMode = play, portfolioName = name, portfolioTypeId = typeId, portfolioTypeEnum = "Custom", userId = userId, stocks = arrayListOf(*stocks), mutual_funds = funds))
    }
    check(created.status == ResourceStatus.SUCCESS) { "create $name: ${created.message}" }
    val list = nextValue(vm.stocksStatusLiveData) { vm.fetchUserPortfolio(GetUserPortfolioRequest(userId)) }
    return list.data!!.portfolios!!.single { it.currency == name }.tradeCount
}

fun stock(ticker: String, qty: Int, price: String, date: String = "2026-06-01") =
    CreatePortfolioRequest.Stock(Price = price, Qty = qty, tickerId = ticker, transactionDate = date)

/** My portfolios, one made from the Portfolio tab's new card, opened from the dashboard's drawer and listed with the date each was last updated; only the primary one (the first made) shows as primary. */
class MyPortfoliosTest : AppTest() {
    @Test
    fun madePortfoliosAreListedWithTheirLastUpdate() {
        signIn(51)
        preferences.saveUserMode("Pro")                     // a live user: the Portfolio tab, and the list shows live portfolios
        val dashboard = start(com.quarilia.presentation.view.dashboard.DashBoardActivity::class.java)
        tap(dashboard.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(com.quarilia.R.id.bottom_navigation_dashboard).findViewById(com.quarilia.R.id.nav_portfolio), "Portfolio")
        waitFor("my portfolios") { dashboard.findViewById<android.view.View>(com.quarilia.R.id.layout_new_portfolio) != null }
        tap(dashboard.findViewById(com.quarilia.R.id.layout_new_portfolio), "New portfolio")
        val name = sheet(dashboard, "create_portfolio_dialog")
        name.findViewById<android.widget.EditText>(com.quarilia.R.id.ET_CREATE_PORT_NAME).setText("Growth")
        tap(name.findViewById(com.quarilia.R.id.btn_create_portfolio), "Create portfolio")
        waitFor("the new portfolio") { calls("api/v1/secured/user/portfolios").isNotEmpty() }
        assertEquals("Growth", calls("api/v1/secured/user/portfolios").single().json()["portfolioName"].asString)
        createPortfolio(51, "Income", typeId = 1)
        drawerRow(dashboard, com.quarilia.R.id.text_drawer_my_portfolios, "My portfolios")
        val screen = start(com.quarilia.presentation.view.dashboard.drawer.userPortfolio.MyPortfolioActivity::class.java, nextScreen(dashboard))
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(com.quarilia.R.id.rv_my_portfolio)
        waitFor("the portfolios") { list.childCount == 2 }
        val rows = (0 until 2).map { texts(list.getChildAt(it)) }
        assertTrue(rows.toString(), rows[0].contains("Growth(Primary Portfolio)") && rows[1].contains("Income"))
        val radios = (0 until 2).map { list.getChildAt(it).findViewById<android.view.View>(com.quarilia.R.id.btn_portfolio_selector).isSelected }
        assertEquals(listOf(true, false), radios)
        assertTrue(rows.toString(), rows.flatten().none { it.contains("null") })
    }

    /** A portfolio dragged to the top of my portfolios and then swiped away there is the one deleted. */
    @Test
    fun aPortfolioDraggedUpAndSwipedIsTheOneDeleted() {
        signIn(52)
        preferences.saveUserMode("Pro")
        val growth = createPortfolio(52, "Growth", typeId = 1)
        val income = createPortfolio(52, "Income", typeId = 1)
        val dashboard = start(com.quarilia.presentation.view.dashboard.DashBoardActivity::class.java)
        drawerRow(dashboard, com.quarilia.R.id.text_drawer_my_portfolios, "My portfolios")
        val screen = start(com.quarilia.presentation.view.dashboard.drawer.userPortfolio.MyPortfolioActivity::class.java, nextScreen(dashboard))
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(com.quarilia.R.id.rv_my_portfolio)
        waitFor("the portfolios") { list.childCount == 2 }
        // The drag and swipe gestures are handed to the screen's own ItemTouchHelper callbacks (drag first, then swipe): Robolectric can't run the gestures.
        val (drag, swipe) = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<androidx.recyclerview.widget.ItemTouchHelper>()
            .map { androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(it) as androidx.recyclerview.widget.ItemTouchHelper.Callback }
        drag.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)   // Income above Growth
        waitFor("the list laid out anew") { list.measure(0, 0); list.layout(0, 0, 1080, 1920); !list.hasPendingAdapterUpdates() }
        assertTrue(texts(list.findViewHolderForAdapterPosition(0)!!.itemView).toString(), texts(list.findViewHolderForAdapterPosition(0)!!.itemView).contains("Income"))
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0)!!, androidx.recyclerview.widget.ItemTouchHelper.LEFT)
        answer(android.content.DialogInterface.BUTTON_NEGATIVE, "Delete")
        waitFor("the delete") { calls("secured/portfolios/$income").any { it.method == "DELETE" } || calls("secured/portfolios/$growth").any { it.method == "DELETE" } }
        assertTrue(calls("secured/portfolios/$income").any { it.method == "DELETE" })
    }

    /** A practice (Play) user's My Portfolios, under the Market tab, lists their practice portfolio. */
    @Test
    fun aPlayUsersPracticePortfolioIsListed() {
        signIn(53)
        createPortfolio(53, "Practice Picks", typeId = 2, play = true)
        preferences.saveUserMode("Play")
        val dashboard = openMarketsPage(3, "My Portfolios")
        var list: androidx.recyclerview.widget.RecyclerView? = null
        waitFor("the practice portfolios") {
            list = com.quarilia.market.fragment<com.quarilia.presentation.view.dashboard.portfolio.MyPortfoliosFragment>(dashboard)?.view?.findViewById(com.quarilia.R.id.rv_play_portfolios)
            list?.isShown == true && (list?.adapter?.itemCount ?: 0) == 1
        }
        com.quarilia.market.layOut(list!!)
        assertTrue(texts(list!!.getChildAt(0)).toString(), texts(list!!.getChildAt(0)).contains("Practice Picks"))
    }
}

/** The SDK's broker flow that [from] started: the SDK lists the brokers, the user signs in at one and the SDK hears back. */
fun AppTest.atTheBroker(from: android.app.Activity) {
    var next: android.content.Intent? = null
    waitFor("the broker flow") { next = shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity; next?.component?.className?.contains("prirovia") == true }
    val chooserIntent = nextScreen(start(com.prirovia.gateway.screens.connect.activity.ConnectActivity::class.java, next!!))
    val chooser = start(com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity::class.java, chooserIntent)
    waitFor("the brokers") { com.prirovia.gateway.portal.PriroviaGatewaySdk.getBrokerConfig().isNotEmpty() }
    chooser.JavascriptBridge(chooser).postToNativeSdk("""{"type":"LOGIN_BUTTON_CLICKED","broker":"demobroker"}""")
    val after = nextScreen(chooser)
    val processIntent = if (after.component!!.className.endsWith("ComplianceDialogActivity")) nextScreen(start(com.prirovia.gateway.screens.common.ComplianceDialogActivity::class.java, after)) else after
    val controller = org.robolectric.Robolectric.buildActivity(com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity::class.java, processIntent).setup()
    val page = android.net.Uri.parse(android.net.Uri.decode(shadowOf(controller.get()).nextStartedActivity.data!!.getQueryParameter("url")))
    java.net.URL(page.toString()).readText() // the user at the broker's page
    controller.pause().resume()
}

/** Importing from a broker names a new portfolio, connects the broker through the SDK and opens the portfolio as a live one. */
class BrokerImportTest : AppTest() {
    private inline fun <reified F : androidx.fragment.app.Fragment> androidx.fragment.app.FragmentActivity.shown(): android.view.View {
        var found: F? = null
        waitFor(F::class.java.simpleName) { found = supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull { it.view != null }; found != null }
        return found!!.requireView()
    }


    @Test
    fun aBrokerImportCreatesThePortfolioAndConnectsTheBrokerThroughTheSdkAndImportsItsHoldings() {
        signIn(18)
        preferences.saveUserMode("Pro")                     // a live user
        // the JWT the sign-in keeps for the broker SDK, which the portfolio list starts its session with
        preferences.saveJwtToken(sdkJwt(18))
        val dashboard = start(com.quarilia.presentation.view.dashboard.DashBoardActivity::class.java)
        dashboard.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(com.quarilia.R.id.bottom_navigation_dashboard).selectedItemId = com.quarilia.R.id.nav_portfolio
        waitFor("my portfolios") { dashboard.findViewById<android.view.View>(com.quarilia.R.id.layout_import_portfolio) != null }
        val sdk = com.prirovia.gateway.di.injector.ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
        waitFor("the broker SDK's session") { calls("session/init").isNotEmpty() && sdk.enabled }   // its config from this server
        tap(dashboard.findViewById(com.quarilia.R.id.layout_import_portfolio), "Import portfolio")
        tap(dashboard.shown<com.quarilia.presentation.view.dashboard.home.investments.ImportBrokersBottomSheet>().findViewById(com.quarilia.R.id.button_start_now), "Start now")
        val name = dashboard.shown<com.quarilia.presentation.view.createportfolio.CreatePortfolioBottomDialogFragment>()
        name.findViewById<android.widget.EditText>(com.quarilia.R.id.ET_CREATE_PORT_NAME).setText("Broker")
        tap(name.findViewById(com.quarilia.R.id.btn_create_portfolio), "Create portfolio")
        waitFor("the connect transaction") { calls("createConnectTransactionId/18").isNotEmpty() }
        assertEquals("Broker", calls("api/v1/secured/user/portfolios").single().json()["portfolioName"].asString)

        // the SDK lists the brokers; the user signs in at one and the host keeps the broker's auth id
        atTheBroker(dashboard)
        waitFor("the broker's auth id") { calls("addUserSmallCaseAuthIdMapping").isNotEmpty() }
        val mapping = calls("addUserSmallCaseAuthIdMapping").single().json()
        val id = mapping["portfolioId"].asInt
        assertEquals(18, mapping["userId"].asInt)
        assertTrue(mapping["token"].asString, mapping["token"].asString.contains("AUTH-demobroker-CONNECT-18-1"))
        // and the new portfolio opens as a live one
        val portfolio = nextScreen(dashboard)
        assertEquals(com.quarilia.presentation.view.portfolio.PortfolioActivity::class.java.name, portfolio.component!!.className)
        assertEquals("import_prirovia", portfolio.getStringExtra("From"))
        val opened = portfolio.getSerializableExtra("PortfolioDetails") as com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
        assertEquals("Broker" to id, opened.currency to opened.tradeCount)
        assertEquals("live", opened.label)

        // where the stocks tab asks to fetch the holdings at the broker, and imports them through the SDK
        val screen = start(com.quarilia.presentation.view.portfolio.PortfolioActivity::class.java, portfolio)
        screen.tab(com.quarilia.presentation.view.portfolio.PortfolioActivity.TAB_STOCKS)
        var question: android.app.AlertDialog? = null
        waitFor("the fetch question") {
            question = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
                .lastOrNull { it.isShowing && shadowOf(it).message?.toString() == "Fetch your holdings ?" }; question != null
        }
        tap(question!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE), "OK")
        waitFor("the import's transaction") { calls("createTransactionIdForHoldingsImport").isNotEmpty() }
        atTheBroker(screen)
        // the broker's 12 INFY and 40 IRCTC join the portfolio
        var held: androidx.recyclerview.widget.RecyclerView? = null
        waitFor("the imported holdings") { held = screen.findViewById(com.quarilia.ViewIds.recycler_stock_holdings); held?.childCount == 2 }
        assertTrue(texts(held!!.getChildAt(0)).toString(), texts(held!!.getChildAt(0)).containsAll(listOf("Infosys", "12")))
        assertTrue(texts(held!!.getChildAt(1)).toString(), texts(held!!.getChildAt(1)).contains("40"))
        assertEquals("Holdings imported successfully.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}

/** The multi-flow splits the amount across a live portfolio's stocks and funds; the allocation step buys the stocks for that portfolio through the broker SDK, the funds through OroWealth. */
class MultiFlowTest : AppTest() {
    /** Buy in live for the live portfolio [id] named [name], all of 50,000 to it: the allocation screen it opens. */
    private fun allocation(id: Int, name: String): com.quarilia.presentation.view.portfolio.multiflow.viewModel.MultiFlowAllocationActity {
        val chosen = com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio(tradeCount = id, currency = name, level = 100)
        val screen = start(com.quarilia.presentation.view.portfolio.multiflow.BuyInLiveActivity::class.java,
            android.content.Intent().putExtra("BuyInLive", arrayListOf(chosen) as java.io.Serializable))
        val asked = calls("api/v1/portfolio/getData").size
        // The sheet the split opens lists the user's live portfolios as they stand then: tap once they are in.
        waitFor("the user's portfolios") { screen.viewModel.stocksResults.value?.data != null }
        tap(screen.findViewById(com.quarilia.ViewIds.buyInLiveButton), "Buy in live")
        waitFor("the split") { calls("api/v1/portfolio/getData").size > asked }
        var rows: androidx.recyclerview.widget.RecyclerView? = null
        waitFor("the live portfolios") {
            rows = screen.supportFragmentManager.fragments.filterIsInstance<com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet>()
                .firstOrNull { it.view != null }?.requireView()?.findViewById(com.quarilia.ViewIds.recyclerView)
            (rows?.childCount ?: 0) == 1
        }
        tap(rows!!.getChildAt(0), name)
        var amount: android.view.View? = null
        waitFor("the amount sheet") {
            amount = screen.supportFragmentManager.fragments.filterIsInstance<com.quarilia.presentation.view.geniecollections.InvestmentAmountBottomsheet>().firstOrNull { it.view != null }?.view
            amount != null
        }
        amount!!.findViewById<android.widget.EditText>(com.quarilia.ViewIds.edit_allocation_value).setText("50000")
        tap(amount!!.findViewById(com.quarilia.ViewIds.btn_proceed), "Proceed")
        val allocation = start(com.quarilia.presentation.view.portfolio.multiflow.viewModel.MultiFlowAllocationActity::class.java, nextScreen(screen))
        waitFor("the live portfolio") { allocation.findViewById<android.widget.TextView>(com.quarilia.R.id.text_portfolio).text == name }
        return allocation
    }

    @Test
    fun buyInLiveSplitsTheAmountAndOpensTheAllocation() {
        signIn(19)
        preferences.saveJwtToken(sdkJwt(19))
        val id = createPortfolio(19, "Live", stock("INFY", 10, "1400"), stock("TCS", 5, "3600"), typeId = 1)
        val allocation = allocation(id, "Live")
        val sdk = com.prirovia.gateway.di.injector.ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
        waitFor("the broker SDK's session") { calls("session/init").isNotEmpty() && sdk.enabled }   // its config from this server
        tap(allocation.findViewById(com.quarilia.R.id.button_buy), "Buy")    // buy the stocks' share of the split
        waitFor("the stock order") { calls("createOrderTransactionId").isNotEmpty() }
        val order = calls("createOrderTransactionId").single().json()
        assertEquals(id, order["portfolioId"].asInt)
        assertEquals(listOf("INFY" to 15, "TCS" to 7), order.getAsJsonArray("securities").map { it.asJsonObject["tickerId"].asString to it.asJsonObject["quantity"].asInt })

        // the SDK places it with the broker the user signs in at
        server.store.add("marketOpen", true)
        atTheBroker(allocation)
        waitFor("the broker's answer") { calls("updateResponseByTransactionId").isNotEmpty() }
        val answer = calls("updateResponseByTransactionId").single().json()
        assertTrue(answer["transactionId"].asString, answer["transactionId"].asString.startsWith("ORDER-19-"))
        assertTrue(answer["orderResponse"].asString, answer["orderResponse"].asString.contains("\"status\":\"COMPLETED\""))
        // with no funds in the split, the portfolio's transactions open
        val transactions = nextScreen(allocation)
        assertEquals(com.quarilia.presentation.view.portfolio.PortfolioActivity::class.java.name, transactions.component!!.className)
        assertEquals("from_multiflow_stocks", transactions.getStringExtra("From"))
        val portfolio = start(com.quarilia.presentation.view.portfolio.PortfolioActivity::class.java, transactions)
        portfolio.tab(com.quarilia.presentation.view.portfolio.PortfolioActivity.TAB_STOCKS)
        // and the bought shares join its holdings: 10 + 15 INFY for 14,000 + 22,500, 5 + 7 TCS for 18,000 + 25,200
        var held: androidx.recyclerview.widget.RecyclerView? = null
        waitFor("the bought shares") { held = portfolio.findViewById(com.quarilia.ViewIds.recycler_stock_holdings); held?.childCount == 2 }
        assertTrue(texts(held!!.getChildAt(0)).toString(), texts(held!!.getChildAt(0)).containsAll(listOf("Infosys", "25", "36,500", "37,500")))
        assertTrue(texts(held!!.getChildAt(1)).toString(), texts(held!!.getChildAt(1)).containsAll(listOf("Tata Consultancy Services", "12", "43,200")))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.quarilia.orowealth.HttpConnections::class])
    fun theFundsShareIsBoughtThroughOroWealth() {
        // A user signed in at OroWealth (all KYC documents accepted), whose live portfolio holds a stock and two funds
        signIn(68)
        signInAtOroWealth("kiran@example.in")
        fun fund(id: String, units: String) = CreatePortfolioRequest.MutualFund(Price = "", Qty = units, mutualFundsId = id)
        val id = createPortfolio(68, "Mixed", stock("INFY", 10, "1400"), typeId = 1, funds = arrayListOf(fund("F001", "200"), fund("F002", "10")))
        val allocation = allocation(id, "Mixed")
        tap(allocation.findViewById(com.quarilia.R.id.button_buy_mf), "Buy funds")   // buy the funds' share of the split
        waitFor("the cart inserts") { calls("bse/cart/insert").size == 2 }
        // each fund gets its share of 50,000 as its value is of the portfolio's: 10,864 and 10,120.80 of 35,984.80 (30.19%, 28.13%)
        val carts = calls("bse/cart/insert").map { it.json() }
        assertEquals(mapOf("120001" to 15095, "120002" to 14065), carts.associate { it["codeAMFI"].asString to it["amount"].asInt })
        assertTrue(carts.all { it["accessToken"].asString == "oro-token-verified" })
        val payment = nextScreen(allocation)
        assertEquals(com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity::class.java.name, payment.component!!.className)
        assertEquals("isFromMultiflow", payment.getStringExtra("From"))
        // where the user pays the two funds' 29,160 from the account's bank
        val pay = start(com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity::class.java, payment)
        waitFor("the bank") { pay.findViewById<android.widget.TextView>(com.quarilia.R.id.text_verification_status).text == "State Bank of India" }
        val shown = pay.findViewById<android.widget.TextView>(com.quarilia.R.id.seek_amount).text.toString()
        assertTrue(shown, shown.contains("29,160"))
    }

    /** A document status list of seven entries whose first is rejected, the others accepted: the allocation opens the KYC documents, once, and the funds' order stops there. */
    @Test
    fun aRejectedDocumentStopsTheFundsOrderAtTheKycDocuments() {
        signIn(21)
        val id = createPortfolio(21, "Proof", stock("INFY", 10, "1400"), typeId = 1)
        val allocation = allocation(id, "Proof")
        awaitAnswers()
        while (shadowOf(allocation).nextStartedActivity != null) Unit
        val cleared = calls("bse/clearAllCarts").size
        val docs = MutableList(7) { com.quarilia.presentation.view.orowealth_setup.doctypes.DocTypeItem("doc$it", if (it == 0) "rejected" else "accepted") }
        allocation.viewModel.kycDocStatusLiveData.value = com.quarilia.presentation.view.base.ResponseWrapper.success(
            com.quarilia.presentation.view.orowealth_setup.doctypes.KycUserDocStatus(true, false, docs))
        awaitAnswers()
        assertEquals(listOf(com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity::class.java.name),
            generateSequence { shadowOf(allocation).nextStartedActivity }.map { it.component!!.className }.toList())
        assertEquals(cleared, calls("bse/clearAllCarts").size)
    }

    /** Turned with the portfolio sheet open, Buy in live does not crash: the sheet rebuilt without its portfolios closes, and the split's answer opens it anew. */
    @Test
    fun thePortfolioSheetRecreatedWithoutItsPortfoliosCloses() {
        signIn(20)
        val id = createPortfolio(20, "Turned", stock("INFY", 10, "1400"), typeId = 1)
        val chosen = com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio(tradeCount = id, currency = "Turned", level = 100)
        val screen = launch(com.quarilia.presentation.view.portfolio.multiflow.BuyInLiveActivity::class.java,
            android.content.Intent().putExtra("BuyInLive", arrayListOf(chosen) as java.io.Serializable))
        waitFor("the user's portfolios") { screen.get().viewModel.stocksResults.value?.data != null }
        tap(screen.get().findViewById(com.quarilia.ViewIds.buyInLiveButton), "Buy in live")
        fun sheets() = screen.get().supportFragmentManager.fragments.filterIsInstance<com.quarilia.presentation.view.geniecollections.SelectPortfolioSheet>()
        waitFor("the sheet") { sheets().any { it.view != null } }
        screen.recreate()
        waitFor("one sheet, listing the portfolio") { sheets().size == 1 &&
            (sheets()[0].view?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.quarilia.ViewIds.recyclerView)?.childCount ?: 0) > 0 }
    }
}

/** A limit buy placed below the last price waits in the transactions tab's pending list; the user cancels it from its menu, and edits the other buy's price and a limit sell's placed above it; the Completed tab lists the buys that went through. */
class PortfolioOrdersTest : AppTest() {
    @Test
    fun aPendingBuyIsListedAndCancelledFromItsMenuAndTheOthersPriceEdited() {
        signIn(31)
        val future = java.time.LocalDate.now().plusDays(3).toString()
        val id = createPortfolio(31, "Orders", stock("INFY", 10, "1400"), stock("TCS", 5, "3500", future))
        fun limit(cls: Class<out android.app.Activity>, confirm: String, quantity: String, price: String) {   // INFY trades at 1,500
            val order = start(cls, android.content.Intent().apply { if (confirm == "sell_confirm") putExtra("stock_quantity", "10") }   // as the holding's Sell opens it
                .putExtra("StockDetails", com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem().apply { title = "INFY"; subtitle = "NSE" }))
            waitFor("the portfolio") { order.findViewById<android.widget.TextView>(com.quarilia.R.id.text_portfolio).text == "Orders" }
            tap(order.findViewById(com.quarilia.R.id.rd_limit), "Limit Price")
            order.findViewById<android.widget.EditText>(com.quarilia.R.id.edit_quantity).setText(quantity)
            order.findViewById<android.widget.EditText>(com.quarilia.R.id.edit_limit_price).setText(price)
            tap(order.findViewById(com.quarilia.R.id.btn_place_order), if (confirm == "sell_confirm") "Sell" else "Buy")
            tap(sheet(order as androidx.fragment.app.FragmentActivity, confirm).findViewById(com.quarilia.R.id.button_place_order), "Place order")
            waitFor("the order") { order.isFinishing }
        }
        limit(com.quarilia.presentation.view.stocks.buysell.BuyStockActivity::class.java, "buy_confirm", "2", "1450")
        limit(com.quarilia.presentation.view.stocks.buysell.StocksSellActivity::class.java, "sell_confirm", "3", "1600")

        val screen = openPortfolio(id)
        screen.tab(com.quarilia.presentation.view.portfolio.PortfolioActivity.TAB_TRANSACTIONS)
        var list: androidx.recyclerview.widget.RecyclerView? = null
        waitFor("the pending orders") { list = screen.findViewById(com.quarilia.R.id.rv_transactions); list?.childCount == 3 }
        (0..2).forEach { assertTrue(texts(list!!.getChildAt(it)).toString(), texts(list!!.getChildAt(it)).contains(if (it < 2) "Infosys" else "Tata Consultancy Services")) }
        tap(list!!.getChildAt(1).findViewById(com.quarilia.R.id.image_dots), null)   // the limit buy (the sell is newer)
        tap(sheet(screen, "login_dialog").findViewById(com.quarilia.R.id.ll_delete_transaction), "Cancel order")
        answer(android.content.DialogInterface.BUTTON_POSITIVE, "Delete")
        var confirm: android.view.View? = null
        waitFor("the cancel sheet") {
            confirm = screen.supportFragmentManager.fragments.filterIsInstance<com.quarilia.presentation.view.portfolio.cancel.CancelTransactionSheet>().firstOrNull()?.view
            confirm != null
        }
        tap(confirm!!.findViewById(com.quarilia.R.id.btn_continue), "Continue")
        waitFor("the cancel") { calls("cancel-order/$id-2").isNotEmpty() }   // the limit buy, after the two orders the portfolio was made with
        waitFor("the order to leave the list") { list!!.childCount == 2 }

        // the TCS buy still waiting: its menu's edit opens its buy screen with the order, where the user sets a new price
        tap(list!!.getChildAt(1).findViewById(com.quarilia.R.id.image_dots), null)
        val menu = sheet(screen, "login_dialog")
        assertTrue(texts(menu).toString(), texts(menu).containsAll(listOf("Cancel order", "Edit price")))
        tap(menu.findViewById(com.quarilia.R.id.ll_edit_transaction), "Edit price")
        val edit = follow(screen, com.quarilia.presentation.view.stocks.buysell.BuyStockActivity::class.java)
        waitFor("the order's stock") { edit.findViewById<android.widget.TextView>(com.quarilia.R.id.text_stock_name).text.contains("Tata") }
        assertEquals("Orders", edit.findViewById<android.widget.TextView>(com.quarilia.R.id.text_portfolio).text.toString())
        assertEquals("5", edit.findViewById<android.widget.EditText>(com.quarilia.R.id.edit_quantity).text.toString())
        edit.findViewById<android.widget.EditText>(com.quarilia.R.id.edit_limit_price).setText("3550")
        tap(edit.findViewById(com.quarilia.R.id.btn_place_order), "Buy")
        tap(sheet(edit, "buy_confirm").findViewById(com.quarilia.R.id.button_place_order), "Place order")
        waitFor("the edit") { edit.isFinishing }
        val sent = calls("order/$id-1").single().json()
        assertEquals(listOf("TCS", "5", "3550.0"), listOf(sent["tickerId"].asString, sent["quantity"].asString, sent["limitPrice"].asString))
        assertEquals(2, calls("rms/secured/user/31/order").size)                             // the limit buy and sell above; no new order
        assertEquals("Order for Tata Consultancy Services modified: 5 at 3550.0", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // and the INFY sell's edit opens its sell screen with the order
        tap(list!!.getChildAt(0).findViewById(com.quarilia.R.id.image_dots), null)
        tap(sheet(screen, "login_dialog").findViewById(com.quarilia.R.id.ll_edit_transaction), "Edit price")
        val resell = follow(screen, com.quarilia.presentation.view.stocks.buysell.StocksSellActivity::class.java)
        waitFor("the sell's stock") { resell.findViewById<android.widget.TextView>(com.quarilia.R.id.text_stock_name).text.contains("Infosys") }
        assertEquals("3", resell.findViewById<android.widget.EditText>(com.quarilia.R.id.edit_quantity).text.toString())
        resell.findViewById<android.widget.EditText>(com.quarilia.R.id.edit_limit_price).setText("1650")
        tap(resell.findViewById(com.quarilia.R.id.btn_place_order), "Sell")
        tap(sheet(resell, "sell_confirm").findViewById(com.quarilia.R.id.button_place_order), "Place order")
        waitFor("the sell's edit") { resell.isFinishing }
        val resent = calls("order/$id-3").single().json()
        assertEquals(listOf("INFY", "3", "1650.0"), listOf(resent["tickerId"].asString, resent["quantity"].asString, resent["limitPrice"].asString))
        assertEquals(2, calls("rms/secured/user/31/order").size)                             // still no new order
        assertEquals("Order for Infosys modified: 3 at 1650.0", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // a limit buy priced above the last price goes through: the Completed tab lists it over the INFY the portfolio was made with, as an import makes it
        limit(com.quarilia.presentation.view.stocks.buysell.BuyStockActivity::class.java, "buy_confirm", "1", "1550")
        tap(screen.findViewById<android.view.View>(com.quarilia.R.id.layout_transaction_type).findViewById(com.quarilia.R.id.rd_btn_two_selector), "Completed")
        val completed = { (0 until list!!.childCount).map { texts(list!!.getChildAt(it)).filter(String::isNotEmpty) } }
        waitFor("the completed orders") { completed().map { it.getOrNull(2) } == listOf("1,550.00", "1,400.00") }
        assertEquals(listOf("TRADED", "Infosys", "1,550.00", "NSE", "1,550.00", "LIMIT", "Trade price", "1,500.00", "Buy", "Delivery", "1"), completed()[0])
        assertEquals(listOf("TRADED", "Infosys", "1,400.00", "NSE", "1,400.00", "LIMIT", "Trade price", "1,500.00", "Buy", "Delivery", "10"), completed()[1])
    }
}

/** The reports' profit and loss tab totals the gain of the holdings bought in the period; its period row picks another; the transactions tab lists the orders of the period. */
class PortfolioReportsTest : AppTest() {
    @Test
    fun profitAndLossTotalsTheGain() {
        signIn(41)
        preferences.saveUserMode("Play")                    // a practice user: the settings offer the reports
        val id = createPortfolio(41, "Ledger", stock("INFY", 10, "1400", "2026-03-01"), stock("TCS", 5, "3400", java.time.LocalDate.now().minusMonths(2).toString()))
        val screen = openPortfolio(id)
        tap(screen.findViewById(com.quarilia.R.id.iv_portfolio_settings), null)
        tap(sheet(screen, "portfolio_settings").findViewById(com.quarilia.R.id.ll_view_reports), "View reports")
        val reports = follow(screen, com.quarilia.presentation.view.portfolio.reports.PortfolioReportsActivity::class.java)
        reports.findViewById<com.google.android.material.tabs.TabLayout>(com.quarilia.ViewIds.view_all_reports).getTabAt(1)!!.select()
        // INFY 14,000 now 15,000; TCS 17,000 now 18,000
        waitFor("the P&L") { reports.findViewById<android.widget.TextView>(com.quarilia.ViewIds.textTotalGainLoss)?.text.toString().contains("2,000") }
        assertEquals(id.toString(), calls("api/v2/reports/p&lReport").last().query["portfolioId"])
        // and over the past year, picked from its period row
        val pnl = com.quarilia.market.fragment<com.quarilia.presentation.view.portfolio.reports.ledger.ui.ProfitLossPresenter>(reports)!!.requireView()
        tap(pnl.findViewById(com.quarilia.R.id.ll_duration), "6 Months")
        val periods = sheet(reports, "choose_folio").findViewById<androidx.recyclerview.widget.RecyclerView>(com.quarilia.ViewIds.rv_listdrop)
        waitFor("the periods") { periods.childCount == 6 }
        tap(periods.getChildAt(1), "Past 1 Yr")
        waitFor("the year's P&L") { calls("api/v2/reports/p&lReport").last().query.let { it["monthYear"] == "year" && it["value"] == "1" } }
        // Transactions: the past six months' (TCS, two months ago), then the past year's (INFY too)
        reports.findViewById<com.google.android.material.tabs.TabLayout>(com.quarilia.ViewIds.view_all_reports).getTabAt(3)!!.select()
        var orders: android.view.View? = null
        waitFor("the transactions tab") { orders = com.quarilia.market.fragment<com.quarilia.presentation.view.portfolio.reports.ledger.ui.TransactionsPresenter>(reports)?.view; orders?.isShown == true }
        val rows = orders!!.findViewById<androidx.recyclerview.widget.RecyclerView>(com.quarilia.R.id.rv_transactions_report)
        waitFor("the six months' orders") { rows.childCount == 1 }
        assertEquals(listOf("TCS"), com.quarilia.market.fragment<com.quarilia.presentation.view.portfolio.reports.ledger.ui.TransactionsPresenter>(reports)!!.viewModel.transactionsResult.value!!.data!!.map { it.tickerId })
        assertTrue(texts(rows.getChildAt(0)).toString(), texts(rows.getChildAt(0)).containsAll(listOf("BUY", "Tata Consultancy Services", "5", "3,400.00", "17,000.00")))
        tap(orders!!.findViewById(com.quarilia.R.id.ll_duration), "6 Months")
        var picks: androidx.recyclerview.widget.RecyclerView? = null
        waitFor("the periods anew") { picks = (reports.supportFragmentManager.fragments.lastOrNull { it.tag == "choose_folio" } as? androidx.fragment.app.DialogFragment)?.view?.findViewById(com.quarilia.ViewIds.rv_listdrop); picks?.getChildAt(1)?.isShown == true }
        tap(picks!!.getChildAt(1), "Past 1 Yr")
        waitFor("the year's orders") { rows.childCount == 2 }
        assertTrue(texts(rows.getChildAt(1)).toString(), texts(rows.getChildAt(1)).contains("Infosys"))
        // its filter: the date, type and buy/sell rows, each opening its own panel's switches
        tap(orders!!.findViewById(com.quarilia.R.id.tvFilter), "Filter")
        var filter: android.view.View? = null
        waitFor("the filter") { filter = reports.supportFragmentManager.fragments.filterIsInstance<com.quarilia.presentation.view.portfolio.reports.filter.ReportFilterSheet>().firstOrNull()?.view; filter?.isShown == true }
        assertEquals(listOf("Date", "Type", "Buy/Sell", "Apply filter", "Reset filter"), texts(filter!!).filter { it.isNotEmpty() })
        tap(filter!!.findViewById(com.quarilia.R.id.ll_buy_sell), "Buy/Sell")
        assertEquals(listOf("Date", "Type", "Buy/Sell", "Switch buy", "Switch sell", "Apply filter", "Reset filter"), texts(filter!!).filter { it.isNotEmpty() })
    }

    /** Each report's download, asked through its view model, ends the loader it started, the file left unread for the screen. */
    @Test
    fun eachReportDownloadEndsItsLoader() {
        signIn(47)
        val koin = KoinContextHandler.get()
        val ledger = koin.get<com.quarilia.presentation.view.portfolio.reports.viewmodel.LedgerReportViewModel>()
        val pnl = koin.get<com.quarilia.presentation.view.portfolio.reports.viewmodel.ProfitLossReportViewModel>()
        val orders = koin.get<com.quarilia.presentation.view.portfolio.reports.viewmodel.TransactionReportViewModel>()
        ledger.downloadLedgerReport(com.quarilia.data.cloud.request.portfolioReports.LedgerReportRequest())
        pnl.downloadProfitLossReport(com.quarilia.data.cloud.request.portfolioReports.PortfolioProfitLossReportRequest())
        orders.downloadTransactionReport(com.quarilia.data.cloud.request.portfolioReports.PortfolioTransactionReportRequest())
        waitFor("the three files") { listOf(ledger.downloadResult, pnl.downloadResult, orders.downloadResult).all { it.value != null } }
        awaitAnswers()
        // stopLoader posts an empty error; a download that never completes leaves its loader on
        assertEquals(List(3) { ResourceStatus.ERROR }, listOf(ledger, pnl, orders).map { it.messageLiveData.value?.status })
    }

    /** The reports' summary lists the portfolio's three top gainers, each with its gain in rupees. */
    @Test
    fun summaryListsTheThreeTopGainersInRupees() {
        signIn(46)
        preferences.saveUserMode("Play")
        val id = createPortfolio(46, "Gainers", stock("INFY", 10, "1400"), stock("HDFCBANK", 4, "1500"), stock("IRCTC", 10, "650"))
        val screen = openPortfolio(id)
        tap(screen.findViewById(com.quarilia.R.id.iv_portfolio_settings), null)
        tap(sheet(screen, "portfolio_settings").findViewById(com.quarilia.R.id.ll_view_reports), "View reports")
        val reports = follow(screen, com.quarilia.presentation.view.portfolio.reports.PortfolioReportsActivity::class.java)
        fun text(id: Int) = reports.findViewById<android.widget.TextView>(id)?.text.toString()
        // IRCTC 6,500 now 7,000 (7.69%), INFY 14,000 now 15,000 (7.14%), HDFC Bank 6,000 now 6,400 (6.67%)
        waitFor("the third gainer") { text(com.quarilia.ViewIds.text_label_stock_gainer_three) == "HDFC Bank" }
        assertEquals(listOf("500", "1,000", "400"), listOf(com.quarilia.ViewIds.text_stock_gainer_one_value, com.quarilia.ViewIds.text_stock_gainer_two_value, com.quarilia.ViewIds.text_stock_gainer_three_value).map { text(it) })
    }

    /** Recreated (turned, say), the reports rebuild their tabs with the portfolio, and the summary shows its gainer again. */
    @Test
    fun recreatedReportsKeepTheirSummary() {
        signIn(48)
        val id = createPortfolio(48, "Turned", stock("INFY", 10, "1400"))
        val reports = launch(com.quarilia.presentation.view.portfolio.reports.PortfolioReportsActivity::class.java, android.content.Intent().putExtra("portfolio_report_id", id))
        val gainer = { reports.get().findViewById<android.widget.TextView>(com.quarilia.ViewIds.text_label_stock_gainer_one)?.text.toString() == "Infosys" }
        waitFor("the gainer", gainer)
        reports.recreate()
        waitFor("the gainer again", gainer)
    }
}
