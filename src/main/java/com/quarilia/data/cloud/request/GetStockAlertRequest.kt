/*
 * Data class with required paging fields and a Long userId, none of which have defaults.
 */
package com.quarilia.data.cloud.request

data class GetStockAlertRequest(
    var pageIndex: Int,
    var perPageRecord: Int,
    var userId: Long
)
