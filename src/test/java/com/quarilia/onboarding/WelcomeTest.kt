package com.quarilia.onboarding

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.Fragment
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.onboarding.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J04: Welcome's "get started" sheet checks the typed email and opens sign-in or sign-up, or skips to the dashboard. */
class WelcomeTest : AppTest() {
    private fun openSheet(): Pair<WelcomeActivity, View> {
        val welcome = start(WelcomeActivity::class.java, Intent())
        welcome.findViewById<View>(ViewIds.getStartedButton).performClick()
        var sheet: Fragment? = null
        waitFor("the sign-in sheet") {
            sheet = welcome.supportFragmentManager.findFragmentByTag("login_dialog"); sheet?.view != null
        }
        return welcome to sheet!!.requireView()
    }

    private fun continueWith(text: String): Intent {
        val (welcome, sheet) = openSheet()
        sheet.findViewById<EditText>(R.id.ed_login_credentials).setText(text)
        sheet.findViewById<View>(R.id.button_continue).performClick()
        val next = nextScreen(welcome)
        assertEquals("LoginActivity", next.component!!.className.substringAfterLast('.'))
        assertTrue(welcome.isFinishing)
        return next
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
        sheet.findViewById<View>(R.id.tv_skip).performClick()
        assertEquals("DashBoardActivity", nextScreen(welcome).component!!.className.substringAfterLast('.'))
    }
}
