/*
 * Click handler for viewing top losers: it builds a Bundle tagged view_top_looser with the
 * exchange fixed to BSE and opens the market list screen.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.quarilia.presentation.view.dashboard.home.models.MarketOverviewModelBuilder
import com.quarilia.presentation.view.utils.AppConstants

internal class TopLooserClickListener(private val bannerViewModel: MarketOverviewModelBuilder, entry: Map.Entry<*, *>, val builder: HomeSectionsBuilder, item: EpoxyController) : View.OnClickListener {
    override fun onClick(view: View?) {
        val bundle: Bundle = Bundle()
        bundle.putString("From", "view_top_looser")
        bundle.putString(AppConstants.ACCESSOR.getSwitchKey(), "BSE")
        // The target is openMarketList, where the gainer handler uses openViewAllStocksMfs.
        getNavigator(builder.fragment)
            .openMarketList(context = builder.fragment.context, bundle)
    }
}
