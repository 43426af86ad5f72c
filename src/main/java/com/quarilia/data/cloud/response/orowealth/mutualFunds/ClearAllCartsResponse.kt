/*
 * Models a clear-all-carts reply of a success flag and one optional result string, and copies both
 * into a ClearAllCartsEntity.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.ClearAllCartsEntity

data class ClearAllCartsResponse(
    val success: Boolean = false,
    val result: String? = null
) {
    /**
     * success defaults to false, so a reply built without it maps to a failed entity.
     */
    fun toEntity() = ClearAllCartsEntity().apply {
        this.success = this@ClearAllCartsResponse.success
        this.result = this@ClearAllCartsResponse.result
    }
}
