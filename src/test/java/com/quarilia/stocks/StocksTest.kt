package com.quarilia.stocks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem
import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel
import com.quarilia.presentation.view.mutualfunds.buys.MutualFundsBuyActivity
import com.quarilia.presentation.view.mutualfunds.details.MutualFundsDetailActivity
import com.quarilia.presentation.view.stocks.buysell.BuyStockActivity
import com.quarilia.presentation.view.stocks.buysell.StocksSellActivity
import com.quarilia.presentation.view.stocks.details.StockDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A10/A11: stock detail, practice buy/sell of stocks, MF detail and MF buy, against the stand-in server. */
class StocksTest : AppTest() {

    private fun stock(ticker: String, exchange: String) = Intent().putExtra("StockDetails", AssetItem().apply { title = ticker; subtitle = exchange })
    private fun fund(id: String) = Intent().putExtra("MutualFundDetail", MutualFundSearchModel(fundId = id, schemeName = id))
    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString() ?: ""
    private fun digits(s: String) = s.replace(",", "")
    private fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    /** The bottom sheet [tag] the screen shows, once shown, with its view. */
    private fun sheet(activity: FragmentActivity, tag: String): View {
        var view: View? = null
        waitFor("sheet $tag") { view = (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view; view != null }
        return view!!
    }

    @Test
    fun stockDetailShowsTheLiveQuoteAndSwitchesExchange() { // J44
        signIn(7)
        val screen = start(StockDetailActivity::class.java, stock("INFY", "NSE"))
        waitFor("the NSE quote") { screen.text(R.id.text_stock_name) == "Infosys Ltd" && digits(screen.text(R.id.text_stock_rate)).contains("1500") }
        screen.findViewById<View>(R.id.rd_bse).performClick()
        waitFor("the BSE quote request") { calls("markets-data/live-price/v2").any { it.query["tickerId"] == "INFY" && it.query["exchangeCode"] == "BSE" } }
    }

    private fun buys() = calls("rms/secured/user/7/order").filter { it.json()["buySell"].asString == "BUY" }

    @Test
    fun buyingAStockPlacesAPracticeOrderAndRunningOutOfCashOffersMoreCash() { // J47
        signIn(7)
        val screen = start(BuyStockActivity::class.java, stock("INFY", "NSE"))
        waitFor("quote and portfolio") { screen.text(R.id.text_portfolio) == "Growth Picks" && digits(screen.text(R.id.text_stock_rate)).contains("1500") }
        // 20 shares at 1500 is more than the 20000 cash in hand: the server says so and the screen stays.
        screen.type(R.id.edit_quantity, "20")
        screen.findViewById<View>(R.id.btn_place_order).performClick()
        sheet(screen, "buy_confirm").findViewById<View>(R.id.button_place_order).performClick()
        waitFor("the refused order") { buys().size == 1 }
        waitFor("the out-of-cash dialog") { screen.supportFragmentManager.fragments.any { it.javaClass.simpleName == "RunOutOfCashDialog" } }
        assertFalse(screen.isFinishing)

        val ok = start(BuyStockActivity::class.java, stock("INFY", "NSE"))
        waitFor("quote and portfolio") { ok.text(R.id.text_portfolio) == "Growth Picks" && digits(ok.text(R.id.text_stock_rate)).contains("1500") }
        ok.type(R.id.edit_quantity, "4")
        ok.findViewById<View>(R.id.btn_place_order).performClick()
        sheet(ok, "buy_confirm").findViewById<View>(R.id.button_place_order).performClick()
        waitFor("the order") { buys().size == 2 }
        val order = buys().last().json()
        assertEquals("BUY", order["buySell"].asString)
        assertEquals(4, order["quantity"].asInt)
        assertEquals(31, order["portfolioId"].asInt)
        assertEquals("INFY", order["tickerId"].asString)
        waitFor("the screen to close") { ok.isFinishing }
    }

    @Test
    fun sellingAStockPlacesASellOrderButNotMoreThanHeld() { // J48
        signIn(7)
        val screen = start(StocksSellActivity::class.java, stock("INFY", "NSE").putExtra("stock_quantity", "10"))
        waitFor("quote and portfolio") { screen.text(R.id.text_portfolio) == "Growth Picks" && digits(screen.text(R.id.text_stock_rate)).contains("1500") }
        screen.type(R.id.edit_quantity, "11")
        screen.findViewById<View>(R.id.btn_place_order).performClick()
        waitFor("nothing") { true }
        assertTrue(screen.supportFragmentManager.findFragmentByTag("sell_confirm") == null)

        screen.type(R.id.edit_quantity, "3")
        screen.findViewById<View>(R.id.btn_place_order).performClick()
        sheet(screen, "sell_confirm").findViewById<View>(R.id.button_place_order).performClick()
        waitFor("the order") { calls("rms/secured/user/7/order").isNotEmpty() }
        val order = calls("rms/secured/user/7/order").last().json()
        assertEquals("SELL", order["buySell"].asString)
        assertEquals(3, order["quantity"].asInt)
        waitFor("the screen to close") { screen.isFinishing }
    }

    @Test
    fun mutualFundDetailShowsTheFundsNav() { // J50
        val screen = start(MutualFundsDetailActivity::class.java, fund("F001"))
        waitFor("the summary") { screen.text(R.id.text_fund_name) == "Alpha Bluechip Fund - Direct Growth" }
        assertTrue(digits(screen.text(R.id.text_nav)).contains("54.32"))
        assertTrue(screen.text(R.id.text_nav_change).contains("0.76"))
        assertEquals("F001", calls("v2/getMFSummary").first().query["tickerMasterId"])
    }

    @Test
    fun buyingAMutualFundLumpsumPlacesAnOrderInThePortfolio() { // J52
        signIn(7)
        val screen = start(MutualFundsBuyActivity::class.java, fund("F001"))
        waitFor("fund, portfolio and SIP dates") {
            screen.text(R.id.text_portfolio) == "Growth Picks" && screen.text(R.id.text_nav).contains("54.32") &&
                screen.text(R.id.text_sip_date).contains("5 of every month")
        }
        // No amount: nothing is sent.
        screen.findViewById<View>(R.id.btn_place_order).performClick()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("lumpsum_confirm") == null)

        screen.type(R.id.edit_amount, "5000")
        screen.findViewById<View>(R.id.btn_place_order).performClick()
        sheet(screen, "lumpsum_confirm").findViewById<View>(R.id.btn_place_order).performClick()
        waitFor("the order") { calls("mutualFunds/secured/user/7/order").isNotEmpty() }
        val order = calls("mutualFunds/secured/user/7/order").single().json()
        assertEquals("F001", order["tickerId"].asString)
        assertEquals(5000.0, order["orderValue"].asDouble, 0.0)
        assertEquals(31, order["portfolioId"].asInt)
        assertEquals("BUY", order["buySell"].asString)
        waitFor("the screen to close") { screen.isFinishing }
    }
}
