/*
 * Opens the market list screen tagged view_top_looser on tap. The fragment's current exchange,
 * read at click time, goes with it under the switch key.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import android.view.View
import com.quarilia.presentation.view.utils.AppConstants

class TopLooserClickListener(private val builder: MarketTabFragment.MarketSectionsBuilder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("From", "view_top_looser")
        bundle.putString(AppConstants.ACCESSOR.switchKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openMarketList(builder.fragment.context, bundle)
    }
}
