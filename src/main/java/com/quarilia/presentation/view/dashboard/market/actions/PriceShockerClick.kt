/*
 * Opens the view-all stocks list from the price shocker section. onClick bundles a source tag with
 * the fragment's current exchange and passes the Bundle to the navigator's openViewAllStocks.
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.os.Bundle
import android.view.View
import com.quarilia.presentation.view.dashboard.market.corporateactions.PriceShockerViewBuilder
import com.quarilia.presentation.view.utils.AppConstants

/**
 * PriceShockerClick
 * Click listener for the "View All" button on price shocker section.
 */
class PriceShockerClick(private val model: PriceShockerViewBuilder, private val builder: MarketTabFragment.MarketSectionsBuilder): View.OnClickListener {
    override fun onClick(view: View) {
        val objects = Bundle()
        // The "price_shocker" From value is what sets this request apart; the volume shocker and
        // 52 week high clicks send the same keys.
        objects.putString("From", "price_shocker")
        objects.putString(AppConstants.ACCESSOR.accessorKey, builder.fragment.exchange)
        builder.fragment.getNavigator().openViewAllStocks(
            builder.fragment.context,
            objects
        )
    }
}
