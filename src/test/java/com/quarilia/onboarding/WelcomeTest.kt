package com.quarilia.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.login.FacebookConnections
import com.facebook.login.FacebookGraph
import com.facebook.login.FacebookLogin
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.Fragment
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.ViewIds
import com.quarilia.presentation.view.onboarding.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sign-in screen as Welcome opens it: "get started", [credentials] typed in its sheet, Continue. */
fun AppTest.signInScreen(credentials: String): com.quarilia.presentation.view.onboarding.login.LoginActivity {
    val welcome = start(WelcomeActivity::class.java, Intent())
    tap(welcome.findViewById(ViewIds.getStartedButton), "Get started")
    var sheet: Fragment? = null
    waitFor("the sign-in sheet") { sheet = welcome.supportFragmentManager.findFragmentByTag("login_dialog"); sheet?.view != null }
    waitFor("the ISD codes") { (sheet!!.requireView().findViewById<android.widget.AdapterView<*>>(R.id.spinner_isd).adapter?.count ?: 0) > 0 }
    sheet!!.requireView().findViewById<EditText>(R.id.ed_login_credentials).setText(credentials)
    tap(sheet!!.requireView().findViewById(R.id.button_continue), "Continue")
    return start(com.quarilia.presentation.view.onboarding.login.LoginActivity::class.java, nextScreen(welcome))
}

/** Welcome's "get started" sheet checks the typed email and opens sign-in or sign-up, signs in with Google or Facebook, or skips to the dashboard. */
@Config(shadows = [FacebookGraph::class, FacebookConnections::class])
class WelcomeTest : AppTest() {
    private fun openSheet(): Pair<WelcomeActivity, View> {
        val welcome = start(WelcomeActivity::class.java, Intent())
        tap(welcome.findViewById(ViewIds.getStartedButton), "Get started")
        var sheet: Fragment? = null
        waitFor("the sign-in sheet") {
            sheet = welcome.supportFragmentManager.findFragmentByTag("login_dialog"); sheet?.view != null
        }
        return welcome to sheet!!.requireView()
    }

    private fun continueWith(text: String): Intent {
        val (welcome, sheet) = openSheet()
        sheet.findViewById<EditText>(R.id.ed_login_credentials).setText(text)
        tap(sheet.findViewById(R.id.button_continue), "Continue")
        val next = nextScreen(welcome)
        assertEquals("LoginActivity", next.component!!.className.substringAfterLast('.'))
        assertTrue(welcome.isFinishing)
        return next
    }

    /** Google's sign-in screen answers with the account picked, as its SignInHubActivity does. */
    private fun signInWithGoogle(email: String, name: String): WelcomeActivity {
        val (welcome, sheet) = openSheet()
        tap(sheet.findViewById(R.id.btn_google_login), "Google login")
        val picker = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(666, picker.requestCode)
        shadowOf(welcome).nextStartedActivity // the same start, off the list of started screens
        // GoogleSignInAccount's factory (zab, as the library names it): id, ID token, email, names, photo, expiry, scopes.
        val account = GoogleSignInAccount.zab("g-$email", "google-id-token", email, name, name.substringBefore(' '), name.substringAfter(' '),
            Uri.parse("https://example.com/gina.png"), 4_000_000_000L, "g-$email", HashSet<Scope>())
        shadowOf(welcome).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        return welcome
    }

    /**
     * Google sign-in: the social sign-in, the user record and the push registration run; a new
     * user goes on to the sign-up screens, a returning one whose profile is set up to the dashboard.
     */
    @Test
    fun googleSignInSendsANewUserToSignUpAndAReturningOneHome() {
        val saves = calls("api/v1/user/secured/save").size
        val pushes = calls("notifications/device/endpoint").size
        val welcome = signInWithGoogle("gina@example.com", "Gina Paul")
        waitFor("the user record") { calls("api/v1/user/secured/save").size > saves }
        val social = calls("v3/save").last().json()
        assertEquals("G", social["source"].asString)
        assertEquals("gina@example.com", social["email"].asString)
        assertEquals("google-id-token", social["accesstoken"].asString)
        val token = (server.store.all("sessions").last() as Map<*, *>)["token"]
        val saved = calls("api/v1/user/secured/save").last().json()
        assertEquals(token, saved["token"].asString)
        assertEquals("Gina Paul", saved["name"].asString)
        val next = nextScreen(welcome)
        assertEquals("LoginActivity", next.component!!.className.substringAfterLast('.'))
        assertEquals("GOOGLE_SIGNUP", next.getStringExtra("login_actn_email"))
        assertEquals(saved["clientId"].asString, preferences.getUserId())
        waitFor("the push registration") { calls("notifications/device/endpoint").size > pushes }
        assertEquals(DEVICE_TOKEN, calls("notifications/device/endpoint").last().json()["deviceToken"].asString)

        val returning = signInWithGoogle("asha.r7@example.com", "Asha Rao")
        assertEquals("DashBoardActivity", nextScreen(returning).component!!.className.substringAfterLast('.'))
        assertEquals("7", preferences.getUserId())
    }

    /**
     * Facebook sign-in: the person signs in at Facebook, whose login screen answers with the
     * access token; the profile comes from Facebook's Graph, and the social sign-in and the user
     * record run on to the sign-up screens.
     */
    @Test
    fun facebookSignInSignsTheAccountInAndGoesOn() {
        val (welcome, sheet) = openSheet()
        val saves = calls("api/v1/user/secured/save").size
        tap(sheet.findViewById(R.id.btn_fb_login), "Fb login")
        val facebook = shadowOf(welcome).nextStartedActivityForResult
        shadowOf(welcome).nextStartedActivity // the same start, off the list of started screens
        val person = URL(server.baseUrl() + "facebook/login").openConnection() as HttpURLConnection
        person.doOutput = true
        person.outputStream.use { it.write("{\"email\":\"farid@example.com\",\"first_name\":\"Farid\",\"last_name\":\"Khan\"}".toByteArray()) }
        val fb = JsonParser.parseReader(person.inputStream.reader()).asJsonObject
        val token = AccessToken(fb["access_token"].asString, FacebookSdk.getApplicationId(), fb["id"].asString,
            listOf("email", "public_profile"), null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        shadowOf(welcome).receiveResult(facebook.intent, Activity.RESULT_OK, FacebookLogin.granted(facebook.intent, token))
        waitFor("the user record") { calls("api/v1/user/secured/save").size > saves }
        val social = calls("v3/save").last().json()
        assertEquals("F", social["source"].asString)
        assertEquals("farid@example.com", social["email"].asString)
        assertEquals("Farid Khan", social["name"].asString)
        assertEquals(fb["access_token"].asString, social["accesstoken"].asString)
        assertEquals("Farid Khan", calls("api/v1/user/secured/save").last().json()["name"].asString)
        val next = nextScreen(welcome)
        assertEquals("LoginActivity", next.component!!.className.substringAfterLast('.'))
        assertEquals("FACEBOOK_SIGNUP", next.getStringExtra("login_actn_email"))
    }

    @Test
    fun carouselShowsTheWelcomePages() {
        val welcome = start(WelcomeActivity::class.java, Intent())
        val pager = welcome.findViewById<ViewPager>(ViewIds.viewPager)
        waitFor("the welcome pages") { pager.adapter?.count == 3 }
        pager.measure(0, 0); pager.layout(0, 0, 1080, 1920)
        val titles = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.text_welcome).text.toString() }
        assertTrue(titles.toString(), "Practise investing" in titles)
    }

    @Test
    fun getStartedSendsAKnownEmailToSignInAndANewOneToSignUp() {
        val known = continueWith("asha@example.com")
        assertEquals("ExistingUser", known.getStringExtra("LoginType"))
        assertEquals("asha@example.com", known.getStringExtra("UserEmailId"))
        assertEquals("asha@example.com", calls("v3/email/home").last().json()["email"].asString)

        val fresh = continueWith("new.user@example.com")
        assertEquals("NewUser", fresh.getStringExtra("LoginType"))
        assertEquals("new.user@example.com", fresh.getStringExtra("UserEmailId"))
        // A new email gets a sign-up code.
        assertTrue(server.store.all("otps").any { (it as Map<*, *>)["to"] == "new.user@example.com" })

        val (welcome, sheet) = openSheet()
        tap(sheet.findViewById(R.id.tv_skip), "Skip")
        assertEquals("DashBoardActivity", nextScreen(welcome).component!!.className.substringAfterLast('.'))
    }
}
