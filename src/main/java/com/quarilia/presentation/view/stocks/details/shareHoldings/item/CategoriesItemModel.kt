/*
 * Holds one dated percentage entry of a trend, both as nullable strings.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.item

data class CategoriesItemModel(var holdingDate:String? = null, var percentage:String? = null) {
}
