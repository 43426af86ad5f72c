package com.quarilia.data.cloud.response

import com.quarilia.data.entity.ArenaItemDraft

/**
 * Every property is non-null and has no default, so each value must be supplied when an instance
 * is built.
 */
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
    /**
     * Returns a new draft on each call. Source and target names differ, so this list is the only
     * record of which response field lands in which draft property.
     */
    fun toEntity(): ArenaItemDraft {
        return ArenaItemDraft().apply {
            this.ticker  = challengeName
            this.name = created
            this.currency = createdBy
            this.quantity = creatorUserId
            this.exchange = duration
            this.sector = endDate
            // Inside apply, rank refers to the draft's property and receives entryFees.
            this.rank = entryFees
            this.industry = gameCycle
            this.position = gameId
            this.description = gameStatus
            this.shares = geniePointsToBeAwarded
            this.active = isGameFree
            this.hidden = isGameJoined
            this.pinned = isPublic
            this.count = joinedPortfolioId
            this.pageIndex = maximumParticipants
            this.offset = minimumParticipants
            this.limit = noOfFollowers
            this.total = noOfParticipantsJoined
            this.cost = portfolioChange
            this.note = portfolioName
            this.value = portfolioValue
            this.weight = portfolioPercentageChange
            // Qualified with the outer class because a bare rank here resolves to the draft's own
            // property.
            this.sortOrder = this@ArenaPortfolioResponse.rank
            this.change = returnsInPercent
            this.label = startDate
            this.price = totalPortfolioChange
        }
    }

}
