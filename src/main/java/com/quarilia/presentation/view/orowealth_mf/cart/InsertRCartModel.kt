/*
 * Wraps a success flag, message, error and one nested InsertRCartResultModel.
 */
package com.quarilia.presentation.view.orowealth_mf.cart

data class InsertRCartModel(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: InsertRCartResultModel? = null
)
