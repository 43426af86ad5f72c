/*
 * Carries one index row from a cloud response and copies it, field by field, into one of two draft
 * entity types using identical assignments.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.IndexItemDraft
import com.quarilia.data.entity.IndexSummaryDraft

data class IndicesDetailItem(
    val displayName: String,
    val percentage: Double,
    val price: Double,
    val priceChange: Double,
    val sector: String,
    val tickerId: String,
    val volume: Double,
    val imageUrl: String
) {
    /**
     * Each call returns a new draft; price lands in prevClose, sector in exchange, tickerId in
     * currency and imageUrl in time.
     */
    fun toConstituentsEntity(): IndexItemDraft {
        val entity = IndexItemDraft()
        entity.symbol = displayName
        entity.change = percentage
        entity.prevClose = price
        entity.changePercentage = priceChange
        entity.exchange = sector
        entity.currency = tickerId
        entity.volume = volume
        entity.time = imageUrl
        return entity
    }

    /**
     * Same assignments as toConstituentsEntity, but into a new IndexSummaryDraft.
     */
    fun toContributorsEntity(): IndexSummaryDraft {
        val entity = IndexSummaryDraft()
        entity.symbol = displayName
        entity.change = percentage
        entity.prevClose = price
        entity.changePercentage = priceChange
        entity.exchange = sector
        entity.currency = tickerId
        entity.volume = volume
        entity.time = imageUrl
        return entity
    }
}
