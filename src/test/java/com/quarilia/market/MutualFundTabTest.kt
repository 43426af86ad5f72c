package com.quarilia.market

import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.mutualfunds.MarketMutualFundTab
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.presentation.view.dashboard.market.mutualfunds.ViewAllMutualFundsActivity
import com.quarilia.presentation.view.dashboard.market.mutualfunds.percentagereturn.PercentageReturnFragment
import com.quarilia.presentation.view.dashboard.market.mutualfunds.subcategory.SubcategoryBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J34, J35: the Markets tab's Mutual Funds page: categories, funds by return and by Sharpe ratio; all funds by return. */
class MutualFundTabTest : AppTest() {
    @Test
    fun fundPageListsTheFundsByReturnAndBySharpeRatio() {
        signIn(7)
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
        // J35: the top gainers' "view all" lists all funds by return, the category picked's.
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
        // No fund watched yet (the watchlist asked): the watchlist card opens the dashboard's fund watchlist.
        waitFor("the fund watchlist's answer") { calls("watchlist/secured/getstocks").any { it.query["type"] == "MUTUALFUND" } }
        tap(page.findViewById(R.id.ll_watch_list_card), "Mutual fund watchlist")
        waitFor("the fund watchlist") { dashboard.watchlistType == "MutualFunds" }
    }
}
