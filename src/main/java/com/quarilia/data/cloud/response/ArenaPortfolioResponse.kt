/*
 * Holds one arena portfolio entry from the cloud response and turns it into an ArenaItemDraft for
 * the data layer. toEntity copies each of the 27 response values into exactly one draft property.
 * The draft property names differ from the response names, so the assignments below are the only
 * key to where each value lands.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.ArenaItemDraft

data class ArenaPortfolioResponse(
    val challengeName: String,
    val created: String,
    val createdBy: String,
    val creatorUserId: Int,
    val duration: String,
    val endDate: String,
    val entryFees: Int,
    val gameCycle: String,
    val gameId: Int,
    val gameStatus: String,
    val geniePointsToBeAwarded: Int,
    val isGameFree: Boolean,
    val isGameJoined: Boolean,
    val isPublic: Boolean,
    val joinedPortfolioId: Int,
    val maximumParticipants: Int,
    val minimumParticipants: Int,
    val noOfFollowers: Int,
    val noOfParticipantsJoined: Int,
    val portfolioChange: Double,
    val portfolioName: String,
    val portfolioValue: Double,
    val portfolioPercentageChange: Double,
    val totalPortfolioChange: Double,
    val rank: Int,
    val returnsInPercent: Double,
    val startDate: String
){
    fun toEntity(): ArenaItemDraft {
        // apply runs the assignments on a new default-constructed draft and returns that same
        // draft, so any draft property not assigned here keeps its default value.
        return ArenaItemDraft().apply {
            this.leagueId  = challengeName
            this.name = created
            this.portfolioId = createdBy
            this.level = creatorUserId
            this.thumbnailUrl = duration
            this.description = endDate
            this.days = entryFees
            this.status = gameCycle
            this.score = gameId
            this.category = gameStatus
            this.itemsPerPage = geniePointsToBeAwarded
            this.hasStarted = isGameFree
            this.canJoinAnytime = isGameJoined
            this.isArena = isPublic
            this.userRank = joinedPortfolioId
            this.players = maximumParticipants
            this.capacity = minimumParticipants
            this.maxPlayers = noOfFollowers
            this.gameTimer = noOfParticipantsJoined
            this.entryCost = portfolioChange
            this.userAvatarUrl = portfolioName
            this.pnl = portfolioValue
            this.pnlPercent = portfolioPercentageChange
            // The label makes this read the response's rank rather than any rank member of the
            // apply receiver, so a rank of 3 becomes rounds 3.
            this.rounds = this@ArenaPortfolioResponse.rank
            this.userBalance = returnsInPercent
            this.type = startDate
            this.prize = totalPortfolioChange
        }
    }

}
