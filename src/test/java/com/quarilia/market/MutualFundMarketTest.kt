package com.quarilia.market

import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.market.mutualfunds.subcategory.SubcategoryBottomSheet
import com.quarilia.presentation.view.dashboard.market.mutualfunds.ViewAllMutualFundsActivity
import com.quarilia.presentation.view.dashboard.market.mutualfunds.percentagereturn.PercentageReturnFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** A08 mutual-fund market (J34, J35). */
class MutualFundMarketTest : AppTest() {
    @Test
    fun allFundsByReturnListTheFundsOfTheCategoryPicked() {
        val screen = start(ViewAllMutualFundsActivity::class.java)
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
        val shown = pages()
        clickRow(categories, 0)
        waitFor("equity funds") { pages() > shown && count(funds) == 2 }
        val call = calls("getMarketReturnsForCategorySubCategory").last { it.query["dataType"] == "return" }
        // Equity's first sub-category (Large Cap) holds two funds.
        assertEquals(listOf("return", "11", "0"), listOf(call.query["dataType"], call.query["subCategoryId"], call.query["pageNo"]))
        assertEquals(2, count(funds))
        // The sub-category row, reading the one shown, opens the sheet of the category's sub-categories.
        tap(view.findViewById(R.id.spinner_portfolio), "Large Cap")
        waitFor("the sub-categories") { screen.supportFragmentManager.fragments.any { it is SubcategoryBottomSheet } }
    }
}
