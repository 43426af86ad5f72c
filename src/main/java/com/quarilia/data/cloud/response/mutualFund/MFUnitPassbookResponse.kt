/*
 * Carries a scheme's passbook figures from the cloud and copies them into a MutualFundPassbook.
 * Text and unit fields default to null, but the NAV figures default to zero, so a missing NAV
 * reads as 0 rather than absent.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundPassbook

data class MFUnitPassbookResponse(

        var availableUnits: String?=null,

        var changeInNav:Float = 0.0f,

        var dayEndNav:Double = 0.0,

        var dayEndNavDate: String?=null,

        var navChangePercentage:Float = 0.0f,

        var overAllRating: String?=null,

        var schemeName: String?=null,

        var totalUnits: String?=null

)
{
    /**
     * Copies all eight fields into a new entity unchanged, so the zero defaults pass through as
     * well.
     */
    fun toEntity(): MutualFundPassbook
    {
        val entity = MutualFundPassbook()
        entity.availableUnits = availableUnits
        entity.changeInNav = changeInNav
        entity.dayEndNav = dayEndNav
        entity.dayEndNavDate = dayEndNavDate
        entity.navChangePercentage = navChangePercentage
        entity.overAllRating = overAllRating
        entity.schemeName = schemeName
        entity.totalUnits = totalUnits

        return entity
    }
}
