/*
 * Game id plus page number and size; all three are required.
 */
package com.quarilia.data.cloud.request

data class ArenaRewardPointsRequest(var gameId: Int, var pageNo: Int, var pageSize: Int)
