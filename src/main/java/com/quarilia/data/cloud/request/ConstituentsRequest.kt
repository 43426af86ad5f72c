/*
 * Paged request keyed by ticker id; every field defaults to zero or empty.
 */
package com.quarilia.data.cloud.request

class ConstituentsRequest(
        var tickerId: String = "",
        var pageNumber: Int = 0,
        var pageSize: Int = 0
)
