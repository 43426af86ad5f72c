/*
 * Holds one top-sector row from a cloud response, with all fields nullable and defaulting to null.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundTopSectorsEntity

data class MutualFundsTop5SectorsResponse(
    var id: String? = null,
    var name: String? = null,
    var allocation: Double? = null,
    var value: Double? = null,
    var tickerMasterId: String? = null
) {
    /**
     * Copies the five fields one-to-one into a new entity, keeping nulls, so allocation and value
     * reach it unchanged.
     */
    fun toEntity(): MutualFundTopSectorsEntity {
        val sectors = MutualFundTopSectorsEntity()
        sectors.id = id
        sectors.name = name
        sectors.allocation = allocation
        sectors.value = value
        sectors.tickerMasterId = tickerMasterId
        return sectors
    }
}
