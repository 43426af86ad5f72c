package com.quarilia.dashboard

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.ViewIds
import com.quarilia.presentation.view.base.QuariLiaMessagingService
import com.quarilia.presentation.view.createportfolio.AssetListResponse
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.geniemanifesto.GenieHelpSheet
import com.quarilia.presentation.view.geniemanifesto.NewsAlertBottom
import com.quarilia.presentation.view.geniemanifesto.RiskProfileTransactionLimitBottomSheet
import com.quarilia.presentation.view.onboarding.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The genie button opens the assistant sheet with the glossary; its options lead to the glossary and the risk questions. */
class GenieHelpTest : AppTest() {
    @Test
    fun genieSheetShowsTheGlossaryAndAnEmptyProfileLeadsToTheQuestions() {
        signIn(7)
        val dashboard = start(DashBoardActivity::class.java)
        tap(dashboard.findViewById(R.id.btn_genie), null)          // no unread genie alerts: straight to the options
        var sheet: GenieHelpSheet? = null
        waitFor("the genie sheet") { sheet = dashboard.supportFragmentManager.fragments.filterIsInstance<GenieHelpSheet>().firstOrNull { it.view != null }; sheet != null }
        val terms = sheet!!.requireView().findViewById<RecyclerView>(R.id.rv_financials)
        waitFor("the glossary") { terms.adapter?.itemCount == 4 }
        assertEquals("", calls("api/lms/search-glossary-alphabetical").single().query["term_name"])

        tap(sheet!!.requireView().findViewById(R.id.tv_all_financial), "All financial terms")
        val glossary = nextScreen(dashboard).component!!.className
        assertTrue(glossary.endsWith("GlossaryActivity"))
        // No risk profile yet (no template): improving it starts the risk questions.
        tap(sheet!!.requireView().findViewById(R.id.ll_improve_profile), "Improve profile")
        val questions = nextScreen(dashboard)
        assertTrue(questions.component!!.className.endsWith("QASwipeActivity"))   // QAOnBoardingActivity is its alias
    }

    /** Push messages as Firebase hands them to the app's messaging service, each opened from the genie button. */
    @Test
    fun aPushMessageOpensItsSheetAndItsNotificationOpensTheStock() {
        signIn(7)
        val dashboard = start(DashBoardActivity::class.java)
        val genie = dashboard.findViewById<View>(R.id.btn_genie)
        val plain = shadowOf(genie).onClickListener
        val payload = """{"message":"Budget moves your banks","notificationId":"n-1","tickerIds":[]}"""
        Robolectric.setupService(QuariLiaMessagingService::class.java).onMessageReceived(
            RemoteMessage.Builder("quarilia@fcm.googleapis.com").setData(mapOf("type" to "NEWS_ALERT", "payload" to payload,
                "From" to "Notification", "StockDetails" to "INFY", "exchange_code" to "NSE")).build())
        assertEquals("n-1", preferences.getNewNotifications()["NEWS_ALERT"]!!.notificationId)

        waitFor("the genie to take the alert") { shadowOf(genie).onClickListener !== plain }
        tap(genie, null)
        var sheet: NewsAlertBottom? = null
        waitFor("the news sheet") { sheet = dashboard.supportFragmentManager.fragments.filterIsInstance<NewsAlertBottom>().firstOrNull { it.view != null }; sheet != null }
        assertEquals("Budget moves your banks", sheet!!.requireView().findViewById<TextView>(ViewIds.tvFinancial).text.toString())

        // Its notification opens Splash, which opens the stock it names.
        val manager = dashboard.getSystemService(NotificationManager::class.java)
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val stock = nextScreen(start(SplashActivity::class.java, tap))
        assertEquals("StockDetailActivity", stock.component!!.shortClassName.substringAfterLast('.'))
        assertEquals("INFY", (stock.getSerializableExtra("StockDetails") as AssetListResponse.AssetItem).title)

        // The news sheet closed (Back), a risk-limit push opens its sheet with the payload's title and three values.
        sheet!!.requireDialog().onBackPressed()
        val limits = """{"title":"Mind your IT share","message":"IT is 60% of your portfolio","notificationId":"n-2",
            "transactionCostPercentage":"1.5","portfolio_value":"25000","total_invested":"40000"}"""
        Robolectric.setupService(QuariLiaMessagingService::class.java).onMessageReceived(RemoteMessage.Builder("quarilia@fcm.googleapis.com")
            .setData(mapOf("type" to "SECTORAL_RISK_CONCENTRATION_ALERT", "payload" to limits)).build())
        assertEquals(setOf("SECTORAL_RISK_CONCENTRATION_ALERT"), preferences.getNewNotifications().keys)
        tap(genie, null)
        var risk: View? = null
        waitFor("the risk-limit sheet") { risk = dashboard.supportFragmentManager.fragments.filterIsInstance<RiskProfileTransactionLimitBottomSheet>().firstOrNull()?.view; risk != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))   // the bars' progress and tooltips, set after half a second
        assertEquals(listOf("Mind your IT share", "IT is 60% of your portfolio", "1.50%", "25,000.00", "40,000.00"),
            listOf(R.id.text_genie_label, R.id.text_notification_title, R.id.text_tooltip_value_one, R.id.text_tooltip_value_two,
                R.id.text_tooltip_value_three).map { risk!!.findViewById<TextView>(it).text.toString() })
    }
}
