/*
 * Holds just a nullable payment URL and has no conversion method.
 */
package com.quarilia.data.remote.order.cart

data class GetPaymentUrlResultEntity(
    var url: String? = null,
)
