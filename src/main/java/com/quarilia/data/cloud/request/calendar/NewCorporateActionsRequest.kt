/*
 * Holds mutable paging fields with pageSize starting at three; type, ticker and both dates start
 * null.
 */
package com.quarilia.data.cloud.request.calendar

import java.util.ArrayList

class NewCorporateActionsRequest {
    var pageNo = 0
    var pageSize = 3
    var type: ArrayList<String>? = null
    var tickerId: String? = null
    var fromDate: String? = null
    var toDate: String? = null
}
