/*
 * Holds a primary-portfolio update as nullable, mutable properties and maps it to a
 * PrimaryPortfolioModel through toEntity. The top gainers and top losers lists use their own
 * response types, and toEntity does not read them.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PrimaryPortfolioModel

data class UpdatePrimaryPortfolioResponse(
    var annualizedReturn: Double? = 0.0,
    var cashInHand: Double? = 0.0,
    var currentGamingMode: Boolean? = false,
    var followers: Int? = 0,
    var id: Int? = 0,
    var initialCashInHand: Double? = 0.0,
    var lastUpdated: String? = "",
    var portfolioName: String? = "",
    var portfolioPublic: Boolean? = false,
    var portfolioRank: Int? = 0,
    var portfolioTypeEnum: String? = "",
    var portfolioTypeId: Int? = 0,
    var pricePercentageChange: Double? = 0.0,
    var rankOutOf: Int? = 0,
    var returns: Double? = 0.0,
    var topGainers: List<UpdatePrimaryTopGainer>? = null,
    var topLosers: List<UpdatePrimaryTopLooser>? = null,
    var userId: Int? = 0,
    var value: Double? = 0.0,
    var valueChange: Double? = 0.0
) {
    fun toEntity() : PrimaryPortfolioModel {
        val primaryPortfolioModel = PrimaryPortfolioModel()
        // Only annualizedReturn is copied, and a null is copied as null; every other property
        // keeps whatever the model's no-argument constructor gives it.
        primaryPortfolioModel.annualizedReturn = this.annualizedReturn

       return primaryPortfolioModel
    }
}
