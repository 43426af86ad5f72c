/*
 * Holds one shareholding level, its totals and holders, and converts it into a LevelsItemEntity,
 * delegating each holder to ShareHoldersItem.toEntity.
 */
package com.quarilia.data.cloud.response.stockDetail.shareHoldings

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.LevelsItemEntity

data class LevelsItem(

	@SerializedName("sumOfShares")
	val sumOfShares: Long? = null,

	@SerializedName("sumOfPercentage")
	val sumOfPercentage: String? = null,

	@SerializedName("levelName")
	val levelName: String? = null,

	@SerializedName("shareHolders")
	val shareHolders: List<ShareHoldersItem?>? = null
) {
    fun toEntity(): LevelsItemEntity {
        return LevelsItemEntity().apply {
            this.sumOfShares = this@LevelsItem.sumOfShares
            this.sumOfPercentage = this@LevelsItem.sumOfPercentage
            this.levelName = this@LevelsItem.levelName
            // A null list stays null and null holders stay null entries, so [a, null] maps to
            // [entityA, null], keeping order and size.
            this.shareHolders = this@LevelsItem.shareHolders?.map { it?.toEntity() }
        }
    }
}
