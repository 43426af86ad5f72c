/*
 * Holds one mutual fund's listing data. NAV, returns, Sharpe ratios and star rating are all kept
 * as nullable strings, not numbers, so callers parse them before doing arithmetic.
 */
package com.quarilia.presentation.view.dashboard.home.investments

data class MfMarketAllModel(
    var id: String? = null,
    var mfName: String? = null,
    var imageUrl: String? = null,
    var lastestNav: String? = null,
    var percentageChange: String? = null,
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
    var codeAMFI: String? = null,
    var starRating: String? = null,
    var changeInNav: String? = null
) {
    /**
     * Deferring to Any replaces the data-class equality, so copies with equal fields still compare
     * unequal and hash differently.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
