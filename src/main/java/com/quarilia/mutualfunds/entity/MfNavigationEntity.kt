/*
 * Wraps a nullable list of fund navigation entries, each of which can be turned into a
 * NavigationItem.
 */
package com.quarilia.mutualfunds.entity

import com.quarilia.navigation.NavigationItem

/**
 * The list may be null, so code that maps it needs a null check.
 */
data class MutualFundNavigation(
    var navigationItems: List<MfNavigationEntity>? = null
)

data class MfNavigationEntity(
        var regularDirect: String? = null,
        var mfName: String? = null,
        var mfMasterId: String? = null,
        var growthDividend: String? = null
) {
    /**
     * Returns a new NavigationItem with all four fields copied by name.
     */
    fun toItem(): NavigationItem {
        val item = NavigationItem()
        item.regularDirect = this.regularDirect
        item.mfName = this.mfName
        item.mfMasterId = this.mfMasterId
        item.growthDividend = this.growthDividend
        return item
    }
}
