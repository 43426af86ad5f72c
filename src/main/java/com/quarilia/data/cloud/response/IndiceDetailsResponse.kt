/*
 * Turns an index-details response into a StockQuoteDraft entity for the data layer.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.StockQuoteDraft

data class IndiceDetailsResponse(
    val exchangeType:String,
    val name:String,
    val tickerId:String,
    val livePrice:Double,
    val percentChange:Double,
    val netChange:String,
){
    /**
     * Builds a default StockQuoteDraft and assigns six of its properties one by one from this
     * response's six fields; each call returns a new instance.
     */
    fun toEntity(): StockQuoteDraft {
        val entity = StockQuoteDraft()
        entity.name = this.exchangeType
        entity.ticker = this.name
        entity.sector = this.tickerId
        entity.price = this.livePrice
        entity.changePercent = this.percentChange
        entity.exchange = this.netChange

        return entity
    }
}
