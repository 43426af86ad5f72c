package com.quarilia.dashboard

import androidx.appcompat.widget.SwitchCompat
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.data.cloud.request.DeleteSNSTokenRequest
import com.quarilia.presentation.view.dashboard.drawer.AlertSettingsViewModel
import com.quarilia.presentation.view.dashboard.drawer.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler

/** J20: settings show the user's notification switches as stored on the server; logout deletes the push token. */
class SettingsTest : AppTest() {
    @Test
    fun settingsShowTheStoredNotificationSwitches() {
        signIn(7)
        val settings = start(SettingsActivity::class.java)
        waitFor("the notification settings") { calls("getUserNotificationSettingsByUserId").isNotEmpty() && !settings.findViewById<SwitchCompat>(R.id.switch_alerts).isChecked }
        assertEquals("7", calls("getUserNotificationSettingsByUserId").last().query["userId"])
        assertTrue(settings.findViewById<SwitchCompat>(R.id.switch_news).isChecked)
        assertTrue(settings.findViewById<SwitchCompat>(R.id.switch_updates).isChecked)
        assertFalse(settings.findViewById<SwitchCompat>(R.id.switch_alerts).isChecked)
    }

    /**
     * Logout one level down: on the screen the confirm button reaches Google's sign-out, which needs the
     * play-services version meta-data of the merged manifest (not in this build), after the token delete.
     */
    @Test
    fun logoutDeletesThePushTokenOfTheUser() {
        val viewModel = KoinContextHandler.get().get<AlertSettingsViewModel>()
        var message: String? = null
        viewModel.deleteResult.observeForever { message = it.data?.text }
        viewModel.deleteSnsToken(DeleteSNSTokenRequest(7, "android"))
        waitFor("the token delete") { message != null }
        val delete = calls("deleteSNSTokenDetails").single()
        assertEquals("DELETE", delete.method)
        assertEquals("7", delete.query["userId"])
        assertEquals("android", delete.query["platform"])
    }
}
