/*
 * Gathers one arena portfolio's values through setters and copies each of them exactly once into a
 * new ArenaPortfolioItem in toArenaModel. Every field is nullable and null until set. Most targets
 * have different names from their sources, some set as properties and some through the item's
 * setters, so only the lines of toArenaModel fix the pairing. No setter checks or converts its
 * input, and a null passes through to the item as null.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.portfolio.arena.ArenaPortfolioItem

class PortfolioArenaEntity {

    private var id: Int? = null

    private var arenaName: String? = null

    private var ownerName: String? = null

    private var portfolioId: String? = null

    private var status: String? = null

    private var value: Double? = null

    private var type: String? = null

    private var description: String? = null

    private var returnPercent: Double? = null

    private var rank: Int? = null

    private var active: Boolean? = null

    private var startDate: String? = null

    private var endDate: String? = null

    private var amount: Double? = null

    private var participants: Int? = null

    private var prize: Double? = null

    private var currency: String? = null

    private var fee: Double? = null
    private var margin: Double? = null

    private var score: Double? = null

    private var badge: String? = null

    private var theme: String? = null

    private var level: Int? = null

    private var premium: Boolean? = null

    private var capacity: Int? = null

    fun setId(id: Int?) {
        this.id = id
    }

    fun setArenaName(arenaName: String?) {
        this.arenaName = arenaName
    }

    fun setPortfolioId(portfolioId: String?) {
        this.portfolioId = portfolioId
    }

    fun setOwnerName(ownerName: String?) {
        this.ownerName = ownerName
    }
    fun setType(type: String?) {
        this.type = type
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setValue(value: Double?) {
        this.value = value

    }

    fun setReturnPercent(returnPercent: Double?) {
        this.returnPercent = returnPercent

    }

    fun setRank(rank: Int?) {
        this.rank = rank

    }

    fun setActive(active: Boolean?) {
        this.active = active

    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    fun setEndDate(endDate: String?) {
        this.endDate = endDate
    }

    fun setAmount(amount: Double?) {
        this.amount = amount
    }

    fun setParticipants(participants: Int?) {
        this.participants = participants

    }

    fun setPrize(prize: Double?) {
        this.prize = prize

    }

    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    fun setFee(fee: Double?) {
        this.fee = fee
    }

    fun setMargin(margin: Double?) {
        this.margin = margin

    }

    fun setScore(score: Double?) {
        this.score = score
    }

    fun setBadge(badge: String?) {
        this.badge = badge
    }

    fun setTheme(theme: String?) {
        this.theme = theme
    }

    fun setLevel(level: Int?) {
        this.level = level
    }

    fun setPremium(premium: Boolean?) {
        this.premium = premium

    }

    fun setCapacity(capacity: Int?) {
        this.capacity = capacity
    }

    /**
     * Inside apply, a bare name binds to the item when it has a member of that name and to this
     * entity otherwise. A read of a name both types share, such as rank or currency, must
     * therefore be qualified to get the entity's value.
     */
    fun toArenaModel(): ArenaPortfolioItem {
        return ArenaPortfolioItem().apply {
            rank = id
            name = arenaName
            currency = ownerName
            displayName = portfolioId
            code = status
            marketValue = value
            setNote(type)
            participantsText = description
            returnsPercent = returnPercent
            // Qualified because the item's rank already holds id from the first assignment, and a
            // bare rank here would pass that id along. Example: id 7 and rank 2 give the item rank
            // 7 and level 2.
            setLevel(this@PortfolioArenaEntity.rank)
            following = active
            setSubtitle(startDate)
            setHeadline(endDate)
            overallPl = amount
            setPeakValue(prize)
            lastUpdated = this@PortfolioArenaEntity.currency // the playfolio's name; a bare currency is the item's own
            totalValue = fee
            followerCount = participants
            totalValuePercent = margin
            setVolume(score)
            // Like setLevel above, setDescription also exists on this entity with the same
            // parameter type. The bare call reaches the item's method while the item has one, and
            // otherwise would overwrite this entity's description.
            setDescription(badge)
            imageUrl = theme
            badgeCount = level
            setVerified(premium)
            ownerUserId = capacity
        }

    }
}
