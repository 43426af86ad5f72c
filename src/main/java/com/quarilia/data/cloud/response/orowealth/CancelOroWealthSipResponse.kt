/*
 * Turns a cancel-SIP reply of a success flag, error text and result text into a
 * CancelOroWealthSipEntity, copying each field unchanged, nulls included.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.portfolio.CancelOroWealthSipEntity

data class CancelOroWealthSipResponse(
    val success: Boolean = false,
    val error: String? = null,
    val result: String? = null
) {
    fun toEntity(): CancelOroWealthSipEntity {
        val cancelSipEntity = CancelOroWealthSipEntity()
        cancelSipEntity.setSuccess(success)
        cancelSipEntity.setError(error)
        cancelSipEntity.setResult(result)
        return cancelSipEntity
    }
}
