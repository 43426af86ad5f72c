/*
 * Describes one shareholder: share count, percentage text and description, all nullable.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.item

data class ShareHoldersItemModel(var noOfShares:Long? = null,var percentage:String? = null,var description:String? = null) {
}
