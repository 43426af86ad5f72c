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

    @Test
    fun mutualFundCategoryShowsTheSectorSplitOfTheUsersProfileThenOpensPracticeMode() {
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
        val legends = screen.findViewById<LinearLayout>(R.id.legend_container)
        waitFor("the sector legends") { legends.childCount == 3 }
        assertEquals("api/v2/geniePortfolio/sector/Aggressive/Long/MF", calls("/MF").last().path)
        val texts = (0 until 3).map { legends.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.text).text.toString() + " " + it.findViewById<TextView>(R.id.text_percent).text
        }
        assertEquals(listOf("Equity 85%", "Debt 5%", "Gold 10%"), texts)

        sheet(screen, R.id.ll_practice).performClick()
        val next = nextScreen(screen)
        assertEquals(GenieMfAllocationHomePracticeMode::class.java.name, next.component!!.className)
        // Three headers and their four funds
        assertEquals(7, (next.getSerializableExtra("genie_recommended_list") as ArrayList<*>).size)
    }
}
