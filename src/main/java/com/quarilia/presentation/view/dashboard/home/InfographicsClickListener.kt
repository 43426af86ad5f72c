/*
 * Opens the infographics news category when tapped, but only if the fragment is hosted by a
 * DashBoardActivity. The fragment does the switch, using the enum constant's string form.
 */
package com.quarilia.presentation.view.dashboard.home

import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.news2.NewsCategory
import com.quarilia.presentation.view.dashboard.news2.models.NewsInfoModelBuilder

class InfographicsClickListener(
    private val newsInfoModelBuilder: NewsInfoModelBuilder,
    private val builder: HomeSectionsBuilder
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        if (builder.fragment.activity is DashBoardActivity) {
            builder.fragment.openNewsCategory(NewsCategory.INFOGRAPHICS.toString())
        }
    }
}
