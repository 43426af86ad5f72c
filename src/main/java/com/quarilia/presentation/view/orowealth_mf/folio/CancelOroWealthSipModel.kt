/*
 * Carries a SIP cancellation outcome: a success flag, error text and a result string.
 */
package com.quarilia.presentation.view.orowealth_mf.folio

data class CancelOroWealthSipModel(
        var success: Boolean = false,
        var error: String? = null,
        var result: String? = null
)
