/*
 * Maps one of a fund's top stock holdings onto the shared MutualFundAllocationItem, field for
 * field and with no renaming.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.MutualFundAllocationItem

data class MutualFundTop5StocksEntity(
    var id: String? = null,
    var name: String? = null,
    var allocation: Double? = null,
    var value: Double? = null,
    var tickerMasterId: String? = null
) {
    /**
     * The target type is the same one the sector mapping produces, so stocks and sectors share one
     * item shape.
     */
    fun toModel(): MutualFundAllocationItem {
        val model = MutualFundAllocationItem()
        model.id=this.id
        model.name=this.name
        model.allocation=this.allocation
        model.value=this.value
        model.tickerMasterId=this.tickerMasterId

        return model
    }
}
