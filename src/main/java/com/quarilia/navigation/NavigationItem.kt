/*
 * Holds one navigation entry, with a toString that prints the label MfNavigationModelItem.
 */
package com.quarilia.navigation

data class NavigationItem(
    var regularDirect: String? = null,
    var mfName: String? = null,
    var mfMasterId: String? = null,
    var growthDividend: String? = null
) {
    override fun toString(): String {
        return "MfNavigationModelItem(regularDirect=$regularDirect, mfName=$mfName, mfMasterId=$mfMasterId, growthDividend=$growthDividend)"
    }
}
