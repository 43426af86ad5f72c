/*
 * Holds one item of a sector list response as nullable fields, most of them strings, and turns it
 * into an InvestmentProfile.PortfolioItem through toEntity. The mapping does not pair fields by
 * matching names: each response field lands on the entity property named in its own assignment, so
 * any rename on either side means checking each line below.
 */
package com.quarilia.data.cloud.response.geniePortfolio

import com.quarilia.profile.entity.InvestmentProfile

data class GenieSectorListDataListItem(

    var netChange: String? = null,
    var allocation: String? = null,
    var amfiCode: String? = null,

    var minimumInvestmentAmount: String? = null,
    var allowedForTrading: Boolean? = null,
    var lotSize: String? = null,
    var price: String? = null,
    var segment: String? = null,
    var name: String? = null,
    var id: String? = null,
    var source: String? = null,
    var changePercentage: String? = null,
    var exchangeCode: String? = null,
    var basketName: String? = null,
    var fiveYearReturn: String? = null,
    var oneYearReturn: String? = null,
    var threeYearReturn: String? = null,
    var type: String? = null,
    var imageUrl: String? = null
) {
    /**
     * Each call builds a fresh PortfolioItem with apply and copies values straight across, so a
     * null field here becomes null on the entity.
     */
    fun toEntity(): InvestmentProfile.PortfolioItem {
        return InvestmentProfile.PortfolioItem().apply {
            itemCode = netChange
            itemName = allocation
            itemType = amfiCode
            // allowedForTrading is the only Boolean field, and its value goes to isDefault.
            isDefault = allowedForTrading
            itemCategory = lotSize
            itemGroup = price
            itemRank = segment
            itemStatus = name
            itemSource = id
            itemTarget = source
            itemLimit = changePercentage
            itemNote = exchangeCode
            itemRegion = basketName
            itemOrder = fiveYearReturn
            itemLabel = oneYearReturn
            itemLevel = threeYearReturn
            itemScore = type
            itemTag = imageUrl
            // The assignments are independent of one another, so their order does not matter.
            itemWeight = minimumInvestmentAmount
        }
    }
}
