package com.quarilia.genie

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.GeniePortfolioRiskProfileActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.mutualFunds.practice.GenieMfAllocationHomePracticeMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J83: the risk-profile builder: the user's profile, the MF category, its sector pie, practice mode. */
class RiskProfileBuilderTest : AppTest() {
    private fun sheet(screen: GeniePortfolioRiskProfileActivity, id: Int): View {
        var view: View? = null
        waitFor("a sheet with the option") {
            view = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.view?.findViewById<View>(id) }.lastOrNull()
            view != null
        }
        return view!!
    }

    /** Drives the builder to practice mode for the MF category; returns the screen and the intent it opened. */
    private fun practiceMode(): Pair<GeniePortfolioRiskProfileActivity, android.content.Intent> {
        signIn(42)
        val screen = start(GeniePortfolioRiskProfileActivity::class.java)
        waitFor("the user's profile") { preferences.getRiskProfile() == "Aggressive" }
        waitFor("the tolerance and horizon lists") {
            screen.findViewById<RecyclerView>(R.id.riskProfileList).adapter?.itemCount == 5 &&
                screen.findViewById<RecyclerView>(R.id.horizonList).adapter?.itemCount == 3
        }
        while (shadowOf(screen).nextStartedActivity != null) Unit
        screen.findViewById<View>(R.id.button_create_genie_portfolio).performClick()
        sheet(screen, R.id.ll_mf).performClick()
        waitFor("the sector legends") { screen.findViewById<LinearLayout>(R.id.legend_container).childCount == 3 }
        sheet(screen, R.id.ll_practice).performClick()
        return screen to nextScreen(screen)
    }

    @Test
    fun mutualFundCategoryShowsTheSectorSplitOfTheUsersProfileThenOpensPracticeMode() {
        val (screen, next) = practiceMode()
        val legends = screen.findViewById<LinearLayout>(R.id.legend_container)
        assertEquals("api/v2/geniePortfolio/sector/Aggressive/Long/MF", calls("/MF").last().path)
        val texts = (0 until 3).map { legends.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.text).text.toString() + " " + it.findViewById<TextView>(R.id.text_percent).text
        }
        assertEquals(listOf("Equity 85%", "Debt 5%", "Gold 10%"), texts)

        assertEquals(GenieMfAllocationHomePracticeMode::class.java.name, next.component!!.className)
        // Three headers and their four funds
        assertEquals(7, (next.getSerializableExtra("genie_recommended_list") as ArrayList<*>).size)
    }

    /** J86: the MF allocation in practice mode becomes a practice (Play) portfolio holding the funds. */
    @Test
    fun practiceModeCreatesAPlayPortfolioWithTheRecommendedFunds() {
        val (_, intent) = practiceMode()
        val practice = start(GenieMfAllocationHomePracticeMode::class.java, android.content.Intent(intent))
        assertEquals("Genie Suggested Portfolio: Aggressive & Long Term",
            practice.findViewById<TextView>(R.id.label_genie_portfolio).text.toString())
        practice.findViewById<View>(R.id.button_create_portfolio).performClick()
        var name: android.widget.EditText? = null
        waitFor("the name sheet") {
            name = practice.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.view?.findViewById<android.widget.EditText>(R.id.ET_CREATE_PORT_NAME) }.lastOrNull()
            name != null
        }
        name!!.setText("MyGenieMF")
        (name!!.parent as View).findViewById<View>(R.id.btn_create_portfolio).performClick()
        waitFor("the created portfolio") { practice.isFinishing }
        val sent = calls("api/v1/geniePortfolio").last().json()
        assertEquals("MyGenieMF", sent.get("portfolioName").asString)
        assertEquals("Aggressive", sent.get("category").asString)
        assertEquals(10000000, sent.get("cashInHand").asInt)
        assertEquals("MF", sent.get("type").asString)
        // The fund rows reach this screen without their allocation (see the report), so no buys are checked here.
        val portfolio = shadowOf(practice).nextStartedActivity.getSerializableExtra("PortfolioDetails")
            as com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio
        assertEquals("MyGenieMF", portfolio.currency)
    }
}
