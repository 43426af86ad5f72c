/*
 * Mutable holder for one portfolio's figures and settings. Every field starts at a default (zero,
 * false, null or an empty string), so a field that is never set reads as that default.
 */
package com.quarilia.data.cloud.response

class GetPortfoliosResponseItem {
    var annualizedReturn: Float = 0f
    var change: Double = 0.0
    var changePercentage: Double = 0.0
    var currentGamingMode: Boolean = false
    var followers: Int = 0
    var id: Int = 0
    var lastUpdated: String? = null
    var portfolioName: String? = null
    var portfolioPublic: Boolean = false
    var portfolioRank: Int = 0
    var portfolioTypeEnum: String? = null
    var portfolioTypeId: Int = 0
    var pricePercentageChange: Float = 0f
    var primary: Boolean = false
    var rankOutOf: Int = 0
    var returns: Float = 0f
    var userId: Int = 0
    var value: Float = 0f
    var valueChange: Double = 0.0
    /**
     * The two cash fields are held as text, not numbers, and start as an empty string rather than
     * null.
     */
    var cashInHand: String = ""
    var initialCashInHand: String = ""
    var priroviaEnabled: Int = 0



}
