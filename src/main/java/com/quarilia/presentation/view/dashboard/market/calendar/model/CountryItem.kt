/*
 * Supplies a fixed set of country entries, each a mutable name with a selection flag that starts
 * false.
 */
package com.quarilia.presentation.view.dashboard.market.calendar.model

class CountryItem constructor(var name: String, var selected: Boolean = false) {

    companion object {
        /**
         * Builds a new list on every call, so toggling selected in one result never changes
         * another; it always holds seven entries in this order.
         */
        fun createCountries(count: Int): ArrayList<CountryItem> {
            // count is not used
            val countryItems = ArrayList<CountryItem>()
            countryItems.add(CountryItem("India"))
            countryItems.add(CountryItem("Japan"))
            countryItems.add(CountryItem("China"))
            countryItems.add(CountryItem("France"))
            countryItems.add(CountryItem("United Kingdom"))
            countryItems.add(CountryItem("United State"))
            countryItems.add(CountryItem("Germany"))
            return countryItems
        }
    }

}
