/*
 * Holds one fund search result and copies each of its seven fields unchanged into a new
 * MutualFundSearchEntity through toEntity.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundSearchEntity

data class MutualFundSearchResponse(
    var id: String? = null,
    var isin: String? = null,
    var schemeName: String? = null,
    var categoryId: String? = null,
    var trading: Boolean? = null,
    var amficode: String? = null,
    var schemeType: String? = null
) {
    /**
     * Converts MutualFundSearchResponse to MutualFundSearchEntity
     */
    fun toEntity(): MutualFundSearchEntity {
        // Fields are copied one to one with no conversion, so a null trading flag stays null
        // rather than becoming false.
        val entity = MutualFundSearchEntity()
        entity.id = this.id
        entity.isin = this.isin
        entity.schemeName = this.schemeName
        entity.schemeType = this.schemeType
        entity.categoryId = this.categoryId
        entity.trading = this.trading
        entity.amficode = this.amficode
        return entity
        }
}
