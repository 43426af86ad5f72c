/*
 * Wraps the single nullable message from the cash-in-hand call and copies it into an
 * AddCashEntity.
 */
package com.quarilia.data.cloud.response.portfolio

import com.quarilia.data.entity.AddCashEntity

data class AddCashInHandResponse(var message: String? = null) {
    fun toEntity(): com.quarilia.data.entity.AddCashEntity {
        return AddCashEntity().apply {
            message = this@AddCashInHandResponse.message
        }
    }
}
