/*
 * Holds one mutual fund watchlist row; every field, including NAV, returns and ratings, is a
 * nullable string defaulting to null, so numbers need parsing before arithmetic.
 */
package com.quarilia.presentation.view.dashboard.portfolio.watchlist

data class GetMutualFundWatchListModel(
    var schemeName: String? = null,
    var tickerId: String? = null,
    var nav: String? = null,
    var categoryName: String? = null,
    var subCategoryName: String? = null,
    var subCategoryId: String? = null,
    var percentageChange: String? = null,
    var overAllRatings: String? = null,
    var year1Returns: String? = null,
    var year3Returns: String? = null,
    var imageUrl: String? = null
)
