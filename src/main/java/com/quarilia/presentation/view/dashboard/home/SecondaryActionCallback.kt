package com.quarilia.presentation.view.dashboard.home

import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.NewUserInvestorProfileCard
import com.quarilia.presentation.view.dashboard.home.models.NewUserProfileModel

/**
 * Starts the handle-investment flow on any tap of the new-user profile card. Unlike
 * AuthorizedActionCallback, which handles the same card types, it makes no access-token check.
 */
class SecondaryActionCallback<T : com.airbnb.epoxy.EpoxyModel<*>, V>(
    private val builder: HomeSectionsBuilder
) : OnModelClickListener<NewUserProfileModel, NewUserInvestorProfileCard> {
    override fun onClick(
        model: NewUserProfileModel?,
        parentView: NewUserInvestorProfileCard?,
        clickedView: android.view.View?,
        position: Int
    ) {
        showHandleInvestmentFlow(builder.fragment)
    }
}
