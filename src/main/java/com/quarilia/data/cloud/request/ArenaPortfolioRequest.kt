/*
 * Pairs a required game id with a required user id.
 */
package com.quarilia.data.cloud.request

data class ArenaPortfolioRequest(var gameId: Int, var userId: Int)
