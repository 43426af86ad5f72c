package com.quarilia.orowealth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.mutualfunds.bottomsheets.BuyMutualFundViewModel
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailActivity
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.mutualfunds.sell.MFSellActivity
import com.quarilia.presentation.view.orowealth_mf.l.CpdModel
import com.quarilia.presentation.view.orowealth_mf.l.KYCUserProfileModel
import com.quarilia.presentation.view.mutualfunds.sell.result.MutualFundSellConfirmSheet
import com.quarilia.presentation.view.portfolio.PortfolioActivity
import com.quarilia.portfolio.createPortfolio
import com.quarilia.portfolio.openPortfolio
import com.quarilia.portfolio.sheet
import com.quarilia.portfolio.tab
import com.quarilia.market.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Selling units of a held fund on the sell screen, as the user reaches it. Live (Pro mode,
 * redeemed through OroWealth): from a live portfolio's fund holdings (the account's folios imported
 * into it) and from the fund's detail; the user signs in at OroWealth through the app's sign-in.
 * Practice: from a practice portfolio's fund holdings (the funds it bought), whose passbook the
 * sell screen reads.
 */
@Config(shadows = [HttpConnections::class])
class MfSellTest : AppTest() {
    /** Types [units] on the sell screen, taps sell and places the order on the confirm sheet. */
    private fun sellUnits(sell: MFSellActivity, units: String) {
        val field = sell.findViewById<EditText>(ViewIds.edit_units)
        field.requestFocus()
        field.setText(units)
        tap(sell.findViewById(ViewIds.button_buy), "Sell")
        waitFor("the confirm sheet") { sell.supportFragmentManager.findFragmentByTag("login_dialog") != null }
        val sheet = sell.supportFragmentManager.findFragmentByTag("login_dialog") as MutualFundSellConfirmSheet
        tap(sheet.requireView().findViewById(ViewIds.btn_place_order), "Place order")
    }

    /** The sell screen that the passbook sheet of the fund tab's holding [row] opens. */
    private fun sellFromTheHolding(screen: PortfolioActivity, holdings: RecyclerView, row: Int, fund: String): MFSellActivity {
        while (org.robolectric.Shadows.shadowOf(screen).nextStartedActivity != null) Unit // a sign-in page opened before
        tap(holdings.getChildAt(row), fund)
        tap(sheet(screen, "portfolio_stock_alert_dialog").findViewById(R.id.button_sell), "Sell")
        return Robolectric.buildActivity(MFSellActivity::class.java, nextScreen(screen)).setup().get()
    }

    /** Redeems [units] on [sell] and checks the redemption placed from [folio] (the class's earlier ones left aside). */
    private fun redeem(sell: MFSellActivity, units: Double, folio: String) {
        val before = calls("orowealth/saveOroWealthOrderTransaction").size
        sellUnits(sell, units.toInt().toString())
        waitFor("the order placed") { calls("orowealth/saveOroWealthOrderTransaction").size > before }
        val redeemed = calls("bse/rcart/insert").last().json()
        assertEquals(folio, redeemed["folio"].asString)
        assertEquals(units, redeemed["units"].asString.toDouble(), 0.0)
        assertEquals(calls("bse/rcart/insert").size, calls("bse/rcart/checkout").size) // each redeem cart checked out
    }

    @Test
    fun redeemingUnitsOfALiveHoldingPlacesTheOrder() {
        signIn(4200)
        OroBrowser.install()
        val live = createPortfolio(4200, "My Portfolio", typeId = 1)
        val screen = openPortfolio(live, from = "runningSip") // on its fund tab
        // Not signed in at OroWealth: importing the holdings sends the user to the sign-in first.
        var question: android.app.AlertDialog? = null
        waitFor("the import question") {
            question = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().lastOrNull { it.isShowing }; question != null
        }
        tap(question!!.getButton(DialogInterface.BUTTON_POSITIVE), "OK")
        waitFor("the sign-in page") { shadowOf(screen).peekNextStartedActivityForResult() != null }
        OroBrowser.signIn(screen, "asha@example.in")
        val holdings = screen.findViewById<RecyclerView>(R.id.rv_mutual_fund)
        waitFor("the imported holdings") { holdings.childCount == 2 } // the account's folios: Axis Bluechip (120503), then F001's
        val sell = sellFromTheHolding(screen, holdings, 1, "Alpha Bluechip Fund - Direct Growth")
        val available = sell.findViewById<TextView>(ViewIds.text_units_available)
        waitFor("the units held") { available.text.isNotBlank() }
        show(sell)
        redeem(sell, 10.0, "91020777")
    }

    @Test
    fun redeemingUnitsFromTheFundDetailPlacesTheOrder() {
        signIn(4202)
        OroBrowser.install()
        createPortfolio(4202, "My Portfolio", typeId = 1)
        val detail = start(MutualFundsDetailActivity::class.java, Intent().putExtra("MutualFundDetail", MutualFundSearchModel(fundId = "F001", schemeName = "F001")))
        waitFor("the fund's NAV") { detail.findViewById<TextView>(R.id.text_nav).text.isNotBlank() }
        // Not signed in at OroWealth: sell sends the user to the sign-in, and the sell screen opens after it.
        tap(detail.findViewById(R.id.btn_sell), "Sell")
        waitFor("the sign-in page") { shadowOf(detail).peekNextStartedActivityForResult() != null }
        OroBrowser.signIn(detail, "asha@example.in")
        var next: Intent? = null
        waitFor("the sell screen") {
            next = generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component?.className == MFSellActivity::class.java.name }; next != null
        }
        val sell = Robolectric.buildActivity(MFSellActivity::class.java, next).setup().get()
        val available = sell.findViewById<TextView>(ViewIds.text_units_available)
        waitFor("the units held") { available.text.isNotBlank() }
        assertEquals("54.320", sell.findViewById<TextView>(ViewIds.text_unit_price).text.toString())
        // A profile that comes without client details (no profile, or one without its list) leaves the screen as it is.
        for (profile in listOf(KYCUserProfileModel(success = true, cpd = listOf()), KYCUserProfileModel(success = true, cpd = listOf(CpdModel()))))
            sell.viewModel.kycUserProfileLiveData.value = ResponseWrapper.success(profile)
        tap(sell.findViewById(ViewIds.ll_choose_portfolio), "My Portfolio")
        val folios = sheet(sell, "choose_folio").findViewById<RecyclerView>(ViewIds.rv_myportfolios_dropdown)
        waitFor("the portfolios") { folios.childCount == 1 }
        tap(folios.getChildAt(0).findViewById(R.id.ll_folio_goto), "My Portfolio")
        show(sell)
        redeem(sell, 5.0, "91020777")
    }

    @Test
    fun sellingUnitsOfAPracticeHoldingPlacesTheSell() {
        signIn(4201)
        preferences.saveUserMode("Play")
        // The practice portfolio and its fund buy, made by the app's own calls.
        val practice = createPortfolio(4201, "Practice")
        KoinContextHandler.get().get<BuyMutualFundViewModel>().buyMutualFund(MutualFundBuySellRequest().apply {
            userId = 4201; portfolioId = practice; buySell = "BUY"; tickerId = "F001"; orderValue = 5432f
        })
        waitFor("the fund bought") { server.store.all("practiceFundOrder").isNotEmpty() }
        val screen = openPortfolio(practice, from = "runningSip") // on its fund tab
        waitFor("the holding") { screen.findViewById<RecyclerView>(R.id.rv_mutual_fund)?.childCount == 1 }
        val holdings = screen.findViewById<RecyclerView>(R.id.rv_mutual_fund)
        val sell = sellFromTheHolding(screen, holdings, 0, "Alpha Bluechip Fund - Direct Growth")
        val available = sell.findViewById<TextView>(ViewIds.text_units_available)
        waitFor("the units held") { available.text.startsWith("100") }
        show(sell)
        sellUnits(sell, "40")
        waitFor("the sell placed") { server.store.all("practiceFundOrder").size == 2 }
        val sold = server.store.all("practiceFundOrder")[1] as com.google.gson.JsonObject
        assertEquals("SELL", sold["buySell"].asString)
        assertEquals(-40.0, sold["units"].asDouble, 0.0)
    }
}
