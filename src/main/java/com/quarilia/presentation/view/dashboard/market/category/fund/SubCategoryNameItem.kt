/*
 * Name and id pair, compared field by field by generated equality.
 */
package com.quarilia.presentation.view.dashboard.market.category.fund

data class SubCategoryNameItem constructor(
    var name: String? = null,
    var id: String? = null,
)
