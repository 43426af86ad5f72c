package com.quarilia.genie

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.base.ObjectDialogListener
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * J91 the KYC check, the sheet shown as its host screens show it
 * (the hosts are the OroWealth invest screens of J99, whose sign-in is another issue's), with the
 * listener those hosts give.
 */
class KycCheckTest : AppTest() {
    private val results = mutableListOf<Pair<Int, Any>>()

    private fun host(): AppCompatActivity {
        signIn(42)
        preferences.saveOroAccessToken("oro-token-approved")
        preferences.saveOroPan("ABCDE1234F")
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun listener(next: (Int, Any) -> Unit = { _, _ -> }) = object : ObjectDialogListener {
        override fun onSheetShown(btmSheet: BottomSheetDialogFragment) = btmSheet.dismiss()
        override fun onObjectSelected(number: Int, data: Any) { results += number to data; next(number, data) }
    }

    private fun shown(host: AppCompatActivity, sheet: DialogFragment, tag: String): android.view.View {
        sheet.show(host.supportFragmentManager, tag)
        waitFor("the $tag sheet") { sheet.view != null }
        return sheet.requireView()
    }

    @Test
    fun kycCheckRefusesAMissingDateThenFindsTheVerifiedKyc() {
        val host = host()
        val sheet = shown(host, KycCheckBottomSheet.newInstance(listener()), "kyc")
        sheet.findViewById<EditText>(R.id.edt_pan_id).setText("ABCDE1234F")
        waitFor("the PAN check") { ShadowToast.getTextOfLatestToast() == "PAN ABCDE1234F is KYC registered" }

        sheet.findViewById<TextView>(R.id.btn_check).performClick()
        assertEquals(host.getString(R.string.text_kyc_date_validation_alert_msg), ShadowToast.getTextOfLatestToast())
        assertTrue(calls("applyNewCan1").isEmpty())

        sheet.findViewById<TextView>(R.id.text_day).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1990, 4, 14)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("1990", sheet.findViewById<TextView>(R.id.text_year).text.toString())
        sheet.findViewById<TextView>(R.id.btn_check).performClick()
        waitFor("the KYC details") { results.isNotEmpty() }
        assertEquals(1, results.single().first)
        assertEquals("14/05/1990", calls("applyNewCan1").single().json().get("dob").asString)
    }
}
