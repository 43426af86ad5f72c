/*
 * Wraps a payment-URL response with its status, message, error and URL data.
 */
package com.quarilia.presentation.view.orowealth_mf.bank

data class GetPaymentUrlModel(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var data: GetPaymentUrlDataModel? = null
)
