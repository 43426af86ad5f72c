/*
 * Carries one fund record from a market category, with every figure kept as a nullable String, and
 * converts it into a MarketCategory. toEntity builds a new entity with its no-argument constructor
 * and copies each field by name, so the entity gets the text exactly as received, with no parsing
 * or rounding.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.marketcategory.MarketCategory

/**
 * Every property defaults to null, so an instance can be built with any subset of values; numeric
 * fields such as lastestNav stay text, so a value like "12.5" reaches the entity unchanged.
 */
data class GetMarketCategoryAllResponse(
    var id: String? =null,
    var mfName: String? =null,
    var imageUrl: String? =null,
    var lastestNav: String? =null,
    var percentageChange: String? =null,
    var changeInNav: String? =null,
    var mfMasterId: String? =null,
    var assetSize: String? =null,
    var month1Returns: String? =null,
    var month3Returns: String? =null,
    var month6Returns: String? =null,
    var year1Returns: String? =null,
    var year3Returns: String? =null,
    var year5Returns: String? =null,
    var year1SharpRatios: String? =null,
    var year3SharpRatios: String? =null,
    var starRating: String? =null
) {
    fun toEntity():MarketCategory{
        return MarketCategory().apply {
            // Each assignment names the source as this@GetMarketCategoryAllResponse because inside
            // apply a bare property name would resolve to the MarketCategory receiver.
            this.id = this@GetMarketCategoryAllResponse.id
            this.mfMasterId = this@GetMarketCategoryAllResponse.mfMasterId
            this.lastestNav = this@GetMarketCategoryAllResponse.lastestNav
            this.percentageChange = this@GetMarketCategoryAllResponse.percentageChange
            this.changeInNav = this@GetMarketCategoryAllResponse.changeInNav
            this.mfName = this@GetMarketCategoryAllResponse.mfName
            this.imageUrl = this@GetMarketCategoryAllResponse.imageUrl
            this.assetSize = this@GetMarketCategoryAllResponse.assetSize
            this.month1Returns = this@GetMarketCategoryAllResponse.month1Returns
            this.month3Returns = this@GetMarketCategoryAllResponse.month3Returns
            this.month6Returns = this@GetMarketCategoryAllResponse.month6Returns
            this.year1Returns = this@GetMarketCategoryAllResponse.year1Returns
            this.year3Returns = this@GetMarketCategoryAllResponse.year3Returns
            this.year5Returns = this@GetMarketCategoryAllResponse.year5Returns
            this.year1SharpRatios = this@GetMarketCategoryAllResponse.year1SharpRatios
            this.year3SharpRatios = this@GetMarketCategoryAllResponse.year3SharpRatios
            this.starRating = this@GetMarketCategoryAllResponse.starRating
        }
    }
}
