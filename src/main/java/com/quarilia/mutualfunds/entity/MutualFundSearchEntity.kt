/*
 * Converts a mutual fund search result, where every field is nullable, into the presentation
 * layer's MutualFundSearchModel by copying each field across one at a time.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.dashboard.market.mutualfunds.model.MutualFundSearchModel

data class MutualFundSearchEntity(
    var id: String? = null,
    var isin: String? = null,
    var schemeName: String? = null,
    var categoryId: String? = null,
    var trading: Boolean? = null,
    var amficode : String? = null,
    var schemeType : String? = null
) {
    fun toModel(): MutualFundSearchModel {
        val model = MutualFundSearchModel()
        // The entity's id becomes fundId and amficode becomes amfiCode. Every other name matches,
        // and nulls pass through unchanged.
        model.fundId = this.id
        model.isin = this.isin
        model.schemeName = this.schemeName
        model.schemeType = this.schemeType
        model.categoryId = this.categoryId
        model.trading = this.trading
        model.amfiCode = this.amficode

        return model
    }
}
