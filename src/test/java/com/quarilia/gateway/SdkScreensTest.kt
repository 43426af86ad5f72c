package com.quarilia.gateway

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import com.prirovia.gateway.R
import com.prirovia.gateway.data.listeners.TransactionResponseListener
import com.prirovia.gateway.data.models.TransactionResult
import com.prirovia.gateway.di.injector.ServiceLocator
import android.net.Uri
import com.prirovia.gateway.screens.common.ComplianceDialogActivity
import com.prirovia.gateway.screens.common.RedirectActivity
import com.prirovia.gateway.screens.connect.activity.BrokerChooserActivity
import com.prirovia.gateway.screens.connect.activity.ConnectActivity
import com.prirovia.gateway.screens.transaction.activity.TransactionProcessActivity
import com.prirovia.gateway.screens.leadgen.activity.FivePaisaPwaActivity
import com.prirovia.gateway.screens.leadgen.activity.LeadGenActivity
import com.prirovia.gateway.screens.smallplug.activity.SmallPlugActivity
import com.prirovia.gateway.screens.smallplug.activity.StandaloneWebViewActivity
import com.quarilia.AppTest
import com.quarilia.market.tap
import com.quarilia.portfolio.atTheBroker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** Robolectric's WebView keeps no posted page: this one keeps the last. */
@Implements(WebView::class)
class PostingWebView : ShadowWebView() {
    companion object { var posted: Pair<String, String>? = null }

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) { posted = url to String(postData) }
}

/** The SDK's own screens, their pages played as a WebView calls their bridges (on its own thread). */
@Config(shadows = [PostingWebView::class])
class SdkScreensTest : AppTest() {
    private fun post(url: String, body: String) = (URL(url).openConnection() as HttpURLConnection).run {
        doOutput = true
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.reader().readText()
    }

    private fun page(call: () -> Unit) = thread { call() }.join()

    private fun bridge(screen: Activity, id: Int, name: String) = shadowOf(screen.findViewById<WebView>(id)).getJavascriptInterface(name)

    /** SmallPlug as a host launches it, with its page's bridge. */
    private fun smallPlug(): Pair<SmallPlugActivity, SmallPlugActivity.JsBridge> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SmallPlugActivity.Launcher.launch(host)
        val plug = start(SmallPlugActivity::class.java, nextScreen(host))
        return plug to bridge(plug, R.id.cardWebWebView, "AndroidBridge") as SmallPlugActivity.JsBridge
    }

    @Test
    fun smallPlugPageRunsATransactionOpensSignUpAndCloses() {
        startSdkSession(7)
        val (plug, js) = smallPlug()
        var info = ""
        page { info = js.getInitInfo() }
        val store = ServiceLocator.appComponentProvider.appComponent().gatewayConfigStore()
        assertEquals("""{"gatewayToken":"${store.redirectUrl}","gatewayName":"example_gateway","userStatus":"GUEST"}""", info)

        // a transaction the page's host made: the user signs in at a broker, and the answer is handed to the page
        val order = """{"intent":"TRANSACTION","orderConfig":{"type":"SECURITIES","securities":[{"ticker":"TCS","type":"BUY","quantity":3}]}}"""
        val id = Regex("TXN-[\\w-]+").find(post(server.baseUrl() + "broker-api/transaction/new", order))!!.value
        page { js.smallplugHandleIntent("TRANSACTION", id) }
        val connect = nextScreen(plug)
        assertEquals(ConnectActivity::class.java.name, connect.component!!.className)
        server.store.add("marketOpen", true)
        val chooser = start(BrokerChooserActivity::class.java, nextScreen(start(ConnectActivity::class.java, connect)))
        postFromWebView(chooser, """{"type":"CONNECT_LOADED"}""")
        waitFor("the chooser's page message") { shadowOf(webView(chooser)).lastLoadedUrl.orEmpty().contains("postToConnect") }
        postFromWebView(chooser, """{"type":"LOGIN_BUTTON_CLICKED","broker":"demobroker"}""")
        val process = Robolectric.buildActivity(TransactionProcessActivity::class.java,
            nextScreen(start(ComplianceDialogActivity::class.java, nextScreen(chooser)))).setup()
        URL(Uri.decode(shadowOf(process.get()).nextStartedActivity.data!!.getQueryParameter("url"))).readText() // the user at the broker's page
        val inits = calls("session/init").size
        process.pause().resume()
        var answer = ""
        waitFor("the answer on the page") { answer = shadowOf(plug.findViewById<WebView>(R.id.cardWebWebView)).lastLoadedUrl.orEmpty(); answer.contains("handleAndroidResponse") }
        assertTrue(answer, answer.contains("\"success\":true") && answer.contains("TCS") && answer.contains("COMPLETED"))
        assertEquals(inits + 1, calls("session/init").size) // the SDK's session, started again with its token
        page { js.smallplugHandleIntent("SIGNUP") }
        assertEquals(LeadGenActivity::class.java.name, nextScreen(plug).component!!.className)
        page { js.closeSmallplug() }
        waitFor("the close") { plug.isFinishing }
        assertTrue(ServiceLocator.appComponentProvider.appComponent().gatewayRepository().smallPlugResult.success)

        val standalone = start(StandaloneWebViewActivity::class.java, Intent().putExtra("URL", server.baseUrl() + "broker/demobroker/"))
        assertEquals(server.baseUrl() + "broker/demobroker/", shadowOf(standalone.findViewById<WebView>(R.id.webCardWebView)).lastLoadedUrl)
        // Its close icon shows once the page is drawn: Robolectric's WebView draws none and the reveal's animation id is an attr here (README, Known limits), so the header is shown as the reveal leaves it
        standalone.findViewById<View>(R.id.webCardContainer).visibility = View.VISIBLE
        val close = standalone.findViewById<View>(R.id.webCardImage)
        assertEquals("Close", close.contentDescription)
        tap(close, null)
        assertTrue(standalone.isFinishing)
    }

    @Test
    fun aConnectThenATransactionInOneSmallPlugSessionEachAnswerThePage() {
        startSdkSession(8)
        val (plug, js) = smallPlug()
        server.store.add("marketOpen", true)
        fun run(intent: String, order: String): String { // the page's host made the transaction; the user signs in at a broker
            val id = Regex("TXN-[\\w-]+").find(post(server.baseUrl() + "broker-api/transaction/new", order))!!.value
            val web = shadowOf(plug.findViewById<WebView>(R.id.cardWebWebView))
            val before = web.lastLoadedUrl
            page { js.smallplugHandleIntent(intent, id) }
            atTheBroker(plug)
            waitFor("the $intent answer on the page") { web.lastLoadedUrl != before }
            return web.lastLoadedUrl
        }
        val connect = run("CONNECT", """{"intent":"CONNECT"}""")
        assertTrue(connect, connect.contains("\"success\":true") && connect.contains("AUTH-demobroker-"))
        val order = run("TRANSACTION", """{"intent":"TRANSACTION","orderConfig":{"type":"SECURITIES","securities":[{"ticker":"INFY","type":"BUY","quantity":2}]}}""")
        assertTrue(order, order.contains("\"success\":true") && order.contains("INFY") && order.contains("COMPLETED"))
    }

    @Test
    fun anOrderStillAnswersThePageWhenTheScreenTurnsAtTheBroker() {
        startSdkSession(9)
        val (plug, js) = smallPlug()
        server.store.add("marketOpen", true)
        val order = """{"intent":"TRANSACTION","orderConfig":{"type":"SECURITIES","securities":[{"ticker":"TCS","type":"BUY","quantity":1}]}}"""
        val id = Regex("TXN-[\\w-]+").find(post(server.baseUrl() + "broker-api/transaction/new", order))!!.value
        page { js.smallplugHandleIntent("TRANSACTION", id) }
        val chooser = start(BrokerChooserActivity::class.java, nextScreen(start(ConnectActivity::class.java, nextScreen(plug))))
        waitFor("the brokers") { com.prirovia.gateway.portal.PriroviaGatewaySdk.getBrokerConfig().isNotEmpty() }
        postFromWebView(chooser, """{"type":"LOGIN_BUTTON_CLICKED","broker":"demobroker"}""")
        val after = nextScreen(chooser)
        val process = Robolectric.buildActivity(TransactionProcessActivity::class.java,
            if (after.component!!.className.endsWith("ComplianceDialogActivity")) nextScreen(start(ComplianceDialogActivity::class.java, after)) else after).setup()
        URL(Uri.decode(shadowOf(process.get()).nextStartedActivity.data!!.getQueryParameter("url"))).readText() // the user at the broker's page
        process.recreate() // the device turns while the broker's page is open, and the user comes back
        val web = shadowOf(plug.findViewById<WebView>(R.id.cardWebWebView))
        waitFor("the answer on the page") { web.lastLoadedUrl.orEmpty().contains("COMPLETED") }
        assertTrue(generateSequence { shadowOf(process.get()).nextStartedActivity }.none { it.data?.authority == "redirect" }) // the broker's page not opened again
    }

    @Test
    fun theChooserPageLoadedAgainGetsTheSameMessage() {
        startSdkSession(10)
        val (plug, js) = smallPlug()
        val id = Regex("TXN-[\\w-]+").find(post(server.baseUrl() + "broker-api/transaction/new", """{"intent":"CONNECT"}"""))!!.value
        page { js.smallplugHandleIntent("CONNECT", id) }
        val chooser = start(BrokerChooserActivity::class.java, nextScreen(start(ConnectActivity::class.java, nextScreen(plug))))
        val messages = (1..2).map {
            webView(chooser).loadUrl("about:blank") // the page (re)loads
            postFromWebView(chooser, """{"type":"CONNECT_LOADED"}""")
            var message = ""
            waitFor("the chooser's page message") { message = shadowOf(webView(chooser)).lastLoadedUrl.orEmpty(); message.contains("postToConnect") }
            message
        }
        assertEquals(messages[0], messages[1])
    }

    @Test
    fun partnerSignUpOpensThePwaWithItsLeadToken() {
        startSdkSession(7)
        val leadGen = start(LeadGenActivity::class.java) // as the broker chooser's sign-up opens it
        val js = bridge(leadGen, R.id.lottieWebWebView, "AndroidBridge") as LeadGenActivity.JsBridge
        val pwaUrl = server.baseUrl() + "broker/fivepaisa/pwa"
        page { js.postToNativeSdk("""{"type":"PARTNER_SIGNUP","params":{"email":"asha.rao@example.com","pwaUrl":"$pwaUrl"}}""") }
        start(FivePaisaPwaActivity::class.java, nextScreen(leadGen))
        waitFor("the PWA") { PostingWebView.posted != null }
        val (url, data) = PostingWebView.posted!!
        assertEquals(pwaUrl, url)
        assertEquals("asha.rao@example.com", calls("leadgen/auth").single().json().get("email").asString)
        assertTrue(post(url, data), post(url, data).endsWith("for asha.rao@example.com\"}"))
    }

    @Test
    fun aPhoneLinkInThePwaDialsTheWholeNumber() {
        startSdkSession(11)
        val leadGen = start(LeadGenActivity::class.java)
        val js = bridge(leadGen, R.id.lottieWebWebView, "AndroidBridge") as LeadGenActivity.JsBridge
        page { js.postToNativeSdk("""{"type":"PARTNER_SIGNUP","params":{"email":"asha.rao@example.com","pwaUrl":"${server.baseUrl()}broker/fivepaisa/pwa"}}""") }
        val pwa = start(FivePaisaPwaActivity::class.java, nextScreen(leadGen))
        val dialer = ComponentName("org.example.dialer", "org.example.dialer.Dial") // the phone's dialer
        shadowOf(pwa.packageManager).apply { addActivityIfNotPresent(dialer); addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") }) }
        waitFor("the PWA") { shadowOf(webView(pwa)).webViewClient != null }
        shadowOf(webView(pwa)).webViewClient.shouldOverrideUrlLoading(webView(pwa), "tel:+912241035000") // the user taps the page's phone link
        assertEquals("tel:+912241035000", shadowOf(pwa).nextStartedActivity.dataString)
    }

    @Test
    fun aBrokerPageWithNoCustomTabsBrowserEndsTheTransactionWithItsError() {
        startSdkSession(12)
        var result: TransactionResult? = null
        ServiceLocator.instance.gatewayRepository.setTransactionResponseListener(object : TransactionResponseListener {
            override fun onSuccess(transactionResult: TransactionResult) { result = transactionResult }
            override fun onError(errorCode: Int, errorMessage: String) = Unit
        })
        TransactionProcessActivity.launch(Robolectric.buildActivity(Activity::class.java).setup().get(), "", "TRANSACTION", true) // its page opens in a browser tab
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService") // no Custom Tabs browser
        start(RedirectActivity::class.java, Intent().setData(Uri.parse("prirovia://redirect?openType=customtab&url=" + Uri.encode(server.baseUrl() + "broker/demobroker/"))))
        waitFor("the host's result") { result != null }
        assertEquals(4005, result!!.errorCode)
    }
}
