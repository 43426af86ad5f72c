/*
 * Carries a required game id and user id, with no defaults.
 */
package com.quarilia.data.cloud.request

data class JoinArenaGameRequest(
        val gameId: Int,
        val userId: Int
)
