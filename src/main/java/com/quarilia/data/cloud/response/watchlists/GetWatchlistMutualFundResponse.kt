/*
 * Holds one watchlist mutual fund as received, with every field a nullable String, and copies it
 * into a WatchlistMutualFund through toEntity. Number-like values such as nav, the returns and
 * percentageChange stay as text, since nothing here parses or checks them.
 */
package com.quarilia.data.cloud.response.watchlists

import com.quarilia.mutualfunds.entity.WatchlistMutualFund

data class GetWatchlistMutualFundResponse (

    var schemeName: String? = null,
    var nav: String? = null,
    var overAllRatings: String? = null,
    var year3Returns: String? = null,
    var tickerId: String? = null,
    var subCategoryName: String? = null,
    var categoryName: String? = null,
    var subCategoryId: String? = null,
    var percentageChange: String? = null,
    var year1Returns: String? = null,
    var imageUrl: String? = null

) {
    /**
     * Builds a new entity on each call, so reassigning a response field later does not change an
     * entity already returned; fields the response lacks stay null.
     */
    fun toEntity(): WatchlistMutualFund {

        var watchlistMutualFund =  WatchlistMutualFund()

        watchlistMutualFund.schemeName = schemeName
        watchlistMutualFund.nav = nav
        watchlistMutualFund.overAllRatings = overAllRatings
        watchlistMutualFund.year1Returns = year1Returns
        watchlistMutualFund.year3Returns = year3Returns
        watchlistMutualFund.tickerId = tickerId
        watchlistMutualFund.subCategoryName = subCategoryName
        watchlistMutualFund.subCategoryId = subCategoryId
        watchlistMutualFund.percentageChange = percentageChange
        watchlistMutualFund.categoryName = categoryName
        watchlistMutualFund.imageUrl = imageUrl

        return watchlistMutualFund

    }

}
