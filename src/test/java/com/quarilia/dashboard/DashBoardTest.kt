package com.quarilia.dashboard

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.drawer.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** J15: the dashboard shell registers the device for push, opens drawer screens and switches Pro/Play tabs. */
class DashBoardTest : AppTest() {
    @Test
    fun shellRegistersPushOpensSettingsAndSwitchesToPlayTabs() {
        signIn(7)
        preferences.saveUserMode("Pro")
        val dashboard = start(DashBoardActivity::class.java)
        waitFor("the push registration") { calls("notifications/device/endpoint").isNotEmpty() }
        val push = calls("notifications/device/endpoint").single().json()
        assertEquals(DEVICE_TOKEN, push["deviceToken"].asString)
        assertEquals("ANDROID", push["platform"].asString)
        // The push service's endpoint is registered for the user.
        waitFor("the SNS registration") { server.store.all("snsTokens").isNotEmpty() }
        assertEquals(mapOf("userId" to 7, "deviceToken" to DEVICE_TOKEN), server.store.all("snsTokens").single())

        dashboard.findViewById<View>(R.id.text_drawer_settings).performClick()
        assertEquals(SettingsActivity::class.java.name, nextScreen(dashboard).component!!.className)

        val tabs = dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard)
        assertNull(tabs.menu.findItem(R.id.nav_play))
        dashboard.findViewById<View>(R.id.text_drawer_switch_mode).performClick()
        assertEquals("Play", preferences.getUserMode())
        assertNotNull(tabs.menu.findItem(R.id.nav_play))
    }
}
