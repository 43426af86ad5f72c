/*
 * A data class whose equals, hashCode and copy cover all five snake-case fields; exDate and
 * recordDate are read-only camelCase views of two of them.
 */
package com.quarilia.presentation.view.stocks.details.companyprofile

data class StockCorporateActionModel(
        var ex_date: String? = null,
        var record_date: String? = null,
        var purpose: String? = null,
        var purpose_flag: String? = null,
        var ticker_id: String? = null
) {
    val exDate: String? get() = ex_date
    val recordDate: String? get() = record_date
}
