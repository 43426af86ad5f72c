/*
 * Converts a portfolio response (cash, name, stock and mutual fund lists, every field nullable)
 * into a CollectionModel. The outer toEntity copies cash and name, then calls each nested type's
 * toEntity once per list element, so stock rows become items and fund rows become subItems. Every
 * value is passed through as-is, with no parsing or defaulting.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.CollectionModel

data class GenieCollectionDetailResponse(
    val currentCash: Double?,
    val portfolioName: String?,
    val stocks: List<GenieCollectionStock>?,
    val mutualFunds: List<GenieCollectionMF>?,
) {
    fun toEntity(): CollectionModel {
        return CollectionModel().apply {
            amount = currentCash
            title = portfolioName
            // The label makes stocks refer to this response rather than to any same-named member
            // of the apply receiver; a null list stays null instead of becoming empty, and an
            // empty list maps to an empty list.
            items =  this@GenieCollectionDetailResponse.stocks?.map { it.toEntity() }
            subItems = this@GenieCollectionDetailResponse.mutualFunds?.map { it.toEntity() }
        }
    }

    data class GenieCollectionStock(
        val currentAllocation: String?,
        val exchangeCode: String?,
        val volatilityRisk: String?,
        val id: Int?,
        val industryName: String?,
        val changePercentage: String?,
        val portfolioTemplateId: Int?,
        val scriptName: String?,
        val tickerId: String?,
        val price: String?,
        val lotSize: String?,
        val portfolioReturnValue: String?,
        val netChange: String?,
        val volatility: String?,
    ) {
        /**
         * Fields land on generic slots whose names differ from the source, e.g. lotSize goes to
         * category and price to status, so consumers must read values by this mapping.
         */
        fun toEntity(): CollectionModel.CollectionItem {
            return CollectionModel.CollectionItem().apply {
                name = currentAllocation
                code = exchangeCode
                label = volatilityRisk
                count = id
                type = industryName
                subtitle = changePercentage
                order = portfolioTemplateId
                icon = scriptName
                color = tickerId
                category = lotSize
                status = price
                url = portfolioReturnValue
                updated = netChange
                note = volatility
            }
        }
    }

    /**
     * Unlike the stock type, this is a mutable class whose fields default to null, so any field
     * never assigned reads as null.
     */
    class GenieCollectionMF {
        var currentAllocation: String? = null
        var fundName: String? = null
        var fundType: String? = null
        var id: Int? = null
        var changePercentage: String? = null
        var portfolioTemplateId: Int? = null
        var mfCategoryName: String? = null
        var mutualFundId: String? = null
        var minimumInvestmentAmount: String? = null
        var volatilityRisk: String? = null
        var netChange: String? = null
        var price: String? = null
        var amficode: String? = null

        /**
         * Slot assignment differs from the stock mapping: here changePercentage fills name and
         * currentAllocation fills code.
         */
        fun toEntity(): CollectionModel.CollectionSubitem {
            return CollectionModel.CollectionSubitem().apply {
                name = changePercentage
                code = currentAllocation
                label = fundName
                type = fundType
                count = id
                subtitle = mfCategoryName
                icon = mutualFundId
                color = netChange
                order = portfolioTemplateId
                status = price
                category = volatilityRisk
                updated = amficode
                url = minimumInvestmentAmount
            }
        }

    }
}
