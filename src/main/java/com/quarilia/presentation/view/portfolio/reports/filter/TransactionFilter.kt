/*
 * Holds read-only transaction filter settings; a plain class, so equality is by reference.
 */
package com.quarilia.presentation.view.portfolio.reports.filter

class TransactionFilter(
    val buySell: String,
    val from: String,
    val stockMF: String,
    val to: String,
    val showDetails: Boolean,
    val showTotals: Boolean,
)
