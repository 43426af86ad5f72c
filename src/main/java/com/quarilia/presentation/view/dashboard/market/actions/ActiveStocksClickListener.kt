/*
 * Opens the market list screen for the active stocks section when its control is tapped, passing
 * the fragment's current exchange so the list opens on that exchange.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import android.view.View
import com.quarilia.presentation.view.dashboard.market.corporateactions.ActiveStocksModelBuilder
import com.quarilia.presentation.view.utils.AppConstants

class ActiveStocksClickListener(
    private val model: ActiveStocksModelBuilder,
    private val builder: MarketTabFragment.MarketSectionsBuilder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("From", "active_stocks")
        // The exchange is read when the click happens, so a switch made after this listener was
        // built is still carried.
        bundle.putString(AppConstants.ACCESSOR.switchKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openMarketList(builder.fragment.context, bundle)
    }
}
