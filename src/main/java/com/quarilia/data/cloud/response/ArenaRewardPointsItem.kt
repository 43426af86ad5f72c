/*
 * Converts one reward tier, a rank with its point amount, into an ArenaStatsDraft through
 * toEntity.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.ArenaStatsDraft

data class ArenaRewardPointsItem(
    val geniePoint: Double,
    val rank: Int
) {
    fun toEntity(): ArenaStatsDraft {
        return ArenaStatsDraft().apply {
            points = geniePoint
            // The label is required here because the draft also has a rank property, and an
            // unqualified rank would assign the draft's own value back to itself.
            this.rank = this@ArenaRewardPointsItem.rank
        }
    }
}
