/*
 * Holds one holding from a mutual-fund response, all as nullable strings, and maps it to a
 * HoldingEntity.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.HoldingEntity

data class HoldingList(
    var id: String?=null,
    var name: String?=null,
    var allocation: String?=null,
    var value: String?=null,
    var tickerMasterId: String?=null
) {
    /**
     * Creates a new HoldingEntity and copies all five fields unchanged, nulls included.
     */
    fun toEntity(): HoldingEntity {
        val entity = HoldingEntity()
        entity.id = id
        entity.name = name
        entity.allocation = allocation
        entity.value = value
        entity.tickerMasterId = tickerMasterId
        return entity
    }
}
