/*
 * Click listener that logs the createNewPortfolio event and then starts the fragment's
 * add-portfolio flow; it accepts a null view.
 */
package com.quarilia.presentation.view.dashboard.home

import android.view.View
import com.quarilia.presentation.view.dashboard.home.models.ArenaCard

class RefreshOnClick2(val card:ArenaCard,private val builder: HomeSectionsBuilder): View.OnClickListener {
    override fun onClick(v: View?) {
        builder.fragment.analytics.logEvent(builder.fragment.analytics.createNewPortfolio,null)
        builder.fragment.onAddPortfolioFlow()
    }

}
