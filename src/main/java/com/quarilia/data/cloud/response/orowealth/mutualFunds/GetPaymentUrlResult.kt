/*
 * Carries one payment URL and copies it into a GetPaymentUrlResultEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.GetPaymentUrlResultEntity

data class GetPaymentUrlResult(
    val url: String? = null
) {
    fun toEntity(): GetPaymentUrlResultEntity {
        return GetPaymentUrlResultEntity().apply {
            // A bare url would resolve to the entity's own property.
            url = this@GetPaymentUrlResult.url
        }
    }
}
