/*
 * Requires all four: duration type, page number, page size, user id.
 */
package com.quarilia.data.cloud.request

data class ArenaLeaderBoardForPlayTabRequest(
    var durationType: String,
    var pageNo: Int,
    var pageSize: Int,
    var userId: Int
)
