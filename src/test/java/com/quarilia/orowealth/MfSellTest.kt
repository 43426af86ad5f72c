package com.quarilia.orowealth

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quarilia.AppTest
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.data.cloud.request.mutualFund.MutualFundBuySellRequest
import com.quarilia.mutualfunds.bottomsheets.BuyMutualFundViewModel
import com.quarilia.presentation.view.mutualfunds.sell.MFSellActivity
import com.quarilia.presentation.view.mutualfunds.sell.MFSellViewModel
import com.quarilia.presentation.view.mutualfunds.sell.result.MutualFundSellConfirmSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/**
 * J53 (practice): selling units of a fund a practice portfolio bought, the sell screen opened with
 * the extras the portfolio's fund list gives a practice portfolio's fund (PortfolioItemClickHandler).
 * J53 (live): redeeming units of a fund held through OroWealth, the sell screen opened with the extras
 * the portfolio's fund list gives a live portfolio's fund (PortfolioItemClickHandler); the user's
 * OroWealth token is saved, as a sign-in leaves it.
 */
class MfSellTest : AppTest() {
    /** Types [units] on the sell screen, taps sell and places the order on the confirm sheet. */
    private fun sellUnits(sell: MFSellActivity, units: String) {
        val field = sell.findViewById<EditText>(ViewIds.edit_units)
        field.requestFocus()
        field.setText(units)
        sell.findViewById<View>(ViewIds.button_buy).performClick()
        waitFor("the confirm sheet") { sell.supportFragmentManager.findFragmentByTag("login_dialog") != null }
        val sheet = sell.supportFragmentManager.findFragmentByTag("login_dialog") as MutualFundSellConfirmSheet
        sheet.requireView().findViewById<View>(ViewIds.btn_place_order).performClick()
    }

    @Test
    fun redeemingUnitsOfALiveFundPlacesTheOrder() {
        signIn(4200)
        preferences.saveOroAccessToken("oro-token-approved")
        // The user's live portfolio, made by the app's own create-portfolio call.
        KoinContextHandler.get().get<MFSellViewModel>().createPortfolio(CreatePortfolioRequest().apply {
            userId = 4200; portfolioName = "My Portfolio"; portfolioTypeId = 1; portfolioTypeEnum = "standard"; cashInHand = "50000"
        })
        waitFor("the live portfolio") { server.store.all("portfolio").isNotEmpty() }
        val live = (server.store.all("portfolio").single() as Map<*, *>)["id"] as Int
        val sell = start(MFSellActivity::class.java, Intent().putExtra("From", "SELL_MF").putExtra("portfolio_id", live)
            .putExtra("tickerSell", "120503").putExtra("mf_amfi_code", "120503").putExtra("mf_oro_display_name", "Axis Bluechip Fund")
            .putExtra("mf_oro_nav", "41.25").putExtra("mf_oro_percent_nav", "0.5").putExtra("mf_oro_change_nav", "0.2").putExtra("mf_oro_rating", "0"))
        val available = sell.findViewById<TextView>(ViewIds.text_units_available)
        waitFor("the units held") { calls("ios/folioWiseUnitsV2").isNotEmpty() && available.text.isNotBlank() }
        show(sell)
        sellUnits(sell, "10")
        waitFor("the order placed") { calls("orowealth/saveOroWealthOrderTransaction").isNotEmpty() }
        val redeemed = calls("bse/rcart/insert").single().json()
        assertEquals("91020345", redeemed["folio"].asString)
        assertEquals(10.0, redeemed["units"].asString.toDouble(), 0.0)
        assertEquals(1, calls("bse/rcart/checkout").size)
    }

    @Test
    fun sellingUnitsOfAPracticeFundPlacesTheSell() {
        signIn(4201)
        preferences.saveUserMode("Play")
        // The practice portfolio and its fund buy, made by the app's own calls.
        KoinContextHandler.get().get<MFSellViewModel>().createPortfolio(CreatePortfolioRequest().apply {
            userId = 4201; portfolioName = "Practice"; portfolioTypeId = 2; portfolioTypeEnum = "standard"; cashInHand = "100000"
        })
        waitFor("the practice portfolio") { server.store.all("portfolio").any { (it as Map<*, *>)["userId"] == 4201 } }
        val practice = (server.store.all("portfolio").single { (it as Map<*, *>)["userId"] == 4201 } as Map<*, *>)["id"] as Int
        KoinContextHandler.get().get<BuyMutualFundViewModel>().buyMutualFund(MutualFundBuySellRequest().apply {
            userId = 4201; portfolioId = practice; buySell = "BUY"; tickerId = "F001"; orderValue = 5432f
        })
        waitFor("the fund bought") { server.store.all("practiceFundOrder").isNotEmpty() }
        val sell = start(MFSellActivity::class.java, Intent().putExtra("From", "SELL_MF").putExtra("tickerSell", "F001").putExtra("portfolio_id", practice))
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
