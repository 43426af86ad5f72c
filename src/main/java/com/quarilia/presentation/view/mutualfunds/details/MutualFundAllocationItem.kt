/*
 * Holds one allocation entry of a fund: id, name, allocation, value and ticker master id, all
 * nullable and defaulting to null.
 */
package com.quarilia.presentation.view.mutualfunds.details

data class MutualFundAllocationItem(
        var id: String? = null,
        var name: String? = null,
        var allocation: Double? = null,
        var value: Double? = null,
        var tickerMasterId: String? = null
) {
    // Equality and hash code are identity-based.
    override fun equals(other: Any?): Boolean {
        // Two items with equal fields still count as distinct in sets and maps.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
