package com.quarilia.dashboard

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.drawer.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** Opens the dashboard's drawer from its menu icon and taps its row [row], which reads [label]. */
fun AppTest.drawerRow(dashboard: DashBoardActivity, row: Int, label: String) {
    tap(dashboard.findViewById(R.id.image_dashboard_menu), null)
    val drawer = dashboard.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout_dashboard)
    waitFor("the drawer") { drawer.computeScroll(); drawer.isDrawerOpen(android.view.Gravity.START) }
    tap(dashboard.findViewById(row), label)
}

/** Opens the signed-in user's dashboard and, from its drawer, the screen [cls] that its row [row] ([label]) opens. */
fun <A : android.app.Activity> AppTest.fromDrawer(row: Int, label: String, cls: Class<A>): A {
    val dashboard = start(DashBoardActivity::class.java)
    drawerRow(dashboard, row, label)
    return start(cls, nextScreen(dashboard))
}

/** The dashboard shell registers the device for push, opens drawer screens and switches Pro/Play tabs. */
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

        drawerRow(dashboard, R.id.text_drawer_settings, "Settings")
        assertEquals(SettingsActivity::class.java.name, nextScreen(dashboard).component!!.className)

        val tabs = dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard)
        assertNull(tabs.menu.findItem(R.id.nav_play))
        drawerRow(dashboard, R.id.text_drawer_switch_mode, "Switch to Play mode")
        assertEquals("Play", preferences.getUserMode())
        assertNotNull(tabs.menu.findItem(R.id.nav_play))
    }
}
