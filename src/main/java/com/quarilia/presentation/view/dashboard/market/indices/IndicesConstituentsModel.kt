/*
 * Holds the nullable fields that ConstituentsAdapter binds into one constituent row.
 */
package com.quarilia.presentation.view.dashboard.market.indices

class IndicesConstituentsModel(
    val name: String?,
    val changePercent: Double?,
    val price: Double?,
    val volume: Double?,
    val sector: String?,
    val symbol: String?,
    val marketValue: Double?,
    val logoUrl: String?

)
