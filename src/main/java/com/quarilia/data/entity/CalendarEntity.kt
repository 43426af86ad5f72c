/*
 * Carries one economic calendar row and converts it to EconomicEvent.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.market.calendar.model.EconomicEvent

class CalendarEntity {
    var actual: Any? = null
    var country: String? = null
    var event: String? = null
    var forecast: String? = null
    var impact: String? = null
    var time: String? = null

    /**
     * Fields are not copied by matching names. Country takes impact, time takes country, impact
     * takes event, eventName takes time, and tag takes the untyped actual.
     */
    fun toModel(): EconomicEvent {
        return EconomicEvent().also {
            it.country = impact
            it.time = country
            it.impact = event
            it.eventName = time
            it.tag = actual
            it.forecast = forecast
        }
    }
}
