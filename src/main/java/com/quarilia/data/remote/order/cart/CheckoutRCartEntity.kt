/*
 * Holds a response of the same shape as the checkout one and converts it into a
 * CheckoutRCartModel. It has a false-by-default success flag, msg, error, and a nullable list of
 * nullable strings.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.cart.CheckoutRCartModel

data class CheckoutRCartEntity (
    var success: Boolean=false,
    var msg: String?=null,
    var error: String?=null,
    var result: List<String?>?=null

    ){
    fun toMfRCartModel():CheckoutRCartModel{
        return CheckoutRCartModel().apply {
            this.success=this@CheckoutRCartEntity.success
            this.msg=this@CheckoutRCartEntity.msg
            this.error=this@CheckoutRCartEntity.error
            // The list is assigned without filtering, so null entries or a null list are passed
            // on.
            this.result = this@CheckoutRCartEntity.result
        }
    }

    override fun toString(): String {
        return "CheckoutRCartEntity(success=$success, msg=$msg, error=$error, result=$result)"
    }
}
