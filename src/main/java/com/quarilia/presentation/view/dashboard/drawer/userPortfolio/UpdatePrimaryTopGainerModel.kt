/*
 * Holds one top gainer: a nullable name and ticker, with change figures defaulting to zero.
 */
package com.quarilia.presentation.view.dashboard.drawer.userPortfolio

data class UpdatePrimaryTopGainerModel(
    var displayName: String? = null,
    var tickerId: String? = null,
    var netChange: Double = 0.0,
    var percentChange: Double = 0.0
)
