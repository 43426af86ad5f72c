/*
 * Epoxy model click listener for the new-user investor profile card whose handler does nothing,
 * whatever the model, view or position.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.NewUserInvestorProfileCard
import com.quarilia.presentation.view.dashboard.home.models.NewUserProfileModel

internal val NoOpClickCallback = object : OnModelClickListener<NewUserProfileModel, NewUserInvestorProfileCard> {
    // All four arguments are nullable and are ignored, so a click with a null model or view is
    // accepted without effect.
    override fun onClick(
        model: NewUserProfileModel?,
        card: NewUserInvestorProfileCard?,
        clickedView: View?,
        position: Int
    ) {

    }
}
