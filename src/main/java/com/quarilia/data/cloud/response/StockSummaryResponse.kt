/*
 * Holds a stock's summary figures in a mutable data class, mostly as strings, with marketCap and
 * beta as doubles; every property defaults to an empty string or 0.0.
 */
package com.quarilia.data.cloud.response

/**
 * Each property is a nullable var, so a null can still be assigned; the defaults apply only when a
 * constructor argument is omitted.
 */
data class StockSummaryResponse(
    var categorization: String? = "",

    var dividendYield: String? = "",

    var marketCap: Double? = 0.0,

    var pperENormalizedMostRecentFiscalYear: String? = "",

    var priceToBookMostRecentFiscalYear: String? = "",

    var volatility: String? = "",

    var beta: Double? = 0.0,

    var pegRatio: String? = "",

    var volatilityCategory: String? = "",

    var volumeTwentyDaysAvg: String? = "",

    var companyDescription: String? = "",

    var sectorPriceToBookValueRatio: String? = "",

    var pperEIncludingExtraordinaryItemsTTM: String? = "",

    var sectorPriceToEarningsValueRatio: String? = "",

    )
