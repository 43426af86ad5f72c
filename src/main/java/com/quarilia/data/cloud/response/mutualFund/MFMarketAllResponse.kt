/*
 * Holds one mutual fund's market figures as received from the cloud and converts them into a
 * MutualFundMarketEntity. Every field is an optional string that defaults to null, so a field
 * absent from the response stays null. No numbers or ratings are parsed here; values keep the
 * exact text that arrived.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundMarketEntity

data class MFMarketAllResponse(

        var id: String ?= null,

        var mfName:String ?= null,

        var imageUrl:String ?= null,

        var lastestNav:String ?= null,

        var percentageChange:String ?= null,

        var mfMasterId: String ?= null,

        var assetSize:String ?= null,

        var month1Returns:String ?= null,

        var  month3Returns:String ?= null,

        var  month6Returns:String ?= null,

        var  year1Returns:String ?= null,

        var  year3Returns:String ?= null,

        var  year5Returns:String ?= null,

        var  year1SharpRatios:String ?= null,

        var  year3SharpRatios:String ?= null,

        var  starRating:String ?= null,

        var  changeInNav:String ?= null

)
{
    /**
     * Builds a fresh entity and copies all seventeen fields by name, nulls included, with no
     * conversion. A field added to the constructor must also get a line here, or it is silently
     * dropped from the entity.
     */
    fun toEntity(): MutualFundMarketEntity
    {
        val entity = MutualFundMarketEntity()
        entity.id = id
        entity.mfMasterId = mfMasterId
        entity.lastestNav = lastestNav
        entity.percentageChange = percentageChange
        entity.mfName = mfName
        entity.imageUrl = imageUrl
        entity.assetSize = assetSize
        entity.month1Returns = month1Returns
        entity.month3Returns = month3Returns
        entity.month6Returns = month6Returns
        entity.year1Returns = year1Returns
        entity.year3Returns = year3Returns
        entity.year5Returns = year5Returns
        entity.year1SharpRatios = year1SharpRatios
        entity.year3SharpRatios = year3SharpRatios
        entity.starRating = starRating
        entity.changeInNav = changeInNav
        return entity
    }
}
