/*
 * Plain holder for one passbook row, with every field mutable and nullable.
 */
package com.quarilia.presentation.view.portfolio.actions

class PassbookItem(
    var date: String? = null,
    var count: Int? = 0,
    var units: Double? = 0.0,
    var type: String? = null,
    var price: Double? = 0.0,
    var amount: Double? = 0.0,
    var note: String? = null
)
