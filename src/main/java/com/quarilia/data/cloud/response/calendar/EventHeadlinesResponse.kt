package com.quarilia.data.cloud.response.calendar

import com.quarilia.data.entity.MarketEntity

class EventHeadlinesResponse {
    var dateTime: String? = null

    var displayName: String? = null

    var eventName: String? = null

    var eventType: String? = null

    var tickerId: String? = null

    /**
     * Copies the five fields unchanged, and nulls pass through.
     */
    fun toEntity() : MarketEntity {
        val marketEntity = MarketEntity()
        marketEntity.valueA = eventName
        marketEntity.valueB = dateTime
        marketEntity.valueC = displayName
        marketEntity.valueD = tickerId
        marketEntity.valueE = eventType
        return marketEntity
    }
}
