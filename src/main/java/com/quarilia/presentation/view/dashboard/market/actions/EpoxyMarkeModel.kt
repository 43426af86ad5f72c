package com.quarilia.presentation.view.dashboard.market.actions

/**
 * data is untyped, so consumers must check its runtime type. status defaults true.
 */
data class EpoxyMarkeModel constructor(
    val data: Any,
    val status: Boolean = true,
)
