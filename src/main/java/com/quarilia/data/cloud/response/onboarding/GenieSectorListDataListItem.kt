/*
 * Gson-mapped holding within a sector, copied field by field into a RecommendItemEntity. It is the
 * leaf of the conversion tree that GenieAllocationResponse starts.
 */
package com.quarilia.data.cloud.response.onboarding

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.GenieRecommendEntity

data class GenieSectorListDataListItem(

    @field:SerializedName("netChange")
    var netChange: String? = null,

    @field:SerializedName("allocation")
    var allocation: String? = null,

    @field:SerializedName("amfiCode")
    var amfiCode: String? = null,

    @field:SerializedName("allowedForTrading")
    var allowedForTrading: Boolean? = null,

    @field:SerializedName("lotSize")
    var lotSize: String? = null,

    @field:SerializedName("price")
    var price: String? = null,

    @field:SerializedName("segment")
    var segment: String? = null,

    @field:SerializedName("name")
    var name: String? = null,

    @field:SerializedName("id")
    var id: String? = null,

    @field:SerializedName("source")
    var source: String? = null,

    @field:SerializedName("changePercentage")
    var changePercentage: String? = null,

    @field:SerializedName("exchangeCode")
    var exchangeCode: String? = null
) {
    /**
     * Targets do not share the source names: netChange goes to symbol, allocation to name and id
     * to industry. Every value stays a string except allowedForTrading, which passes through as a
     * nullable Boolean.
     */
    fun toEntity() = GenieRecommendEntity.RecommendItemEntity().apply {
        symbol = netChange
        name = allocation
        exchange = amfiCode
        active = allowedForTrading
        currency = lotSize
        // The qualified receiver reads this item's price, because inside apply an unqualified
        // price would resolve to the entity's own field.
        price = this@GenieSectorListDataListItem.price
        change = segment
        sector = this@GenieSectorListDataListItem.name
        industry = id
        country = source
        website = changePercentage
        logo = exchangeCode
    }
}
