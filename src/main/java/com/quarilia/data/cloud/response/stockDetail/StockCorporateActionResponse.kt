/*
 * A data class for one corporate action record. toEntity copies all five values through the
 * setters of a StockCorporateActionEntity.
 */
package com.quarilia.data.cloud.response.stockDetail

import com.quarilia.data.entity.StockCorporateActionEntity

/**
 * Every parameter defaults to null, so an instance can be built with no arguments and any value
 * not supplied stays null.
 */
data class StockCorporateActionResponse(var ex_date: String? = null,
                                        var record_date: String? = null,
                                        var purpose_flag: String? = null,
                                        var purpose: String?  = null,
                                        var ticker_id: String?=null) {
    /**
     * Each value keeps its meaning here: ex_date goes to setExDate, purpose_flag to
     * setPurposeFlag, and so on.
     */
    fun toEntity(): StockCorporateActionEntity {
        val entity = StockCorporateActionEntity()
        entity.setExDate(this.ex_date)
        entity.setRecordDate(this.record_date)
        entity.setPurpose(this.purpose)
        entity.setPurposeFlag(this.purpose_flag)
        entity.setTickerId(this.ticker_id)
        return entity
    }

}
