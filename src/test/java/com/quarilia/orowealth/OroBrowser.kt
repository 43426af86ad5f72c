package com.quarilia.orowealth

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.HttpURLConnection
import java.net.URL

/**
 * The browser's part in the OroWealth sign-in. AppAuth opens its authorize page in a browser, so
 * one is installed; the stand-in server is plain HTTP on loopback, and AppAuth's connection builder
 * opens only https, so [HttpConnections] (a shadow, in the tests' @Config) opens its URL as given.
 */
object OroBrowser {
    fun install() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browse")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = browser.packageName; versionName = "1.0"; signatures = arrayOf(Signature("0a0b"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
    }

    /**
     * The user signs in with [email] on the authorize page that [screen] opened; the page redirects
     * with a code, which goes back to the screen as AppAuth's redirect receiver hands it on.
     */
    fun signIn(screen: Activity, email: String) {
        val started = shadowOf(screen).nextStartedActivityForResult
        val page = started.intent.getParcelableExtra<Intent>("authIntent")!!.data.toString()
        val c = URL("$page&email=$email").openConnection() as HttpURLConnection
        c.instanceFollowRedirects = false
        check(c.responseCode == 302) { "authorize answered ${c.responseCode}" }
        val request = AuthorizationRequest.jsonDeserialize(started.intent.getStringExtra("authRequest")!!)
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(c.getHeaderField("Location"))).build()
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, response.toIntent())
    }
}

/**
 * The user signs in at OroWealth with [email] on the app's own sign-in screen, which stores
 * the account's token and its authorized AuthState, as every OroWealth screen then reads them.
 */
fun com.quarilia.AppTest.signInAtOroWealth(email: String) {
    OroBrowser.install()
    val before = preferences.getOroAuthState()
    val screen = start(com.quarilia.presentation.view.orowealth_setup.redirection.OroAuthenticationActivity::class.java)
    com.quarilia.market.tap(screen.findViewById(com.quarilia.ViewIds.authorizeButton), "Authorize")
    OroBrowser.signIn(screen, email)
    waitFor("the OroWealth session") { preferences.getOroAuthState().let { it != before && net.openid.appauth.AuthState.jsonDeserialize(it).isAuthorized } }
    screen.finish()
    while (shadowOf(screen).nextStartedActivity != null) Unit // the sign-in page, left behind
}

@Implements(className = "net.openid.appauth.connectivity.DefaultConnectionBuilder")
class HttpConnections {
    @Implementation
    fun openConnection(uri: Uri): HttpURLConnection = URL(uri.toString()).openConnection() as HttpURLConnection
}

/** The payment screen that [from] opens (the screens it opens before it are passed over), shown with the user's bank. */
fun com.quarilia.AppTest.paymentOpenedBy(from: android.app.Activity): com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity {
    var toPayment: Intent? = null
    waitFor("the payment screen") { toPayment = shadowOf(from).nextStartedActivity; toPayment?.component?.className == com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity::class.java.name }
    val payment = start(com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity::class.java, Intent(toPayment))
    waitFor("the bank") { payment.findViewById<android.widget.TextView>(com.quarilia.R.id.text_verification_status).text.isNotEmpty() }
    return payment
}

/**
 * On the [payment] screen, the user pays by UPI from [vpa] and approves the collect request in the
 * UPI app, to a completed payment: the payment screen.
 */
fun com.quarilia.AppTest.payByUpi(payment: com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity, vpa: String): com.quarilia.presentation.view.orowealth_mf.bank.MutualFundsPaymentActivity {
    com.quarilia.market.tap(payment.findViewById(com.quarilia.R.id.cl_upi), "UPI")
    var sheet: android.view.View? = null
    waitFor("the UPI sheet") { sheet = payment.supportFragmentManager.findFragmentByTag("login_dialog")?.view; sheet != null }
    sheet!!.findViewById<android.widget.EditText>(com.quarilia.R.id.ed_user_name).setText(vpa)
    val asked = calls("bse/paymentStatus").size // the class's server keeps its other tests' calls
    com.quarilia.market.tap(sheet!!.findViewById(com.quarilia.R.id.btn_submit_upi), "Pay")
    val processing = start(com.quarilia.presentation.view.orowealth_mf.upi.UPIPaymentProcessingActivity::class.java, Intent(nextScreen(payment)))
    waitFor("the payment status") { calls("bse/paymentStatus").size > asked }
    val server = com.quarilia.AppTest.server
    val paid = server.store.all("oroPayment").last() as Map<*, *>
    URL(server.baseUrl() + "orowealth/pay/" + paid["uniq"]).readText() // the user approves it in the UPI app
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20)) // the next status check
    waitFor("the completed payment and the order saved") { processing.paymentCompleted && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View>(com.quarilia.R.id.buttonOk) != null }
    return payment
}
