/*
 * Data class pairing nullable allocation and portfolioId ints, both null until assigned.
 */
package com.quarilia.data.cloud.request

data class GenieMultiFlowPortfolioDtoListItem(
    var allocation: Int? = null,
    var portfolioId: Int? = null
)
