/*
 * Sends every tap on the top performers card into the transaction flow. It makes no access-token
 * check and does not read the clicked model, view or position.
 */
package com.quarilia.presentation.view.dashboard.home

import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.HomeEmotionalTriggerModel
import com.quarilia.presentation.view.dashboard.home.models.TopPerformersCard

class LoginPromptCallback<T : com.airbnb.epoxy.EpoxyModel<*>, V>(
    private val builder: HomeSectionsBuilder
) : OnModelClickListener<HomeEmotionalTriggerModel, TopPerformersCard> {
    override fun onClick(
        model: HomeEmotionalTriggerModel?,
        parentView: TopPerformersCard?,
        clickedView: android.view.View?,
        position: Int
    ) {
        navigateToTransactionFlow(builder.fragment)
    }
}
