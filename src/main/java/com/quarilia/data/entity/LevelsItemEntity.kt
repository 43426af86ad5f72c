/*
 * Converts one shareholding level into a LevelsItemModel by copying its totals and name and
 * converting each shareholder with toShareHoldingsItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.shareHoldings.item.LevelsItemModel as LevelItemModel

data class LevelsItemEntity(
    var sumOfShares: Long? = null,
    var sumOfPercentage: String? = null,
    var levelName: String? = null,
    var shareHolders: List<ShareHoldersItemEntity?>? = null
) {
    fun toViewModel(): LevelItemModel {
        return LevelItemModel().apply {
            this.sumOfShares = this@LevelsItemEntity.sumOfShares
            this.sumOfPercentage = this@LevelsItemEntity.sumOfPercentage
            this.levelName = this@LevelsItemEntity.levelName
            // A null shareholder list stays null; null entries become null elements, and order is
            // kept.
            this.shareHolders = (this@LevelsItemEntity.shareHolders?.map { it?.toShareHoldingsItem() }
                ?.toMutableList())
        }
    }
}
