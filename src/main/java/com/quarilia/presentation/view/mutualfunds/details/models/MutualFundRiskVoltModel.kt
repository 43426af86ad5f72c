/*
 * Holds a fund's three-year risk statistics and benchmark index name as nullable, mutable text
 * fields that all default to null.
 */
package com.quarilia.presentation.view.mutualfunds.details.models

data class MutualFundRiskVoltModel(
    var id: String? = null,
    var mfMasterId: String? = null,
    var alpha3Year: String? = null,
    var beta3Year: String? = null,
    var stdDev3Year: String? = null,
    var trackingError3Year: String? = null,
    var sharpeRatio3Year: String? = null,
    var benchMarkPrimaryIndexName : String ?= null
) {
    // Compared by identity, not by field values.
    override fun equals(other: Any?): Boolean = super.equals(other)

    /**
     * The identity hash pairs with the identity equals, so instances with equal fields stay
     * separate in hashed collections.
     */
    override fun hashCode(): Int = super.hashCode()
}
