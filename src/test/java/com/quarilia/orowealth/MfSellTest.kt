package com.quarilia.orowealth

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quarilia.AppTest
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.CreatePortfolioRequest
import com.quarilia.presentation.view.mutualfunds.sell.MFSellActivity
import com.quarilia.presentation.view.mutualfunds.sell.MFSellViewModel
import com.quarilia.presentation.view.mutualfunds.sell.result.MutualFundSellConfirmSheet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/**
 * J53 (live): redeeming units of a fund held through OroWealth, the sell screen opened with the extras
 * the portfolio's fund list gives a live portfolio's fund (PortfolioItemClickHandler); the user's
 * OroWealth token is saved, as a sign-in leaves it.
 */
class MfSellTest : AppTest() {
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
        val units = sell.findViewById<EditText>(ViewIds.edit_units)
        units.requestFocus()
        units.setText("10")
        sell.findViewById<View>(ViewIds.button_buy).performClick()
        waitFor("the confirm sheet") { sell.supportFragmentManager.findFragmentByTag("login_dialog") != null }
        val sheet = sell.supportFragmentManager.findFragmentByTag("login_dialog") as MutualFundSellConfirmSheet
        sheet.requireView().findViewById<View>(ViewIds.btn_place_order).performClick()
        waitFor("the order placed") { calls("orowealth/saveOroWealthOrderTransaction").isNotEmpty() }
        val redeemed = calls("bse/rcart/insert").single().json()
        assertEquals("91020345", redeemed["folio"].asString)
        assertEquals(10.0, redeemed["units"].asString.toDouble(), 0.0)
        assertEquals(1, calls("bse/rcart/checkout").size)
    }
}
