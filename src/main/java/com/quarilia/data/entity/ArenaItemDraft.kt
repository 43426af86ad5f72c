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
     * canJoinAnytime), which Splash reads, and points (the joined playfolio's id, from userRank) and
     * rank (from rounds), which the game screen reads.
     */
    fun toArenaItem(): ArenaDetails {
        return ArenaDetails().apply {
            this.label = leagueId
            title = name
            this.description = portfolioId
            this.level = this@ArenaItemDraft.level
            imageUrl = thumbnailUrl
            startDate = this@ArenaItemDraft.description
            gameId = this@ArenaItemDraft.score
            status = this@ArenaItemDraft.status
            points = userRank
            endDate = this@ArenaItemDraft.category
            position = itemsPerPage
            active = canJoinAnytime
            registered = canJoinAnytime
            completed = isArena
            rank = rounds
            players = this@ArenaItemDraft.players
            round = capacity
            count = maxPlayers
            total = gameTimer
            score = entryCost
            this.name = userAvatarUrl
            averageScore = this@ArenaItemDraft.pnl
            maxScore = pnlPercent
            duration = rounds
            this.reward = userBalance
            this.type = this@ArenaItemDraft.type
            prize = this@ArenaItemDraft.prize
        }
    }
}
