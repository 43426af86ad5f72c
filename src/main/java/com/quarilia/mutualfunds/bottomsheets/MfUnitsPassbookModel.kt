/*
 * Holds one scheme's unit passbook: available and total units as strings, NAV figures, rating and
 * scheme name. The dialog parses totalUnits to decide whether any units exist. The read-only
 * aliases expose the same data under the names the sell screen uses.
 */
package com.quarilia.mutualfunds.bottomsheets

class MfUnitsPassbookModel(
    var availableUnits: String? = null,
    var changeInNav: Float = 0f,
    var dayEndNav: Double = 0.0,
    var dayEndNavDate: String? = null,
    var navChangePercentage: Float = 0f,
    var overAllRating: String? = null,
    var schemeName: String? = null,
    var totalUnits: String? = null
) {
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    // The sell screen reads the passbook under these names.
    val tradeCount: String? get() = totalUnits
    /**
     * Each alias reads its backing field on every access, so any later change to a field shows
     * through its alias.
     */
    val navValue: Double get() = dayEndNav
    val navChange: Float get() = changeInNav
    val navChangePercent: Float get() = navChangePercentage
    val rating: String? get() = overAllRating
    val navDate: String? get() = dayEndNavDate

    /**
     * The output lists all eight constructor fields in declaration order.
     */
    override fun toString(): String {
        return "MFUnitsPassbookModel(availableUnits=$availableUnits, changeInNav=$changeInNav, dayEndNav=$dayEndNav, dayEndNavDate=$dayEndNavDate, navChangePercentage=$navChangePercentage, overAllRating=$overAllRating, schemeName=$schemeName, totalUnits=$totalUnits)"
    }

}
