/*
 * Has the same fields as NewCorporateActionsRequest plus an isHomePage flag that defaults to
 * false.
 */
package com.quarilia.data.cloud.request.calendar

import java.util.ArrayList

class HomeNewCorporateActionsRequest {
    var pageNo = 0
    /**
     * Holds three items per page unless a caller changes it.
     */
    var pageSize = 3
    var type: ArrayList<String>? = null
    var tickerId: String? = null
    var fromDate: String? = null
    var toDate: String? = null
    var isHomePage: Boolean = false
}
