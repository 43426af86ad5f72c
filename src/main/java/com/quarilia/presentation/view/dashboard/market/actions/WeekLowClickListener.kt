/*
 * Opens the market list screen tagged view52_week_low when the 52-week low section control is
 * tapped. It passes the fragment's current exchange under the switch key, so the list follows the
 * exchange chosen at that moment.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import android.view.View
import com.quarilia.presentation.view.dashboard.market.corporateactions.VolumeShockerStubBuilder
import com.quarilia.presentation.view.utils.AppConstants

class WeekLowClickListener(
    private val model: VolumeShockerStubBuilder,
    private val builder: MarketTabFragment.MarketSectionsBuilder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("From", "view52_week_low")
        bundle.putString(AppConstants.ACCESSOR.switchKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openMarketList(builder.fragment.context, bundle)
    }
}
