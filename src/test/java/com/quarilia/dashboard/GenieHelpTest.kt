package com.quarilia.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.geniemanifesto.GenieHelpSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J27: the genie button opens the assistant sheet with the glossary; its options lead to the glossary and the risk questions. */
class GenieHelpTest : AppTest() {
    @Test
    fun genieSheetShowsTheGlossaryAndAnEmptyProfileLeadsToTheQuestions() {
        signIn(7)
        val dashboard = start(DashBoardActivity::class.java)
        dashboard.findViewById<View>(R.id.btn_genie).performClick()          // no unread genie alerts: straight to the options
        var sheet: GenieHelpSheet? = null
        waitFor("the genie sheet") { sheet = dashboard.supportFragmentManager.fragments.filterIsInstance<GenieHelpSheet>().firstOrNull { it.view != null }; sheet != null }
        val terms = sheet!!.requireView().findViewById<RecyclerView>(R.id.rv_financials)
        waitFor("the glossary") { terms.adapter?.itemCount == 4 }
        assertEquals("", calls("api/lms/search-glossary-alphabetical").single().query["term_name"])

        sheet!!.requireView().findViewById<View>(R.id.tv_all_financial).performClick()
        val glossary = nextScreen(dashboard).component!!.className
        assertTrue(glossary.endsWith("GlossaryActivity"))
        // No risk profile yet (no template): improving it starts the risk questions.
        sheet!!.requireView().findViewById<View>(R.id.ll_improve_profile).performClick()
        val questions = nextScreen(dashboard)
        assertTrue(questions.component!!.className.endsWith("QASwipeActivity"))   // QAOnBoardingActivity is its alias
    }
}
