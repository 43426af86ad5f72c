/*
 * Switches the dashboard into practice mode and to the Practice tab when tapped. Nothing happens,
 * not even the preference write, unless the host is a DashBoardActivity.
 */
package com.quarilia.presentation.view.dashboard.home

import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.news2.models.NewsDeepDiveModelBuilder

class PracticeClickListener(
    private val newsDeepDiveModelBuilder: NewsDeepDiveModelBuilder,
    private val builder: HomeSectionsBuilder
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val acActivity = builder.fragment.activity
        if (acActivity is DashBoardActivity) {
            builder.fragment.preferences.setPortfolioFlow(true)
            // The pending target and the navigate flag are stored before switchToPlayMode and
            // navigateToPendingTab run.
            acActivity.setPendingNavTarget("Practice")
            acActivity.setShouldNavigate(true)
            acActivity.switchToPlayMode()
            acActivity.navigateToPendingTab()
        }
    }
}
