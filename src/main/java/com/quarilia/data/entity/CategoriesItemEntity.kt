/*
 * Copies a holding date and a percentage, both nullable strings, into a new CategoryItemModel for
 * the share-holdings view.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.shareHoldings.item.CategoriesItemModel as CategoryItemModel

data class CategoriesItemEntity(
  var holdingDate: String? = null,
  var percentage: String? = null
) {
  fun toShareHoldingItem(): CategoryItemModel {
    return CategoryItemModel().also {
      it.holdingDate = holdingDate
      it.percentage = percentage
    }
  }
}
