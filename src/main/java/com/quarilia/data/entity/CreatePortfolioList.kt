/*
 * Holds a nullable list of portfolio entries and converts it into an AssetListResponse, producing
 * one AssetItem per entry in the same order.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.createportfolio.AssetListResponse

class CreatePortfolioList {

    var items: ArrayList<PortfolioEntry>? = null

    class PortfolioEntry {
        var type: String? = null

        var description: String? = null

        var currency: String? = null

        var portfolioName: String? = null
    }

    fun toUiModel(): AssetListResponse {
        return AssetListResponse(assets = toUiItems(items = items))
    }
    /**
     * A null list gives an empty list rather than null. Entries map one to one, duplicates
     * included, with portfolioName as the title and type as the date.
     */
    fun toUiItems(items: ArrayList<PortfolioEntry>?): ArrayList<AssetListResponse.AssetItem> {
        val result = ArrayList<AssetListResponse.AssetItem>()
        items?.forEach { item ->
            val mapped = AssetListResponse.AssetItem()
            mapped.title = item.portfolioName
            mapped.setCategory(item.description)
            mapped.setAmount(item.currency)
            mapped.date = item.type
            result.add(mapped)
        }
        return result
    }
}
