/*
 * Copies the two nullable stats, points and rank, into a new RankedPoints, passing nulls through
 * unchanged.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.arena.RankedPoints

class ArenaStatsDraft {
    var points: Double? = null

    var rank: Int? = null

    fun toArenaStats(): RankedPoints {
        return RankedPoints().apply {
            // The qualifier is needed because RankedPoints has its own points and rank, which
            // would otherwise shadow these.
            points=this@ArenaStatsDraft.points
            rank=this@ArenaStatsDraft.rank
        }
    }
}
