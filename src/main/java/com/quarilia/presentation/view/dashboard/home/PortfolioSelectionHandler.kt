/*
 * Opens the portfolio screen for the portfolio a user picks from the list held at construction. It
 * marks the pick as "live" and updates the locked flags across that list. It then bundles the pick
 * with the fragment's buy/sell selection and navigates.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse

class PortfolioSelectionHandler(
    private val portfolios: ArrayList<PortfolioListResponse.Portfolio>,
    private val builder: HomeSectionsBuilder
) : Function1<PortfolioListResponse.Portfolio, Unit> {
    override fun invoke(selected: PortfolioListResponse.Portfolio) {
        selected.label = "live"

        // Only the portfolio matching the selected one stays locked
        for (port in portfolios) {
            // Every entry is reset first, so if selected is not in the list, no entry stays
            // locked.
            port.locked = false
            // Portfolios match by identity, so only the selected portfolio
            // ends up locked.
            if (port === selected) {
                port.locked = true
            }
        }

        val bundle = Bundle()
        bundle.putString("From", "MyPortfolio")
        bundle.putSerializable("PortfolioDetails", selected)
        bundle.putSerializable("UserPortfolioList", builder.fragment.buySellSelected)
        builder.fragment.preferences.setUserPlan("Pro")
        getNavigator(builder.fragment).openPortfolio(builder.fragment.context, bundle)
    }
}
