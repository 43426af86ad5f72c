/*
 * Holds a checkout response and maps it into a CheckoutModel. The response holds a success flag
 * that defaults to false, msg, error, and a nullable list of nullable strings.
 */
package com.quarilia.data.remote.order.cart

import com.quarilia.presentation.view.orowealth_mf.checkout.CheckoutModel

data class CheckoutEntity(
    var success:Boolean = false,
    var msg:String? = null,
    var error:String? = null,
    var result:List<String?>? = null
    ) {
    fun toMfCheckoutModel():CheckoutModel{
        return CheckoutModel().apply {
            this.success=this@CheckoutEntity.success
            this.msg=this@CheckoutEntity.msg
            // The list is assigned without filtering, so a null list or null entries are passed
            // on.
            this.result = this@CheckoutEntity.result
            this.error=this@CheckoutEntity.error
        }
    }

    override fun toString(): String {
        return "CheckoutEntity(success=$success, msg=$msg, error=$error, result=$result)"
    }

    }
