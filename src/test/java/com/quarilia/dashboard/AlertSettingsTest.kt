package com.quarilia.dashboard

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.portfolio.follow
import com.quarilia.presentation.view.dashboard.drawer.AlertNotificationSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The configured alerts (the seed's and two set from a stock's alert sheet, each labelled with its kind and figures) and the
 *  category switches; switching a category or one alert is stored on the server. */
class AlertSettingsTest : AppTest() {
    @Test
    fun configuredAlertsListAndTheirSwitchesReachTheServer() {
        signIn(7)
        // Two alerts of different kinds set from TCS's alert sheet: its price above 4000, and its 52-week high.
        val detail = start(com.quarilia.presentation.view.stocks.details.StockDetailActivity::class.java, android.content.Intent()
            .putExtra("StockDetails", com.quarilia.presentation.view.createportfolio.AssetListResponse.AssetItem().apply { title = "TCS"; subtitle = "NSE" }))
        tap(detail.findViewById(R.id.image_alert), null)
        val sheet = follow(detail, com.quarilia.presentation.view.stocks.alert.StockAlertActivity::class.java)
        waitFor("the quote") { sheet.findViewById<android.widget.TextView>(R.id.text_stock_rate).text.toString().replace(",", "").contains("3600") }
        sheet.findViewById<android.widget.EditText>(R.id.edit_price).setText("4000")
        val set = sheet.findViewById<android.view.View>(R.id.btn_set_alert).findViewById<android.view.View>(R.id.button_wrapper)
        tap(set, "Set alert")
        waitFor("the price alert") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Alert set on TCS" }
        tap(sheet.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_stock_alert).getTabAt(2)!!.view, "52 Week High / Low")
        waitFor("the 52-week page") { sheet.highLowFragment.view?.findViewById<android.view.View>(R.id.rd_high)?.let { it.isShown && it.width > 0 } == true }
        tap(sheet.highLowFragment.requireView().findViewById(R.id.rd_high), "High")
        tap(set, "Set alert")
        waitFor("the 52-week alert") { calls("addStockToAlert").size == 2 }
        val inbox = fromDrawer(R.id.text_drawer_alerts, "Alerts", com.quarilia.presentation.view.dashboard.drawer.UserAlertsActivity::class.java)
        tap(inbox.findViewById(R.id.rl_pending_alerts), "Notification settings")
        val screen = start(AlertNotificationSettingActivity::class.java, nextScreen(inbox))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_alerts_settings)
        waitFor("the configured alerts") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Tata Consultancy stock price moves above 4,000", "Infosys stock price moves below 5%",
            "Tata Consultancy Services stock price moves above 4,000", "Tata Consultancy Services crosses 52 weeks high"),
            (0 until 4).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.text_on_off_label).text.toString() })
        val genie = screen.findViewById<SwitchCompat>(R.id.switch_alerts)
        val news = screen.findViewById<SwitchCompat>(R.id.switch_news)
        waitFor("the category settings") { calls("getUserNotificationSettingsByUserId").isNotEmpty() && !genie.isChecked && news.isChecked }

        tap(news, "News alerts")
        waitFor("the news switch to be stored") { calls("toggleUserNotificationSettings").isNotEmpty() }
        val toggle = calls("toggleUserNotificationSettings").single().json()
        assertEquals("NEWS_ALERTS", toggle["categoryCode"].asString)
        assertFalse(toggle["notificationEnabled"].asBoolean)

        // The 52-week alert switched off.
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<SwitchCompat>(R.id.switch_type_single)
        val was = row.isChecked
        tap(row, "Active")
        // The server's answer flips the row and rebinds the whole list; the swipe below waits for it.
        val adapter = list.adapter as com.quarilia.presentation.view.dashboard.drawer.adapter.AlertSettingsAdapter
        waitFor("the alert switch to be stored") { calls("toggleUserAlertStatus").isNotEmpty() && adapter.getItem(3).verified == !was }
        val one = calls("toggleUserAlertStatus").single()
        assertEquals("stockAlert1", one.query["id"])
        assertEquals(true, was)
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
        assertEquals(3, list.adapter!!.itemCount)
    }
}
