/*
 * Click handler that switches the dashboard activity to its market section, passing index 2 to
 * openMarket.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.HomePfolioSensexModelBuilder

internal class OpenDashboardTabClickListener(private val bannerViewModel: HomePfolioSensexModelBuilder, entry: Map.Entry<*, *>, val builder: HomeSectionsBuilder, item: EpoxyController) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Without a DashBoardActivity host the click does nothing, since the type check guards the
        // cast.
        if(builder.fragment.activity is DashBoardActivity)
            (builder.fragment.activity as DashBoardActivity).openMarket(2)
    }
}
