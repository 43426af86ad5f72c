/*
 * Epoxy click listener for arena card sections that ignores the model, view and position and asks
 * the hosting DashBoardActivity to switch to play mode.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.ArenaCardSection
import com.quarilia.presentation.view.dashboard.home.models.ArenaCard

class DashboardSectionItemClick(private val builder: HomeSectionsBuilder):OnModelClickListener<ArenaCardSection, ArenaCard> {
    /**
     * The cast expects the host activity to be a DashBoardActivity; with another host, or none, it
     * fails with an exception.
     */
    override fun onClick(
        model: ArenaCardSection,
        parentView: ArenaCard,
        clickedView: View,
        position: Int
    ) {
        (builder.fragment.activity as DashBoardActivity).switchToPlayMode()
    }
}
