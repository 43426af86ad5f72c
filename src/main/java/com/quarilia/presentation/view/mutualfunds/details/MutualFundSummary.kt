package com.quarilia.presentation.view.mutualfunds.details

/**
 * Only amount and label hold state, and both start null.
 */
class MutualFundSummary {

    var amount: Double? = null

    var label: String? = null

    // The rank is accepted but not stored.
    fun setRank(rank: Int?) {
    }

    // The note is accepted but not stored.
    fun setNote(note: String?) {
    }
}
