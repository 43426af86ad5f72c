/*
 * Click handler for viewing all top gainers: it builds a Bundle tagged view_top_gainer with the
 * exchange fixed to BSE and opens the all-stocks list through the navigator.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.quarilia.presentation.view.dashboard.home.models.TopGainersSectionBuilder
import com.quarilia.presentation.view.utils.AppConstants

internal class TopGainerClickListener(private val bannerViewModel: TopGainersSectionBuilder, entry: Map.Entry<*, *>, val builder: HomeSectionsBuilder, item: EpoxyController) : View.OnClickListener {
    override fun onClick(view: View?) {
        val bundle: Bundle = Bundle()
        bundle.putString("From", "view_top_gainer")
        // The exchange is always BSE here, whatever the fragment's current exchange code.
        bundle.putString(AppConstants.ACCESSOR.getSwitchKey(), "BSE")
        getNavigator(builder.fragment)
            .openViewAllStocksMfs(context = builder.fragment.context, bundle)
    }
}
