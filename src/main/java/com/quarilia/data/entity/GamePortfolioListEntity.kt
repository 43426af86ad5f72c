/*
 * Plain data holder for one game portfolio in a list; every field is nullable except
 * portfolioPublic, which defaults to false.
 */
package com.quarilia.data.entity

data class GamePortfolioListEntity(
    var arenaGameChallengeName: String? = null,
    var arenaGameCycle: String? = null,
    var arenaGameDuration: String? = null,
    var arenaGameId: Int? = null,
    var endDate: String? = null,
    var portfolioId: Int? = null,
    var portfolioName: String? = null,
    var portfolioTypeEnum: String? = null,
    var startDate: String? = null,
    var userId: Int? = null,
    var portfolioPublic :Boolean = false
)
