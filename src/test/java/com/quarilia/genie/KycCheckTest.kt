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
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycBankSheet
import com.quarilia.presentation.view.orowealth_setup.kyc_form.KycFormData
import com.quarilia.presentation.view.orowealth_setup.model2.KycCheckBottomSheet
import com.quarilia.presentation.view.orowealth_setup.pennydrop.PennyDropFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * J91 the KYC check and J94 the bank verification, each sheet shown as its host screens show it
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

    @Test
    fun bankAccountIsVerifiedByPennyDropAndTheClientCreated() {
        val host = host()
        val bank = shown(host, KycBankSheet.newInstance(listener { _, data ->
            val form = data as KycFormData
            PennyDropFragment.newInstance(listener(), form.accountName, form.bankType, form.validationRequestId, form.accountNumber,
                form.ifscCode, form.mobileNo, form.panNo, form.dob, form.gender, form.address1, form.city, form.state, form.pincode, form.status)
                .show(host.supportFragmentManager, "penny_drop")
        }, "9876543210", "ABCDE1234F", "14/05/1990", "Female", "12, 4th Cross", "Bengaluru", "Karnataka", "560038", "Verified Kyc"), "bank")

        bank.findViewById<android.view.View>(R.id.ll_bank_type).performClick()
        var types: android.view.View? = null
        waitFor("the account types") { types = host.supportFragmentManager.findFragmentByTag("user_details")?.view; types != null }
        types!!.findViewById<android.view.View>(R.id.ll_savings).performClick()
        assertEquals("Saving", bank.findViewById<TextView>(R.id.text_bank_type).text.toString())

        bank.findViewById<EditText>(R.id.edt_name).setText("ASHA RAO")
        bank.findViewById<EditText>(R.id.edt_account_no).setText("50100012345678")
        bank.findViewById<EditText>(R.id.edt_ifsc_code).setText("HDFC0000123")
        bank.findViewById<android.view.View>(R.id.btn_start_kyc_check).performClick()
        waitFor("the client") { results.size == 2 }
        val form = results[0].second as KycFormData
        assertEquals("SB" to "VR700", form.bankType to form.validationRequestId)
        assertEquals(1, results[1].first)
        assertEquals("VR700", calls("banks/verify/status").first().query["validationRequestId"])
        val client = calls("bse/createClient").single().json()
        assertEquals("SB", client.get("accountType1").asString)
        assertEquals("HDFC0000123", client.get("accountIFSCCode1").asString)
    }
}
