/*
 * Holds the nullable values that ContributorsAdapter binds into each contributor row.
 */
package com.quarilia.presentation.view.dashboard.market.indices

class IndicesContributorsModel(
    val name: String?,
    val changePercent: Double?,
    val price: Double?,
    val volume: Double?,
    val sector: String?,
    val symbol: String?,
    marketValue: Double?,
    val logoUrl : String?

)
