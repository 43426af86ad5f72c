/*
 * Handles a tap on the rights calendar card by opening the corporate actions screen with the
 * rights type. The ticker, sector and index are read from builder.fragment at click time, not from
 * the clicked model or position.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.market.corporateactions.CorporateActionsCalendarView
import com.quarilia.presentation.view.dashboard.market.corporateactions.MarketViewsCalendarModel

class RightsCorpActionListener(private val builder: MarketTabFragment.MarketSectionsBuilder) :
    OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> {
    override fun onClick(
        model: MarketViewsCalendarModel,
        view: CorporateActionsCalendarView,
        clickedView: View,
        position: Int
    ) {
        val bundle = bundleOf("From" to "")
        bundle.putString("corp_type", "rights")
        bundle.putString("corp_ticker", builder.fragment.selectedTicker)
        // The sector goes under corp_from and the index under corp_to.
        bundle.putString("corp_from", builder.fragment.selectedSector)
        bundle.putString("corp_to", builder.fragment.selectedIndex)
        builder.fragment.getNavigator().openCorporateActions(builder.fragment.context, bundle)

    }
}
