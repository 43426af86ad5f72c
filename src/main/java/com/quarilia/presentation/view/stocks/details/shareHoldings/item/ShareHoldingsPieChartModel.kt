/*
 * Holds one pie slice: a category label and a whole-number percentage.
 */
package com.quarilia.presentation.view.stocks.details.shareHoldings.item

data class ShareHoldingsPieChartModel(val category:String,val percentage:Int) {
}
