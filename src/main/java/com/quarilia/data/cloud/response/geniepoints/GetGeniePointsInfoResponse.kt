package com.quarilia.data.cloud.response.geniepoints

import com.quarilia.data.entity.GeniePointsEntity2

data class GetGeniePointsInfoResponse(
    var availableGeniePoints: Int? = 0,
    var earned: Int? = 0,
    var spent: Int? = 0
){
    /**
     * Get Entity2 Model
     */
    fun toEntity(): GeniePointsEntity2 {
        // Each value shifts one slot: availableGeniePoints lands in earned, earned in spent, spent
        // in balance.
        return GeniePointsEntity2().let {
            it.earned = this.availableGeniePoints
            it.spent = this.earned
            it.balance = this.spent
            it
        }
    }
}
