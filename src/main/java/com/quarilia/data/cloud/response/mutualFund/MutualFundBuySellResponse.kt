/*
 * Carries a message and an identifier and copies both into a new MutualFundBuySellEntity through
 * toEntity.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.mutualfunds.entity.MutualFundBuySellEntity

data class MutualFundBuySellResponse(
    var message: String? = null,
    var identifier: String? = null
) {
    fun toEntity(): MutualFundBuySellEntity {
        val entity = MutualFundBuySellEntity()
        // The message goes into the entity's message_demo field.
        entity.message_demo = message
        entity.identifier = identifier
        return entity
    }
}
