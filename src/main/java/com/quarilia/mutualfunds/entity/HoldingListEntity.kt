/*
 * Holds one holding in a mutual fund's portfolio and maps it to a HoldingListItem.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio.HoldingListItem

/**
 * Data class representing mutual fund holding item
 */
data class HoldingListEntity(
    var id: String? = null,
    var name: String? = null,
    var allocation: String? = null,
    var value: String? = null,
    var tickerMasterId: String? = null
) {
    /**
     * Copies all five nullable fields by name into a new item; allocation and value stay unparsed
     * strings.
     */
    fun toUiModel(): HoldingListItem {
        val holdingListItem = HoldingListItem()
        holdingListItem.id = id
        holdingListItem.name = name
        holdingListItem.allocation = allocation
        holdingListItem.value = value
        holdingListItem.tickerMasterId = tickerMasterId
        return holdingListItem
    }
}
