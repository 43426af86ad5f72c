/*
 * Holds one portfolio's leaderboard entry as mutable properties copied from the constructor; every
 * field except userId may be null.
 */
package com.quarilia.presentation.view.dashboard.portfolio.model

class PortfolioLeaderBoardModel (
    liveMarketValue: Double?,
    portfolioId: Int?,
    portfolioName: String?,
    firstName: String?,
    ranking: Double?,
    sharpRatio: Double?,
    totalPercentageChange: Double?,
    userId: Long,
    isfollowing: Boolean?
    ){
        var liveMarketValue = liveMarketValue
        var portfolioId = portfolioId
        var portfolioName = portfolioName
        var firstName = firstName
        var ranking = ranking
        var sharpRatio = sharpRatio
        var totalPercentageChange = totalPercentageChange
        var userId = userId
         /**
          * The parameter is spelled isfollowing, the property isFollowing; toString uses the
          * parameter's spelling.
          */
         var isFollowing = isfollowing

    /**
     * Defers to Any, so two entries are equal only when they are the same instance, whatever their
     * fields hold.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * The identity hash matches equals, so sets and maps key entries by instance.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "PortfolioLeaderBoardModel(liveMarketValue=$liveMarketValue, portfolioId=$portfolioId, portfolioName=$portfolioName, firstName=$firstName, ranking=$ranking, sharpRatio=$sharpRatio, totalPercentageChange=$totalPercentageChange, userId=$userId, isfollowing=$isFollowing)"
    }

}
