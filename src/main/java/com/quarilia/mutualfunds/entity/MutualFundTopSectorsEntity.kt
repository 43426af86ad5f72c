/*
 * Maps a sector allocation row onto MutualFundAllocationItem, the same type the top-stocks mapping
 * produces, copying all five nullable fields unchanged.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.MutualFundAllocationItem

data class MutualFundTopSectorsEntity(
    var id: String? = null,
    var name: String? = null,
    var allocation: Double? = null,
    var value: Double? = null,
    var tickerMasterId: String? = null
) {
    /**
     * Any null allocation or value reaches the model as null.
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
