package com.quarilia.portfolio

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySIPRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.mutualfunds.bottomsheets.BuyMutualFundViewModel
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** The MF tab's holding opens its passbook of the fund's orders; the tab's running SIPs of a portfolio made in the app; one is cancelled from its row, and the tab is left. */
class PortfolioSipTest : AppTest() {
    @Test
    fun runningSipsAreListedAndOneIsCancelled() {
        signIn(78)
        preferences.saveUserMode("Play")                    // a practice user: a Pro user's holding sheet has no passbook
        val id = createPortfolio(78, "SIPs")
        val buy = KoinContextHandler.get().get<BuyMutualFundViewModel>()
        for ((amount, start) in listOf(2000 to LocalDate.now().plusMonths(1).withDayOfMonth(5), 1000 to LocalDate.now().minusMonths(3).withDayOfMonth(15)))
            assertEquals(ResourceStatus.SUCCESS, nextValue(buy.getBuySipResult()) {
                buy.buyMutualFundSip(MutualFundBuySIPRequest().apply {
                    portfolioId = id; tickerId = "F001"; sipAmount = amount; tenure = 12; startDate = start.toString(); transactionDate = start.plusMonths(12).toString() // its end, as the buy screen sends it
                })
            }.status)

        for (value in listOf(5432f, 2716f)) buy.buyMutualFund(MutualFundBuySellRequest().apply {
            userId = 78; portfolioId = id; buySell = "BUY"; tickerId = "F001"; orderValue = value
        })
        waitFor("the funds bought") { server.store.all("practiceFundOrder").size == 2 }

        val screen = openPortfolio(id, from = "runningSip")
        // The holding's passbook lists the fund's two buys: NAV 54.32, 100 and 50 units.
        waitFor("the holding") { screen.findViewById<RecyclerView>(R.id.rv_mutual_fund)?.childCount == 1 }
        tap(screen.findViewById<RecyclerView>(R.id.rv_mutual_fund).getChildAt(0), "Alpha Bluechip Fund - Direct Growth")
        val passbook = sheet(screen, "portfolio_stock_alert_dialog")
        val orders = passbook.findViewById<RecyclerView>(R.id.recycler_transactions)
        waitFor("the fund's orders") { orders.childCount == 2 }
        val today = LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        assertEquals(setOf(listOf("5,432.00", today, "100.000", "54.320"), listOf("2,716.00", today, "50.000", "54.320")),
            (0 until 2).map { texts(orders.getChildAt(it)) }.toSet())
        (screen.supportFragmentManager.findFragmentByTag("portfolio_stock_alert_dialog") as androidx.fragment.app.DialogFragment).dismiss()
        waitFor("the MF tab") { screen.findViewById<View>(R.id.rd_btn_two_selector) != null }
        tap(screen.findViewById(R.id.rd_btn_two_selector), "Running sips")
        val list = screen.findViewById<RecyclerView>(R.id.rv_mf_running_sips)
        waitFor("the SIPs") { list.childCount == 2 }
        assertTrue(texts(list.getChildAt(0)).toString(), texts(list.getChildAt(0)).contains("Alpha Bluechip Fund - Direct Growth"))
        assertEquals(setOf("05 of every month", "15 of every month"), (0 until 2).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.text_value_sip_date).text.toString() }.toSet())

        tap(list.getChildAt(0).findViewById(R.id.image_delete_sip), null)
        answer(DialogInterface.BUTTON_NEGATIVE, "Delete")
        waitFor("the cancel") { calls("api/v2/sip/secured/$id/F001/1").isNotEmpty() }
        assertEquals("DELETE", calls("api/v2/sip/secured/$id/F001/1").single().method)

        screen.tab(PortfolioActivity.TAB_TRANSACTIONS)                    // leaving the tab puts the activity's bar back
        waitFor("the transactions tab") { screen.findViewById<View>(R.id.rv_transactions) != null }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.button_cancel_sip).visibility)
    }
}
