/*
 * Holds read-only profit/loss filter settings; as a plain class, instances compare by identity.
 */
package com.quarilia.presentation.view.portfolio.reports.filter

class ProfitLossFilter(
    val stockMF: String,
    val from: String,
    val to: String,
    val gainLoss: String,
    val showDetails: Boolean,
    val showTotals: Boolean)
