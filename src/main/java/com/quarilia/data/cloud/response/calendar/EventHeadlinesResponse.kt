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
        marketEntity.eventName = eventName
        marketEntity.dateTime = dateTime
        marketEntity.displayName = displayName
        marketEntity.tickerId = tickerId
        marketEntity.eventType = eventType
        return marketEntity
    }
}
