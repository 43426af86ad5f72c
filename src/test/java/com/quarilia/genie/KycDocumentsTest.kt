package com.quarilia.genie

import android.view.View
import android.widget.TextView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.orowealth_setup.KycProofRequiredActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import com.quarilia.orowealth.HttpConnections
import com.quarilia.orowealth.signInAtOroWealth
import org.robolectric.annotation.Config

/** The KYC documents OroWealth holds and those still to upload. */
@Config(shadows = [HttpConnections::class])
class KycDocumentsTest : AppTest() {
    private fun done(screen: KycProofRequiredActivity, id: Int) = screen.findViewById<TextView>(id).text.isEmpty()

    @Test
    fun documentsOnFileAreMarkedDoneAndTheRestLeftToUpload() {
        signIn(42)
        signInAtOroWealth("asha@example.in")
        preferences.saveOroPan("ABCDE1234F")
        preferences.saveOroEmail("asha@example.in")
        val screen = start(KycProofRequiredActivity::class.java)
        waitFor("the document status") { done(screen, R.id.tv_no_file_chosen_photos) }
        // "accepted" counts as done like "uploaded"; pending and rejected documents stay to do
        assertEquals(listOf(true, true, false, false),
            listOf(R.id.tv_no_file_chosen_pan_card, R.id.tv_no_file_chosen_photos, R.id.tv_no_file_chosen_signature, R.id.tv_no_file_chosen_ipv).map { done(screen, it) })

        assertEquals("ABCDE1234F", calls("users/userDocStats").last().json().get("pan").asString)
    }

    @Test
    fun shortDocumentListShowsOnlyTheSignatureRow() {
        signIn(42)
        signInAtOroWealth("ravi@example.in")
        preferences.saveOroPan("PQRSX6789K")
        val screen = start(KycProofRequiredActivity::class.java)
        waitFor("the short list") { screen.findViewById<View>(R.id.ll_pan_card).visibility == View.GONE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_ipv).visibility)
        assertEquals(false, done(screen, R.id.tv_no_file_chosen_signature))
    }
}
