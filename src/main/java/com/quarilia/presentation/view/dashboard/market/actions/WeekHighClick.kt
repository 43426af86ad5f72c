/*
 * Opens the view-all stocks list for the 52 week high section. onClick bundles the
 * "view52_week_high" source tag with the fragment's current exchange and passes the Bundle to the
 * navigator's openViewAllStocks.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import android.view.View
import com.quarilia.presentation.view.dashboard.market.corporateactions.TopLoserLayoutModelBuilder
import com.quarilia.presentation.view.utils.AppConstants

/**
 * WeekHighClick
 * Click listener for the "View All" button on 52 week high section.
 */
internal class WeekHighClick(private val model: TopLoserLayoutModelBuilder, private val builder: MarketTabFragment.MarketSectionsBuilder): View.OnClickListener {
    override fun onClick(view: View) {
        val objects = Bundle()
        objects.putString("From", "view52_week_high")
        // The exchange is taken from the fragment on each click rather than stored, so it matches
        // the exchange selected at tap time.
        objects.putString(AppConstants.ACCESSOR.accessorKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openViewAllStocks(
            builder.fragment.context,
            objects
        )
    }
}
