package com.quarilia.presentation.view.dashboard.portfolio.arena

/**
 * Both fields hold display-ready text, such as rank "Rank 3" and points "120".
 */
data class RewardsPointModel(val rank: String, val points: String) {
    // Instances compare by identity, not by their values.
    override fun equals(other: Any?): Boolean = super.equals(other)

    /**
     * Identity hash, consistent with the identity equals above.
     */
    override fun hashCode(): Int = super.hashCode()
}
