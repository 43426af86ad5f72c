/*
 * Records one holder category for a ticker, with its share count and percentage text, and copies
 * those three values into TickerShareHoldingsModel. Equals and hashCode cover the same three
 * fields.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.stocks.details.shareHoldings.item.TickerShareHoldingsModel

class ShareHoldingsDetailByTickerIdEntity(
    var category: String? = null,
    var noOfShares: Long? = null,
    var percentage: String? = null
) {
    fun toModel(): TickerShareHoldingsModel {
        return TickerShareHoldingsModel().apply {
            this.category = this@ShareHoldingsDetailByTickerIdEntity.category
            this.noOfShares = this@ShareHoldingsDetailByTickerIdEntity.noOfShares
            this.percentage = this@ShareHoldingsDetailByTickerIdEntity.percentage
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareHoldingsDetailByTickerIdEntity) return false

        if (category != other.category) return false
        if (noOfShares != other.noOfShares) return false
        if (percentage != other.percentage) return false

        return true
    }

    /**
     * Combines the fields in order as 31 times the running value plus each field's hash, with 0
     * for null. For example, category null, noOfShares 5 and percentage null give 0, then 5 (the
     * hash of a Long 5), then 155.
     */
    override fun hashCode(): Int {
        var result = category?.hashCode() ?: 0
        result = 31 * result + (noOfShares?.hashCode() ?: 0)
        result = 31 * result + (percentage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareHoldingsDetailByTickerIdEntity(category=$category, noOfShares=$noOfShares, percentage=$percentage)"
    }

}

typealias ShareHoldingsEntity = ShareHoldingsDetailByTickerIdEntity
