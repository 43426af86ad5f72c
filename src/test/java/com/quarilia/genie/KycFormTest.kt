package com.quarilia.genie

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.allViews
import com.quarilia.market.tap
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.EditKycDetailsActivity
import com.quarilia.presentation.view.orowealth_setup.kyc_user_details.GetSavedKYCActivity
import com.quarilia.presentation.view.orowealth_setup.RegisteredSheet
import com.quarilia.presentation.view.orowealth_setup.oro_kyc_e_sign.EsignInWebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.quarilia.orowealth.HttpConnections
import com.quarilia.orowealth.signInAtOroWealth
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Reviewing, editing and submitting the saved KYC form, and e-signing it. */
@Config(shadows = [HttpConnections::class])
class KycFormTest : AppTest() {
    private fun text(screen: GetSavedKYCActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** The saved form as [intent] opens it, once it shows. */
    private fun savedForm(intent: Intent = Intent()): GetSavedKYCActivity {
        val screen = start(GetSavedKYCActivity::class.java, intent)
        waitFor("the saved form") { text(screen, R.id.tv_pincode).isNotEmpty() }
        return screen
    }

    /** Next, once the form is confirmed: the form goes out as a client application and the e-sign sheet shows. */
    private fun submit(screen: GetSavedKYCActivity): View {
        val next = screen.findViewById<View>(R.id.btn_next)
        assertFalse(next.isEnabled)
        tap(screen.findViewById(R.id.cb_confirm), "Confirm")
        assertTrue(next.isEnabled)
        tap(next, "Next")
        var sheet: View? = null
        waitFor("the e-sign sheet") {
            sheet = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.view }.lastOrNull()
            sheet != null
        }
        return sheet!!
    }

    private fun Activity.field(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    /** Taps the row that shows [now], then the option [pick] in the sheet that opens. */
    private fun Activity.choose(row: Int, now: String, pick: String) {
        tap(findViewById(row), now)
        var option: View? = null
        waitFor("the option $pick") {
            val sheet = (this as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.view }.lastOrNull()
            option = sheet?.let { allViews(it).firstOrNull { v -> v.isShown && v.height > 0 && (v as? TextView)?.text.toString() == pick } }
            option != null
        }
        tap(generateSequence(option) { it.parent as? View }.first { it.hasOnClickListeners() }, pick)
    }

    private fun opened(from: Activity, screen: Class<*>) = nextScreen(from).also { assertEquals(screen.name, it.component!!.className) }

    /** Taps the section's row on [form], [change]s the section its caller opens, leaves it by Save (or [leave]): the form the caller opens anew. */
    private fun edit(form: GetSavedKYCActivity, row: Int, label: String, leave: Pair<Int, String> = R.id.button_sign_in to "Save", change: Activity.() -> Unit): GetSavedKYCActivity {
        tap(form.findViewById(row), label)
        val caller = start(EditKycDetailsActivity::class.java, opened(form, EditKycDetailsActivity::class.java))
        val request = nextScreen(caller)
        val section = start(Class.forName(request.component!!.className).asSubclass(Activity::class.java), request)
        section.change()
        tap(section.findViewById(leave.first), leave.second)
        assertTrue(section.isFinishing)
        shadowOf(caller).receiveResult(request, shadowOf(section).resultCode, shadowOf(section).resultIntent)
        return savedForm(opened(caller, GetSavedKYCActivity::class.java))
    }

    @Test
    fun submittedFormIsESignedOnTheSigningPage() {
        signIn(42)
        signInAtOroWealth("asha@example.in")
        preferences.saveOroPan("ABCDE1234F")
        val screen = savedForm()
        assertEquals(listOf("ASHA RAO", "Bengaluru", "560038"), listOf(R.id.tv_name, R.id.text_city, R.id.tv_pincode).map { text(screen, it) })
        val sheet = submit(screen)
        tap(sheet.findViewById(R.id.rb_yes), "E-sign now")
        tap(sheet.findViewById(R.id.btn_proceed), "Proceed")
        val next = nextScreen(screen)
        assertEquals(EsignInWebviewActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("OroESignUrl"), next.getStringExtra("OroESignUrl")!!.contains("orowealth/esign/DID1234"))
        assertEquals("ABCDE1234F", calls("getEsigningUrl").last().json().get("pan").asString)
    }

    /** Each section of the saved form, edited on its own screen and saved, is kept (the address's residency through a later personal save): the form opened anew shows it and goes out with it. Back from a section keeps the form. */
    @Test
    fun eachSavedSectionEditedIsSavedShownAndSubmitted() {
        signIn(43)
        signInAtOroWealth("neha@example.in")
        preferences.saveOroPan("RSTUV2468W")
        var form = savedForm()
        form = edit(form, R.id.rl_address_edit, "Edit address") {
            waitFor("the saved address") { field(R.id.text_city) == "Jaipur" }
            type(R.id.text_city, "Pune")
            type(R.id.text_pin_code, "411001")
            choose(R.id.spinner_address_proof, "Passport", "Driving License")
            choose(R.id.spinner_res_individual, "Resident Individual", "No")
        }
        assertEquals(listOf("Pune", "411001", "22, MG Road"), listOf(R.id.text_city, R.id.tv_pincode, R.id.tv_address1).map { text(form, it) })
        form = edit(form, R.id.rl_personal_details_edit, "Edit personal details") {
            waitFor("the saved personal details") { field(R.id.text_name) == "NEHA SHARMA" }
            assertEquals(listOf("RAJESH SHARMA", "Ajmer"), listOf(field(R.id.text_father_name), field(R.id.text_pob))) // its saved place of birth
            type(R.id.text_name, "NEHA VERMA")
        }
        assertEquals(listOf("NEHA VERMA", "No"), listOf(R.id.tv_name, R.id.tv_resident).map { text(form, it) }) // the address section's residency kept
        form = edit(form, R.id.rl_others_edit, "Edit other details") {
            waitFor("the saved other details") { field(R.id.text_occupation) == "PRIVATE SECTOR SERVICE" }
            choose(R.id.spinner_occupation, "PRIVATE SECTOR SERVICE", "BUSINESS")
        }
        assertEquals(listOf("BUSINESS", "5-10 LAC"), listOf(R.id.tv_occupation, R.id.income_slab).map { text(form, it) })
        val saves = calls("cvlKyc/saveKycForm").size
        form = edit(form, R.id.rl_others_edit, "Edit other details", R.id.text_back to "Back") {
            waitFor("the saved other details") { field(R.id.text_occupation) == "BUSINESS" }
            choose(R.id.spinner_occupation, "BUSINESS", "STUDENT")
        }
        assertEquals(saves, calls("cvlKyc/saveKycForm").size)
        assertEquals("BUSINESS", text(form, R.id.tv_occupation))

        submit(form)
        val sent = calls("profile/applyNewCan2").last().json()
        assertEquals(listOf("NEHA VERMA", "Pune", "411001", "BUSINESS", "Driving License", "No", "1992-08-21", "RSTUV2468W"),
            listOf("name", "city", "pincode", "occupation", "addressProof", "residentialStatus", "dob", "pan").map { sent.get(it).asString })
    }

    /** A seeded client whose saved form holds no father's name, place of birth, second address line, address proof, tax residency or residency
     *  (arjun@example.in) fills them in: the personal and the address sections are saved, with the nationality, birth country and country the form
     *  holds (no view picks them), and the form opened anew shows them. */
    @Test
    fun aSeededClientSavesThePersonalAndAddressSections() {
        signIn(44)
        signInAtOroWealth("arjun@example.in")
        preferences.saveOroPan("GHJKL2468M")
        var form = savedForm()
        form = edit(form, R.id.rl_personal_details_edit, "Edit personal details") {
            waitFor("the saved personal details") { field(R.id.text_name) == "ARJUN MENON" }
            assertEquals(listOf("Indian", "India"), listOf(field(R.id.text_nationality), field(R.id.text_country_of_birth)))
            type(R.id.text_father_name, "RAGHAV MENON")
            type(R.id.text_pob, "Kozhikode")
        }
        val personal = listOf("ARJUN MENON", "RAGHAV MENON", "Kozhikode", "Indian", "India")
        val personalIds = listOf(R.id.tv_name, R.id.tv_fname, R.id.tv_pob, R.id.tv_nationality, R.id.tv_cob)
        assertEquals(personal, personalIds.map { text(form, it) })
        form = edit(form, R.id.rl_address_edit, "Edit address") {
            waitFor("the saved address") { field(R.id.text_city) == "Bengaluru" }
            assertEquals("India", field(R.id.text_country))
            type(R.id.text_address_line_2, "Brookefield")
            choose(R.id.spinner_address_proof, "Address proof", "Passport")
            choose(R.id.spinner_indian_tax, "Indian tax resident", "Yes")
            choose(R.id.spinner_res_individual, "Residential status", "Indian Resident")
        }
        assertEquals(listOf("17, ITPL Main Road, Whitefield", "Brookefield", "Bengaluru", "560066", "India", "Yes", "Indian Resident"),
            listOf(R.id.tv_address1, R.id.tv_address2, R.id.text_city, R.id.tv_pincode, R.id.tv_country, R.id.indian_tax, R.id.tv_resident).map { text(form, it) })
        assertEquals(personal, personalIds.map { text(form, it) }) // the personal section kept
    }

    /** The e-sign page's reward sheet, rebuilt by the system without its points and listener, closes instead of a button that does nothing. */
    @Test
    fun theRewardSheetRecreatedWithoutItsListenerCloses() {
        signIn(42)
        val page = start(EsignInWebviewActivity::class.java)
        val sheet = RegisteredSheet().apply { showNow(page.supportFragmentManager, null) }
        waitFor("the sheet to close") { !sheet.isAdded }
    }
}
