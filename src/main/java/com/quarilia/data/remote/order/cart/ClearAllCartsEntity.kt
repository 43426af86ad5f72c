/*
 * Holds the response to clearing all carts and copies it into a ClearAllCartsModel. It has only a
 * success flag that defaults to false and an optional result string.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.cart.ClearAllCartsModel

data class ClearAllCartsEntity(
    var success:Boolean=false,
    var result:String?=null
) {
    fun toMfClearModel():ClearAllCartsModel{
        return ClearAllCartsModel().apply {
            this.success=this@ClearAllCartsEntity.success
            this.result=this@ClearAllCartsEntity.result
        }
    }
    override fun toString(): String {
        return "ClearAllCartsEntity(success=$success, result=$result)"
    }

}
