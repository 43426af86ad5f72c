/*
 * Page fields default to zero, and tickerIds is null unless a list is supplied.
 */
package com.quarilia.data.cloud.request

import java.util.ArrayList

class StockNewsRequest(
    var page: Int = 0,
    var pageSize: Int = 0,
    var tickerIds: ArrayList<String>? = null
)
