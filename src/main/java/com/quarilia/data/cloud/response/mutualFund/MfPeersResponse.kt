/*
 * Holds a fund's peer data as Gson reads it from JSON: its master id, its sub-category and a list
 * of peer items. toEntity turns the whole into a MutualFundPeerEntity and converts each peer item
 * along the way.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.google.gson.annotations.SerializedName
import com.quarilia.mutualfunds.entity.MutualFundPeerEntity
import com.quarilia.mutualfunds.entity.PeerListsEntityItem

data class MfPeersResponse(
	@field:SerializedName("peerLists")
	val peerLists: List<PeerListsItem?>? = null,
	@field:SerializedName("mfMasterId")
	val mfMasterId: String? = null,
	@field:SerializedName("subCategoryId")
	val subCategoryId: String? = null,
	@field:SerializedName("subCategoryName")
	val subCategoryName: String? = null) {
	fun toEntity(): MutualFundPeerEntity {
		val entity = MutualFundPeerEntity()
		entity.mfMasterId = mfMasterId
		entity.subCategoryId = subCategoryId
		entity.subCategoryName = subCategoryName
		// Stays null when peerLists is null, so the entity keeps null rather than an empty list.
		var entList: ArrayList<PeerListsEntityItem>? = null
		if (peerLists != null) {
			entList = ArrayList(peerLists.size)
			for (item in peerLists) {
				// Each element must be non-null, because the !! throws NullPointerException
				// otherwise; the items keep their order.
				entList.add(item!!.toEntity())
			}
		}
		entity.peerLists = entList
		return entity
	}
}
