/*
 * Opens the deep-dive news category on a tap, passing the enum constant's string form to the
 * fragment. The host check only gates the call; the fragment, not the activity, does the
 * navigation.
 */
package com.quarilia.presentation.view.dashboard.home

import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.news2.NewsCategory
import com.quarilia.presentation.view.dashboard.news2.models.NewsDeepDiveModelBuilder

class DeepDiveClickListener(
    private val newsDeepDiveModelBuilder: NewsDeepDiveModelBuilder,
    private val builder: HomeSectionsBuilder
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        if (builder.fragment.activity is DashBoardActivity) {
            builder.fragment.openNewsCategory(NewsCategory.DEEP_DIVE.toString())
        }
    }
}
