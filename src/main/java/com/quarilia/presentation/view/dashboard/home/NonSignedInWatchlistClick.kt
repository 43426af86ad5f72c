/*
 * Epoxy click listener for the watchlist shown to users who are not signed in; any click asks
 * DashBoardActivity to open the market at index 1.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.NonSignedInWatchlistView
import com.quarilia.presentation.view.dashboard.home.models.NonSignedWatchlistModel

class NonSignedInWatchlistClick(private val builder: HomeSectionsBuilder): OnModelClickListener<NonSignedWatchlistModel, NonSignedInWatchlistView> {
    override fun onClick(
        model: NonSignedWatchlistModel,
        parentView: NonSignedInWatchlistView,
        clickedView: View,
        position: Int
    ) {

                // The type check makes the click a no-op when the fragment is detached or hosted
                // by a different activity.
                if (builder.fragment.activity is DashBoardActivity) {
                    (builder.fragment.activity as DashBoardActivity).openMarket(1)
                }
    }
}
