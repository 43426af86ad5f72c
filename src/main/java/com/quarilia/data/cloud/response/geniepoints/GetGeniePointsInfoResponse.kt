/*
 * A data class for three point totals, so equality and copy come from the constructor values;
 * toEntity moves them into a GeniePointsInfoEntity.
 */
package com.quarilia.data.cloud.response.geniepoints

import com.quarilia.data.entity.GeniePointsInfoEntity

data class GetGeniePointsInfoResponse(
    var availableGeniePoints: Int? = 0,
    var earned: Int? = 0,
    var spent: Int? = 0
){
    /**
     * Get Entity2 Model
     */
    fun toEntity(): GeniePointsInfoEntity {
        // The values shift one slot: availableGeniePoints goes into earned, earned into spent, and
        // spent into balance.
        return GeniePointsInfoEntity().let {
            it.earned = this.availableGeniePoints
            it.spent = this.earned
            it.balance = this.spent
            it
        }
    }
}
