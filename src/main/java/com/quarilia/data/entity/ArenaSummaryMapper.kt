/*
 * Collects nullable arena values and, on toArenaSummary, copies each one into a fresh ArenaState;
 * nothing is checked or defaulted, so a null stays null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaState

class ArenaSummaryMapper {
    var title: String? = null
    var subtitle: String? = null
    var rank: Int? = null
    var owner: String? = null
    var status: String? = null
    var participants: Int? = null
    var startDate: String? = null
    var payload: Any? = null
    var timeLimit: Int? = null
    var active: Boolean? = null
    var maxPlayers: Int? = null
    var entryFee: Int? = null
    var region: String? = null
    var description: String? = null

    /**
     * Targets do not share names with their sources: title fills subtitle, subtitle fills iconUrl,
     * rank fills index and region fills hint.
     */
    fun toArenaSummary() = ArenaState().also { it ->
        it.subtitle = title
        it.iconUrl = subtitle
        it.index = rank
        it.tag = owner
        it.label = status
        it.offset = participants
        it.message = startDate
        it.payload = payload
        it.total = timeLimit
        it.loaded = active
        it.limit = maxPlayers
        it.size = entryFee
        it.hint = region
        it.caption = description
    }
}
