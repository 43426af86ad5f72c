package com.quarilia.genie

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.AddressDetailsActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.GetSavedKYCActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.OtherDetailsActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.PersonalDetailsActivity
import com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.EsignInWebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.quarilia.orowealth.HttpConnections
import com.quarilia.orowealth.signInAtOroWealth
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** J93 reviewing, editing and submitting the saved KYC form, J95 e-signing it. */
@Config(shadows = [HttpConnections::class])
class KycFormTest : AppTest() {
    private fun rows(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList())
    private fun text(screen: GetSavedKYCActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    private fun submittedForm(): Pair<GetSavedKYCActivity, View> {
        signIn(42)
        signInAtOroWealth("asha@example.in")
        preferences.saveOroPan("ABCDE1234F")
        val screen = start(GetSavedKYCActivity::class.java)
        waitFor("the saved form") { text(screen, R.id.tv_pincode) == "560038" }
        assertEquals("ASHA RAO", text(screen, R.id.tv_name))
        assertEquals("Bengaluru", text(screen, R.id.text_city))
        val next = screen.findViewById<View>(R.id.btn_next)
        val confirm = screen.findViewById<CheckBox>(R.id.cb_confirm)
        assertFalse(next.isEnabled)
        confirm.isChecked = true
        assertTrue(next.isEnabled)
        next.performClick()
        var sheet: View? = null
        waitFor("the e-sign sheet") {
            sheet = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.view }.lastOrNull()
            sheet != null
        }
        return screen to sheet!!
    }

    @Test
    fun savedFormIsShownAndSubmittedAsAClientApplication() {
        submittedForm()
        val sent = calls("profile/applyNewCan2").last().json()
        assertEquals("ASHA RAO", sent.get("name").asString)
        assertEquals("1990-05-14", sent.get("dob").asString)
        assertEquals("Aadhaar", sent.get("addressProof").asString)
        assertEquals("ABCDE1234F", sent.get("pan").asString)
        assertEquals("560038", sent.get("pincode").asString)
    }

    @Test
    fun submittedFormIsESignedOnTheSigningPage() {
        val (screen, sheet) = submittedForm()
        sheet.findViewById<RadioButton>(R.id.rb_yes).isChecked = true
        sheet.findViewById<View>(R.id.btn_proceed).performClick()
        val next = nextScreen(screen)
        assertEquals(EsignInWebviewActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("OroESignUrl"), next.getStringExtra("OroESignUrl")!!.contains("orowealth/esign/DID1234"))
        assertEquals("ABCDE1234F", calls("getEsigningUrl").last().json().get("pan").asString)
    }

    @Test
    fun eachSavedSectionOpensOnItsOwnScreenWithItsSavedDetails() {
        signIn(42)
        signInAtOroWealth("asha@example.in")
        preferences.saveOroPan("ABCDE1234F")
        fun edit(row: Int, label: String): Activity {
            val saved = start(GetSavedKYCActivity::class.java) // it finishes as a section opens: opened anew for each
            waitFor("the saved form") { text(saved, R.id.tv_pincode) == "560038" }
            val tap = saved.findViewById<ViewGroup>(row)
            assertTrue(tap.isShown && tap.height > 0)
            assertEquals(label, (tap.getChildAt(0) as TextView).text.toString())
            tap.performClick()
            val next = nextScreen(saved)
            return start(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
        }
        fun Activity.field(id: Int) = findViewById<TextView>(id).text.toString()
        // Taps a shown, labelled row, picks an option by its label in the sheet that opens; Save hands the choices back.
        fun Activity.choose(row: Int, label: String, option: String) {
            val tap = findViewById<ViewGroup>(row)
            assertTrue(tap.isShown && tap.height > 0)
            assertEquals(label, (tap.getChildAt(0) as TextView).hint.toString())
            tap.performClick()
            var pick: View? = null
            waitFor("the $label options") {
                val sheet = (this as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.view }.lastOrNull()
                pick = sheet?.let { rows(it).firstOrNull { v -> v.isShown && v.height > 0 && (v as? TextView)?.text.toString().equals(option, true) } }
                pick != null
            }
            (generateSequence(pick) { it.parent as? View }.first { it.hasOnClickListeners() }).performClick()
            waitFor("$option shown") { (tap.getChildAt(0) as TextView).text.toString() == option }
        }
        fun Activity.save(): Intent {
            findViewById<View>(R.id.button_sign_in).performClick()
            assertTrue(isFinishing)
            return shadowOf(this).resultIntent
        }
        val personal = edit(R.id.rl_personal_details_edit, "Edit personal details")
        assertTrue(personal is PersonalDetailsActivity)
        waitFor("the saved personal details") { personal.field(R.id.text_name) == "ASHA RAO" }
        assertEquals("VENKAT RAO", personal.field(R.id.text_father_name))
        personal.choose(R.id.spinner_gender, "Gender", "Male")
        personal.findViewById<EditText>(R.id.text_pob).setText("Mysuru")
        assertEquals(listOf("Male", "ASHA RAO", "Mysuru"), personal.save().let { r -> listOf("GENDER", "PERSONAL_NAME", "POB").map { r.getStringExtra(it) } })
        val address = edit(R.id.rl_address_edit, "Edit address")
        assertTrue(address is AddressDetailsActivity)
        waitFor("the saved address") { address.field(R.id.text_address_line_1) == "12, 4th Cross, Indiranagar" }
        assertEquals("Bengaluru", address.field(R.id.text_city))
        address.choose(R.id.spinner_state, "State", "Bihar")
        address.choose(R.id.spinner_address_proof, "Address proof", "Passport")
        address.choose(R.id.spinner_indian_tax, "Indian tax resident", "No")
        address.choose(R.id.spinner_res_individual, "Residential status", "Indian Resident")
        assertEquals(listOf("Bihar", "Passport", "No", "Indian Resident", "Bengaluru"),
            address.save().let { r -> listOf("STATE", "ADD_PROOF", "TAX", "RES", "CITY").map { r.getStringExtra(it) } })
        val other = edit(R.id.rl_others_edit, "Edit other details")
        assertTrue(other is OtherDetailsActivity)
        waitFor("the saved other details") { other.field(R.id.text_occupation) == "Private Sector Service" }
        assertEquals("10-25 Lakh", other.field(R.id.text_income_slab))
        other.choose(R.id.spinner_income_slab, "Income", "5-10 LAC")
        other.choose(R.id.spinner_occupation, "Occupation", "BUSINESS")
        other.choose(R.id.spinner_politically_exp, "Politically exposed", "Yes")
        other.choose(R.id.spinner_marital_status, "Marital status", "Unmarried")
        val sent = other.save()
        assertEquals(listOf("5-10 LAC", "BUSINESS", "Yes", "Unmarried"), listOf("INCOME_SLAB", "OCCUPATION", "POL_EXPOSED", "MAR_STATUS").map { sent.getStringExtra(it) })
    }
}
