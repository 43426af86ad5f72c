package com.quarilia.presentation.view.dashboard.market.calendar.filter

/**
 * The economic-calendar filter EconomicCalendarFilterSheet hands back: the selected country names
 * and a from/to date pair (empty when unset).
 */
class CountryDateQuery(val countryLists: ArrayList<String>, val from: String, val to: String)
