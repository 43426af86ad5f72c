/*
 * Holds one arena-game portfolio record as received from the cloud side and turns it into a
 * GamePortfolioListEntity through toEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.GamePortfolioListEntity

data class GamePortfolioListResponseItem(
    val arenaGameChallengeName: String,
    val arenaGameCycle: String,
    val arenaGameDuration: String,
    val arenaGameId: Int,
    val endDate: String,
    val portfolioId: Int,
    val portfolioName: String,
    val portfolioTypeEnum: String,
    val startDate: String,
    val userId: Int,
    var portfolioPublic : Boolean = false,
) {
    /**
     * Builds a fresh entity with its no-argument constructor and copies all eleven fields across,
     * so a field added to the constructor but not copied here keeps the entity's own default.
     */
    fun toEntity(): GamePortfolioListEntity {
        val data = GamePortfolioListEntity()
        data.arenaGameChallengeName = arenaGameChallengeName
        data.arenaGameCycle = arenaGameCycle
        data.arenaGameDuration = arenaGameDuration
        data.arenaGameId = arenaGameId
        data.endDate = endDate
        data.portfolioId = portfolioId
        data.portfolioName = portfolioName
        data.portfolioPublic = portfolioPublic
        data.portfolioTypeEnum = portfolioTypeEnum
        data.startDate = startDate
        data.userId = userId
        return data
    }
}
