/*
 * Groups a fund category's id and name with its list of subcategory entries, and converts the
 * whole tree into presentation models in one call.
 */
package com.quarilia.data.entity.market.category

import com.quarilia.presentation.view.dashboard.market.category.fund.GetMarketFundSubCategoryModel

data class GetMarketFundSubCategoryEntity(
    var categoryName: String? = null,

    var categoryId: String? = null,

    var subCategoryName: List<SubCategoryNameEntity>? = null
) {

    fun toPresentation(): GetMarketFundSubCategoryModel {
        val getMarketFundSubCategoryModel = GetMarketFundSubCategoryModel()
        getMarketFundSubCategoryModel.categoryId = categoryId
        getMarketFundSubCategoryModel.categoryName = categoryName
        // A null list stays null rather than becoming empty. Otherwise each entry is mapped in
        // order, so three entities yield three SubCategoryNameItem objects.
        getMarketFundSubCategoryModel.subCategoryName = subCategoryName?.map {
            it.toPresentation()
        }
        return getMarketFundSubCategoryModel
    }

}
