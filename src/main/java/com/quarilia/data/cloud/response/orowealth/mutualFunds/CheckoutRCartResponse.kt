/*
 * Carries a checkout reply's success flag, message, error text and result strings, and turns them
 * into a CheckoutRCartEntity by copying each field unchanged.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.CheckoutRCartEntity

data class CheckoutRCartResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val error: String? = null,
    val result: List<String>? = null
) {
    /**
     * Inside apply, the receiver is the new entity, so the qualified this is needed to read this
     * response's same-named properties instead of the entity's own.
     */
    fun toEntity() = CheckoutRCartEntity().apply {
        this.success = this@CheckoutRCartResponse.success
        this.msg = this@CheckoutRCartResponse.msg
        this.error = this@CheckoutRCartResponse.error
        this.result = this@CheckoutRCartResponse.result
    }
}
