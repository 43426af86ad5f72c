package com.quarilia.onboarding

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.ViewIds
import com.quarilia.dashboard.drawerRow
import com.quarilia.dashboard.fromDrawer
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.drawer.MyAccountActivity
import com.quarilia.presentation.view.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A user signed in by password changes the profile's email with a code sent to the new address. */
class ProfileContactTest : AppTest() {
    private fun lastCode(to: String) =
        server.store.all("otps").map { it as Map<*, *> }.last { it["to"] == to }["code"] as String

    private fun email() = (server.store.all("accounts").single() as Map<*, *>)["3107"]
        .let { (it as com.google.gson.JsonObject)["email"].asString }

    private fun settle() {
        val end = System.currentTimeMillis() + 700
        waitFor("the answer to settle") { System.currentTimeMillis() > end }
    }

    @Test
    fun changeTheEmailWithACodeSentToTheNewAddress() {
        signInWithPassword("asha@example.com")
        // From the dashboard's drawer to My account, whose email edit opens the profile screens.
        val dashboard = start(DashBoardActivity::class.java)
        drawerRow(dashboard, R.id.text_drawer_my_account, "My account")
        val account = start(MyAccountActivity::class.java, nextScreen(dashboard))
        tap(account.findViewById(R.id.text_edit_email), "Edit email")
        val profile = start(ProfileActivity::class.java, nextScreen(account))
        val nav = profile.findNavController(R.id.nav_host_profile_fragment)
        assertEquals(R.id.navigation_send_email_otp, nav.currentDestination?.id)

        // An address of another account gets no code and the screen stays.
        val field = profile.findViewById<EditText>(ViewIds.edOtpEmail)
        field.setText("asha@example.com")
        tap(profile.findViewById<View>(ViewIds.btnSendOtp).findViewById(R.id.button_wrapper), "Send otp")
        waitFor("the refused address") { calls("v3/email/loggedinUser/generateOtp").size == 1 }
        settle()
        assertEquals(R.id.navigation_send_email_otp, nav.currentDestination?.id)

        field.setText("asha.rao@example.com")
        tap(profile.findViewById<View>(ViewIds.btnSendOtp).findViewById(R.id.button_wrapper), "Send otp")
        waitFor("the code screen") { nav.currentDestination?.id == R.id.navigation_verify_email_otp }
        assertEquals((server.store.all("sessions").last() as Map<*, *>)["token"], calls("v3/email/loggedinUser/generateOtp").last().authorization)

        // A wrong code leaves the email as it was.
        val code = lastCode("asha.rao@example.com")
        val otp = profile.findViewById<EditText>(ViewIds.ed_email_otp)
        otp.setText(if (code == "000000") "111111" else "000000")
        tap(profile.findViewById(ViewIds.btn_submit_otp), "Submit otp")
        waitFor("the refused code") { calls("v3/email/loggedinUser/verifyOtp").size == 1 }
        settle()
        assertEquals("asha@example.com", email())
        assertTrue(!profile.isFinishing)

        otp.setText(code)
        tap(profile.findViewById(ViewIds.btn_submit_otp), "Submit otp")
        waitFor("the profile screen to close") { profile.isFinishing }
        assertEquals("asha.rao@example.com", email())
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
        // My account gets the result and shows the new address.
        shadowOf(account).receiveResult(profile.intent, shadowOf(profile).resultCode, shadowOf(profile).resultIntent)
        assertEquals("asha.rao@example.com", account.findViewById<TextView>(R.id.et_email).text.toString())
    }

    @Test
    fun changeTheMobileWithACodeSentToTheNewNumber() {
        signInWithPassword("asha.r7@example.com") // another account: the email test changes the first one's address
        val myAccount = fromDrawer(R.id.text_drawer_my_account, "My account", MyAccountActivity::class.java)
        tap(myAccount.findViewById(R.id.text_edit_mobile), "Edit mobile")
        val profile = start(ProfileActivity::class.java, nextScreen(myAccount))
        val nav = profile.findNavController(R.id.nav_host_profile_fragment)
        assertEquals(R.id.navigation_send_mob_otp, nav.currentDestination?.id)
        val isd = profile.findViewById<TextView>(ViewIds.spinner_isd)
        waitFor("the ISD code") { isd.text.toString() == "+91" }

        profile.findViewById<EditText>(ViewIds.ed_mobile_number).setText("9123456780")
        tap(profile.findViewById<View>(ViewIds.btn_next).findViewById(R.id.button_wrapper), "Next")
        waitFor("the code screen") { nav.currentDestination?.id == R.id.navigation_verify_mob_otp }
        assertEquals("919123456780", calls("v3/mobile/loggedinUser/generateOtp").single().json()["cellNumber"].asString)

        profile.findViewById<EditText>(ViewIds.ed_mobile_otp).setText(lastCode("919123456780"))
        tap(profile.findViewById<View>(ViewIds.btn_verify_otp).findViewById(R.id.button_wrapper), "Verify otp")
        waitFor("the profile screen to close") { profile.isFinishing }
        val account = (server.store.all("accounts").single() as Map<*, *>)["7"] as com.google.gson.JsonObject
        assertEquals("919123456780", account["cellNumber"].asString)
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
    }

    /** No code came: once the countdown ends, resend sends a new code to the number. */
    @Test
    fun resendAfterTheCountdownSendsANewCode() {
        signInWithPassword("asha.r7@example.com")
        val myAccount = fromDrawer(R.id.text_drawer_my_account, "My account", MyAccountActivity::class.java)
        tap(myAccount.findViewById(R.id.text_edit_mobile), "Edit mobile")
        val profile = start(ProfileActivity::class.java, nextScreen(myAccount))
        val nav = profile.findNavController(R.id.nav_host_profile_fragment)
        waitFor("the ISD code") { profile.findViewById<TextView>(ViewIds.spinner_isd).text.toString() == "+91" }
        profile.findViewById<EditText>(ViewIds.ed_mobile_number).setText("9123456781")
        tap(profile.findViewById<View>(ViewIds.btn_next).findViewById(R.id.button_wrapper), "Next")
        waitFor("the code screen") { nav.currentDestination?.id == R.id.navigation_verify_mob_otp }
        val sent = calls("v3/mobile/loggedinUser/generateOtp").size
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31))
        tap(profile.findViewById(ViewIds.text_resend_otp), "Resend otp")
        waitFor("the new code") { calls("v3/mobile/loggedinUser/generateOtp").size == sent + 1 }
        assertEquals("919123456781", calls("v3/mobile/loggedinUser/generateOtp").last().json()["cellNumber"].asString)
    }
}
