/*
 * Holds a checkout call's success flag, message, error text and nullable string results.
 */
package com.quarilia.presentation.view.orowealth_mf.checkout

data class CheckoutModel(
        var success: Boolean = false,
        var msg: String? = null,
        var error: String? = null,
        var result: List<String?>? = null
)
