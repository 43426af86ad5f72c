/*
 * Holds one economic calendar row in mutable nullable properties and turns it into a
 * CalendarEntity by filling a new entity's slots from those properties.
 */
package com.quarilia.data.cloud.response.calendar

import com.quarilia.data.entity.CalendarEntity

class EconomicCalendarResponseItem {
    var actualValue: String? = null

    var country: String? = null

    var dateTime: String? = null

    var eventName: String? = null

    /**
     * Typed Any?, so whatever value it holds is passed on to the entity without conversion.
     */
    var forCastValue: Any? = null

    var previousValue: String? = null

    fun toEntity() : CalendarEntity {
        val calendarEntity = CalendarEntity()
        calendarEntity.impact = eventName
        calendarEntity.country = dateTime
        calendarEntity.event = country
        calendarEntity.time = actualValue
        calendarEntity.actual = forCastValue
        calendarEntity.forecast = previousValue
        return calendarEntity
    }
}
