/*
 * Holds a shareholding category's totals and its level entries, and converts them into a
 * ShareHoldingsDetailModel, turning each level into a model with its own toViewModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.shareHoldings.item.LevelsItemModel as LevelItemModel
import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldingsDetailModel

data class ShareHoldingsDetailsEntity(
    var sumOfShares: Long? = null,
    var sumOfPercentage: String? = null,
    var categoryName: String? = null,
    var levels: List<LevelsItemEntity?>? = null
) {

    
    fun toShareHoldingsEntity(): ShareHoldingsDetailModel {
        return ShareHoldingsDetailModel().apply {
            this.sumOfShares = this@ShareHoldingsDetailsEntity.sumOfShares
            this.sumOfPercentage = this@ShareHoldingsDetailsEntity.sumOfPercentage
            this.categoryName = this@ShareHoldingsDetailsEntity.categoryName
            // A null levels list gives null, and a null element inside the list stays null in the
            // result rather than being dropped.
            this.levels = this@ShareHoldingsDetailsEntity.levels?.map {
                it?.toViewModel()
            } as ArrayList<LevelItemModel?>?
        }
    }
}
