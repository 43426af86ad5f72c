/*
 * Holds three point counters that start at 0 but accept null, and copies all three onto a freshly
 * created GeniePointsInfoModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.geniepoints.GeniePointsInfoModel

class GeniePointsInfoEntity {
    var earned: Int? = 0
    var spent: Int? = 0
    var balance: Int? = 0

    fun toGeniePoints(): GeniePointsInfoModel {
        return GeniePointsInfoModel().also {
            it.availablePoints = this.earned
            it.earnedPoints = this.spent
            it.spentPoints = this.balance
        }
    }
}
