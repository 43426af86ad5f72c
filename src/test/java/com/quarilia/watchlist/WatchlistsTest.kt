package com.quarilia.watchlist

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.data.cloud.request.dynamicWatchlists.AddDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.AddNewWatchlistRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetDynamicWatchlistDataRequest
import com.quarilia.data.cloud.request.dynamicWatchlists.GetNewWatchlistsRequest
import com.quarilia.market.count
import com.quarilia.market.layOut
import com.quarilia.market.pickSearchTab
import com.quarilia.market.tap
import com.quarilia.market.texts
import com.quarilia.portfolio.nextValue
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchlistFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlist.WatchlistStocksViewModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.CreateWatchlistFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.ChartRangeSheet
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.DeleteWatchlistDialog
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.DynamicMfWatchlistFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.DynamicStocksWatchlistsFrag
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.DynamicWatchlistSortSheet
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.EditDynamicWatchlistActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.SearchWatchlistActivity
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.mutualfunds.SearchStocksStripsFragment
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.dashboard.market.indices.IndicesDetailActivity
import com.quarilia.presentation.view.search.SearchActivity
import com.quarilia.presentation.view.search.viewmodel.SearchIndicesViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** The user's watchlists, made, renamed, deleted and filled on their screens. */
class WatchlistsTest : AppTest() {
    private val watchlists: WatchlistStocksViewModel get() = KoinContextHandler.get().get()

    /** A list made the way the create sheet makes it, for the tests of the other screens. */
    private fun create(user: Int, name: String, kind: String = "STOCK") = watchlists.let { it to nextValue(it.addWatchlistState) {
        it.addNewWatchlist(AddNewWatchlistRequest().apply { userId = user; this.name = name; type = kind })
    } }.second

    private fun lists(user: Int, kind: String = "STOCK"): List<NewWatchlistModel> = watchlists.let { vm ->
        nextValue(vm.newWatchlistsState) { vm.loadNewWatchlists(GetNewWatchlistsRequest().apply { userId = user; type = kind }) }.data!!
    }

    /** The Portfolio tab's watchlists tab, as the user opens it on the dashboard. */
    private fun watchlistsTab(): DashBoardActivity {
        val dashboard = start(DashBoardActivity::class.java)
        dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_portfolio
        waitFor("the portfolio tabs") { dashboard.findViewById<ViewPager2>(R.id.view_pager_portfolio)?.adapter?.itemCount == 2 }
        dashboard.findViewById<ViewPager2>(R.id.view_pager_portfolio).setCurrentItem(1, false)
        return dashboard
    }

    /** Answers listing the user's watchlists still due: each rebuilds the watchlists tab's pages, dropping the ones shown. */
    private val listsDue = java.util.concurrent.atomic.AtomicInteger()

    @org.junit.Before
    fun countListAnswers() = io.reactivex.plugins.RxJavaPlugins.setOnObservableSubscribe { _, o ->
        @Suppress("UNCHECKED_CAST") val to = o as io.reactivex.Observer<Any>
        if (o.javaClass.enclosingMethod?.name != "loadNewWatchlists") o else object : io.reactivex.Observer<Any> by to {
            init { listsDue.incrementAndGet() }
            override fun onError(e: Throwable) = to.onError(e).also { listsDue.decrementAndGet() }
            override fun onComplete() = to.onComplete().also { listsDue.decrementAndGet() }
        }
    }

    @org.junit.After
    fun stopCounting() = io.reactivex.plugins.RxJavaPlugins.setOnObservableSubscribe(null)

    /** The page of type [F] the user sees (the Home tab keeps hidden ones, a pager its next ones), once the lists' answers have come. */
    private inline fun <reified F : Fragment> FragmentActivity.onScreen(): View {
        var found: View? = null
        waitFor(F::class.java.simpleName) { found = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<F>().filter { it.isResumed }.mapNotNull { it.view }.firstOrNull { it.isShown && listsDue.get() == 0 }; found != null }
        return found!!
    }

    private inline fun <reified F : Fragment> FragmentActivity.shown(): F {
        var found: F? = null
        waitFor(F::class.java.simpleName) { found = supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    /**
     * The Portfolio tab's watchlists; the create row's sheet makes a stock list of the name typed, and on the fund
     * side a fund list, into which the fund side's search adds two funds found by "Northstar": the list shows them by name
     * and, with its range set to NAV, at their NAVs; a fund's page shows its NAV. Also for user 7, signed in with its password.
     */
    @Test
    fun watchlistIsCreatedFromTheWatchlistsTab() = listOf(61, 7).forEach { fundListFromTheTab(it) }

    private fun fundListFromTheTab(user: Int) {
        if (user == 7) signInWithPassword("asha.r7@example.com") else signIn(user)
        preferences.saveUserMode("Pro")
        val dashboard = watchlistsTab()
        assertEquals(true, texts(dashboard.onScreen<WatchlistFragment>()).contains("No data found")) // no lists yet
        tap(dashboard.onScreen<WatchlistFragment>().findViewById(R.id.rl_add_watchlist), "Create watchlist")
        val sheet = dashboard.shown<CreateWatchlistFragment>().requireView()
        sheet.findViewById<EditText>(R.id.editWatchlistName).setText("Tech")
        tap(sheet.findViewById(R.id.button_create), "Create")
        waitFor("the new watchlist") { calls("secured/addWatchList").any { it.json()["userId"].asInt == user } }
        val sent = calls("secured/addWatchList").single { it.json()["userId"].asInt == user }.json()
        assertEquals("Tech", sent["name"].asString)
        assertEquals("STOCK", sent["type"].asString)
        assertEquals(listOf("Tech"), lists(user).map { it.name })
        waitFor("the new list's page, empty") { texts(dashboard.onScreen<DynamicStocksWatchlistsFrag>()).contains("No data found") }
        // The fund side's create sheet makes a fund list, which opens as the fund side's new tab after its success
        // snackbar.
        val page = dashboard.onScreen<WatchlistFragment>()
        tap(page.findViewById(R.id.rd_mutual_funds), "Mutual funds")
        waitFor("the fund lists") { listsDue.get() == 0 }
        tap(page.findViewById(R.id.rl_add_watchlist), "Create watchlist")
        val funds = dashboard.shown<CreateWatchlistFragment>().requireView()
        funds.findViewById<EditText>(R.id.editWatchlistName).setText("Funds")
        tap(funds.findViewById(R.id.button_create), "Create")
        waitFor("the success message") { texts(page.rootView).contains("Watchlist created") }
        val tabs = page.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_stock_watchlist)
        waitFor("the fund list's tab") { tabs.tabCount == 1 && tabs.getTabAt(0)?.text == "Funds" }
        assertEquals("MF", calls("secured/addWatchList").last { it.json()["userId"].asInt == user }.json()["type"].asString)
        val northstar = listOf("Northstar Large Cap Fund - Direct Growth", "Northstar Corporate Bond Fund - Direct Growth")
        for (name in northstar) {
            tap(page.findViewById(R.id.btn_add_watchlist), "Add to watchlist")
            val search = start(SearchActivity::class.java, nextScreen(dashboard))
            search.findViewById<EditText>(R.id.search_view).setText("Northstar")
            val found = search.mfFragment.requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions_mf)
            waitFor("the funds found") { count(found) == 2 }
            layOut(found)
            tap((0..1).map { found.findViewHolderForAdapterPosition(it)!!.itemView }.single { texts(it).contains(name) }, name)
            waitFor("the fund added") { search.isFinishing }
        }
        val again = watchlistsTab()
        tap(again.onScreen<WatchlistFragment>().findViewById(R.id.rd_mutual_funds), "Mutual funds")
        val list = again.onScreen<DynamicMfWatchlistFragment>()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerDynamicMfWatchlist)
        waitFor("the list's funds") { count(rows) == 2 }
        tap(list.findViewById(R.id.text_three_year), "3Y Return")
        tap(again.shown<ChartRangeSheet>().requireView().findViewById(R.id.ll_nav), "NAV")
        layOut(rows)
        val added = (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(northstar.zip(listOf("61.200", "28.640")), added.map {
            it.findViewById<TextView>(R.id.textStockName).text.toString() to it.findViewById<TextView>(R.id.percent_nav).text.toString() })
        tap(added[1], northstar[1])
        val fund = start(com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailActivity::class.java, nextScreen(again))
        waitFor("the fund's NAV") { fund.findViewById<TextView>(R.id.text_nav).text.endsWith("28.64") }
    }

    /** The watchlists tab shows a list's stocks at their market prices; the sort sheet orders them by price; a fund list's range sheet sets the return shown. */
    @Test
    fun watchlistShowsPricesAndSortsByPrice() {
        signIn(64)
        create(64, "Tech"); create(64, "Banks"); create(64, "Funds", "MF")
        val code = lists(64).first { it.name == "Tech" }.code!!
        KoinContextHandler.get().get<SearchIndicesViewModel>().addDynamicWatchlist(AddDynamicWatchlistDataRequest(code, arrayListOf("TCS", "INFY", "RELI"), "STOCK", 64))
        waitFor("the tickers added") { calls("addWatchListData").any { it.json()["userId"].asInt == 64 } }
        preferences.saveUserMode("Pro")
        val screen = launch(DashBoardActivity::class.java)
        val dashboard = screen.get()
        dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_portfolio
        waitFor("the portfolio tabs") { dashboard.findViewById<ViewPager2>(R.id.view_pager_portfolio)?.adapter?.itemCount == 2 }
        dashboard.findViewById<ViewPager2>(R.id.view_pager_portfolio).setCurrentItem(1, false)
        val page = dashboard.onScreen<DynamicStocksWatchlistsFrag>()
        val rows = page.findViewById<RecyclerView>(R.id.recycler_stocks_watchlist)
        fun shown(): List<String> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            rows.layout(0, 0, 1080, 4000)
            return (0 until rows.childCount).map { i -> rows.getChildAt(i).let {
                it.findViewById<TextView>(R.id.textStockName).text.toString() + " " + it.findViewById<TextView>(R.id.textStockValue).text } }
        }
        waitFor("the stocks") { shown().size == 3 }
        assertEquals(listOf("Tata Consultancy Services 3,600.00", "Infosys 1,500.00", "Reliance Industries 2,912.40"), shown())
        tap(page.findViewById(R.id.image_sort), null)
        tap(dashboard.shown<DynamicWatchlistSortSheet>().requireView().findViewById(R.id.rl_sort_current_price), "Current price")
        waitFor("the list sorted by price") { shown().firstOrNull()?.startsWith("Infosys") == true }
        assertEquals(listOf("Infosys 1,500.00", "Reliance Industries 2,912.40", "Tata Consultancy Services 3,600.00"), shown())
        assertEquals("ASC", calls("getWatchList").last { it.query["filterType"] == "PRICE" }.query["sortBy"])
        // The NSE switch (sent as NSI, the app's NSE code) reloads the list from NSE, keeping the sort by price.
        val before = calls("getWatchList").size
        tap(page.findViewById(R.id.rd_btn_nse_dynamic_stocks), "NSE")
        waitFor("the NSE list") { calls("getWatchList").drop(before).any { it.query["exchangeType"] == "NSI" } }
        assertEquals("PRICE", calls("getWatchList").last { it.query["exchangeType"] == "NSI" }.query["filterType"])
        assertEquals(listOf("Infosys 1,500.00", "Reliance Industries 2,912.40", "Tata Consultancy Services 3,600.00"), shown())
        // A sort sheet left open while the screen was away (its pages rebuilt on return) closes when a sort is tapped.
        tap(page.findViewById(R.id.image_sort), null)
        screen.pause().resume()
        tap(dashboard.shown<DynamicWatchlistSortSheet>().requireView().findViewById(R.id.rl_sort_current_price), "Current price")
        waitFor("the sheet closed") { dashboard.supportFragmentManager.fragments.none { it is DynamicWatchlistSortSheet } }

        tap(dashboard.onScreen<WatchlistFragment>().findViewById(R.id.rd_mutual_funds), "Mutual funds")
        val funds = dashboard.onScreen<DynamicMfWatchlistFragment>()
        tap(funds.findViewById(R.id.text_three_year), "3Y Return")
        tap(dashboard.shown<ChartRangeSheet>().requireView().findViewById(R.id.ll_1y), "1Y Return")
        assertEquals("1Y Return", funds.findViewById<TextView>(R.id.textThreeYearLabel).text.toString())
    }

    /** The edit screen renames a list, keeping its tickers by id, and its delete dialog deletes it. */
    @Test
    fun watchlistIsRenamedAndDeletedOnItsEditScreen() {
        signIn(62)
        create(62, "Tech"); create(62, "Banks")
        val tech = lists(62).first { it.name == "Tech" }.code!!
        KoinContextHandler.get().get<SearchIndicesViewModel>().addDynamicWatchlist(AddDynamicWatchlistDataRequest(tech, arrayListOf("TCS"), "STOCK", 62))
        waitFor("the ticker added") { calls("addWatchListData").any { it.json()["userId"].asInt == 62 } }
        val vm = watchlists
        val rows = nextValue(vm.dynamicWatchlistsState) {
            vm.loadDynamicWatchlists(GetDynamicWatchlistDataRequest().apply {
                userId = 62; code = tech; type = "STOCK"; exchangeType = "NSE"; filterType = "ALL"; sortBy = "SEQUENCE"
            })
        }.data!!
        val edit = start(EditDynamicWatchlistActivity::class.java, Intent().putExtras(bundleOf("FromTagType" to "STOCK",
            "watchlistCode" to tech, "watchlistName" to "Tech", "watchlistDataModels" to ArrayList(rows), "totalNumberOfWatchlists" to 2)))
        val renames = { calls("editWatchListData").filter { it.json()["userId"].asInt == 62 } }
        edit.findViewById<EditText>(R.id.textWatchlistName).setText(" ")
        tap(edit.findViewById(R.id.button_save), "Save")
        waitFor("the blank name refused") { texts(edit.window.decorView).contains("name is required") }
        assertEquals(listOf("Tech", "Banks"), lists(62).map { it.name }) // a blank name is refused, as create refuses it
        edit.findViewById<EditText>(R.id.textWatchlistName).setText("IT")
        tap(edit.findViewById(R.id.button_save), "Save")
        waitFor("the rename") { renames().size == 2 }
        val sent = renames().last().json()
        assertEquals("IT", sent["name"].asString)
        assertEquals("{\"TCS\":0}", sent["tickers"].toString())

        tap(edit.findViewById(R.id.ic_delete_watchlist), null)
        tap(edit.shown<DeleteWatchlistDialog>().requireView().findViewById(R.id.button_yes), "Yes")
        waitFor("the delete") { calls("secured/deleteWatchList").isNotEmpty() }
        assertEquals(listOf("Banks"), lists(62).map { it.name })
    }

    /** A fund list's page opens the search for the list, and its edit screen, which renames the list (keeping its fund) and deletes it. */
    @Test
    fun fundListIsSearchedRenamedAndDeletedFromItsPage() {
        signIn(65)
        create(65, "Funds", "MF"); create(65, "Growth", "MF")
        val code = lists(65, "MF").first().code!!
        KoinContextHandler.get().get<SearchIndicesViewModel>().addDynamicWatchlist(AddDynamicWatchlistDataRequest(code, arrayListOf("F001"), "MF", 65))
        waitFor("the fund added") { calls("addWatchListData").any { it.json()["userId"].asInt == 65 } }
        val dashboard = watchlistsTab()
        tap(dashboard.onScreen<WatchlistFragment>().findViewById(R.id.rd_mutual_funds), "Mutual funds")
        val page = dashboard.onScreen<DynamicMfWatchlistFragment>()
        waitFor("the list's fund") { page.findViewById<RecyclerView>(R.id.recyclerDynamicMfWatchlist).adapter!!.itemCount == 1 }
        tap(page.findViewById(R.id.search_view_mf), "Search")
        val intent = nextScreen(dashboard)
        assertEquals(listOf("MF", code), listOf(intent.getStringExtra("FromTagType"), intent.getIntExtra("watchlistCode", 0)))
        val search = start(SearchActivity::class.java, intent)
        tap(search.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs).getTabAt(1)!!.view, "Mutual Funds")
        waitFor("the Mutual Funds tab") { search.mfFragment.isVisible }
        assertEquals(null, com.quarilia.market.firstOf<EditText>(search.mfFragment.requireView())) // one search box, the screen's
        search.findViewById<EditText>(R.id.search_view).setText("harbour")
        val found = search.mfFragment.requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions_mf)
        waitFor("the funds found") { (found.adapter?.itemCount ?: 0) == 2 }

        tap(page.findViewById(R.id.image_edit_mf), null)
        val edit = start(EditDynamicWatchlistActivity::class.java, nextScreen(dashboard))
        edit.findViewById<EditText>(R.id.textWatchlistName).setText("Index funds")
        tap(edit.findViewById(R.id.button_save), "Save")
        waitFor("the rename") { calls("editWatchListData").any { it.json()["userId"].asInt == 65 } }
        assertEquals("{\"F001\":0}", calls("editWatchListData").single { it.json()["userId"].asInt == 65 }.json()["tickers"].toString())
        assertEquals(listOf("Index funds", "Growth"), lists(65, "MF").map { it.name })
        tap(edit.findViewById(R.id.ic_delete_watchlist), null)
        tap(edit.shown<DeleteWatchlistDialog>().requireView().findViewById(R.id.button_yes), "Yes")
        waitFor("the delete") { calls("secured/deleteWatchList").any { it.json()["userId"].asInt == 65 } }
        assertEquals(listOf("Growth"), lists(65, "MF").map { it.name })
    }

    /** A fund list whose funds are all removed shows no funds once it loads again, and its edit screen gets none. */
    @Test
    fun emptiedFundListShowsNoFundsWhenItLoadsAgain() {
        signIn(67)
        create(67, "Funds", "MF")
        val code = lists(67, "MF").single().code!!
        KoinContextHandler.get().get<SearchIndicesViewModel>().addDynamicWatchlist(AddDynamicWatchlistDataRequest(code, arrayListOf("F001"), "MF", 67))
        waitFor("the fund added") { calls("addWatchListData").any { it.json()["userId"].asInt == 67 } }
        val dashboard = watchlistsTab()
        tap(dashboard.onScreen<WatchlistFragment>().findViewById(R.id.rd_mutual_funds), "Mutual funds")
        val page = dashboard.onScreen<DynamicMfWatchlistFragment>()
        val rows = page.findViewById<RecyclerView>(R.id.recyclerDynamicMfWatchlist)
        waitFor("the list's fund") { rows.adapter!!.itemCount == 1 }
        // The fund is removed (as the edit screen saves a list without it), and the page loads the list again.
        KoinContextHandler.get().get<com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.DynamicWatchlistsViewModel>()
            .editWatchlist(com.quarilia.data.cloud.request.dynamicWatchlists.EditDynamicWatchlistDataRequest(code, "Funds", hashMapOf(), "MF", 67))
        waitFor("the fund removed") { calls("editWatchListData").any { it.json()["userId"].asInt == 67 } }
        val fragment = dashboard.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DynamicMfWatchlistFragment>().single { it.view == page }
        val before = calls("getWatchList").size
        fragment.viewModel.loadDynamicWatchlists(GetDynamicWatchlistDataRequest().apply { userId = 67; this.code = code; type = "MF"; exchangeType = ""; filterType = ""; sortBy = "" })
        waitFor("the list loaded again") { calls("getWatchList").size > before }
        awaitAnswers()
        waitFor("the reloaded list posted") { rows.adapter!!.itemCount == 0 }
        assertEquals(0, rows.adapter!!.itemCount)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.textNoDataDynamicMf).visibility)
        tap(page.findViewById(R.id.image_edit_mf), null)
        assertEquals(0, (nextScreen(dashboard).getSerializableExtra("watchlistDataModels") as ArrayList<*>).size)
    }

    /** The search a list's page opens finds the bank indices on its Indices tab; the one picked opens, and its watchlist button adds it to the list (shown after the list's two stocks, named, at its value, labelled Index). */
    @Test
    fun indexFoundInTheListsSearchIsAddedToTheList() {
        signIn(66)
        create(66, "Banks")
        KoinContextHandler.get().get<SearchIndicesViewModel>().addDynamicWatchlist(AddDynamicWatchlistDataRequest(lists(66).single().code!!, arrayListOf("HDBK", "ICBK"), "STOCK", 66))
        waitFor("the stocks added") { calls("addWatchListData").any { it.json()["userId"].asInt == 66 } }
        val dashboard = watchlistsTab()
        tap(dashboard.onScreen<DynamicStocksWatchlistsFrag>().findViewById(R.id.search_view), "Search")
        val search = start(SearchActivity::class.java, nextScreen(dashboard))
        pickSearchTab(search, 3)
        waitFor("the Indices tab") { search.indicesFragment.isVisible }
        assertEquals(null, com.quarilia.market.firstOf<EditText>(search.indicesFragment.requireView())) // one search box, the screen's
        search.findViewById<EditText>(R.id.search_view).setText("BANK")
        val rows = search.indicesFragment.requireView().findViewById<RecyclerView>(R.id.rv_search_suggestions)
        waitFor("the indices found") { rows.findViewHolderForAdapterPosition(1) != null }
        assertEquals("NIFTY BANK", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text_search_stocks).text.toString())
        tap(rows.findViewHolderForAdapterPosition(1)!!.itemView, "S&P BSE BANKEX")
        val detail = start(IndicesDetailActivity::class.java, nextScreen(search))
        waitFor("the index's price") { detail.findViewById<TextView>(R.id.text_stock_variation).text.isNotBlank() }
        tap(detail.findViewById(R.id.text_watchlist), "Watchlist")
        waitFor("the added message") { texts(detail.window.decorView).contains("Indices added to Banks") }
        assertEquals("[\"BSEBANK\"]", calls("addTickersInMultipleWatchList").single { it.json()["userId"].asInt == 66 }.json()["tickers"].toString())

        // The list shows the index after its two stocks, by its name, at its value and change, labelled Index
        val listed = watchlistsTab().onScreen<DynamicStocksWatchlistsFrag>().findViewById<RecyclerView>(R.id.recycler_stocks_watchlist)
        waitFor("the list's items") { count(listed) == 3 }
        layOut(listed)
        assertEquals(listOf(listOf("HDFC Bank", "Stock", "1,600.00", "10.00", "(0.63%)"), listOf("ICICI Bank", "Stock", "1,093.40", "5.50", "(0.51%)"),
            listOf("S&P BSE BANKEX", "Index", "52,310.20", "-230.40", "(-0.44%)")), (0 until 3).map { texts(listed.findViewHolderForAdapterPosition(it)!!.itemView) })
    }

    /** The list's stock search, its screen turned (recreated by the system), still finds a stock and adds it to that list. */
    @Test
    fun stockFoundInTheListsSearchAfterTurningIsAddedToTheList() {
        signIn(69)
        create(69, "Tech")
        val code = lists(69).single().code!!
        val search = launch(SearchWatchlistActivity::class.java, Intent().putExtra("FromTagType", "STOCK").putExtra("watchlistCode", code))
        search.recreate()
        val screen = search.get()
        screen.findViewById<EditText>(R.id.search_view_watchlist).setText("Infosys")
        val rows = screen.supportFragmentManager.fragments.filterIsInstance<SearchStocksStripsFragment>().single().requireView().findViewById<RecyclerView>(R.id.rvStockStrips)
        waitFor("the stocks found") { count(rows) > 0 }
        layOut(rows)
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.rl_image), null)
        waitFor("the stock added") { calls("addWatchListData").any { it.json()["userId"].asInt == 69 } }
        assertEquals(code, calls("addWatchListData").single { it.json()["userId"].asInt == 69 }.json()["code"].asInt)
    }
}
