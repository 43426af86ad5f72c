package com.quarilia.dashboard

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.count
import com.quarilia.market.layOut
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.drawer.AlertBundle
import com.quarilia.presentation.view.dashboard.drawer.AlertDetailsActivity
import com.quarilia.presentation.view.dashboard.drawer.UserAlertsActivity
import com.quarilia.presentation.view.geniemanifesto.PortfolioRecommendationSheet
import com.quarilia.presentation.view.geniemanifesto.PortfolioStockAlertSheet
import org.junit.Assert.assertEquals
import org.junit.Test

/** The alerts inbox lists the latest alert of each category; a category's alerts show their titles, and mark it read. */
class AlertsTest : AppTest() {
    @Test
    fun inboxListsOneRowPerCategoryAndDetailMarksTheCategoryRead() {
        signIn(7)
        val inbox = fromDrawer(R.id.text_drawer_alerts, "Alerts", UserAlertsActivity::class.java)
        val list = inbox.findViewById<RecyclerView>(R.id.recycler_view_alerts)
        waitFor("the inbox") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter!!.itemCount)            // genie, news, user; user 8's alert and no transactions
        assertEquals(3, preferences.getUnreadCount())         // two genie and one user alert not viewed
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView, "User Alerts")  // the row of the latest, TCS crossed 4000
        val open = nextScreen(inbox)
        assertEquals(AlertDetailsActivity::class.java.name, open.component!!.className)

        val detail = start(AlertDetailsActivity::class.java, open)
        waitFor("the alerts of the category") { calls("getLatestAlertByFiltersForUserId").isNotEmpty() }
        val category = calls("getLatestAlertByFiltersForUserId").single().query["category"]!!
        val rows = detail.findViewById<RecyclerView>(R.id.rvNotifications)
        waitFor("the category's alerts") { count(rows) == 2 }
        layOut(rows)
        assertEquals(listOf("Price alert", "TCS crossed 4000"), listOf(R.id.text_title, R.id.text_alert_detail).map { rows.getChildAt(0).findViewById<android.widget.TextView>(it).text.toString() })   // the latest's title and message
        val markAll = detail.findViewById<View>(R.id.text_mark_all_read)
        waitFor("mark all read") { markAll.visibility == View.VISIBLE }
        tap(markAll, "Mark all read")
        waitFor("the mark-all call") { calls("updateAllAlertViewFlagByUserId").isNotEmpty() }
        assertEquals("User Alerts", category)                        // the row's title names its category
        assertEquals("USER_ALERTS", calls("updateAllAlertViewFlagByUserId").single().query["categoryType"])
    }

    /** [sheet], rebuilt by the system through its empty constructor over a category's alerts, closes. */
    private fun closesOverTheAlerts(sheet: DialogFragment) {
        signIn(7)
        val detail = start(AlertDetailsActivity::class.java, Intent().putExtra("alert_type", AlertBundle.AlertModel(categoryName = "User Alerts")))
        sheet.showNow(detail.supportFragmentManager, "login_dialog")
        waitFor("the sheet to close") { !sheet.isAdded }
    }

    /** Without its alert and type the stock alert sheet crashed. */
    @Test
    fun theStockAlertSheetRecreatedWithoutItsAlertCloses() = closesOverTheAlerts(PortfolioStockAlertSheet())

    /** Without its listener the recommendation sheet's card and back did nothing. */
    @Test
    fun theRecommendationSheetRecreatedWithoutItsListenerCloses() = closesOverTheAlerts(PortfolioRecommendationSheet())
}
