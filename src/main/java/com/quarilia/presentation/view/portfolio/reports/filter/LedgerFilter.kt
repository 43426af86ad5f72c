/*
 * Carries ledger filter choices as read-only values, compared by identity.
 */
package com.quarilia.presentation.view.portfolio.reports.filter

class LedgerFilter(
    val debitCredit: String,
    val includeOpening: Boolean,
    val from: String,
    val to: String
    )
