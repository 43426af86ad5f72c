/*
 * Handles a tap on the AGMs calendar card by opening the corporate actions screen with the agms
 * type. The fragment's current ticker, search text, sector and index go with it. Every value is
 * taken from builder.fragment at click time.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.market.corporateactions.CorporateActionsCalendarView
import com.quarilia.presentation.view.dashboard.market.corporateactions.MarketViewsCalendarModel

class AgmsActionListener(private val builder: MarketTabFragment.MarketSectionsBuilder) :
    OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> {
    override fun onClick(
        p0: MarketViewsCalendarModel,
        p1: CorporateActionsCalendarView,
        p2: View?,
        p3: Int
    ) {
        val bundle = bundleOf("From" to "")
        bundle.putString("corp_type", "agms")
        bundle.putString("corp_ticker", builder.fragment.selectedTicker)
        bundle.putString("corp_ticker_name", builder.fragment.searchQuery)
        // The sector goes under corp_from and the index under corp_to.
        bundle.putString("corp_from", builder.fragment.selectedSector)
        bundle.putString("corp_to", builder.fragment.selectedIndex)
        builder.fragment.getNavigator().openCorporateActions(builder.fragment.context, bundle)
    }
}
