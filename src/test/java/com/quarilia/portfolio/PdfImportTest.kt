package com.quarilia.portfolio

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.importMfInvest.PortfolioSelectionPDFImportActivity
import com.quarilia.presentation.view.dashboard.importMfInvest.TrackInvestMfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J54: a broker statement PDF, picked with its password, is uploaded to OroWealth. */
class PdfImportTest : AppTest() {
    @Test
    fun aPickedStatementIsUploadedWithItsPassword() {
        signIn(54)
        preferences.saveOroAccessToken("oro-token-approved")
        PickedCsvProvider.file.writeText("%PDF-1.4 statement")
        Robolectric.setupContentProvider(PickedCsvProvider::class.java, "com.quarilia.test.documents")
        val picked = Uri.parse("content://com.quarilia.test.documents/document/statement.pdf")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, PickedCsvProvider.file.inputStream())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = start(TrackInvestMfActivity::class.java)
        screen.findViewById<View>(R.id.rl_upload_pdf).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).nextStartedActivity                                            // the picker, seen above
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        screen.findViewById<EditText>(R.id.ed_password).setText("ABCD1234")
        screen.findViewById<View>(R.id.btn_import_funds).performClick()
        waitFor("the upload") { calls("uploadPdf").isNotEmpty() }
        val upload = calls("uploadPdf").single()
        assertEquals("oro-token-approved", upload.query["accessToken"])
        assertTrue(upload.body, upload.body.contains("filename=\"statement.pdf\"") && upload.body.contains("ABCD1234") && upload.body.contains("%PDF-1.4 statement"))
        assertEquals(PortfolioSelectionPDFImportActivity::class.java.name, nextScreen(screen).component!!.className)
    }
}
