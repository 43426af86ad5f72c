package com.quarilia.data.cloud.response.orowealth.mutualFunds.payments

import com.quarilia.domain.entity.orowealth.mutualfunds.results.payments.PaymentStatusEntity

data class PaymentStatusResponse(
    val success: Boolean = false,
    val status: String? = null,
    val result: String? = null,
    val error: String? = null
){
    /**
     * The labels copy this response's fields; inside apply, an unqualified name would resolve to
     * the entity first.
     */
    fun toEntity() = PaymentStatusEntity().apply {
        success = this@PaymentStatusResponse.success
        status = this@PaymentStatusResponse.status
        error = this@PaymentStatusResponse.error
        result = this@PaymentStatusResponse.result
    }
}
