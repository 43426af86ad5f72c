/*
 * Opens the market list screen tagged view_top_gainer on tap, carrying the fragment's current
 * exchange under the switch key so the list matches the selected exchange.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import android.view.View
import com.quarilia.presentation.view.utils.AppConstants

class TopGainerClickListener(private val builder: MarketTabFragment.MarketSectionsBuilder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("From", "view_top_gainer")
        bundle.putString(AppConstants.ACCESSOR.switchKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openMarketList(builder.fragment.context, bundle)
    }
}
