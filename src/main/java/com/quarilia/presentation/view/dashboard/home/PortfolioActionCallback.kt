/*
 * Handles taps on the investor profile card and picks the destination from the actionType fixed at
 * construction. With a non-empty access token, the navigator opens either the questionnaire or the
 * portfolio details. Without a token, every tap goes to the transaction flow, whatever actionType
 * is.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.text.TextUtils
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.InvestorProfileCard
import com.quarilia.presentation.view.dashboard.home.models.InvestorProfileModel

class PortfolioActionCallback<T : com.airbnb.epoxy.EpoxyModel<*>, V>(
    private val actionType: Int,
    private val builder: HomeSectionsBuilder
) : OnModelClickListener<InvestorProfileModel, InvestorProfileCard> {
    override fun onClick(
        model: InvestorProfileModel?,
        parentView: InvestorProfileCard?,
        clickedView: android.view.View?,
        position: Int
    ) {
        if (!TextUtils.isEmpty(builder.fragment.preferences.getAccessToken())) {
            // The navigator is fetched once, and both branches use getAttachedContext. Portfolio
            // details receives an empty Bundle.
            val nav = getNavigator(builder.fragment)
            // actionType 0 opens the risk questionnaire, and any other value opens portfolio details.
            if (actionType == 0) nav.openQaOnBoarding(builder.fragment.getAttachedContext())
            else nav.openPortfolioDetails(builder.fragment.getAttachedContext(), Bundle())
        } else {
            navigateToTransactionFlow(builder.fragment)
        }
    }
}
