/*
 * Holds a payment URL and a uniq value, and copies both into a GetPaymentUrlDataEntity for the
 * remote order cart layer.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.GetPaymentUrlDataEntity

data class GetPaymentUrlData(
    val url: String? = null,
    val uniq: String? = null
) {
    fun toEntity(): GetPaymentUrlDataEntity {
        return GetPaymentUrlDataEntity().apply {
            url = this@GetPaymentUrlData.url
            uniq = this@GetPaymentUrlData.uniq
        }
    }
}
