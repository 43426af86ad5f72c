/*
 * Wraps a cart-insert response and converts it into a CartInsertModel. The response holds a
 * success flag that defaults to false, optional msg and error texts, and an optional nested
 * result.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.cart.CartInsertModel

data class CartInsertEntity(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: CartInsertResultEntity? = null
) {
    fun toMfCartModel():CartInsertModel{
        return CartInsertModel().apply {
            this.success=this@CartInsertEntity.success
            this.msg=this@CartInsertEntity.msg
            this.error=this@CartInsertEntity.error
            // A null result stays null; otherwise the nested entity converts itself through
            // toMfInsertResult.
            this.result=this@CartInsertEntity.result?.toMfInsertResult()
        }
    }
    override fun toString(): String {
        return "CartInsertEntity(success=$success, msg=$msg, error=$error, result=$result)"
    }
}
