/*
 * Turns one peer fund row into a PeerListsModelItem, copying its nine nullable fields with no
 * renaming or calculation.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.PeerListsModelItem

data class PeerListsEntityItem(
    var mfMasterId: String? = null,
    var aum: Double? = null,
    var fundName: String? = null,
    var year3Returns: Double? = null,
    var nav: Double? = null,
    var year5Returns: Double? = null,
    var year1Returns: Double? = null,
    var changeInNav: Double? = null,
    var percentageChange: Double? = null
) {
    /**
     * The assignments run in a different order from the constructor, but each field maps to its
     * namesake, so the year1, year3 and year5 returns land in the matching model fields. Unset
     * values stay null.
     */
    fun toModel(): PeerListsModelItem {
        val model = PeerListsModelItem()
        model.mfMasterId=this.mfMasterId
        model.aum=this.aum
        model.fundName=this.fundName
        model.nav=this.nav
        model.changeInNav=this.changeInNav
        model.percentageChange=this.percentageChange
        model.year1Returns=this.year1Returns
        model.year3Returns=this.year3Returns
        model.year5Returns=this.year5Returns

        return model
    }
}
