package com.quarilia.gateway

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import android.net.Uri
import com.google.android.material.tabs.TabLayout
import com.prirovia.gateway.screens.common.ComplianceDialogActivity
import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity
import com.prirovia.gateway.screens.connect.activity.ConnectActivity
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import com.quarilia.AppTest
import com.quarilia.ViewIds
import com.quarilia.market.tap
import com.quarilia.presentation.view.prirovia.priroViaSdk.PriroviaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** A WebView calls its JavaScript bridge on a thread of its own, not the main one. */
fun postFromWebView(chooser: BrokerChooserActivity, body: String) {
    var error: Throwable? = null
    Thread { try { chooser.JavascriptBridge(chooser).postToNativeSdk(body) } catch (e: Throwable) { error = e } }.apply { start(); join() }
    error?.let { throw it }
}

fun webView(screen: android.app.Activity): android.webkit.WebView {
    fun find(v: View): android.webkit.WebView? = v as? android.webkit.WebView
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(screen.window.decorView)!!
}

/** The host builds a broker order, creates the transaction and hands it to the SDK. */
class BrokerOrderTest : AppTest() {
    @Test
    fun customOrderBecomesATransactionThatTheSdkOpens() {
        // The host starts the SDK's session first, as its portfolio screens do.
        val jwt = sdkJwt(42)
        val store = com.prirovia.gateway.di.injector.ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
        GatewaySetup.initSdk(jwt)
        waitFor("the SDK session") { store.enabled }
        val host = start(PriroviaActivity::class.java)
        val results = host.findViewById<RecyclerView>(ViewIds.transactionRv)
        val selected = host.findViewById<RecyclerView>(ViewIds.transactionSelectedRv)

        tap(host.findViewById(ViewIds.placeOrderButton), "Place order")
        assertEquals("Please select an Item for placing order", ShadowToast.getTextOfLatestToast())

        host.findViewById<SearchView>(ViewIds.searchView).setQuery("inf", true)
        waitFor("the search results") { (results.adapter?.itemCount ?: 0) == 2 && results.childCount == 2 }
        assertEquals("inf", calls("search").single().query["text"])

        tap(results.getChildAt(0).findViewById(com.quarilia.R.id.prirovia_securities_list_row_cl), "INFY")
        tap(host.findViewById(ViewIds.transactionOrderTypeSwitch), "Set buy or sell")
        tap(host.findViewById(ViewIds.transactionQuantitySwitch), "Set quantity")
        host.findViewById<EditText>(ViewIds.transactionQtyEt).setText("5")
        tap(host.findViewById<TabLayout>(ViewIds.transactionTabLayout).getTabAt(1)!!.view, "Sell")
        tap(host.findViewById(ViewIds.addButton), "Add")
        assertEquals(1, selected.adapter!!.itemCount)
        tap(host.findViewById(ViewIds.addButton), "Add")
        assertEquals("Stock already added.", ShadowToast.getTextOfLatestToast())

        tap(host.findViewById(ViewIds.placeOrderButton), "Place order")
        waitFor("the SDK's status check") { calls("transaction/new").isNotEmpty() && server.calls().any { it.service == "sdk" && it.path.contains("/transaction/TXN-") } }
        val order = calls("transaction/new").single().json()
        assertEquals("TRANSACTION", order.get("intent").asString)
        val security = order.getAsJsonObject("orderConfig").getAsJsonArray("securities")[0].asJsonObject
        assertEquals("INFY", security.get("ticker").asString)
        assertEquals("SELL", security.get("type").asString)
        assertEquals(5, security.get("quantity").asInt)

        var next: android.content.Intent? = null
        waitFor("the broker flow") {
            next = shadowOf(host).nextStartedActivity ?: shadowOf(host.application).nextStartedActivity
            next != null
        }
        assertEquals(ConnectActivity::class.java.name, next!!.component!!.className)

        // The SDK lists the brokers for the order, the user signs in at one and the host gets the result.
        server.store.add("marketOpen", true)
        val toasts = ShadowToast.shownToastCount()
        val chooserIntent = nextScreen(start(ConnectActivity::class.java, next!!))
        assertEquals(BrokerChooserActivity::class.java.name, chooserIntent.component!!.className)
        val chooser = start(BrokerChooserActivity::class.java, chooserIntent)
        assertFalse(chooser.isFinishing)
        // The chooser's page gets the order with its securities, then the user taps a broker's login.
        postFromWebView(chooser, """{"type":"CONNECT_LOADED"}""")
        var page = ""
        waitFor("the chooser's page message") { page = shadowOf(webView(chooser)).lastLoadedUrl.orEmpty(); page.contains("postToConnect") }
        assertTrue(page, page.contains("""\"securities\":[{\"ticker\":\"INFY\",\"type\":\"SELL\",\"quantity\":5}]"""))
        postFromWebView(chooser, """{"type":"LOGIN_BUTTON_CLICKED","broker":"demobroker"}""")
        val process = nextScreen(start(ComplianceDialogActivity::class.java, nextScreen(chooser)))
        val controller = Robolectric.buildActivity(TransactionProcessActivity::class.java, process).setup()
        val brokerPage = Uri.parse(Uri.decode(shadowOf(controller.get()).nextStartedActivity.data!!.getQueryParameter("url")))
        java.net.URL(brokerPage.toString()).readText() // the user at the broker's page
        controller.pause().resume()
        var result = ""
        waitFor("the result") { result = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }.orEmpty(); result.startsWith("transaction data") }
        assertTrue(result, result.contains("\"status\":\"COMPLETED\""))
        assertTrue(result, result.contains("\"securities\":[{\"ticker\":\"INFY\",\"type\":\"SELL\",\"quantity\":5}]"))
        assertEquals(ShadowToast.shownToastCount(), toasts)
        assertEquals("demobroker", calls("transaction/update").last().json().getAsJsonObject("update").get("broker").asString)
    }
}
