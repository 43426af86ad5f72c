/*
 * Click listener that looks up the fragment's news menu index for personal-finance and opens news
 * at that index; nothing happens when the host is not a DashBoardActivity.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.quarilia.presentation.view.dashboard.DashBoardActivity
import com.quarilia.presentation.view.dashboard.home.models.NewsListModelBuilder

class PersonalFinanceOnClick(val card: NewsListModelBuilder,private val builder: HomeSectionsBuilder):View.OnClickListener {
    override fun onClick(v: View?) {
        if (builder.fragment.activity is DashBoardActivity) {
            (builder.fragment.activity as DashBoardActivity).openNews(builder.fragment.getNewsMenuIndex("personal-finance"))
        }
    }

}
