package com.quarilia.presentation.view.stocks.details

/**
 * One analyst rating bar: its colour, name, value and range.
 */
class StockAnalystDataModel {
    var colorCode: String? = null
    var ratingName: String? = null
    var ratingValue: Int? = null
    var minValue: Double? = null
    var maxValue: Double? = null
}
