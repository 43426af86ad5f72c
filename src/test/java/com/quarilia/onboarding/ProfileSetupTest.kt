package com.quarilia.onboarding

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.onboarding.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J11: a user with an incomplete profile enters a name, then sets the portfolio profile up and goes on to the questionnaire; the next launch opens the dashboard. */
class ProfileSetupTest : AppTest() {
    private fun settle() {
        val end = System.currentTimeMillis() + 700
        waitFor("the answer to settle") { System.currentTimeMillis() > end }
    }

    @Test
    fun aNameAndTheSetupSaveTheProfileAndEarnGeniePoints() {
        signIn(3107)
        val login = start(LoginActivity::class.java, Intent().putExtra("LoginType", "IncompleteProfile"))
        val nav = login.findNavController(R.id.nav_host_otp_fragment)
        assertEquals(R.id.navigation_user_name, nav.currentDestination?.id)

        // A blank name doesn't go on.
        login.findViewById<View>(R.id.bt_next).performClick()
        settle()
        assertEquals(R.id.navigation_user_name, nav.currentDestination?.id)

        login.findViewById<EditText>(R.id.ed_user_name).setText("Asha Rao ")
        login.findViewById<View>(R.id.bt_next).performClick()
        waitFor("the set-up screen") { login.findViewById<View>(ViewIds.btMainActivity) != null }
        assertEquals(R.id.navigation_setup_portfolio_fragment, nav.currentDestination?.id)
        assertEquals("Asha Rao", preferences.getUserName())

        login.findViewById<View>(ViewIds.btMainActivity).findViewById<View>(R.id.button_wrapper).performClick()
        waitFor("the saved profile") { calls("api/v1/user/secured/3107").size == 1 }
        val sent = calls("api/v1/user/secured/3107").single()
        assertEquals("PUT", sent.method)
        assertEquals("Asha Rao", sent.json()["firstName"].asString)
        // A first completion earns genie points and goes on to the questionnaire.
        val next = nextScreen(login)
        assertEquals("QASwipeActivity", next.component!!.className.substringAfterLast('.'))
        val account = (server.store.all("accounts").single() as Map<*, *>)["3107"] as com.google.gson.JsonObject
        assertEquals(100, account["geniePoints"].asInt)
        assertTrue(login.isFinishing)

        // The completed profile is remembered: the next launch opens the dashboard.
        val splash = start(SplashActivity::class.java, Intent(Intent.ACTION_MAIN))
        assertEquals("DashBoardActivity", nextScreen(splash).component!!.className.substringAfterLast('.'))
    }
}
