/*
 * Links one category's name and id to its nullable list of sub-category items, compared by value.
 */
package com.quarilia.presentation.view.dashboard.market.category.fund

data class GetMarketFundSubCategoryModel constructor(
    var categoryName: String? = null,
    var categoryId: String? = null,
    var subCategoryName: List<SubCategoryNameItem>? = null,
)
