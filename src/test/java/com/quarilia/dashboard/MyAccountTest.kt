package com.quarilia.dashboard

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.drawer.MyAccountActivity
import com.quarilia.presentation.view.orowealth_mf.mandate.MandateListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quarilia.orowealth.HttpConnections
import com.quarilia.orowealth.OroBrowser
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** My account from the dashboard's drawer, after a sign-in by password: details shown, a new name and birth year saved and shown again with the avatar kept, mandates opened (after the OroWealth sign-in). */
@Config(shadows = [HttpConnections::class])
class MyAccountTest : AppTest() {
    @Test
    fun myAccountShowsTheUserSavesTheNameAndBirthYearAndOpensMandates() {
        signInWithPassword("asha.r7@example.com")
        OroBrowser.install()
        val dashboard = start(DashBoardActivity::class.java)
        drawerRow(dashboard, R.id.text_drawer_my_account, "My account")
        val account = start(MyAccountActivity::class.java, nextScreen(dashboard))
        waitFor("the user's details") { account.findViewById<TextView>(R.id.et_email).text.isNotEmpty() }
        show(account)
        assertEquals("asha.rao@example.com", account.findViewById<TextView>(R.id.et_email).text.toString())
        assertEquals("9800000007", account.findViewById<TextView>(R.id.et_mobile).text.toString())
        assertEquals("Asha Rao", account.findViewById<TextView>(R.id.text_name).text.toString().trim())

        account.findViewById<android.widget.EditText>(R.id.text_name).setText("Arjun K Mehta")
        tap(account.findViewById(R.id.text_year), "1990")
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.findViewById<NumberPicker>(R.id.picker_year)!!.value = 1985
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE), "Ok")
        waitFor("the picked year") { account.findViewById<TextView>(R.id.text_year).text.toString() == "1985" }
        tap(account.findViewById(R.id.il_android_btn), "Save")
        waitFor("the saved details") { calls("api/v1/user/secured/7").any { it.method == "PUT" } }
        // The name goes to the auth service with the session the sign-in stored.
        assertEquals((server.store.all("sessions").last() as Map<*, *>)["token"], calls("v3/updateUser").single().authorization)
        val saved = calls("api/v1/user/secured/7").first { it.method == "PUT" }.json()
        assertEquals("1985-04-15", saved["dob"].asString)
        assertEquals("Arjun K Mehta", saved["firstName"].asString.trim())

        // Opened again, My account shows what was saved, and the avatar picked before this sign-in (the bear, brown) kept.
        drawerRow(dashboard, R.id.text_drawer_my_account, "My account")
        val again = start(MyAccountActivity::class.java, nextScreen(dashboard))
        waitFor("the saved year") { again.findViewById<TextView>(R.id.text_year).text.toString() == "1985" }
        assertEquals("Arjun K Mehta", again.findViewById<TextView>(R.id.text_name).text.toString().trim())
        val picture = again.findViewById<android.widget.ImageView>(R.id.iv_profile_picture)
        waitFor("the avatar's image") { picture.drawable is android.graphics.drawable.BitmapDrawable }
        assertEquals(0xFF6D4C41.toInt(), (picture.drawable as android.graphics.drawable.BitmapDrawable).bitmap.run { getPixel(width / 2, height / 2) })

        // Mandates are OroWealth's: a user not signed in there signs in first, then they open.
        tap(account.findViewById(R.id.rl_mandate), "Mandates")
        OroBrowser.signIn(account, "asha@example.in")
        waitFor("the OroWealth token kept") { calls("orowealth/saveOroWealthUserToken").isNotEmpty() }
        while (org.robolectric.Shadows.shadowOf(account).nextStartedActivity != null) Unit // the sign-in page opened before
        tap(account.findViewById(R.id.rl_mandate), "Mandates")
        assertEquals(MandateListActivity::class.java.name, nextScreen(account).component!!.className)
    }

    /** A user with no birth date stored is asked for the year before saving; the year picked is saved as its first of January. */
    @Test
    fun savingWithoutABirthDateAsksForTheYear() {
        signInWithPassword("kiran@example.com")
        val dashboard = start(DashBoardActivity::class.java)
        drawerRow(dashboard, R.id.text_drawer_my_account, "My account")
        val account = start(MyAccountActivity::class.java, nextScreen(dashboard))
        waitFor("the user's details") { account.findViewById<TextView>(R.id.et_email).text.isNotEmpty() }
        tap(account.findViewById(R.id.il_android_btn), "Save")
        waitFor("the message") { com.quarilia.market.texts(account.window.decorView).contains("Select birth year") }
        assertTrue(calls("api/v1/user/secured/3108").none { it.method == "PUT" })

        tap(account.findViewById(R.id.text_year), "Year")
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.findViewById<NumberPicker>(R.id.picker_year)!!.value = 1985
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE), "Ok")
        tap(account.findViewById(R.id.il_android_btn), "Save")
        waitFor("the saved details") { calls("api/v1/user/secured/3108").any { it.method == "PUT" } }
        assertEquals("1985-01-01", calls("api/v1/user/secured/3108").first { it.method == "PUT" }.json()["dob"].asString)
    }
}
