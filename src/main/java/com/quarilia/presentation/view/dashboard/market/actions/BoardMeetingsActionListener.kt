/*
 * Handles a tap on the board meetings calendar card by opening the corporate actions screen with
 * the board_meetings type. The fragment's selected ticker, search query, sector and index are read
 * from builder.fragment when the click happens.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.market.corporateactions.CorporateActionsCalendarView
import com.quarilia.presentation.view.dashboard.market.corporateactions.MarketViewsCalendarModel

class BoardMeetingsActionListener(private val builder: MarketTabFragment.MarketSectionsBuilder) :
    OnModelClickListener<MarketViewsCalendarModel, CorporateActionsCalendarView> {
    override fun onClick(
        p0: MarketViewsCalendarModel,
        p1: CorporateActionsCalendarView,
        p2: View?,
        p3: Int
    ) {
        val bundle = bundleOf("From" to "")
        bundle.putString("corp_type", "board_meetings")
        bundle.putString("corp_ticker", builder.fragment.selectedTicker)
        bundle.putString("corp_ticker_name", builder.fragment.searchQuery)
        // The sector is sent as corp_from and the index as corp_to, the same layout the AGMs and
        // rights listeners use.
        bundle.putString("corp_from", builder.fragment.selectedSector)
        bundle.putString("corp_to", builder.fragment.selectedIndex)
        builder.fragment.getNavigator().openCorporateActions(builder.fragment.context, bundle)
    }

}
