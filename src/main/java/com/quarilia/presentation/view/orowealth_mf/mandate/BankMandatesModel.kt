/*
 * Data holder for a bank-mandates response: success flag, message, error and result.
 */
package com.quarilia.presentation.view.orowealth_mf.mandate

data class BankMandatesModel(
    var success: Boolean = false,
    var msg: String? = null,
    var error: String? = null,
    var result: ResultModel? = null
)
