/*
 * Holds two quote records with identical shapes and turns them into one AccountSummaryMapper. The
 * outer toEntity calls each record's own toEntity and stores the results as the primary and
 * secondary account. The two conversions share no state, so their order does not matter.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.AccountSummaryMapper

/**
 * SIP Calculator API Response
 */
data class SipCalcResponse(
    val date1: Date1,
    val date2: Date2
) {
    /**
     * First record, which becomes primaryAccount; its fields match Date2 field for field.
     */
    data class Date1(
        val message: String,
        val ask: Double,
        val bid: Double,
        val close: Double,
        val date: String,
        val displayName: String,
        val high: Double,
        val id: Int,
        val low: Double,
        val open: Double,
        val ric: String,
        val tickerId: String,
        val tickerType: String,
        val volume: Double,
        val vwap: Double
    ) {
        /**
         * Builds a new AccountSummary and copies all fifteen fields onto it in declared order: the
         * first, message, becomes symbol and the last, vwap, becomes peRatio. No value is
         * converted or checked.
         */
        fun toEntity(): AccountSummaryMapper.AccountSummary {
            return AccountSummaryMapper.AccountSummary().apply {
                symbol = this@Date1.message
                open = this@Date1.ask
                high = this@Date1.bid
                low = this@Date1.close
                exchange = this@Date1.date
                name = this@Date1.displayName
                previousClose = this@Date1.high
                // id is the only Int among the numeric inputs, and it goes into volume.
                volume = this@Date1.id
                change = this@Date1.low
                changePercent = this@Date1.open
                lastTradeDate = this@Date1.ric
                lastTradeTime = this@Date1.tickerId
                timezone = this@Date1.tickerType
                marketCap = this@Date1.volume
                peRatio = this@Date1.vwap
            }
        }
    }

    /**
     * Second record, which becomes secondaryAccount; any change to its fields or mapping must also
     * be made in Date1 to keep the two accounts alike.
     */
    data class Date2(
        val message: String,
        val ask: Double,
        val bid: Double,
        val close: Double,
        val date: String,
        val displayName: String,
        val high: Double,
        val id: Int,
        val low: Double,
        val open: Double,
        val ric: String,
        val tickerId: String,
        val tickerType: String,
        val volume: Double,
        val vwap: Double
    ) {
        fun toEntity(): AccountSummaryMapper.AccountSummary {
            return AccountSummaryMapper.AccountSummary().apply {
                symbol = this@Date2.message
                open = this@Date2.ask
                high = this@Date2.bid
                low = this@Date2.close
                exchange = this@Date2.date
                name = this@Date2.displayName
                previousClose = this@Date2.high
                volume = this@Date2.id
                change = this@Date2.low
                changePercent = this@Date2.open
                lastTradeDate = this@Date2.ric
                lastTradeTime = this@Date2.tickerId
                timezone = this@Date2.tickerType
                marketCap = this@Date2.volume
                peRatio = this@Date2.vwap
            }
        }
    }

    /**
     * Each call builds new summary objects, so the returned mapper shares nothing with this
     * response.
     */
    fun toEntity(): AccountSummaryMapper {
        return AccountSummaryMapper().apply {
            primaryAccount = date1.toEntity()
            secondaryAccount = date2.toEntity()
        }
    }
}
