/*
 * Opens the post-login genie screen when the recommendation pie chart is tapped, passing
 * isGeniePostLogin set to true. If there is no access token, the tap is ignored and nothing opens.
 */
package com.quarilia.presentation.view.dashboard.home

import android.os.Bundle
import android.text.TextUtils
import com.airbnb.epoxy.OnModelClickListener
import com.quarilia.presentation.view.dashboard.home.models.HomeGenieRecommendPieChartViewModel
import com.quarilia.presentation.view.dashboard.home.models.PortfolioPieChartView

class GeniePostLoginClickCallback<T : com.airbnb.epoxy.EpoxyModel<*>, V>(
    private val builder: HomeSectionsBuilder
) : OnModelClickListener<HomeGenieRecommendPieChartViewModel, PortfolioPieChartView> {
    override fun onClick(
        model: HomeGenieRecommendPieChartViewModel?,
        parentView: PortfolioPieChartView?,
        clickedView: android.view.View?,
        position: Int
    ) {
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(builder.fragment.preferences.getAccessToken())) {
            val bundle = Bundle()
            bundle.putBoolean("isGeniePostLogin", true)
            getNavigator(builder.fragment).openGeniePostLogin(builder.fragment.context,bundle)
        }
    }
}
