package com.quarilia.genie

import android.app.DownloadManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.shownInDialog
import com.quarilia.market.tap
import com.quarilia.presentation.view.orowealth_mf.mandate.AddMandateConfirmationActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.MandateListActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.MandateUrlWebview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quarilia.orowealth.HttpConnections
import com.quarilia.orowealth.signInAtOroWealth
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The bank mandates of the OroWealth account, their status, a new registration link (registered there, approved), a mandate-paying bank's one-time mandate form and the way to add one; no bank, no mandate; Cancel leaves the screen. */
@Config(shadows = [HttpConnections::class])
class MandateTest : AppTest() {
    /** The mandates of the OroWealth account of [email], signed in through the app's OroWealth sign-in. */
    private fun open(email: String): MandateListActivity {
        signIn(42)
        signInAtOroWealth(email)
        return start(MandateListActivity::class.java)
    }

    @Test
    fun approvedMandateShowsTheBankAndOnlyTheApprovedBadge() {
        val screen = open("asha@example.in")
        waitFor("the mandate status") { screen.findViewById<View>(R.id.btn_approved).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_otm).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_mandate_history).visibility)
        assertEquals("50100012345678", screen.findViewById<TextView>(R.id.text_acc_no).text.toString())
        assertEquals("HDFC Bank", screen.findViewById<TextView>(R.id.text_bank_title).text.toString())
        val sent = calls("bse/account/banks/mandate").last().json()
        assertEquals("b-11", sent.get("bankId").asString)
        assertEquals("ABCDE1234F", sent.get("pan").asString)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_status).visibility)
        tap(screen.findViewById(R.id.vAddNewAccount), "Add mandate")
        assertEquals(AddMandateConfirmationActivity::class.java.name, nextScreen(screen).component!!.className)

        // A bank that pays by mandate shows only its one-time mandate (OTM): confirmed, its form is downloaded.
        val otm = open("arjun@example.in")
        waitFor("the mandate status") { otm.findViewById<View>(R.id.btn_otm).visibility == View.VISIBLE }
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.btn_status, R.id.btn_approved).map { otm.findViewById<View>(it).visibility })
        tap(otm.findViewById(R.id.btn_otm), "Otm")
        waitFor("the OTM sheet") { shownInDialog(R.id.btn_complete_setup) != null }
        tap(shownInDialog(R.id.btn_complete_setup)!!, "Complete setup")
        val downloads = shadowOf(otm.getSystemService(DownloadManager::class.java))
        waitFor("the form's download") { downloads.requestCount > 0 }
        assertEquals("b-61", calls("renderNew").last().json().get("bankId").asString)
        val form = shadowOf(downloads.getRequest(downloads.requestCount - 1L)).uri.toString()
        assertTrue(URL(form).readText().contains("from Axis Bank (Whitefield) account 91800011122233")) // fetched here, as DownloadManager would

        // An account with no bank shows no bank rows and no mandate buttons; its Cancel leaves the screen.
        val none = open("neha@example.in")
        waitFor("the bank list") { ShadowToast.getTextOfLatestToast() == " No bank data found" }
        assertEquals(View.GONE, none.findViewById<View>(R.id.mandate_item).visibility)
        tap(none.findViewById(R.id.button_cancel), "Cancel")
        assertTrue(none.isFinishing)
    }

    @Test
    fun pendingMandateRetriesWithANewRegistrationLink() {
        val screen = open("ravi@example.in")
        val retry = screen.findViewById<View>(R.id.btn_status)
        waitFor("the pending status") { retry.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_approved).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_mandate_history).visibility)
        tap(retry, "Retry")
        val next = nextScreen(screen)
        assertEquals(MandateUrlWebview::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("Mandateurl")!!.contains("mandate/register/M-7002"))
        assertEquals("b-21", calls("generateMandateUrl").last().json().get("bankId").asString)
        assertTrue(screen.isFinishing)
        // The page the web view opens (Robolectric's loads none: fetched here); the user registers there, and the mandate is approved.
        val page = shadowOf(start(MandateUrlWebview::class.java, next).findViewById<WebView>(R.id.web_news)).lastLoadedUrl
        assertTrue(URL(page).readText().contains("ICICI Bank account 00112233445566 of RAVI KUMAR"))
        assertEquals(200, (URL(page).openConnection() as HttpURLConnection).run { requestMethod = "POST"; responseCode })
        val again = start(MandateListActivity::class.java)
        waitFor("the mandate status") { again.findViewById<View>(R.id.btn_approved).visibility == View.VISIBLE }
        assertEquals(View.GONE, again.findViewById<View>(R.id.btn_status).visibility)
    }
}
