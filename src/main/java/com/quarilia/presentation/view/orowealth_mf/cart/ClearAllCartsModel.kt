/*
 * Holds only a success flag and an optional string result.
 */
package com.quarilia.presentation.view.orowealth_mf.cart

data class ClearAllCartsModel(
    var success: Boolean = false,
    var result: String? = null
)
