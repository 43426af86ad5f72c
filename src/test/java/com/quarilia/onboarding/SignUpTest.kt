package com.quarilia.onboarding

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.goodiebag.pinview.Pinview
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.ViewIds
import com.quarilia.presentation.view.onboarding.login.LoginActivity
import com.quarilia.presentation.view.onboarding.login.linkAccount.LinkAccountBottomSheet
import com.quarilia.presentation.view.onboarding.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.quarilia.presentation.view.onboarding.login.SsoLoginDialog

/**
 * A new email signs up from Welcome's sheet, verifies the emailed code, creates a
 * password and links a mobile number with a second code.
 */
class SignUpTest : AppTest() {
    private fun lastCode(to: String) =
        server.store.all("otps").map { it as Map<*, *> }.last { it["to"] == to }["code"] as String

    private fun account(email: String) =
        (server.store.all("accounts").single() as Map<*, *>).values.map { it as com.google.gson.JsonObject }
            .firstOrNull { it["email"]?.asString == email }

    private fun settle() {
        val end = System.currentTimeMillis() + 700
        waitFor("the answer to settle") { System.currentTimeMillis() > end }
    }

    private fun LoginActivity.at() = findNavController(R.id.nav_host_otp_fragment).currentDestination?.id

    /** Welcome's sheet with a new email: it sends a sign-up code and opens the code screen. */
    private fun verifyNewEmail(email: String): LoginActivity {
        val welcome = start(WelcomeActivity::class.java, Intent())
        tap(welcome.findViewById(ViewIds.getStartedButton), "Get started")
        var sheet: Fragment? = null
        waitFor("the sign-in sheet") {
            sheet = welcome.supportFragmentManager.findFragmentByTag("login_dialog"); sheet?.view != null
        }
        sheet!!.requireView().findViewById<EditText>(R.id.ed_login_credentials).setText(email)
        tap(sheet!!.requireView().findViewById(R.id.button_continue), "Continue")
        val login = start(LoginActivity::class.java, nextScreen(welcome))
        assertEquals(R.id.navigation_sso_verify_email_otp, login.at())

        // A wrong code makes no account.
        val code = lastCode(email)
        val verifies = calls("v3/email/registration/verifyOtp").size
        login.findViewById<Pinview>(R.id.ed_otp).setValue(if (code == "0000") "1111" else "0000")
        tap(login.findViewById(R.id.button_verify_otp), "Verify otp")
        waitFor("the refused code") { calls("v3/email/registration/verifyOtp").size == verifies + 1 }
        settle()
        assertNull(account(email))
        assertEquals(R.id.navigation_sso_verify_email_otp, login.at())

        login.findViewById<Pinview>(R.id.ed_otp).setValue(code)
        tap(login.findViewById(R.id.button_verify_otp), "Verify otp")
        waitFor("the create-password screen") { login.at() == R.id.navigation_create_password }
        return login
    }

    @Test
    fun aNewEmailSignsUpWithItsCodeAndGoesOnToCreateAPassword() {
        val login = verifyNewEmail("new.user@example.com")
        val account = account("new.user@example.com")!!
        val clientId = account["clientId"].asString
        val saved = calls("api/v1/user/secured/save").last().json()
        assertEquals(clientId, saved["clientId"].asString)
        assertEquals("new.user@example.com", saved["email"].asString)
        assertEquals(clientId, preferences.getUserId())
        assertEquals("new.user@example.com", preferences.getUserEmail())
        assertTrue(login.findViewById<View>(R.id.btn_submit).isShown)
    }

    @Test
    fun createAPasswordThenAskForACodeToLinkAMobileNumber() {
        val login = verifyNewEmail("link.user@example.com")
        val password = login.findViewById<EditText>(R.id.ed_password)

        // A password without a digit, a capital and a special character is not sent.
        password.setText("weakpass")
        tap(login.findViewById(R.id.btn_submit), "Submit")
        settle()
        assertTrue(calls("v3/setPassword").isEmpty())

        password.setText("Quar1lia@9")
        tap(login.findViewById(R.id.btn_submit), "Submit")
        waitFor("the password to be set") { calls("v3/setPassword").size == 1 }
        assertEquals("Quar1lia@9", account("link.user@example.com")!!["password"].asString)

        // An email sign-up is offered to link a mobile number.
        var sheet: LinkAccountBottomSheet? = null
        waitFor("the link sheet") {
            sheet = login.supportFragmentManager.fragments.filterIsInstance<LinkAccountBottomSheet>().firstOrNull()
            (sheet?.view?.findViewById<android.widget.Spinner>(ViewIds.spinner_isd)?.adapter?.count ?: 0) > 0 // its country codes, which Continue reads
        }
        sheet!!.requireView().findViewById<EditText>(ViewIds.text_enter_email_to_link).setText("9123456780")
        tap(sheet!!.requireView().findViewById(ViewIds.button_continue), "Continue")
        waitFor("the mobile code screen") { login.at() == R.id.navigation_sso_verify_mob_otp }
        // India's code leads the country codes, so the number goes with 91; the code goes to it
        // under the signed-in user's session.
        val sent = calls("v3/mobile/loggedinUser/generateOtp").single()
        assertEquals("919123456780", sent.json()["cellNumber"].asString)
        assertEquals((server.store.all("sessions").last() as Map<*, *>)["token"], sent.authorization)
        // The six-digit code links the number to the account.
        login.findViewById<Pinview>(R.id.ed_mobile_otp).setValue(lastCode("919123456780"))
        tap(login.findViewById(R.id.btnSubmit), "Submit")
        waitFor("the linked number") { account("link.user@example.com")!!["cellNumber"]?.asString == "919123456780" }
        assertEquals(6, calls("v3/mobile/loggedinUser/verifyOtp").single().json()["otp"].asString.length)
    }

    /** The other way: a new mobile number signs up, creates a password and links an email with a code. */
    @Test
    fun aNewMobileSignsUpCreatesAPasswordThenLinksAnEmail() {
        val welcome = start(WelcomeActivity::class.java, Intent())
        tap(welcome.findViewById(ViewIds.getStartedButton), "Get started")
        var sheet: Fragment? = null
        waitFor("the sign-in sheet") {
            sheet = welcome.supportFragmentManager.findFragmentByTag("login_dialog"); sheet?.view != null && (sheet as SsoLoginDialog).isdList.isNotEmpty()
        }
        sheet!!.requireView().findViewById<EditText>(R.id.ed_login_credentials).setText("9123400001")
        tap(sheet!!.requireView().findViewById(R.id.button_continue), "Continue")
        val login = start(LoginActivity::class.java, nextScreen(welcome))
        assertEquals(R.id.navigation_sso_verify_mob_otp, login.at())
        val number = server.store.all("otps").map { (it as Map<*, *>)["to"] as String }.last { it.endsWith("9123400001") }
        login.findViewById<Pinview>(R.id.ed_mobile_otp).setValue(lastCode(number))
        tap(login.findViewById(R.id.btnSubmit), "Submit")
        waitFor("the create-password screen") { login.at() == R.id.navigation_create_password }
        login.findViewById<EditText>(R.id.ed_password).setText("Quar1lia@9")
        tap(login.findViewById(R.id.btn_submit), "Submit")

        var link: LinkAccountBottomSheet? = null
        waitFor("the link sheet") {
            link = login.supportFragmentManager.fragments.filterIsInstance<LinkAccountBottomSheet>().firstOrNull()
            link?.view != null
        }
        link!!.requireView().findViewById<EditText>(ViewIds.text_enter_email_to_link).setText("mobile.first@example.com")
        tap(link!!.requireView().findViewById(ViewIds.button_continue), "Continue")
        // The code goes to the new email, and its code screen opens.
        waitFor("the email code screen") { login.at() == R.id.navigation_sso_verify_email_otp }
        assertEquals("mobile.first@example.com", calls("v3/email/loggedinUser/generateOtp").single().json()["email"].asString)
        // The code links the email to the account.
        login.findViewById<Pinview>(R.id.ed_otp).setValue(lastCode("mobile.first@example.com"))
        tap(login.findViewById(R.id.button_verify_otp), "Verify otp")
        waitFor("the linked email") { account("mobile.first@example.com")?.get("cellNumber")?.asString?.endsWith("9123400001") == true }
    }

    /** The sign-up form (SignUpFragment), opened from the generate-OTP screen's "sign up" link. */
    @Test
    fun theSignUpFormSendsACodeAndTheCodeMakesTheAccount() {
        val login = start(LoginActivity::class.java, Intent().putExtra("login_actn_email", "EMAIL"))
        assertEquals(R.id.navigation_generate_otp, login.at())
        tap(login.findViewById(R.id.tv_sign_up), "Sign up")
        waitFor("the sign-up form") { login.findViewById<View>(R.id.button_sign_up) != null }

        // A password of six characters or fewer is refused on the screen.
        login.findViewById<EditText>(R.id.ed_email).setText("sam.form@example.com")
        login.findViewById<EditText>(R.id.ed_password).setText("short")
        tap(login.findViewById(R.id.button_sign_up), "Sign up")
        settle()
        assertTrue(calls("v2/signUp").isEmpty())

        login.findViewById<EditText>(R.id.ed_password).setText("Longer#1")
        tap(login.findViewById(R.id.button_sign_up), "Sign up")
        waitFor("the code screen") { login.at() == R.id.navigation_sso_verify_email_otp }
        val form = calls("v2/signUp").single().json()
        assertEquals("sam.form", form["name"].asString)
        assertNull(account("sam.form@example.com"))

        login.findViewById<Pinview>(R.id.ed_otp).setValue(lastCode("sam.form@example.com"))
        tap(login.findViewById(R.id.button_verify_otp), "Verify otp")
        waitFor("the create-password screen") { login.at() == R.id.navigation_create_password }
        val account = account("sam.form@example.com")!!
        assertEquals("sam.form", account["name"].asString)
        assertEquals("Longer#1", account["password"].asString)
    }

    /** Back from the sign-up form's code screen shows the form again. */
    @Test
    fun backFromTheCodeScreenShowsTheSignUpFormAgain() {
        val login = start(LoginActivity::class.java, Intent().putExtra("login_actn_email", "EMAIL"))
        tap(login.findViewById(R.id.tv_sign_up), "Sign up")
        waitFor("the sign-up form") { login.findViewById<View>(R.id.button_sign_up) != null }
        login.findViewById<EditText>(R.id.ed_email).setText("sam.back@example.com")
        login.findViewById<EditText>(R.id.ed_password).setText("Longer#1")
        tap(login.findViewById<View>(R.id.button_sign_up).findViewById(R.id.button_wrapper), "Sign up")
        waitFor("the code screen") { login.at() == R.id.navigation_sso_verify_email_otp }

        tap(login.findViewById(ViewIds.image_back), null)
        settle()
        assertEquals(R.id.navigation_sign_up, login.at())
    }
}
