/*
 * Holds one fund's return figures for a period as nullable, mutable text fields that all default
 * to null.
 */
package com.quarilia.presentation.view.mutualfunds.details.models

data class MutualFundReturnsModel(
    var id: String? = null,
    var period: String? = null,
    var absolute: String? = null,
    var annualised: String? = null,
    var mfMasterId: String? = null
) {
    // Compared by identity, not by field values.
    override fun equals(other: Any?): Boolean = super.equals(other)

    /**
     * The identity hash matches the identity equals, so equal-looking copies stay distinct in sets
     * and maps.
     */
    override fun hashCode(): Int = super.hashCode()
}
