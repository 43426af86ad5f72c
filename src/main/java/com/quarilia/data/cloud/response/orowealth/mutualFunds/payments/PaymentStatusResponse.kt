/*
 * Copies each field of a payment status response unchanged into a new PaymentStatusEntity through
 * the entity's setters.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds.payments

import com.quarilia.domain.entity.orowealth.mutualfunds.results.payments.PaymentStatusEntity

data class PaymentStatusResponse(
    val success: Boolean = false,
    val status: String? = null,
    val result: String? = null,
    val error: String? = null
){
    fun toEntity() = PaymentStatusEntity().apply {
        // Inside apply, the labelled this reads the response's own values, not those of the entity
        // being filled.
        setSuccess(this@PaymentStatusResponse.success)
        setStatus(this@PaymentStatusResponse.status)
        setError(this@PaymentStatusResponse.error)
        setResult(this@PaymentStatusResponse.result)
    }
}
