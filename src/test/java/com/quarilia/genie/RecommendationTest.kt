package com.quarilia.genie

import android.view.View
import com.quarilia.AppTest
import com.quarilia.R
import com.quarilia.presentation.view.new_onboarding.NewPortfolioRecommendationActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** J80: after onboarding, the Genie recommendation shows the user's risk profile and horizon. */
class RecommendationTest : AppTest() {
    private fun shown(screen: NewPortfolioRecommendationActivity, vararg ids: Int) =
        ids.filter { screen.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun recommendationMarksTheUsersRiskProfileAndHorizonAndKeepsTheTemplate() {
        signIn(42)
        val screen = start(NewPortfolioRecommendationActivity::class.java)
        waitFor("the template") { preferences.portfolioTemplateId != "" }
        assertEquals("901", preferences.portfolioTemplateId)
        val risks = intArrayOf(R.id.growth1, R.id.balanced1, R.id.moderate1, R.id.conservative1, R.id.aggressive1)
        assertEquals(listOf(R.id.aggressive1), shown(screen, *risks))
        assertEquals(listOf(R.id.longTerm), shown(screen, R.id.shortTerm, R.id.mediumTerm, R.id.longTerm))
        assertEquals(1, calls("portfolioTemplate/recommendPortfolio/42").size)
    }

    @Test
    fun balancedGrowthShowsBalancedOnlyAndAShortHorizon() {
        signIn(43)
        val screen = start(NewPortfolioRecommendationActivity::class.java)
        waitFor("the template") { preferences.portfolioTemplateId == "902" }
        assertEquals(listOf(R.id.balanced1), shown(screen, R.id.growth1, R.id.balanced1, R.id.moderate1, R.id.conservative1, R.id.aggressive1))
        assertEquals(listOf(R.id.shortTerm), shown(screen, R.id.shortTerm, R.id.mediumTerm, R.id.longTerm))
    }
}
