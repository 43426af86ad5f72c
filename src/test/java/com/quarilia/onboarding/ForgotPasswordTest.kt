package com.quarilia.onboarding

import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import com.goodiebag.pinview.Pinview
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.market.tap
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.onboarding.login.email.resetpassword.ResetPasswordDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the sign-in screen, a user who forgot the password verifies an emailed code and sets a new password. */
class ForgotPasswordTest : AppTest() {
    private fun lastCode(to: String) =
        server.store.all("otps").map { it as Map<*, *> }.last { it["to"] == to }["code"] as String

    private fun password() = (server.store.all("accounts").single() as Map<*, *>)["3107"]
        .let { (it as com.google.gson.JsonObject)["password"].asString }

    private fun settle() {
        val end = System.currentTimeMillis() + 700
        waitFor("the answer to settle") { System.currentTimeMillis() > end }
    }

    private fun LoginActivity.at() = findNavController(R.id.nav_host_otp_fragment).currentDestination?.id

    @Test
    fun forgotPasswordVerifiesTheEmailedCodeAndResetsThePassword() {
        val login = signInScreen("asha@example.com")
        tap(login.findViewById(R.id.text_forget_password), "Forget password")
        waitFor("the code screen") { login.at() == R.id.navigation_verify_forget_password }
        assertEquals("FORGET_PASSWORD", calls("v3/email/generateOtp").single().json()["otpFor"].asString)

        // A wrong code keeps the user on the code screen.
        val code = lastCode("asha@example.com")
        val pin = login.findViewById<Pinview>(R.id.ed_verify_otp)
        pin.setValue(if (code == "0000") "1111" else "0000")
        tap(login.findViewById(R.id.button_verify_otp), "Verify otp")
        waitFor("the refused code") { calls("v3/email/forgotPassword/verifyOtp").size == 1 }
        settle()
        assertEquals(R.id.navigation_verify_forget_password, login.at())

        pin.setValue(code)
        tap(login.findViewById(R.id.button_verify_otp), "Verify otp")
        waitFor("the reset screen") { login.at() == R.id.navigation_reset_password }

        // A confirmation that differs is not sent.
        login.findViewById<EditText>(R.id.ed_new_password).setText("N3w!pass")
        login.findViewById<EditText>(R.id.ed_confirm_password).setText("N3w!pasz")
        tap(login.findViewById(R.id.button_reset_password), "Reset password")
        settle()
        assertTrue(calls("v3/updatePassword").isEmpty())

        login.findViewById<EditText>(R.id.ed_confirm_password).setText("N3w!pass")
        tap(login.findViewById(R.id.button_reset_password), "Reset password")
        waitFor("the new password") { calls("v3/updatePassword").size == 1 }
        assertTrue(calls("v3/updatePassword").single().json()["isEmail"].asBoolean)
        assertEquals("N3w!pass", password())
        waitFor("the done dialog") { login.supportFragmentManager.fragments.any { it is ResetPasswordDialogFragment } }
    }

    /** Back from the reset screen shows the code screen again. */
    @Test
    fun backFromTheResetScreenReturnsToTheCodeScreen() {
        val login = signInScreen("asha@example.com")
        tap(login.findViewById(R.id.text_forget_password), "Forget password")
        waitFor("the code screen") { login.at() == R.id.navigation_verify_forget_password }
        login.findViewById<Pinview>(R.id.ed_verify_otp).setValue(lastCode("asha@example.com"))
        tap(login.findViewById(R.id.button_verify_otp), "Verify otp")
        waitFor("the reset screen") { login.at() == R.id.navigation_reset_password }

        tap(login.findViewById(ViewIds.image_back), null)
        settle()
        assertEquals(R.id.navigation_verify_forget_password, login.at())
    }
}
