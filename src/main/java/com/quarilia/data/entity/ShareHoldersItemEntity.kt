/*
 * Turns one shareholder record into the share-holdings item model by copying its share count,
 * percentage and description unchanged.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldersItemModel as ShareHolderItemModel

data class ShareHoldersItemEntity(
    var noOfShares: Long? = null,
    var percentage: String? = null,
    var description: String? = null
) {
    fun toShareHoldingsItem() = ShareHolderItemModel().also {
        it.noOfShares = this.noOfShares
        it.percentage = this.percentage
        it.description = this.description
    }

}
