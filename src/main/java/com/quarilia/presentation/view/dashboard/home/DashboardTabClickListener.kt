/*
 * Opens the dashboard's news section at index 0 when tapped. If the host is not a
 * DashBoardActivity, or is null, the tap does nothing.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.NewsListModelBuilder

class DashboardTabClickListener(
    private val newsListModelBuilder: NewsListModelBuilder,
    private val builder: HomeSectionsBuilder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val acActivity = builder.fragment.activity
        if (acActivity is DashBoardActivity) {
            acActivity.openNews(0)
        }
    }
}
