package com.quarilia.onboarding

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.AppTest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quarilia.R
import com.quarilia.market.tap
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.genie_portfolio_module.riskProfiles.GeniePortfolioRiskProfileActivity
import com.quarilia.presentation.view.qa.CustomViewPager
import com.quarilia.presentation.view.qa.QASwipeActivity
import com.quarilia.presentation.view.utils.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The risk-profile questionnaire shows one question a card; answers and skips go to the server on submit. A new
 * user's Genie card (portfolio tab) opens it; once it is answered, the card opens the Genie flow with the profile they make.
 */
class QaSwipeTest : AppTest() {
    /** Taps the answer at [index] (the last one is Skip), reading [label], on the card showing [question]. */
    private fun QASwipeActivity.answer(question: String, index: Int, label: String) {
        val pager = findViewById<CustomViewPager>(R.id.vp_qa)
        var answers: RecyclerView? = null
        waitFor("the card '$question'") {
            answers = (0 until pager.childCount).map { pager.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.text_question).text == question }
                ?.findViewById(R.id.rv_answer)
            answers?.findViewHolderForAdapterPosition(index) != null
        }
        tap(answers!!.findViewHolderForAdapterPosition(index)!!.itemView, label)
    }

    /** Taps the Genie card on a new dashboard's portfolio tab (once the user's answers are counted, if [answered]): the screen it opens. */
    private fun genieCard(answered: Boolean, opens: Class<*>): Intent {
        val dashboard = start(DashBoardActivity::class.java)
        tap(dashboard.findViewById<BottomNavigationView>(R.id.bottom_navigation_dashboard).findViewById(R.id.nav_portfolio), "Portfolio")
        waitFor("the Genie card") { dashboard.findViewById<View>(R.id.layout_genie_portfolio) != null && (dashboard.alertCount != 0) == answered }
        tap(dashboard.findViewById(R.id.layout_genie_portfolio), "Genie portfolio")
        var next: Intent? = null
        waitFor("the card's screen") { next = shadowOf(dashboard).nextStartedActivity; next?.component?.className == opens.name }
        return next!!
    }

    @Test
    fun answeringAndSkippingCardsThenSubmittingSavesTheAnswers() {
        signIn(3107)
        val qa = start(QASwipeActivity::class.java, genieCard(false, QASwipeActivity::class.java))
        val pager = qa.findViewById<CustomViewPager>(R.id.vp_qa)
        waitFor("the questions") { pager.adapter?.count == 3 }
        assertEquals("3107", calls("genie-manifesto/questionSet/3107").single().path.substringAfterLast('/'))

        qa.answer("How long do you plan to stay invested?", 2, "More than five years")
        waitFor("the second card") { pager.currentItem == 1 }
        qa.answer("Your portfolio falls 20% in a month. You...", 3, "Skip")
        waitFor("the third card") { pager.currentItem == 2 }
        qa.answer("What matters most to you?", 0, "Keeping my capital safe")

        waitFor("Submit on the last card") { pager.computeScroll(); qa.findViewById<View>(R.id.button_submit).isShown }
        tap(qa.findViewById(R.id.button_submit), "Submit")
        waitFor("the answers") { calls("userMcqAnswer/userAnswerList").size == 1 }
        val sent = calls("userMcqAnswer/userAnswerList").single().json()
        assertEquals(3107, sent["userId"].asInt)
        // The skipped question is left out.
        assertEquals(mapOf(11 to 113, 13 to 131),
            sent.getAsJsonArray("userQuestionAnswers").associate {
                it.asJsonObject["questionId"].asInt to it.asJsonObject["answerId"].asInt
            })
        val next = nextScreen(qa)
        assertEquals("LoginActivity", next.component!!.className.substringAfterLast('.'))
        assertEquals(AppConstants.moreQaKey, next.getStringExtra("From"))
        assertTrue(preferences.getQnaSubmittedFlag())
        assertTrue(qa.isFinishing)

        val genie = genieCard(true, GeniePortfolioRiskProfileActivity::class.java)
        assertTrue(genie.getBooleanExtra("isGeniePostLogin", false))
        start(GeniePortfolioRiskProfileActivity::class.java, genie)
        // The skipped risk question is left out: the cautious answer alone is the risk score, the long stay the horizon.
        waitFor("the user's profile") { preferences.getRiskProfile() == "Conservative" && preferences.getGenieHorizonProfile() == "Long" }
    }
}
