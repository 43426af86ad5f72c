/*
 * Carries dashboard search text and two optional flags into a FilterState: showFavourites becomes
 * enabled and showActive becomes pinned, nulls included.
 */
package com.quarilia.domain

import com.quarilia.presentation.view.dashboard.FilterState

class DashboardFilter(
    var searchText: String? = null,
    var showFavourites: Boolean? = null,
    var showActive:Boolean?=null
)
{
    fun toFilterModel(): FilterState {
        return FilterState().apply {
            query = searchText
            enabled = showFavourites
            pinned = showActive
        }
    }
}
