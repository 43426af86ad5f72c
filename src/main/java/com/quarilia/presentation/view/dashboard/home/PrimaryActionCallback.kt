/*
 * Starts the practice-mode flow for the fragment on any tap of the new-investing card. It ignores
 * the clicked model, view and position and makes no access-token check.
 */
package com.quarilia.presentation.view.dashboard.home

import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.HomeNewInvestingModel
import com.quarilia.presentation.view.dashboard.home.models.InvestingCard

class PrimaryActionCallback<T : com.airbnb.epoxy.EpoxyModel<*>, V>(
    private val builder: HomeSectionsBuilder
) : OnModelClickListener<HomeNewInvestingModel, InvestingCard> {
    override fun onClick(
        model: HomeNewInvestingModel?,
        parentView: InvestingCard?,
        clickedView: android.view.View?,
        position: Int
    ) {
        openPracticeModeFlow(builder.fragment)
    }
}
