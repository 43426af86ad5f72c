/*
 * Holds whether reward points were granted and how many, and toRequest copies both, nulls
 * included, into a new GetOroRewardPointsModel.
 */
package com.quarilia.data.reward

import com.quarilia.presentation.view.orowealth_setup.model.GetOroRewardPointsModel

data class GetOroRewardPointsEntity(
    private var geniePointRewarded: Boolean? = null,
    private var geniePoints: Int? = null
) {
    fun setGeniePointRewarded(geniePointRewarded: Boolean?) {
        this.geniePointRewarded = geniePointRewarded
    }

    fun setGeniePoints(geniePoints: Int?) {
        this.geniePoints = geniePoints
    }


    /**
     * Nothing ties the two values together, so a null or false flag can still travel with a points
     * count.
     */
    fun toRequest(): GetOroRewardPointsModel {
        val model = GetOroRewardPointsModel()
        model.geniePointRewarded = geniePointRewarded
        model.geniePoints = geniePoints

        return model
    }
}
