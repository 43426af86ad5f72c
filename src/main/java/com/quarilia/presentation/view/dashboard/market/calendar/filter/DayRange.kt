package com.quarilia.presentation.view.dashboard.market.calendar.filter

/**
 * The corporate-actions filter CorporateActionsFilterSheet hands back: a from/to date pair
 * (yyyy-MM-dd, empty when unset) or the label of a day range.
 */
class DayRange(val from: String, val to: String, val dayRange: String)
