/*
 * Holds one payment status result: a success flag with status, error and result text.
 */
package com.quarilia.presentation.view.orowealth_mf.k

data class PaymentStatusModel(
    var success: Boolean = false,
    var status: String? = null,
    var error: String? = null,
    var result: String? = null
)
