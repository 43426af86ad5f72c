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
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.model.NewWatchlistModel
import com.quarilia.presentation.view.dashboard.portfolio.watchlists.dynamicWatchlists.mutualfunds.StocksStripsFragment
import com.quarilia.presentation.view.search.viewmodel.SearchIndicesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** J69-J71: the user's watchlists, made, renamed, deleted and filled on their screens. */
class WatchlistsTest : AppTest() {
    private val watchlists: WatchlistStocksViewModel get() = KoinContextHandler.get().get()

    /** A list made the way the create sheet makes it, for the tests of the other screens. */
    private fun create(user: Int, name: String, kind: String = "STOCK") = watchlists.let { it to nextValue(it.addWatchlistState) {
        it.addNewWatchlist(AddNewWatchlistRequest().apply { userId = user; this.name = name; type = kind })
    } }.second

    private fun lists(user: Int): List<NewWatchlistModel> = watchlists.let { vm ->
        nextValue(vm.newWatchlistsState) { vm.loadNewWatchlists(GetNewWatchlistsRequest().apply { userId = user; type = "STOCK" }) }.data!!
    }

    private inline fun <reified F : Fragment> FragmentActivity.shown(): F {
        var found: F? = null
        waitFor(F::class.java.simpleName) { found = supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    /** J69, J70: the Portfolio tab's watchlists; the create sheet makes a stock list of the name typed. */
    @Test
    fun watchlistIsCreatedFromTheWatchlistsTab() {
        signIn(61)
        preferences.saveUserMode("Pro")
        val dashboard = start(DashBoardActivity::class.java)
        dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_portfolio
        waitFor("the portfolio tabs") { dashboard.findViewById<ViewPager2>(R.id.view_pager_portfolio)?.adapter?.itemCount == 2 }
        dashboard.findViewById<ViewPager2>(R.id.view_pager_portfolio).setCurrentItem(1, false)
        waitFor("the watchlists tab") { dashboard.findViewById<View>(R.id.rl_add_watchlist) != null }
        dashboard.findViewById<View>(R.id.rl_add_watchlist).performClick()
        val sheet = dashboard.shown<CreateWatchlistFragment>().requireView()
        sheet.findViewById<EditText>(R.id.editWatchlistName).setText("Tech")
        sheet.findViewById<View>(R.id.button_create).performClick()
        waitFor("the new watchlist") { calls("secured/addWatchList").any { it.json()["userId"].asInt == 61 } }
        val sent = calls("secured/addWatchList").single { it.json()["userId"].asInt == 61 }.json()
        assertEquals("Tech", sent["name"].asString)
        assertEquals("STOCK", sent["type"].asString)
        assertEquals(listOf("Tech"), lists(61).map { it.name })
        // The fund side's create sheet makes a fund list, which opens as the fund side's new tab after its success
        // snackbar. The dashboard's first watchlist page is the Home tab's, kept by its pager after that tab was left.
        val page = dashboard.shown<WatchlistFragment>().requireView()
        page.findViewById<View>(R.id.rd_mutual_funds).performClick()
        page.findViewById<View>(R.id.rl_add_watchlist).performClick()
        val funds = dashboard.shown<CreateWatchlistFragment>().requireView()
        funds.findViewById<EditText>(R.id.editWatchlistName).setText("Funds")
        funds.findViewById<View>(R.id.button_create).performClick()
        val tabs = page.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_stock_watchlist)
        waitFor("the fund list's tab") { tabs.tabCount == 1 && tabs.getTabAt(0)?.text == "Funds" }
        assertEquals("Watchlist created", page.rootView.findViewById<TextView>(R.id.text_alert_message).text.toString())
        assertEquals("MF", calls("secured/addWatchList").last { it.json()["userId"].asInt == 61 }.json()["type"].asString)
    }

    /** J69: the watchlists tab shows a list's stocks at their market prices; the sort sheet orders them by price; a fund list's range sheet sets the return shown. */
    @Test
    fun watchlistShowsPricesAndSortsByPrice() {
        signIn(64)
        create(64, "Tech"); create(64, "Banks"); create(64, "Funds", "MF")
        val code = lists(64).first { it.name == "Tech" }.code!!
        KoinContextHandler.get().get<SearchIndicesViewModel>().addDynamicWatchlist(AddDynamicWatchlistDataRequest(code, arrayListOf("TCS", "INFY", "RELI"), "STOCK", 64))
        waitFor("the tickers added") { calls("addWatchListData").any { it.json()["userId"].asInt == 64 } }
        preferences.saveUserMode("Pro")
        val dashboard = start(DashBoardActivity::class.java)
        dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).selectedItemId = R.id.nav_portfolio
        waitFor("the portfolio tabs") { dashboard.findViewById<ViewPager2>(R.id.view_pager_portfolio)?.adapter?.itemCount == 2 }
        dashboard.findViewById<ViewPager2>(R.id.view_pager_portfolio).setCurrentItem(1, false)
        val page = dashboard.shown<DynamicStocksWatchlistsFrag>().requireView()
        val rows = page.findViewById<RecyclerView>(R.id.recycler_stocks_watchlist)
        fun shown(): List<String> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            rows.layout(0, 0, 1080, 4000)
            return (0 until rows.childCount).map { i -> rows.getChildAt(i).let {
                it.findViewById<TextView>(R.id.textStockName).text.toString() + " " + it.findViewById<TextView>(R.id.textStockValue).text } }
        }
        waitFor("the stocks") { shown().size == 3 }
        assertEquals(listOf("Tata Consultancy Services 3,600.00", "Infosys 1,500.00", "Reliance Industries 2,912.40"), shown())
        page.findViewById<View>(R.id.image_sort).performClick()
        dashboard.shown<DynamicWatchlistSortSheet>().requireView().findViewById<View>(R.id.text_sort_current_price).performClick()
        waitFor("the list sorted by price") { shown().firstOrNull()?.startsWith("Infosys") == true }
        assertEquals(listOf("Infosys 1,500.00", "Reliance Industries 2,912.40", "Tata Consultancy Services 3,600.00"), shown())
        assertEquals("ASC", calls("getWatchList").last { it.query["filterType"] == "PRICE" }.query["sortBy"])
        // The NSE switch (sent as NSI, the app's NSE code) reloads the list from NSE, keeping the sort by price.
        val before = calls("getWatchList").size
        page.findViewById<View>(R.id.rd_btn_nse_dynamic_stocks).performClick()
        waitFor("the NSE list") { calls("getWatchList").drop(before).any { it.query["exchangeType"] == "NSI" } }
        assertEquals("PRICE", calls("getWatchList").last { it.query["exchangeType"] == "NSI" }.query["filterType"])
        assertEquals(listOf("Infosys 1,500.00", "Reliance Industries 2,912.40", "Tata Consultancy Services 3,600.00"), shown())

        dashboard.findViewById<View>(R.id.rd_mutual_funds).performClick()
        val funds = dashboard.shown<DynamicMfWatchlistFragment>().requireView()
        funds.findViewById<View>(R.id.text_three_year).performClick()
        dashboard.shown<ChartRangeSheet>().requireView().findViewById<View>(R.id.ll_1y).performClick()
        assertEquals("1Y Return", funds.findViewById<TextView>(R.id.textThreeYearLabel).text.toString())
    }

    /** J70: the edit screen renames a list, keeping its tickers by id, and its delete dialog deletes it. */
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
        edit.findViewById<EditText>(R.id.textWatchlistName).setText("IT")
        edit.findViewById<View>(R.id.button_save).performClick()
        waitFor("the rename") { calls("editWatchListData").isNotEmpty() }
        val sent = calls("editWatchListData").single().json()
        assertEquals("IT", sent["name"].asString)
        assertEquals("{\"TCS\":0}", sent["tickers"].toString())

        edit.findViewById<View>(R.id.ic_delete_watchlist).performClick()
        edit.shown<DeleteWatchlistDialog>().requireView().findViewById<View>(R.id.button_yes).performClick()
        waitFor("the delete") { calls("secured/deleteWatchList").isNotEmpty() }
        assertEquals(listOf("Banks"), lists(62).map { it.name })
    }

    /** J71: an index found on the search screen's Indices tab is added to the list (not deleted from it). */
    @Test
    fun indexFoundInSearchIsAddedToTheWatchlist() {
        signIn(63)
        create(63, "Indices")
        val code = lists(63).single().code!!
        val search = start(SearchWatchlistActivity::class.java, Intent().putExtra("FromTagType", "STOCK").putExtra("watchlistCode", code))
        search.findViewById<ViewPager2>(R.id.view_pager_watchlist_stocks).setCurrentItem(1, false)
        val indices = search.shown<StocksStripsFragment>().requireView()
        search.findViewById<EditText>(R.id.search_view_watchlist).setText("NIFTY")
        val results = indices.findViewById<RecyclerView>(R.id.recyclerSearchResults)
        waitFor("the indices found") { (results.adapter?.itemCount ?: 0) > 0 }
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        results.layout(0, 0, 1080, 4000)
        results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl_image).performClick()
        waitFor("the add") { calls("addWatchListData").any { it.json()["userId"].asInt == 63 } }
        val sent = calls("addWatchListData").single { it.json()["userId"].asInt == 63 }.json()
        assertEquals(code, sent["code"].asInt)
        assertEquals(1, sent["tickers"].asJsonArray.size())
        assertTrue(calls("deleteWatchListData").isEmpty())
    }
}
