package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.portfolio.GetAllPortfolioEntity

/**
 * Constructor defaults: portfolioId is 0 and portfolioPublic false when not given; every other
 * field defaults to null.
 */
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
     * Copies every field one-to-one into a new GetAllPortfolioEntity without conversion; dates
     * stay as received strings.
     */
    fun toEntity(): GetAllPortfolioEntity {
        return GetAllPortfolioEntity().apply {
            this.portfolioId = this@GetAllPortfolioResponse.portfolioId
            this.portfolioName = this@GetAllPortfolioResponse.portfolioName
            // portfolioPublic is non-null here, so the entity never gets null.
            this.portfolioPublic = this@GetAllPortfolioResponse.portfolioPublic
            this.portfolioType = this@GetAllPortfolioResponse.portfolioType
            this.portfolioTypeEnum = this@GetAllPortfolioResponse.portfolioTypeEnum
            this.primary = this@GetAllPortfolioResponse.primary
            this.startDate = this@GetAllPortfolioResponse.startDate
            this.userId = this@GetAllPortfolioResponse.userId
            this.arenaGameChallengeName = this@GetAllPortfolioResponse.arenaGameChallengeName
            this.arenaGameCycle = this@GetAllPortfolioResponse.arenaGameCycle
            this.arenaGameDuration = this@GetAllPortfolioResponse.arenaGameDuration
            this.arenaGameId = this@GetAllPortfolioResponse.arenaGameId
            this.endDate = this@GetAllPortfolioResponse.endDate
        }
    }
}
