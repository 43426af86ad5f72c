/*
 * Copies a nullable index quote onto a new IndicesEntity, passing nulls through unchanged.
 */
package com.quarilia.data.cloud.response

import com.quarilia.data.entity.IndicesEntity

data class IndicesItem(
    val name: String?,
    val netChange: String?,
    val percentChange: String?,
    val price: String?,
    val tickerId: String?
) {
    /**
     * netChange goes to value, percentChange to change, and price to percentChange.
     */
    fun toEntity(): IndicesEntity {
        val entity = IndicesEntity()
        entity.name = name
        entity.value = netChange
        entity.change = percentChange
        entity.percentChange = price
        entity.ticker = tickerId
        return entity
    }
}
