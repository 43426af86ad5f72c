/*
 * Holds a subcategory's name and id; GetMarketFundSubCategoryEntity maps each of these into a
 * SubCategoryNameItem through toPresentation.
 */
package com.quarilia.data.entity.market.category

import com.quarilia.presentation.view.dashboard.market.category.fund.SubCategoryNameItem

data class SubCategoryNameEntity(
    var name: String? = null,

    var id: String? = null
) {

    fun toPresentation(): SubCategoryNameItem {
        val subCaregoryNameItem = SubCategoryNameItem()
        subCaregoryNameItem.name = name
        subCaregoryNameItem.id = id
        return subCaregoryNameItem
    }

}
