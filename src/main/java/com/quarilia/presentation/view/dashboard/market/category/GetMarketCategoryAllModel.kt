/*
 * Holds one fund entry as nullable strings: ids, name, image URL, nav figures, period returns,
 * ratios and rating. Nothing is parsed or validated here.
 */
package com.quarilia.presentation.view.dashboard.market.category

data class GetMarketCategoryAllModel constructor(
    var id: String? = null,
    var mfName: String? = null,
    var imageUrl: String? = null,
    var lastestNav: String? = null,
    var percentageChange: String? = null,
    var changeInNav: String? = null,
    var mfMasterId: String? = null,
    var assetSize: String? = null,
    var month1Returns: String? = null,
    var month3Returns: String? = null,
    var month6Returns: String? = null,
    var year1Returns: String? = null,
    var year3Returns: String? = null,
    var year5Returns: String? = null,
    var year1SharpRatios: String? = null,
    var year3SharpRatios: String? = null,
    var starRating: String? = null,
    ) {
    // Identity-based equality instead of the generated field comparison
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Uses the identity hash to match the identity equals, so two entries with identical fields
     * still count as distinct keys in hash-based collections.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
