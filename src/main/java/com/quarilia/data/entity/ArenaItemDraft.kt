package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaDetails

/**
 * Nullable holder whose fields are copied one to one onto an ArenaDetails; every field may be null
 * and stays null after mapping.
 */
class ArenaItemDraft {
    var type: String? = null

    var leagueId: String? = null

    var name: String? = null

    var portfolioId: String? = null

    var level: Int? = null

    var thumbnailUrl: String? = null

    var description: String? = null

    var days: Int? = null

    var status: String? = null

    var score: Int? = null

    var category: String? = null

    var itemsPerPage: Int? = null

    var hasStarted: Boolean? = null

    var canJoinAnytime: Boolean? = null

    var isArena: Boolean? = null

    var userRank: Int? = null

    var players: Int? = null

    var capacity: Int? = null

    var maxPlayers: Int? = null

    var gameTimer: Int? = null

    var entryCost: Double? = null

    var userAvatarUrl: String? = null

    var pnl: Double? = null

    var pnlPercent: Double? = null

    var rounds: Int? = null

    var userBalance: Double? = null

    var prize: Double? = null

    /**
     * Inside apply, an unqualified name resolves to ArenaDetails first, so reading a same-named
     * draft field (level, status, score, category, pnl, type, prize) needs this@ArenaItemDraft.
     * Pairs follow position, not name, except gameId (from score) and active (the game joined, from
     * canJoinAnytime), which Splash reads, and what the game screen reads: points (the joined
     * playfolio's id, from userRank), rank (from rounds), startDate (the title, from leagueId), label
     * and imageUrl (the ISO start and end, from type and description), endDate (the frequency, from
     * thumbnailUrl), description (the status, from status), reward (the value change, from
     * entryCost), score (the return in percent, from userBalance) and round (the players joined, from
     * gameTimer).
     */
    fun toArenaItem(): ArenaDetails {
        return ArenaDetails().apply {
            this.label = this@ArenaItemDraft.type
            title = this@ArenaItemDraft.name
            this.description = this@ArenaItemDraft.status
            this.level = this@ArenaItemDraft.level
            imageUrl = this@ArenaItemDraft.description
            startDate = leagueId
            gameId = this@ArenaItemDraft.score
            status = this@ArenaItemDraft.status
            points = userRank
            endDate = thumbnailUrl
            position = itemsPerPage
            active = canJoinAnytime
            registered = canJoinAnytime
            completed = isArena
            rank = rounds
            players = this@ArenaItemDraft.players
            round = gameTimer
            count = maxPlayers
            total = gameTimer
            score = userBalance
            this.name = userAvatarUrl
            averageScore = this@ArenaItemDraft.pnl
            maxScore = pnlPercent
            duration = rounds
            this.reward = entryCost
            this.type = this@ArenaItemDraft.type
            prize = this@ArenaItemDraft.prize
        }
    }
}
