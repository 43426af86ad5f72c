/*
 * Copies an arena game list item field by field into a generic DashboardHomeEntity, reusing
 * unrelated slot names: for example, the challenge name goes to title, entry fees to rank and
 * start date to url. Every constructor parameter is required and non-null except
 * portfolioPercentageChange, which passes through still nullable into high.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.DashboardHomeEntity

data class ArenaGameListResponseItem(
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
    val noOfParticipantsJoined: Int,
    val portfolioChange: Double,
    val portfolioValue: Double,
    val rank: Int,
    var portfolioPercentageChange: Double?,
    val returnsInPercent: Double,
    val totalPortfolioChange: Double,
    val startDate: String,
    var creatorProfilePictureName: String,
    var creatorProfilePictureUrl: String
) {
    /**
     * Builds a new entity on each call and assigns all 27 item fields; any other entity properties
     * are left as the entity sets them.
     */
    fun toEntity(): DashboardHomeEntity {
        val entity = DashboardHomeEntity()

        entity.title = challengeName
        entity.subtitle = created
        entity.description = createdBy
        entity.count = creatorUserId
        entity.type = duration
        entity.status = endDate
        // The item's own rank goes to volume further down, so entity.rank holds the entry fee, not
        // the rank.
        entity.rank = entryFees
        entity.label = gameCycle
        entity.position = gameId
        entity.source = gameStatus
        entity.size = geniePointsToBeAwarded
        entity.enabled = isGameFree
        entity.visible = isGameJoined
        entity.featured = isPublic
        entity.level = joinedPortfolioId
        entity.score = maximumParticipants
        entity.total = minimumParticipants
        entity.index = noOfParticipantsJoined
        entity.open = portfolioChange
        entity.close = portfolioValue
        entity.volume = rank
        entity.high = portfolioPercentageChange
        entity.low = returnsInPercent
        entity.url = startDate
        entity.imageUrl = creatorProfilePictureName
        entity.iconUrl = creatorProfilePictureUrl
        // totalPortfolioChange is assigned last, out of declaration order, into average.
        entity.average = totalPortfolioChange

        return entity
    }
}
