package com.quarilia.market

import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.portfolio.nextValue
import com.quarilia.presentation.view.dashboard.market.mutualfunds.MarketMutualFundTab
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.presentation.view.dashboard.market.mutualfunds.ViewAllMutualFundsActivity
import com.quarilia.presentation.view.dashboard.market.mutualfunds.percentagereturn.PercentageReturnFragment
import com.quarilia.presentation.view.dashboard.market.mutualfunds.percentagereturn.SharpRatioFragment
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.subcategory.SubcategoryBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Markets tab's Mutual Funds page: categories, funds by return and by Sharpe ratio, the funds watched; all funds by return. */
class MutualFundTabTest : AppTest() {
    @Test
    fun fundPageListsTheFundsByReturnAndBySharpeRatio() {
        signIn(7)
        // Two funds watched, as a fund's screen adds them (into the user's fund list).
        val watch = org.koin.core.context.KoinContextHandler.get().get<com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailViewModel>()
        for (id in listOf("MF006", "MF008")) nextValue(watch.watchListLiveData) {
            watch.addToWatchList(com.quarilia.data.cloud.request.AddToWatchListRequest().apply { tickerId = id; userId = 7; type = "MUTUALFUND" }) }
        val dashboard = openMarketsPage(1, "Mutual Funds")
        waitFor("the Mutual Funds page") { fragment<MarketMutualFundTab>(dashboard)?.view?.isShown == true }
        val page = fragment<MarketMutualFundTab>(dashboard)!!.requireView()
        waitFor("the fund lists and the categories") { texts(page).let { t -> t.count { it.endsWith("Direct Growth") } >= 10 && "Equity" in t } }
        val shown = texts(page)
        // By one-year return: Harbour Midcap (24.70%) first.
        assertEquals(listOf("Harbour Midcap Opportunities - Direct Growth", "5", "144.870", "24.70%"),
            shown.subList(shown.lastIndexOf("Harbour Midcap Opportunities - Direct Growth"), shown.lastIndexOf("Harbour Midcap Opportunities - Direct Growth") + 4))
        assertTrue(shown.contains("Equity"))
        assertEquals(setOf("return", "sharpe"), calls("getMFMarketByType").map { it.query["dataType"] }.toSet())
        // The top gainers' "view all" lists all funds by return, the category picked's.
        tap(page.findViewById(R.id.tv_top_gainers_view_all), "View All")
        val screen = start(ViewAllMutualFundsActivity::class.java, nextScreen(dashboard))
        var tab: PercentageReturnFragment? = null
        waitFor("the % returns tab") {
            tab = screen.supportFragmentManager.fragments.filterIsInstance<PercentageReturnFragment>().firstOrNull()
            tab?.view != null
        }
        val view = tab!!.requireView()
        val categories = view.findViewById<RecyclerView>(R.id.rv_market_category)
        waitFor("categories") { count(categories) > 0 }
        assertEquals(3, count(categories))
        // The tab opens on its first category's page (Equity's Large Cap): it shows before a category is picked.
        val funds = view.findViewById<RecyclerView>(R.id.rv_fund_list)
        fun pages() = calls("getMarketReturnsForCategorySubCategory").count { it.query["dataType"] == "return" }
        waitFor("the first category's funds") { count(funds) == 2 }
        val before = pages()
        tapRow(categories, 0, "Equity")
        waitFor("equity funds") { pages() > before && count(funds) == 2 }
        val call = calls("getMarketReturnsForCategorySubCategory").last { it.query["dataType"] == "return" }
        // Equity's first sub-category (Large Cap) holds two funds.
        assertEquals(listOf("return", "11", "0"), listOf(call.query["dataType"], call.query["subCategoryId"], call.query["pageNo"]))
        // The sub-category row, reading the one shown, opens the sheet of the category's sub-categories.
        tap(view.findViewById(R.id.spinner_portfolio), "Large Cap")
        waitFor("the sub-categories") { screen.supportFragmentManager.fragments.any { it is SubcategoryBottomSheet } }
        // The page's watchlist shows the funds watched, each with its category, NAV and 3-year return; its link opens
        // the dashboard's fund watchlist.
        val watched = page.findViewById<RecyclerView>(R.id.rv_watch_list)
        waitFor("the funds watched") { count(watched) == 2 }
        layOut(watched)
        // under its heading, which holds the list and its link
        assertEquals(listOf("Your watchlist", "View watchlist", "Northstar Corporate Bond Fund - Direct Growth"), texts(page.findViewById(R.id.cl_title_rv_watchlilst)).take(3))
        assertEquals(listOf("Northstar Corporate Bond Fund - Direct Growth", "Corporate Bond", "Debt", "4", "28.640", "5.9%"), texts(watched).take(6))
        assertEquals(listOf("Vantage Gold Savings Fund - Direct Growth", "24.180"), texts(watched).let { listOf(it[6], it[10]) })
        tap(page.findViewById(R.id.ll_viewall), "View watchlist")
        waitFor("the fund watchlist") { dashboard.watchlistType == "MutualFunds" }
    }

    @Test
    fun aFundTappedTwiceQuicklyInTheSharpeRatioListOpensOnce() {
        signIn(7)
        val dashboard = openMarketsPage(1, "Mutual Funds")
        waitFor("the Mutual Funds page") { fragment<MarketMutualFundTab>(dashboard)?.view?.isShown == true }
        val page = fragment<MarketMutualFundTab>(dashboard)!!.requireView()
        waitFor("the fund lists") { texts(page).count { it.endsWith("Direct Growth") } >= 10 }
        tap(page.findViewById(R.id.tv_sharpe_ratio_view_all), "View All")
        val screen = start(ViewAllMutualFundsActivity::class.java, nextScreen(dashboard))
        var tab: SharpRatioFragment? = null
        waitFor("the Sharpe ratio tab") {
            tab = screen.supportFragmentManager.fragments.filterIsInstance<SharpRatioFragment>().firstOrNull()
            tab?.view != null
        }
        val funds = tab!!.requireView().findViewById<RecyclerView>(R.id.rv_sharpe_ratio)
        // The first category's first sub-category (Equity's Large Cap), best Sharpe ratio first.
        waitFor("the first category's funds") { count(funds) == 2 }
        layOut(funds)
        val row = funds.findViewHolderForAdapterPosition(0)!!.itemView
        tap(row, "Quarilia Bluechip Fund - Direct Growth")
        // The second tap of a quick double tap, before the list is laid out again.
        row.performClick()
        val opened = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity
        assertEquals("Quarilia Bluechip Fund - Direct Growth",
            (opened.getSerializableExtra("MutualFundDetail") as MutualFundSearchModel).schemeName)
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).nextStartedActivity)
    }
}
