/*
 * Holds a reward flag and a point count, both nullable and unset by default.
 */
package com.quarilia.presentation.view.orowealth_setup.model

data class GetOroRewardPointsModel(
    var geniePointRewarded: Boolean? = null,
    var geniePoints: Int? = null

)
