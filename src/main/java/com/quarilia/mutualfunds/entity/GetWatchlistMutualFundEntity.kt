/*
 * Holds one watchlisted mutual fund, every field a nullable string, and copies it into a
 * GetMutualFundWatchListModel.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.dashboard.portfolio.watchlist.GetMutualFundWatchListModel

data class GetWatchlistMutualFundEntity(
    var schemeName: String? = null,
    var nav: String? = null,
    var overAllRatings: String? = null,
    var year1Returns: String? = null,
    var year3Returns: String? = null,
    var subCategoryName: String? = null,
    var categoryName: String? = null,
    var subCategoryId: String? = null,
    var percentageChange: String? = null,
    var tickerId: String? = null,
    var imageUrl: String? = null
) {
    /**
     * Copies all eleven fields by name into a new model on each call. Nulls pass through as nulls,
     * and nav, ratings and returns are not parsed or formatted here, so they stay in whatever
     * string form they arrived.
     */
    fun toUiModel(): GetMutualFundWatchListModel {
        val data = GetMutualFundWatchListModel()
        data.schemeName = schemeName
        data.nav = nav
        data.overAllRatings = overAllRatings
        data.year1Returns = year1Returns
        data.year3Returns = year3Returns
        data.tickerId = tickerId
        data.subCategoryName = subCategoryName
        data.subCategoryId = subCategoryId
        data.percentageChange = percentageChange
        data.categoryName = categoryName
        data.imageUrl = imageUrl
        return data
    }
}
