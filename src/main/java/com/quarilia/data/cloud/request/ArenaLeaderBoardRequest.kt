/*
 * Requires all four: game id, page number, page size, user id.
 */
package com.quarilia.data.cloud.request

data class ArenaLeaderBoardRequest(
    var gameId: Int,
    var pageNo: Int,
    var pageSize: Int,
    var userId: Int
)
