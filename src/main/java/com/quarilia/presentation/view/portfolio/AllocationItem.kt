/*
 * Mutable value holding one allocation entry: name, float count, color and sector id.
 */
package com.quarilia.presentation.view.portfolio

data class AllocationItem(
    var name: String,
    var count: Float,
    var color: String,
    var sectorId: String
)
