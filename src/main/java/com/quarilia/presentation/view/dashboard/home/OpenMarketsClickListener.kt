/*
 * Click handler that opens the dashboard's news section at the tab the home fragment returns for
 * the markets key.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.NewsListModelBuilder

internal class OpenMarketsClickListener(private val bannerViewModel: NewsListModelBuilder, entry: Map.Entry<*, *>, val builder: HomeSectionsBuilder, item: EpoxyController) : View.OnClickListener {
    override fun onClick(view: View?) {
       // The index comes from getNavNewsMenuIndex-style lookup getNewsMenuIndex("markets");
       // nothing happens unless the host activity is a DashBoardActivity.
       if(builder.fragment.activity is DashBoardActivity)
            (builder.fragment.activity as DashBoardActivity).openNews(builder.fragment.getNewsMenuIndex("markets"))
    }
}
