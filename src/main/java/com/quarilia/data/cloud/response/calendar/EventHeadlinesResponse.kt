package com.quarilia.data.cloud.response.calendar

import com.quarilia.data.entity.MarketEntity

class EventHeadlinesResponse {
    var dateTime: String? = null

    var displayName: String? = null

    var eventName: String? = null

    var eventType: String? = null

    var tickerId: String? = null

    /**
     * Copies the five fields unchanged, and nulls pass through: each into the slot the event lists read it from
     * (MarketSummary's ticker the event, displayName the company, exchange the ticker, currency the type, sector the date).
     */
    fun toEntity() : MarketEntity {
        val marketEntity = MarketEntity()
        marketEntity.valueA = eventName
        marketEntity.valueE = dateTime
        marketEntity.valueB = displayName
        marketEntity.valueC = tickerId
        marketEntity.valueD = eventType
        return marketEntity
    }
}
