package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.HomeEmotionalTriggerModel
import com.quarilia.presentation.view.dashboard.home.models.TopPerformersCard

class SubscriptionGateCallback<T : com.airbnb.epoxy.EpoxyModel<*>, V>(
    private val builder: HomeSectionsBuilder
) : OnModelClickListener<HomeEmotionalTriggerModel, TopPerformersCard> {
    override fun onClick(
        model: HomeEmotionalTriggerModel?,
        parentView: TopPerformersCard?,
        clickedView: android.view.View?,
        position: Int
    ) {
        // The !! throws if no pending portfolio id is set. A positive id opens the post-login
        // screen, and zero or a negative id opens the risk questionnaire.
        val portfolioId = builder.fragment.getPendingPortfolioId()!!
        val nav = getNavigator(builder.fragment)
        if (portfolioId > 0) {
            val bundle = Bundle()
            bundle.putBoolean("isGeniePostLogin", true)
            nav.openGeniePostLogin(builder.fragment.context,bundle)
        } else {
            nav.openQaOnBoarding(builder.fragment.context)
        }
    }
}
