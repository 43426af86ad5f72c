/*
 * Holds a fund's three-year risk and volatility figures, all as nullable strings, and copies each
 * one unchanged into a new MutualFundRiskVoltEntity through toEntity.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundRiskVoltEntity

/**
 * Every property defaults to null, so any field that is absent stays null in the entity.
 */
data class MutualFundRiskVolResponse(
    var id: String? = null,
    var mfMasterId: String? = null,
    var alpha3Year: String? = null,
    var beta3Year: String? = null,
    var stdDev3Year: String? = null,
    var trackingError3Year: String? = null,
    var sharpeRatio3Year: String? = null,
    var benchMarkPrimaryIndexName: String? = null,
    ) {
    /**
     * Converts MutualFundRiskVolResponse to MutualFundRiskVoltEntity
     */
    fun toEntity(): MutualFundRiskVoltEntity {
        // Each call builds a new entity, and reassigning its fields leaves this response
        // unchanged.
        val riskVoltEntity = MutualFundRiskVoltEntity()
        riskVoltEntity.id = this.id
        riskVoltEntity.mfMasterId = this.mfMasterId
        riskVoltEntity.alpha3Year = this.alpha3Year
        riskVoltEntity.beta3Year = this.beta3Year
        riskVoltEntity.stdDev3Year = this.stdDev3Year
        riskVoltEntity.trackingError3Year = this.trackingError3Year
        riskVoltEntity.sharpeRatio3Year = this.sharpeRatio3Year
        riskVoltEntity.benchMarkPrimaryIndexName = this.benchMarkPrimaryIndexName
        return riskVoltEntity
    }
}
