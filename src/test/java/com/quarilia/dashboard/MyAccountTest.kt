package com.quarilia.dashboard

import android.widget.TextView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.drawer.MyAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J21: my account fills the personal details of the signed-in user from the core backend. */
class MyAccountTest : AppTest() {
    @Test
    fun myAccountShowsTheStoredPersonalDetails() {
        signIn(7)
        val account = start(MyAccountActivity::class.java)
        val mobile = account.findViewById<TextView>(R.id.et_mobile)
        waitFor("the user's details") { mobile.text.isNotEmpty() }
        assertEquals("7", calls("api/v1/user/secured/7").single().path.substringAfterLast('/'))
        assertEquals("9800000007", mobile.text.toString())
        assertEquals("asha.rao@example.com", account.findViewById<TextView>(R.id.et_email).text.toString())
        assertEquals("15", account.findViewById<TextView>(R.id.text_day).text.toString())
        assertEquals("04", account.findViewById<TextView>(R.id.text_month).text.toString())
        assertEquals("1990", account.findViewById<TextView>(R.id.text_year).text.toString())
    }
}
