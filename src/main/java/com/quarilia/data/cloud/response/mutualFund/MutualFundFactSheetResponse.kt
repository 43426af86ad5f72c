/*
 * Holds a fund's fact sheet values, including dates, amounts and ratios, all as nullable strings.
 * toEntity copies them one to one into a new MutualFundFactSheetEntity. The properties are var, so
 * they can be changed after parsing and before conversion.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundFactSheetEntity

data class MutualFundFactSheetResponse(
    var benchMarkIndexName: String? = null,
    var dividendDate: String? = null,
    var dividendRate: String? = null,
    var exitLoad: String? = null,
    var expenseRatio: String? = null,
    var expenseRatioDate: String? = null,
    var fundManager: String? = null,
    var id: String? = null,
    var investmentObjective: String? = null,
    var launchDate: String? = null,
    var mfMasterId: String? = null,
    var minInvAmount: String? = null,
    var minSIPAmount: String? = null,
    var minAddInvAmount: String? = null,
    var schemeType: String? = null
) {
    /**
     * Every value is copied as is, nulls included. No dates or amounts are parsed here, so the
     * entity gets the same strings.
     */
    fun toEntity(): MutualFundFactSheetEntity {
        val entity = MutualFundFactSheetEntity()
        entity.benchMarkIndexName = (benchMarkIndexName)
        entity.dividendDate = (dividendDate)
        entity.dividendRate = (dividendRate)
        entity.exitLoad = (exitLoad)
        entity.expenseRatio = expenseRatio
        entity.expenseRatioDate = expenseRatioDate
        entity.fundManager = (fundManager)
        entity.id = id
        entity.investmentObjective = investmentObjective
        entity.launchDate = (launchDate)
        entity.mfMasterId = mfMasterId
        entity.minInvAmount = minInvAmount
        entity.minSIPAmount = minSIPAmount
        entity.schemeType = (schemeType)
        entity.minAddInvAmount = minAddInvAmount
        return entity
    }

}
