/*
 * Opens the view-all stocks list for the volume shocker section. onClick puts the "volume_shocker"
 * source tag and the fragment's current exchange into a Bundle and passes it to the navigator's
 * openViewAllStocks.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import android.view.View
import com.quarilia.presentation.view.dashboard.market.corporateactions.VolumeShockerBuilder
import com.quarilia.presentation.view.utils.AppConstants

/**
 * VolumeShockerClick
 * Click listener for the "View All" button on volume shocker section.
 */
class VolumeShockerClick(private val model: VolumeShockerBuilder, private val builder: MarketTabFragment.MarketSectionsBuilder): View.OnClickListener {
    override fun onClick(view: View) {
        val objects = Bundle()
        objects.putString("From", "volume_shocker")
        // The exchange is read from the fragment at click time, so the list follows whatever
        // exchange is selected when tapped.
        objects.putString(AppConstants.ACCESSOR.accessorKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openViewAllStocks(
            builder.fragment.context,
            objects
        )
    }
}
