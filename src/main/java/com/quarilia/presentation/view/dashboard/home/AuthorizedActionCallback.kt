/*
 * Handles a tap on the new-user profile card by checking the stored access token. It then sends
 * the user either to the risk questionnaire or into the transaction flow. The clicked model, view
 * and position are ignored, so every tap on the card behaves the same.
 */
package com.quarilia.presentation.view.dashboard.home

import android.text.TextUtils
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.NewUserProfileModel
import com.quarilia.presentation.view.dashboard.home.models.NewUserInvestorProfileCard

class AuthorizedActionCallback<T : com.airbnb.epoxy.EpoxyModel<*>, V>(
    private val builder: HomeSectionsBuilder
) : OnModelClickListener<NewUserProfileModel, NewUserInvestorProfileCard> {
    override fun onClick(
        model: NewUserProfileModel?,
        parentView: NewUserInvestorProfileCard?,
        clickedView: android.view.View?,
        position: Int
    ) {
        // A null or empty access token routes to the transaction flow. Otherwise the risk
        // questionnaire opens.
        if (!TextUtils.isEmpty(builder.fragment.preferences.getAccessToken())) {
            getNavigator(builder.fragment).openQaOnBoarding(builder.fragment.context)
        } else {
            navigateToTransactionFlow(builder.fragment)
        }
    }
}
