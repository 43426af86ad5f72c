/*
 * Converts a pair of nullable account summaries into one SipSummary. The nested AccountSummary
 * copies its quote fields one by one into a SipDetail, and the outer toDetails calls it for each
 * account that is present.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.more.category.SipSummary

class AccountSummaryMapper {
    var primaryAccount: AccountSummary? = null
    var secondaryAccount: AccountSummary? = null

    /**
     * A null account leaves its entry null rather than an empty detail, and each call builds a
     * fresh SipSummary.
     */
    fun toDetails(): SipSummary = SipSummary().apply {
        primaryEntry = primaryAccount?.toDetails()
        secondaryEntry = secondaryAccount?.toDetails()
    }

    class AccountSummary {
        var symbol: String? = null
        var open: Double? = null
        var high: Double? = null
        var low: Double? = null
        var exchange: String? = null
        var name: String? = null
        var previousClose: Double? = null
        var volume: Int? = null
        var change: Double? = null
        var changePercent: Double? = null
        var lastTradeDate: String? = null
        var lastTradeTime: String? = null
        var timezone: String? = null
        var marketCap: Double? = null
        var peRatio: Double? = null

        /**
         * Each source value, null included, is copied unchanged into its slot on a new SipDetail.
         */
        fun toDetails(): SipSummary.SipDetail = SipSummary.SipDetail().apply {
            this.key = symbol
            this.reserved1 = open
            this.reserved2 = high
            this.amount = low
            this.label = exchange
            this.reserved3 = name
            this.reserved4 = previousClose
            this.reserved5 = volume
            this.reserved6 = change
            this.reserved7 = changePercent
            this.reserved8 = lastTradeDate
            this.reserved9 = lastTradeTime
            this.reserved10 = timezone
            this.reserved11 = marketCap
            this.reserved12 = peRatio
        }
    }
}
