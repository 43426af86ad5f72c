/*
 * Holds the reply to a challenge-creation request and turns it into an ArenaSummaryMapper through
 * toEntity, which fills a fresh mapper from the response fields.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.ArenaSummaryMapper

data class CreateChallengeResponse(
    val challengeName: String,
    val createdBy: String,
    val creatorUserId: Int,
    val duration: String,
    val endDate: String,
    val entryFees: Int,
    val gameStatus: String,
    val geniePointsToBeAwarded: Any,
    val id: Int,
    val isPublic: Boolean,
    val maximumParticipants: Int,
    val minimumParticipants: Int,
    val prizePool: String,
    val startDate: String
) {
    /**
     * Builds a new mapper on every call, so callers never share one; each line below sends one
     * response value to one fixed mapper property.
     */
    fun toEntity(): ArenaSummaryMapper {
        val  arenaSubMapper = ArenaSummaryMapper()
        arenaSubMapper.title = challengeName
        arenaSubMapper.subtitle = createdBy
        arenaSubMapper.rank = creatorUserId
        arenaSubMapper.owner = duration
        arenaSubMapper.status = endDate
        arenaSubMapper.participants = entryFees
        arenaSubMapper.startDate = gameStatus
        // geniePointsToBeAwarded is typed Any, so the payload takes whatever value the response
        // held, unconverted.
        arenaSubMapper.payload = geniePointsToBeAwarded
        arenaSubMapper.timeLimit = id
        arenaSubMapper.active = isPublic
        arenaSubMapper.maxPlayers = maximumParticipants
        arenaSubMapper.entryFee = minimumParticipants
        arenaSubMapper.region = prizePool
        arenaSubMapper.description = startDate
        return arenaSubMapper
    }
}
