/*
 * Holds one optional message string, null until a caller sets it.
 */
package com.quarilia.presentation.view.portfolio.holdings

data class AddCashInHandModel(
    var message: String? = null,
)
