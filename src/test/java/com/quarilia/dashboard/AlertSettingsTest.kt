package com.quarilia.dashboard

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.drawer.AlertNotificationSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** J23: the configured alerts and the category switches; switching a category or one alert is stored on the server. */
class AlertSettingsTest : AppTest() {
    @Test
    fun configuredAlertsListAndTheirSwitchesReachTheServer() {
        signIn(7)
        val inbox = fromDrawer(R.id.text_drawer_alerts, "Alerts", com.quarilia.presentation.view.dashboard.drawer.UserAlertsActivity::class.java)
        tap(inbox.findViewById(R.id.rl_pending_alerts), "Notification settings")
        val screen = start(AlertNotificationSettingActivity::class.java, nextScreen(inbox))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_alerts_settings)
        waitFor("the configured alerts") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        val genie = screen.findViewById<SwitchCompat>(R.id.switch_alerts)
        val news = screen.findViewById<SwitchCompat>(R.id.switch_news)
        waitFor("the category settings") { calls("getUserNotificationSettingsByUserId").isNotEmpty() && !genie.isChecked && news.isChecked }

        tap(news, "News alerts")
        waitFor("the news switch to be stored") { calls("toggleUserNotificationSettings").isNotEmpty() }
        val toggle = calls("toggleUserNotificationSettings").single().json()
        assertEquals("NEWS_ALERTS", toggle["categoryCode"].asString)
        assertFalse(toggle["notificationEnabled"].asBoolean)

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.switch_type_single)
        val was = row.isChecked
        tap(row, "Active")
        // The server's answer flips the row and rebinds the whole list; the swipe below waits for it.
        val adapter = list.adapter as com.quarilia.presentation.view.dashboard.drawer.adapter.AlertSettingsAdapter
        waitFor("the alert switch to be stored") { calls("toggleUserAlertStatus").isNotEmpty() && adapter.getItem(0).verified == !was }
        val one = calls("toggleUserAlertStatus").single()
        assertEquals("a4", one.query["id"])
        assertEquals((!was).toString(), one.query["status"])
        assertTrue(one.query["userId"] == "7")

        // Swiped away and confirmed, the alert is deleted on the server, not marked read.
        val swipe = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
        waitFor("the list laid out anew") { list.measure(0, 0); list.layout(0, 0, 1080, 1920); !list.hasPendingAdapterUpdates() }
        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE), "Delete")
        waitFor("the delete") { calls("removeUserAlertById").isNotEmpty() }
        assertEquals("a4", calls("removeUserAlertById").single().query["Id"])
        assertTrue(calls("updateAlertView").isEmpty())
        assertEquals(1, list.adapter!!.itemCount)
    }
}
