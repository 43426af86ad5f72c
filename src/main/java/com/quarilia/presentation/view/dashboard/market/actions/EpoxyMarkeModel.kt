package com.quarilia.presentation.view.dashboard.market.actions

/**
 * data is untyped, so consumers must check its runtime type. status defaults true.
 */
data class EpoxyMarkeModel constructor(
    val data: Any,
    val status: Boolean = true,
) {
    /** The data when it is a list, else null (a section still showing its placeholder). */
    val listData: List<*>? get() = data as? List<*>
}
