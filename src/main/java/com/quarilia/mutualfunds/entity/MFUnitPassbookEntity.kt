/*
 * Holds the unit passbook figures for one scheme and copies them into an MfUnitsPassbookModel.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.mutualfunds.bottomsheets.MfUnitsPassbookModel

data class MFUnitPassbookEntity(
    var availableUnits: String? = null,
    var changeInNav: Float = 0f,
    var dayEndNav: Double = 0.0,
    var dayEndNavDate: String? = null,
    var navChangePercentage: Float = 0f,
    var overAllRating: String? = null,
    var schemeName: String? = null,
    var totalUnits: String? = null
) {
    /**
     * Copies all eight fields by name. NAV values and their changes stay numeric (Float or
     * Double), defaulting to zero, while unit counts remain strings.
     */
    fun toUiModel(): MfUnitsPassbookModel {
        val data = MfUnitsPassbookModel()
        data.availableUnits = availableUnits
        data.changeInNav = changeInNav
        data.dayEndNav = dayEndNav
        data.dayEndNavDate = dayEndNavDate
        data.navChangePercentage = navChangePercentage
        data.overAllRating = overAllRating
        data.schemeName = schemeName
        data.totalUnits = totalUnits
        return data
    }
}
