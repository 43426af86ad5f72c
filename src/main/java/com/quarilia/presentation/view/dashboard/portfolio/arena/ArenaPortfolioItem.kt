/*
 * Mutable, all-nullable holder for one arena leaderboard row, filled by callers and read field by
 * field when the adapter binds a row.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

class ArenaPortfolioItem {
    // The following setters accept a value but do not store it.
    fun setLevel(level: Int?) {}

    fun setSubtitle(subtitle: String?) {}

    fun setHeadline(headline: String?) {}

    fun setPeakValue(peakValue: Double?) {}

    fun setVolume(volume: Double?) {}

    fun setDescription(description: String?) {}

    fun setVerified(verified: Boolean?) {}

    fun setNote(note: String?) {}

    var currency: String? = null
    var code: String? = null
    var marketValue: Double? = null

    var rank: Int? = null
    var name: String? = null
    var displayName: String? = null
    var participantsText: String? = null
    var returnsPercent: Double? = null
    var following: Boolean? = null
    var overallPl: Double? = null
    var followerCount: Int? = null
    var lastUpdated: String? = null
    var totalValue: Double? = null
    var totalValuePercent: Double? = null
    var imageUrl: String? = null
    var badgeCount: Int? = null
    var ownerUserId: Int? = null
    /**
     * The only non-null field; the adapter flips it on row taps and reads it in bind, so a row's
     * expansion survives view recycling.
     */
    var expanded: Boolean = false
}
