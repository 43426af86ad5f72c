/*
 * Plain Serializable holder of arena game fields, each nullable and null by default. Because it is
 * Serializable, it can be passed through a Bundle or an Intent extra. Nothing here validates or
 * derives a value, so readers must handle null for every field.
 */
package com.quarilia.presentation.view.dashboard.portfolio.arena

import java.io.Serializable

class ArenaDetails : Serializable {
    var active: Boolean? = null
    var imageUrl: String? = null
    var label: String? = null
    var description: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var gameId: Int? = null
    var name: String? = null
    var points: Int? = null
    var position: Int? = null
    var rank: Int? = null
    var round: Int? = null
    var score: Double? = null
    var averageScore: Double? = null
    var maxScore: Double? = null
    var reward: Double? = null
    var prize: Double?=null
    var players: Int? = null
    var title: String? = null
    var status: String? = null
    var type: String? = null
    var level: Int? = null
    var count: Int? = null
    var total: Int? = null
    var duration: Int? = null
    var registered: Boolean? = null
    var completed: Boolean? = null

}
