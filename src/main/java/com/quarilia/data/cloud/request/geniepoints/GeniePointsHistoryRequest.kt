/*
 * Data class carrying a filter name, page, page size and user id, all of which must be supplied.
 */
package com.quarilia.data.cloud.request.geniepoints

data class GeniePointsHistoryRequest(
    var filterName: String,
    var page: Int,
    var pageSize: Int,
    var userId: Int
)
