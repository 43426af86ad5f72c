package com.quarilia.onboarding

import android.view.View
import android.widget.EditText
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.utils.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** LoginActivity's sign-in screen (SsoSignInFragment) signs in with an email and a password. */
class SignInTest : AppTest() {
    @Test
    fun signInWithEmailAndPasswordSavesTheUserAndSession() {
        val login = signInScreen("asha@example.com")
        assertEquals("asha@example.com", login.findViewById<EditText>(R.id.ed_email).text.toString())
        val password = login.findViewById<EditText>(R.id.ed_password)
        val signIn = login.findViewById<View>(R.id.button_sign_in)

        // A wrong password is refused: no user record is saved and no session is stored.
        password.setText("guess")
        tap(signIn, "Sign in")
        waitFor("the refused sign-in") { calls("v3/email/login/viaPassword").size == 1 }
        val end = System.currentTimeMillis() + 700
        waitFor("the answer to settle") { System.currentTimeMillis() > end }
        assertTrue(calls("api/v1/user/secured/save").isEmpty())
        assertNotEquals(AppConstants.ACCESSOR.customerLoginKey, preferences.getUserLoginSession())

        password.setText("s3cret!")
        tap(signIn, "Sign in")
        waitFor("the user record") { calls("api/v1/user/secured/save").isNotEmpty() }
        waitFor("the signed-in session") { preferences.getUserLoginSession() == AppConstants.ACCESSOR.customerLoginKey }
        val login2 = calls("v3/email/login/viaPassword").last().json()
        assertEquals("s3cret!", login2["password"].asString)
        val token = (server.store.all("sessions").last() as Map<*, *>)["token"]
        val saved = calls("api/v1/user/secured/save").single().json()
        assertEquals("3107", saved["clientId"].asString)
        assertEquals(token, saved["token"].asString)
        assertEquals(token, preferences.getSessionId())
        assertEquals("Asha Rao", preferences.getUserName())
        assertEquals("3107", preferences.getUserId())
        assertEquals("3107", preferences.getClientId(""))
        waitFor("the JWT") { preferences.getJwtToken().startsWith("jwt.3107.") }
        waitFor("the login log") { calls("saveLoginData/3107").isNotEmpty() }
        // The push token is registered for the user, and the known user goes on to the dashboard.
        assertEquals("DashBoardActivity", nextScreen(login).component!!.className.substringAfterLast('.'))
        assertEquals(DEVICE_TOKEN, calls("registerSNSTokenDetails").single().json()["deviceToken"].asString)
        assertTrue(server.store.all("snsTokens").any { (it as Map<*, *>)["deviceToken"] == DEVICE_TOKEN })
    }
}
