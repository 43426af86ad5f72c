/*
 * Holds a portfolio summary whose fields are mostly nullable, and copies it into a PortfolioEntry
 * through toEntity. Each value lands in an entry property with a different name (annualizedReturn
 * becomes openPrice, for example), so anyone reading the entry must follow this mapping.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.PortfolioEntry

/**
 * Every field except userId is nullable and has no default, and userId defaults to 0 when omitted.
 */
data class PortfolioSummaryResponse(
    val annualizedReturn : Double?,
    val cash: SummaryCash?,
    val cashInHand : Double?,
    val change : Double?,
    val changePercentage : Double?,
    val currentGamingMode : Boolean?,
    val followers : Int?,
    val id : Int?,
    val initialCashInHand : Double?,
    val lastUpdated : String?,
    val mutualFund: SummaryMf?,
    val portfolioAllocation : Double?,
    val portfolioName : String?,
    val portfolioPublic : Boolean?,
    val primary : Boolean?,
    val portfolioRank : Int?,
    val portfolioTypeEnum : String?,
    val firstName : String?,
    val portfolioTypeId : Int?,
    val pricePercentageChange : Double?,
    val rankOutOf : Int?,
    val returns : Double?,
    val stock: SummaryStock?,
    val topGainers : List<SummaryTopGainer>?,
    val topLosers : List<SummaryTopLoosers>?,
    val mfTopGainers: List<SummaryTopGainer>?,
    val mfTopLosers: List<SummaryTopLoosers>?,
    val userId:Int = 0,
    val value : Double?,
    val valueChange : Double?
) {
    /**
     * Builds a new PortfolioEntry, assigns each property inside apply and returns that entry, with
     * no value checked or changed.
     */
    fun toEntity(): PortfolioEntry {
        return PortfolioEntry().apply {
            // Nested sections convert through their own toEntity, and a null section leaves the
            // entry property null instead of failing.
            chart = cash?.toEntity()
            quote = stock?.toEntity()
            profile = mutualFund?.toEntity()
            openPrice = annualizedReturn
            closePrice = cashInHand
            highPrice = change
            active = currentGamingMode
            shares = followers
            lots = id
            marketCap = initialCashInHand
            symbol = lastUpdated
            changePercent = portfolioAllocation
            exchange = portfolioName
            favorite = portfolioPublic
            priority = portfolioRank
            note = portfolioTypeEnum
            currency = firstName
            sequence = portfolioTypeId
            target = pricePercentageChange
            weight = rankOutOf
            ratio = returns
            // userId is non-null, so count is always set, to 0 when it was omitted.
            count = userId
            minPrice = value
            alert = primary
            maxPrice = valueChange
            lowPrice = changePercentage
            // Each list is mapped element by element, a null list stays null and an empty list
            // gives an empty list.
            alerts = topGainers?.map { it.toEntity() }
            holdings = topLosers?.map { it.toEntity() }
            orders = mfTopGainers?.map { it.toEntity() }
            items = mfTopLosers?.map { it.toEntity() }
        }

    }
}
