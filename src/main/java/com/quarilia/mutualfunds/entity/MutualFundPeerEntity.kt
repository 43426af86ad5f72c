/*
 * Holds a peer list and sub-category details, and converts them into a MutualFundPeerModel.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.MutualFundPeerModel

data class MutualFundPeerEntity(
        var peerLists: List<PeerListsEntityItem?>? = null,
        var mfMasterId: String? = null,
        var subCategoryId: String? = null,
        var subCategoryName: String? = null
) {
    fun toDetails(): MutualFundPeerModel {
        val peerDetails = MutualFundPeerModel()
        peerDetails.mfMasterId=this.mfMasterId
        peerDetails.subCategoryId=this.subCategoryId
        peerDetails.subCategoryName=this.subCategoryName
        // A null list stays null; otherwise each item is converted with toModel, and a null
        // element throws NullPointerException.
        peerDetails.peerLists=this.peerLists?.map { it!!.toModel() }
        return peerDetails
    }
}
