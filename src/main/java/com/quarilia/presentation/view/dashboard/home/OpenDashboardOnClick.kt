/*
 * Click listener that casts the host activity to DashBoardActivity and calls openDashboard; the
 * cast fails for any other host.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.quarilia.presentation.view.dashboard.DashBoardActivity

class OpenDashboardOnClick(private val builder: HomeSectionsBuilder):View.OnClickListener {
    override fun onClick(v: View?) {
       val activity = builder.fragment.activity as DashBoardActivity
        activity.openDashboard()
    }
}
