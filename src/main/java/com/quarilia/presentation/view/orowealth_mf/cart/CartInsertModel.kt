/*
 * Wraps a success flag, optional message, error and nested result.
 */
package com.quarilia.presentation.view.orowealth_mf.cart

data class CartInsertModel(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: CartInsertResultModel? = null
)
