/*
 * Holds one allocation slice whose numbers default to zero and passes its seven fields
 * positionally to AllocationModel, so the argument order must match there.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.portfolio.summary.allocation.AllocationModel

class AllocationEntity {
    var amount: Double? = 0.0
    var label: String? = null
    var weight: Float? = 0.0f
    var value: Double? = 0.0
    var colorCode: String? = null
    var name: String? = null
    var iconUrl: String? = null

    fun toModel() = AllocationModel(name, amount, weight, colorCode, iconUrl, label, value)
}
