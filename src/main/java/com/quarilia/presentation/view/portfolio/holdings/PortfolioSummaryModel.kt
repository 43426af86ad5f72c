/*
 * Holds a portfolio's headline value, its changes and text details as mutable nullable fields.
 */
package com.quarilia.presentation.view.portfolio.holdings

/**
 * This is a plain class, not a data class, so equals and hashCode compare identity rather than
 * field values; text fields default to null, numbers to 0.0.
 */
class PortfolioSummaryModel(
    var portfolioName: String?= null,
    var value: Double?= 0.0,
    var currency: String?= null,
    var portfolioType: String?= null,
    var valueChange: Double?= 0.0,
    var pricePercentageChange: Double?= 0.0,
    var dayChange: Double?= 0.0,
    var dayChangePercent: Double?= 0.0,
    var status: String?= null,
    var description: String?= null,
    var lastUpdated: String?= null,
    var totalReturn: Double?= 0.0,
    var notes: String?= null
)
