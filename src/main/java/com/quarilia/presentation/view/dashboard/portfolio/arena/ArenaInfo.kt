/*
 * Holds an arena summary made of a weight, a count and a list of ranked, titled items, each null
 * until assigned.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

class ArenaInfo {
    var weight: Double? = null

    var count: Int? = null

    var items: List<ArenaInfoItem>? = null

    fun setOffset(offset: Int?) {}
    fun setLimit(limit: Int?) {}
    fun setEnabled(enabled: Boolean?) {}

    class ArenaInfoItem {

        var rank: Int? = null

        var title: String? = null

        fun setScore(score: Int?) {}
    }

}
