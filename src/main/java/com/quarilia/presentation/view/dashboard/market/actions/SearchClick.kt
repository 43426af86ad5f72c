/*
 * Opens the search screen on click. onClick logs "Search", then hands the navigator a Bundle whose
 * From entry is "corporate_summary".
 */
package com.quarilia.presentation.view.dashboard.market.actions

import android.view.View
import androidx.core.os.bundleOf
import com.quarilia.presentation.view.dashboard.market.corporateactions.CalendarEventModel
import com.quarilia.presentation.view.utils.Logger

/**
 * SearchClick
 * Click listener for the search action on market.
 */
internal class SearchClick(private val model: CalendarEventModel, private val builder: MarketTabFragment.MarketSectionsBuilder) : View.OnClickListener {
    override fun onClick(view: View) {
        // The log line is written before navigation starts, so it appears even if openSearch
        // fails.
        Logger.logInfo("Search")
        val bundle = bundleOf("From" to "corporate_summary")
        builder.fragment.getNavigator().openSearch(builder.fragment.context, bundle)
    }
}
