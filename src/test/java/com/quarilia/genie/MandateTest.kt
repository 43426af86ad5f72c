package com.quarilia.genie

import android.view.View
import android.widget.TextView
import com.quarilia.AppTest
import com.quarilia.R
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

/** J97: the bank mandates of the OroWealth account, their status, a new registration link and the way to add one. */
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
        waitFor("the mandate status") { screen.findViewById<View>(R.id.btn_otm).visibility == View.GONE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_approved).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_mandate_history).visibility)
        assertEquals("50100012345678", screen.findViewById<TextView>(R.id.text_acc_no).text.toString())
        assertEquals("HDFC Bank", screen.findViewById<TextView>(R.id.text_bank_title).text.toString())
        val sent = calls("bse/account/banks/mandate").last().json()
        assertEquals("b-11", sent.get("bankId").asString)
        assertEquals("ABCDE1234F", sent.get("pan").asString)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_status).visibility)
        tap(screen.findViewById(R.id.vAddNewAccount), "Add mandate")
        assertEquals(AddMandateConfirmationActivity::class.java.name, nextScreen(screen).component!!.className)
    }

    @Test
    fun pendingMandateRetriesWithANewRegistrationLink() {
        val screen = open("ravi@example.in")
        val retry = screen.findViewById<View>(R.id.btn_status)
        waitFor("the pending status") { screen.findViewById<View>(R.id.btn_approved).visibility == View.GONE }
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_mandate_history).visibility)
        tap(retry, "Retry")
        val next = nextScreen(screen)
        assertEquals(MandateUrlWebview::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("Mandateurl")!!.contains("mandate/register/M-7002"))
        assertEquals("b-21", calls("generateMandateUrl").last().json().get("bankId").asString)
        assertTrue(screen.isFinishing)
    }
}
