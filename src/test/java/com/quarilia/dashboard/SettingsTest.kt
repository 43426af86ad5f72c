package com.quarilia.dashboard

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.drawer.OrientationActivity
import com.quarilia.presentation.view.dashboard.drawer.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings show the user's notification switches as stored on the server and the genie's gender picked from its row; logout signs the user out. */
class SettingsTest : AppTest() {
    @Test
    fun settingsShowTheStoredNotificationSwitchesAndTheGenderPicked() {
        signIn(7)
        val settings = fromDrawer(R.id.text_drawer_settings, "Settings", SettingsActivity::class.java)
        waitFor("the notification settings") { calls("getUserNotificationSettingsByUserId").isNotEmpty() && settings.viewModel.settingsLiveData.value != null }
        assertEquals("7", calls("getUserNotificationSettingsByUserId").last().query["userId"])
        assertTrue(settings.findViewById<SwitchCompat>(R.id.switch_news).isChecked)
        assertTrue(settings.findViewById<SwitchCompat>(R.id.switch_updates).isChecked)
        assertFalse(settings.findViewById<SwitchCompat>(R.id.switch_alerts).isChecked)

        tap(settings.findViewById(R.id.cl_orientation), "Genie gender")
        val asked = shadowOf(settings).nextStartedActivityForResult
        val gender = start(OrientationActivity::class.java, asked.intent)
        tap(gender.findViewById<View>(R.id.bt_save).findViewById(R.id.button_wrapper), "Save")
        shadowOf(settings).receiveResult(asked.intent, shadowOf(gender).resultCode, shadowOf(gender).resultIntent)
        assertEquals("Male", settings.findViewById<android.widget.TextView>(R.id.text_genie_gender).text.toString())
    }

    /** Logout on the screen: the confirmed dialog deletes the user's push token, clears the session and opens the dashboard signed out. */
    @Test
    fun logoutDeletesThePushTokenAndClearsTheSession() {
        signIn(7)
        val settings = fromDrawer(R.id.text_drawer_settings, "Settings", SettingsActivity::class.java)
        tap(settings.findViewById(R.id.cl_logout), "Logout")
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE), "Yes")
        waitFor("the token delete") { calls("deleteSNSTokenDetails").isNotEmpty() }
        val delete = calls("deleteSNSTokenDetails").single()
        assertEquals("DELETE", delete.method)
        assertEquals("7", delete.query["userId"])
        assertEquals("android", delete.query["platform"])
        assertEquals("DashBoardActivity", nextScreen(settings).component!!.className.substringAfterLast('.'))
        assertEquals("", preferences.getUserLoginSession())
        assertEquals("", preferences.getUserId())
        assertTrue(settings.isFinishing)
    }
}
