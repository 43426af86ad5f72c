/*
 * Maps a reward points reply to a new GetOroRewardPointsEntity by calling its two setters with the
 * reply's nullable fields.
 */
package com.quarilia.data.cloud.response.orowealth.oroPoints

import com.quarilia.data.reward.GetOroRewardPointsEntity

data class GetOroRewardPoints (
    val geniePointRewarded: Boolean? = null,
    val geniePoints: Int? = null
){
    fun toEntity(): GetOroRewardPointsEntity{
        return GetOroRewardPointsEntity().apply {
            // Null flag and point values are handed to the setters as they are, without defaults.
            setGeniePointRewarded(this@GetOroRewardPoints.geniePointRewarded)
            setGeniePoints(this@GetOroRewardPoints.geniePoints)
        }
    }
}
