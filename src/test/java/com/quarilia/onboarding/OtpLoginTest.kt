package com.quarilia.onboarding

import android.view.View
import android.widget.EditText
import com.goodiebag.pinview.Pinview
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.utils.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An existing user logs in with a code sent to the email or the mobile (sign-in screen, then the OTP screen). */
class OtpLoginTest : AppTest() {
    private fun lastCode(to: String) =
        server.store.all("otps").map { it as Map<*, *> }.last { it["to"] == to }["code"] as String

    private fun settle() {
        val end = System.currentTimeMillis() + 700
        waitFor("the answer to settle") { System.currentTimeMillis() > end }
    }

    @Test
    fun logInWithAnEmailOtp() {
        val login = signInScreen("asha@example.com")
        tap(login.findViewById(R.id.tv_generate_otp), "Generate otp")
        waitFor("the code to be sent") { calls("v3/email/generateOtp").size == 1 }
        assertEquals("LOGIN", calls("v3/email/generateOtp").single().json()["otpFor"].asString)
        waitFor("the OTP screen") { login.findViewById<View>(R.id.button_verify_otp) != null }
        val pin = login.findViewById<Pinview>(R.id.ed_otp)
        val savedBefore = calls("api/v1/user/secured/save").size

        // A wrong code is refused and saves no user.
        val code = lastCode("asha@example.com")
        pin.setValue(if (code == "0000") "1111" else "0000")
        tap(login.findViewById(R.id.button_verify_otp), "Verify otp")
        waitFor("the refused code") { calls("v3/email/login/viaOtp").size == 1 }
        settle()
        assertEquals(savedBefore, calls("api/v1/user/secured/save").size)

        pin.setValue(code)
        tap(login.findViewById(R.id.button_verify_otp), "Verify otp")
        waitFor("the user record") { calls("api/v1/user/secured/save").size > savedBefore }
        waitFor("the signed-in session") { preferences.getUserLoginSession() == AppConstants.ACCESSOR.customerLoginKey }
        waitFor("the stored user id") { preferences.getUserId() == "3107" }
        assertEquals("Asha Rao", preferences.getUserName())
        waitFor("the JWT") { preferences.getJwtToken().startsWith("jwt.3107.") }
        // The device is registered for push, and the known user goes on to the dashboard.
        assertEquals("DashBoardActivity", nextScreen(login).component!!.className.substringAfterLast('.'))
        assertEquals(DEVICE_TOKEN, calls("notifications/device/endpoint").last().json()["deviceToken"].asString)
    }

    @Test
    fun logInWithAMobileOtp() {
        val login = signInScreen("9876543210")
        // The number goes out with the country code picked beside it (+91); the field shows the typed digits.
        assertEquals("919876543210", calls("v3/mobile/home").single().json()["cellNumber"].asString)
        assertEquals("9876543210", login.findViewById<EditText>(R.id.ed_email).text.toString())
        val savedBefore = calls("api/v1/user/secured/save").size
        tap(login.findViewById(R.id.tv_generate_otp), "Generate otp")
        waitFor("the code to be sent") { calls("v3/mobile/generateOtp").size == 1 }
        waitFor("the mobile OTP screen") { login.findViewById<View>(R.id.btnSubmit) != null }
        login.findViewById<Pinview>(R.id.ed_mobile_otp).setValue(lastCode("919876543210"))
        tap(login.findViewById(R.id.btnSubmit), "Submit")
        waitFor("the user record") { calls("api/v1/user/secured/save").size > savedBefore }
        assertEquals("919876543210", calls("v3/mobile/login/viaOtp").single().json()["cellNumber"].asString)
        waitFor("the stored user id") { preferences.getUserId() == "3107" }
        assertEquals("Asha Rao", preferences.getUserName())
        assertEquals("DashBoardActivity", nextScreen(login).component!!.className.substringAfterLast('.'))
        assertEquals(AppConstants.ACCESSOR.customerLoginKey, preferences.getUserLoginSession())
    }
}
