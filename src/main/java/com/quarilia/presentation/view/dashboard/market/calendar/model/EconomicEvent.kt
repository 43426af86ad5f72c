/*
 * Mutable holder for one economic event, with every field nullable and null until set.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.model

class EconomicEvent {
    var country: String? = null
    var time: String? = null
    var impact: String? = null
    var eventName: String? = null
    var tag: Any? = null
    var forecast: String? = null
    /**
     * Equality is by instance, not by field values.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

}
