/*
 * Holds a subcategory's name and id from a cloud response and copies both, nulls included, into a
 * new SubCategoryName.
 */
package com.quarilia.data.cloud.response.mutualFund

import com.quarilia.marketcategory.SubCategoryName

data class SubCategoryNameResponse(
    var name: String? = null,
    var id: String? = null
) {
    fun toEntity(): SubCategoryName {
        val subCategoryNameR = SubCategoryName()
        subCategoryNameR.id = id
        subCategoryNameR.name = name
        return subCategoryNameR
    }
}
