package com.quarilia.presentation.view.dashboard.market.calendar.model

/**
 * copy() yields an object unequal to its source, even with matching fields.
 */
data class SearchSelectedItem constructor(
    var tickerId: String? = null,
    var companyName: String? = null,
    ) {
    // Identity-based equality instead of the generated field comparison
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
