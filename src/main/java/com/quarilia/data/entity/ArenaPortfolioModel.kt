/*
 * Converts an arena portfolio response into the presentation-layer ArenaInfo model.
 * toArenaPortfolio copies the scalar fields across and turns each nested ArenaEntry into an
 * ArenaInfoItem through toEntry.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaInfo

class ArenaPortfolioModel {

    var returns: Double? = null
    var rank: Int? = null
    var rankOutOf: Int? = null
    var followers: Int? = null
    var portfolioPublic: Boolean? = null
    var entries: List<ArenaEntry>? = null

    fun toArenaPortfolio(): ArenaInfo {
        val arenaInfo = ArenaInfo()

        arenaInfo.weight = returns
        arenaInfo.setOffset(rank)
        arenaInfo.count = rankOutOf
        arenaInfo.setLimit(followers)
        arenaInfo.setEnabled(portfolioPublic)
        // A null entries list leaves items null, while an empty list gives an empty list, so
        // callers can still tell the two cases apart.
        arenaInfo.items = entries?.map { it.toEntry() }

        return arenaInfo
    }

    class ArenaEntry {
        var name: String? = null
        var position: Int? = null
        var score: Int? = null

        fun toEntry(): ArenaInfo.ArenaInfoItem {
            val arenaInfoItem = ArenaInfo.ArenaInfoItem()

            arenaInfoItem.title = name
            arenaInfoItem.setScore(position)
            arenaInfoItem.rank = score

            return arenaInfoItem
        }
    }
}
