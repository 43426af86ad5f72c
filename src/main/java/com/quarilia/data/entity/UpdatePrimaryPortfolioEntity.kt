/*
 * Carries a primary portfolio update and converts it into PortfolioUpdateModel. toPrimaryPortfolio
 * copies the scalar fields directly and turns the top gainer and top loser lists into items
 * through each entity's toUserPortfolioItem. PrimaryPortfolioModel is another name for this same
 * class, not a separate type.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.drawer.userPortfolio.PortfolioUpdateModel

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. The
 * defaults are zero, false or an empty string, except for the two lists, which default to null.
 * Because this is a data class with var properties, equals and hashCode use all twenty fields, so
 * changing any of them after the object is stored in a hash-based set or map can make it
 * impossible to find.
 */
data class UpdatePrimaryPortfolioEntity(

    var annualizedReturn: Double? = 0.0,

    var cashInHand: Double? = 0.0,

    var currentGamingMode: Boolean? = false,

    var followers: Int? = 0,

    var id: Int? = 0,

    var initialCashInHand: Double? = 0.0,

    var lastUpdated: String? = "",

    var portfolioName: String? = "",

    var portfolioPublic: Boolean? = false,

    var portfolioRank: Int? = 0,

    var portfolioTypeEnum: String? = "",

    var portfolioTypeId: Int? = 0,

    var pricePercentageChange: Double? = 0.0,

    var rankOutOf: Int? = 0,

    var returns: Double? = 0.0,

    var topGainers: List<UpdatePrimaryTopGainerEntity>? = null,

    var topLosers: List<UpdatePrimaryTopLooserEntity>? = null,

    var userId: Int? = 0,

    var value: Double? = 0.0,

    var valueChange: Double? = 0.0
) {

    /**
     * Copies every field one to one. Null values pass through unchanged.
     */
    fun toPrimaryPortfolio(): PortfolioUpdateModel {
        val portfolioUpdateModel = PortfolioUpdateModel()

        portfolioUpdateModel.annualizedReturn = this.annualizedReturn
        portfolioUpdateModel.cashInHand = this.cashInHand
        portfolioUpdateModel.currentGamingMode = this.currentGamingMode
        portfolioUpdateModel.followers = this.followers
        portfolioUpdateModel.id = this.id
        portfolioUpdateModel.initialCashInHand = this.initialCashInHand
        portfolioUpdateModel.lastUpdated = this.lastUpdated
        portfolioUpdateModel.portfolioName = this.portfolioName
        portfolioUpdateModel.portfolioPublic = this.portfolioPublic
        portfolioUpdateModel.portfolioRank = this.portfolioRank
        portfolioUpdateModel.portfolioTypeEnum = this.portfolioTypeEnum
        portfolioUpdateModel.portfolioTypeId = this.portfolioTypeId
        portfolioUpdateModel.pricePercentageChange = this.pricePercentageChange
        portfolioUpdateModel.rankOutOf = this.rankOutOf
        portfolioUpdateModel.returns = this.returns
        // topGainers and topLosers hold different entity types, and each type supplies its own
        // toUserPortfolioItem.
        portfolioUpdateModel.topGainers = this.topGainers?.map { it.toUserPortfolioItem() }
        portfolioUpdateModel.topLosers = this.topLosers?.map { it.toUserPortfolioItem() }
        portfolioUpdateModel.userId = this.userId
        portfolioUpdateModel.value = this.value
        portfolioUpdateModel.valueChange = this.valueChange

        return portfolioUpdateModel
    }

    /**
     * Replaces the generated toString with the same layout. A property added to the constructor
     * must also be added here to show up in this output.
     */
    override fun toString(): String {
        return "UpdatePrimaryPortfolioEntity(annualizedReturn=$annualizedReturn, cashInHand=$cashInHand," +
                " currentGamingMode=$currentGamingMode, followers=$followers," +
                " id=$id, initialCashInHand=$initialCashInHand, lastUpdated=$lastUpdated," +
                " portfolioName=$portfolioName, portfolioPublic=$portfolioPublic, portfolioRank=$portfolioRank," +
                " portfolioTypeEnum=$portfolioTypeEnum, portfolioTypeId=$portfolioTypeId," +
                " pricePercentageChange=$pricePercentageChange, rankOutOf=$rankOutOf," +
                " returns=$returns, topGainers=$topGainers, topLosers=$topLosers," +
                " userId=$userId, value=$value, valueChange=$valueChange)"
    }


}

/**
 * Another name for UpdatePrimaryPortfolioEntity, not a new class, so values declared under either
 * name are interchangeable.
 */
typealias PrimaryPortfolioModel = UpdatePrimaryPortfolioEntity
