/*
 * Holds mutable paging, day-range, date-range and country-list fields; the strings start empty and
 * countryName starts null.
 */
package com.quarilia.data.cloud.request.calendar

import java.util.ArrayList

class EconomicCalendarRequest {

    var pageNo = 0
    var pageSize = 0
    var dayRange = ""
    var from = ""
    var to = ""
    var countryName: ArrayList<String>? = null
}
