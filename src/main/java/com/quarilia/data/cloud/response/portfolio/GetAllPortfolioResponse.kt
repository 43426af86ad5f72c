/*
 * Holds one portfolio record from the list-all-portfolios reply, including its optional arena game
 * details. toEntity copies every field one to one into a GetAllPortfolioEntity through that
 * entity's setters. Missing values are passed on as null. The exception is portfolioPublic, which
 * is non-null and defaults to false.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.portfolio.GetAllPortfolioEntity

data class GetAllPortfolioResponse(
    val portfolioId: Int? = 0,
    val portfolioName: String? = null,
    val portfolioPublic: Boolean = false,
    val portfolioType: String? = null,
    val portfolioTypeEnum: String? = null,
    val primary: Boolean? = null,
    val startDate: String? = null,
    val userId: Int? = null,
    val arenaGameChallengeName: String? = null,
    val arenaGameCycle: String? = null,
    val arenaGameDuration: String? = null,
    val arenaGameId: Int? = null,
    val endDate: String? = null
) {
    /**
     * Each field is copied by its own setter call, so any new field needs a matching line here to
     * reach the entity.
     */
    fun toEntity(): GetAllPortfolioEntity {
        return GetAllPortfolioEntity().apply {
            this.setPortfolioId(this@GetAllPortfolioResponse.portfolioId)
            this.setPortfolioName(this@GetAllPortfolioResponse.portfolioName)
            this.setPortfolioPublic(this@GetAllPortfolioResponse.portfolioPublic)
            this.setPortfolioType(this@GetAllPortfolioResponse.portfolioType)
            this.setPortfolioTypeEnum(this@GetAllPortfolioResponse.portfolioTypeEnum)
            this.setPrimary(this@GetAllPortfolioResponse.primary)
            this.setStartDate(this@GetAllPortfolioResponse.startDate)
            this.setUserId(this@GetAllPortfolioResponse.userId)
            this.setArenaGameChallengeName(this@GetAllPortfolioResponse.arenaGameChallengeName)
            this.setArenaGameCycle(this@GetAllPortfolioResponse.arenaGameCycle)
            this.setArenaGameDuration(this@GetAllPortfolioResponse.arenaGameDuration)
            this.setArenaGameId(this@GetAllPortfolioResponse.arenaGameId)
            this.setEndDate(this@GetAllPortfolioResponse.endDate)
        }
    }
}
