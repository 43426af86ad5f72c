/*
 * Its result is a nullable list whose elements may be null.
 */
package com.quarilia.presentation.view.orowealth_mf.cart

data class CheckoutRCartModel(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: List<String?>? = null
)
