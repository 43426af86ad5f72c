/*
 * Holds risk statistics labelled three-year and a benchmark index name, all as nullable strings,
 * and copies them onto a new MutualFundRiskVoltModel.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.models.MutualFundRiskVoltModel

data class MutualFundRiskVoltEntity(
        var id: String? = null,
        var mfMasterId: String? = null,
        var alpha3Year: String? = null,
        var beta3Year: String? = null,
        var stdDev3Year: String? = null,
        var trackingError3Year: String? = null,
        var sharpeRatio3Year: String? = null,
        var benchMarkPrimaryIndexName: String? = null
) {
    /**
     * Assignments go one-to-one by name with no conversion, so a missing statistic reaches the
     * model as null, not zero.
     */
    fun toDetails(): MutualFundRiskVoltModel {
        val rv = MutualFundRiskVoltModel()
        rv.id=this.id
        rv.mfMasterId=this.mfMasterId
        rv.alpha3Year=this.alpha3Year
        rv.beta3Year=this.beta3Year
        rv.stdDev3Year=this.stdDev3Year
        rv.trackingError3Year=this.trackingError3Year
        rv.sharpeRatio3Year=this.sharpeRatio3Year
        rv.benchMarkPrimaryIndexName=this.benchMarkPrimaryIndexName
        return rv
    }
}
