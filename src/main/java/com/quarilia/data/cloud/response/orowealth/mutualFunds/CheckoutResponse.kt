/*
 * Holds a checkout reply with a success flag, optional message, error and result strings, and maps
 * it field for field onto a CheckoutEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.CheckoutEntity

data class CheckoutResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val error: String? = null,
    val result: List<String>? = null
) {
    /**
     * Each assignment is independent, so their order has no effect; null message, error or result
     * stays null on the entity.
     */
    fun toEntity() = CheckoutEntity().apply {
        this.success = this@CheckoutResponse.success
        this.msg = this@CheckoutResponse.msg
        this.result = this@CheckoutResponse.result
        this.error = this@CheckoutResponse.error
    }
}
