package com.quarilia.presentation.view.dashboard.market.indices

/**
 * One row of an index's returns table: the period and its absolute and annualised returns, as
 * received.
 */
data class IndicesReturnModel(
    var duration: String? = null,
    var absoluteReturn: Double? = null,
    var annualisedReturn: Double? = null
)
