package com.quarilia.presentation.view.stocks.details.models

/**
 * One financial figure: its label, the amount as text and the unit it is given in.
 */
class StockDetailsItem {
    var label: String? = null
    var amount: String? = null
    var unit: String? = null
}
