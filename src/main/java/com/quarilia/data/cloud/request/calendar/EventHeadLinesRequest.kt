/*
 * Holds mutable paging, day-range, ticker and date-range fields, which default to zero or empty
 * strings.
 */
package com.quarilia.data.cloud.request.calendar

class EventHeadLinesRequest {
    var pageNo = 0
    var pageSize = 0
    var dayRange = ""
    var tickerId = ""
    var from = ""
    var to = ""
}
