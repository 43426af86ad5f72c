/*
 * Holds a fund category's name, id and selection flag. Its hash is identity-based, so changing
 * isSelected leaves it unchanged and the instance stays findable in hash sets.
 */
package com.quarilia.presentation.view.dashboard.market.category.fund

data class GetFundCategoryModel constructor(
    var name: String? = null,
    var id: String? = null,
    var isSelected: Boolean = false,
) {
    // Identity-based equality instead of the generated field comparison
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
