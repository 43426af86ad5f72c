/*
 * Holds one leaderboard row from a cloud response and copies it into a new PortfolioArenaEntity
 * through toEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioArenaEntity

/**
 * Equality and hashing cover all 25 constructor properties; startDate, duration and endDate are
 * var and nullable, so they may be reassigned or absent after parsing.
 */
data class ArenaLeaderBoardItem(
    val awardedGeniePoints: Int,
    val created: String,
    var startDate: String?,
    var duration: String?,
    var endDate: String?,
    val dailyPercent: Double,
    val emailId: String,
    val firstName: String,
    val gainLossPercent: Double,
    val gameId: Int,
    val isfollowing: Boolean,
    val lastName: String,
    val mobileNo: String,
    val portfolioChange: Double,
    val portfolioId: Int,
    val portfolioInitialInvestment: Double,
    val portfolioName: String,
    val portfolioValue: Double,
    val previousPortfolioChange: Double,
    val previousPortfolioValue: Double,
    val profilePictureName: String,
    val profilePictureUrl: String,
    val ranking: Int,
    val status: Boolean,
    val userId: Int
) {

    /**
     * Each call creates a fresh entity and fills it through setters, so later changes to one
     * result never touch another. Each value goes to the setter on its own line, so gameId becomes
     * the rank and ranking becomes the level.
     */
    fun toEntity(): PortfolioArenaEntity {
        val entity = PortfolioArenaEntity()
        entity.setId(awardedGeniePoints)
        entity.setArenaName(created)
        // The three nullable fields are read at call time, after any reassignment, and a null is
        // passed to its setter unchanged.
        entity.setOwnerName(startDate)
        entity.setPortfolioId(duration)
        entity.setStatus(endDate)
        entity.setValue(dailyPercent)
        entity.setType(emailId)
        entity.setDescription(firstName)
        entity.setReturnPercent(gainLossPercent)
        entity.setRank(gameId)
        entity.setParticipants(portfolioId)
        entity.setActive(isfollowing)
        entity.setStartDate(lastName)
        entity.setEndDate(mobileNo)
        entity.setAmount(portfolioChange)
        entity.setPrize(portfolioInitialInvestment)
        entity.setCurrency(portfolioName)
        entity.setFee(portfolioValue)
        entity.setMargin(previousPortfolioChange)
        entity.setScore(previousPortfolioValue)
        entity.setBadge(profilePictureName)
        entity.setTheme(profilePictureUrl)
        entity.setLevel(ranking)
        entity.setPremium(status)
        entity.setCapacity(userId)
        return entity
    }
}
