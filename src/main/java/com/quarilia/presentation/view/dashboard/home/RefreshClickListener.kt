/*
 * On a tap, logs the home analytics event and then starts the add-portfolio flow for the fragment,
 * with no condition on either step.
 */
package com.quarilia.presentation.view.dashboard.home

import com.quarilia.presentation.view.dashboard.home.models.StockBuySellModelBuilder

class RefreshClickListener(
    private val stockBuySellModelBuilder: StockBuySellModelBuilder,
    private val builder: HomeSectionsBuilder
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val ap = getAnalyticsPresenter(builder.fragment)
        ap.logEvent(ap.home, null)
        onAddPortfolioFlow(builder.fragment)
    }
}
