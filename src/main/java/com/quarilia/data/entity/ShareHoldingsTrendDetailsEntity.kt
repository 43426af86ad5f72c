/*
 * Converts a share-holding category group into a ShareHoldingsTrendDetailModel, keeping its name
 * and mapping each category through toShareHoldingItem.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.shareHoldings.item.ShareHoldingsTrendDetailModel

data class ShareHoldingsTrendDetailsEntity (
	var categories: List<CategoriesItemEntity?>? = null,
	var categoryName: String? = null
){
  fun toModel(): ShareHoldingsTrendDetailModel {
    return ShareHoldingsTrendDetailModel().apply {
      this.categoryName = this@ShareHoldingsTrendDetailsEntity.categoryName
      // A null list stays null, and a null item becomes a null entry, so the result keeps the
      // input's size and order.
      this.categories = this@ShareHoldingsTrendDetailsEntity.categories?.map { item ->
        item?.toShareHoldingItem()
      }
    }
  }
}

/**
 * Another name for the same class, not a separate type.
 */
typealias ShareHoldingsTrendBuilder = ShareHoldingsTrendDetailsEntity
