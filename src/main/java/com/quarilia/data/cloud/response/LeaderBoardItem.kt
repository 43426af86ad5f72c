/*
 * One leaderboard row that toEntity turns into a PortfolioSummaryDraft, whose differently named
 * fields carry its values.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.PortfolioSummaryDraft

data class LeaderBoardItem (
    val liveMarketValue : Double?,
    val portfolioId : Int?,
    val portfolioName: String?,
    val firstName   : String?,
    val ranking : Double?,
    val sharpRatio : Double?,
    val totalPercentageChange : Double?,
    val userId  : Long,
    val isfollowing : Boolean?
)
{
    /**
     * Builds a fresh draft and sets fields by position, not by name: portfolioId lands in rank,
     * ranking in open, userId in timestamp and isfollowing in isCash, so readers of the draft must
     * use this mapping.
     */
    fun toEntity(): PortfolioSummaryDraft {
        return PortfolioSummaryDraft().apply {
            returnValue = liveMarketValue
            rank        = portfolioId
            code        = portfolioName
            label       = firstName
            open        = ranking
            high        = sharpRatio
            low         = totalPercentageChange
            timestamp   = userId
            isCash = isfollowing
        }
    }
}
