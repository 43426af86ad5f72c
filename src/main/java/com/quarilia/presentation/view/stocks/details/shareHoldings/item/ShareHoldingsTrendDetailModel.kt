/*
 * Holds a category name with its dated percentage entries for a trend view.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.item

data class ShareHoldingsTrendDetailModel(var categories:List<CategoriesItemModel?>? = null,var categoryName:String? = null) {
    // Identity-based equality
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
