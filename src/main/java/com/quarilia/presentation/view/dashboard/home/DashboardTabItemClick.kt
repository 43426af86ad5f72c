/*
 * Epoxy click listener for the home watchlist layout that ignores the clicked model and asks
 * DashBoardActivity to open the market, passing index 1.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.HomeWatchlistLayoutViewModel
import com.quarilia.presentation.view.dashboard.home.models.WatchlistView

class DashboardTabItemClick(private val builder: HomeSectionsBuilder):OnModelClickListener<HomeWatchlistLayoutViewModel, WatchlistView> {
    override fun onClick(
        model: HomeWatchlistLayoutViewModel,
        parentView: WatchlistView,
        clickedView: View,
        position: Int
    ) {
        // The type check guards the cast, so the click does nothing when the fragment is detached
        // or hosted by another activity.
        if (builder.fragment.activity is DashBoardActivity) {
            (builder.fragment.activity as DashBoardActivity).openMarket(1)
        }
    }

}
