/*
 * Wraps a payment-URL reply with a success flag, message, error and optional data, and maps it
 * into a GetPaymentUrlEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.GetPaymentUrlEntity

data class GetPaymentUrlResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val error: String? = null,
    val data: GetPaymentUrlData? = null
) {
    fun toEntity(): GetPaymentUrlEntity {
        return GetPaymentUrlEntity().apply {
            success = this@GetPaymentUrlResponse.success
            msg = this@GetPaymentUrlResponse.msg
            error = this@GetPaymentUrlResponse.error
            // A missing data block stays null rather than becoming an empty entity.
            data = this@GetPaymentUrlResponse.data?.toEntity()
        }
    }
}
