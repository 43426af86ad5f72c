/*
 * Groups shareholders under a named level with its given totals.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.item

data class LevelsItemModel(var sumOfShares:Long? = null,var sumOfPercentage:String? = null,var levelName:String? = null, var shareHolders:List<ShareHoldersItemModel?>? = null) {
}
