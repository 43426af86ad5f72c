/*
 * Converts a cart insert response into a CartInsertEntity, with CartInsertResult.toEntity
 * converting the nested result.
 */
package com.quarilia.data.cloud.response.orowealth.mutualFunds

import com.quarilia.data.remote.order.cart.CartInsertEntity

data class CartInsertResponse(
    val success: Boolean = false,
    val msg: String? = null,
    val error: String? = null,
    val result: CartInsertResult? = null
) {
    fun toEntity(): CartInsertEntity {
        val cartInsertEntity = CartInsertEntity()
        cartInsertEntity.success = success
        cartInsertEntity.msg = msg
        cartInsertEntity.error = error
        // When result is missing, the entity's result stays null and no empty result is built.
        cartInsertEntity.result = result?.toEntity()
        return cartInsertEntity
    }
}
