/*
 * Wraps a bank lookup response with its status and list of accounts.
 */
package com.quarilia.presentation.view.orowealth_mf.bank

data class GetBankModel(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: List<GetBankModelResult>? = null
)
