/*
 * Serializable holder for a fund's peer list together with its master id and sub-category id and
 * name. It defines value equality over all four fields, with a matching hashCode and a readable
 * toString.
 */
package com.quarilia.presentation.view.mutualfunds.details

import java.io.Serializable

class MutualFundPeerModel(var peerLists: List<PeerListsModelItem>? = null,
                          var mfMasterId: String? = null,
                          var subCategoryId: String? = null,
                          var subCategoryName: String? = null) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MutualFundPeerModel) return false

        // Lists compare element by element, so order and each PeerListsModelItem's own equals
        // decide the result.
        if (peerLists != other.peerLists) return false
        if (mfMasterId != other.mfMasterId) return false
        if (subCategoryId != other.subCategoryId) return false
        if (subCategoryName != other.subCategoryName) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0 and each step multiplies by 31. An all-null model hashes to 0,
        // and equal models always hash alike.
        var result = peerLists?.hashCode() ?: 0
        result = 31 * result + (mfMasterId?.hashCode() ?: 0)
        result = 31 * result + (subCategoryId?.hashCode() ?: 0)
        result = 31 * result + (subCategoryName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MutualFundPeerModel(peerLists=$peerLists, mfMasterId=$mfMasterId, subCategoryId=$subCategoryId, subCategoryName=$subCategoryName)"
    }


}
