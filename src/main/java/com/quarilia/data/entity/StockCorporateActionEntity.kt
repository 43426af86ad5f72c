/*
 * Holds one corporate action for a ticker as five nullable strings and copies them one-to-one into
 * a new StockCorporateActionModel. The setters take camelCase parameters but write the snake_case
 * fields, which share their names with the model's properties.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.companyprofile.StockCorporateActionModel

data class StockCorporateActionEntity(
    private var ex_date: String? = null,
    private var record_date: String? = null,
    private var purpose_flag: String? = null,
    private var purpose: String? = null,
    private var ticker_id: String? = null
) {

    fun setExDate(exDate: String?) {
        this.ex_date = exDate
    }

    fun setPurpose(purpose: String?) {
        this.purpose = purpose
    }

    fun setPurposeFlag(purposeFlag: String?) {
        this.purpose_flag = purposeFlag
    }

    fun setRecordDate(recordDate: String?) {
        this.record_date = recordDate
    }

    fun setTickerId(tickerId: String?) {
        this.ticker_id = tickerId
    }

    /**
     * Each read is qualified because a bare ex_date or purpose here would name the model property
     * being assigned and copy it onto itself.
     */
    fun toDetailsModel(): StockCorporateActionModel {
        return StockCorporateActionModel().apply {
            ex_date = this@StockCorporateActionEntity.ex_date
            record_date = this@StockCorporateActionEntity.record_date
            purpose = this@StockCorporateActionEntity.purpose
            purpose_flag = this@StockCorporateActionEntity.purpose_flag
            ticker_id = this@StockCorporateActionEntity.ticker_id
        }
    }
}
