/*
 * Same shape as ConstituentsRequest: a ticker id plus page number and size.
 */
package com.quarilia.data.cloud.request

class ContributorsRequest(
        var tickerId: String = "",
        var pageNumber: Int = 0,
        var pageSize: Int = 0
)
