/*
 * Collects one portfolio record's fields, including optional arena game details, through setters
 * and converts them into a Portfolio in toRequest. Each source field is written onto a Portfolio
 * property with a different name, so the assignments in toRequest are the only record of which
 * value lands where. Three nullable inputs get fallbacks during conversion, while the rest pass
 * through unchanged.
 */
package com.quarilia.data.portfolio

import com.quarilia.presentation.view.stocks.buysell.PortfolioListResponse.Portfolio

data class GetAllPortfolioEntity(
    private var portfolioId: Int? = 0,
    private var portfolioName: String? = null,
    private var portfolioPublic: Boolean = false,
    private var portfolioType: String? = null,
    private var portfolioTypeEnum: String? = null,
    private var primary: Boolean? = null,
    private var startDate: String? = null,
    private var userId: Int? = null,
    private var arenaGameChallengeName: String? = null,
    private var arenaGameCycle: String? = "",
    private var arenaGameDuration: String? = null,
    private var arenaGameId: Int? = null,
    private var endDate: String? = null
) {

    fun setArenaGameChallengeName(arenaGameChallengeName: String?) {
        this.arenaGameChallengeName = arenaGameChallengeName
    }

    fun setArenaGameCycle(arenaGameCycle: String?) {
        this.arenaGameCycle = arenaGameCycle
    }

    fun setArenaGameDuration(arenaGameDuration: String?) {
        this.arenaGameDuration = arenaGameDuration
    }

    fun setArenaGameId(arenaGameId: Int?) {
        this.arenaGameId = arenaGameId
    }

    fun setEndDate(endDate: String?) {
        this.endDate = endDate
    }

    fun setPortfolioId(portfolioId: Int?) {
        this.portfolioId = portfolioId
    }

    fun setPortfolioName(portfolioName: String?) {
        this.portfolioName = portfolioName
    }

    fun setPortfolioPublic(portfolioPublic: Boolean) {
        this.portfolioPublic = portfolioPublic
    }

    fun setPortfolioType(portfolioType: String?) {
        this.portfolioType = portfolioType
    }

    fun setPortfolioTypeEnum(portfolioTypeEnum: String?) {
        this.portfolioTypeEnum = portfolioTypeEnum
    }

    fun setPrimary(primary: Boolean?) {
        this.primary = primary
    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    fun setUserId(userId: Int?) {
        this.userId = userId
    }

    /**
     * Changing a field on either side means updating the pairing here, since nothing else links,
     * for example, portfolioName to currency or endDate to status.
     */
    fun toRequest() : Portfolio {
        val portfolio = Portfolio()
        // Although portfolioId starts at 0, a setter can make it null; setPortfolioId(null)
        // followed by toRequest then gives tradeCount 0.
        portfolio.tradeCount = this.portfolioId?:0
        portfolio.currency = this.portfolioName
        // portfolioPublic is a non-null Boolean defaulting to false, so it needs no fallback.
        portfolio.isDefault = this.portfolioPublic
        portfolio.label = this.portfolioType
        portfolio.subtitle = this.portfolioTypeEnum
        // A null primary becomes false, so favorite is false both when primary was set false and
        // when it was never known.
        portfolio.favorite = this.primary?:false
        portfolio.notes = this.startDate
        // A null userId becomes 0, in the same way as portfolioId.
        portfolio.leverage = this.userId?:0
        // From here on the five values have no fallback, so a null stays null on the Portfolio.
        portfolio.name = this.arenaGameChallengeName
        portfolio.id = this.arenaGameCycle
        portfolio.memo = this.arenaGameDuration
        portfolio.accountId = this.arenaGameId
        portfolio.status = this.endDate
        return portfolio
    }
}
