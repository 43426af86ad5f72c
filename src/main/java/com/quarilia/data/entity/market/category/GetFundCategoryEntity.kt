/*
 * Holds a fund category's nullable name and id, and copies both unchanged onto a newly created
 * GetFundCategoryModel for the presentation layer.
 */
package com.quarilia.data.entity.market.category

import com.quarilia.presentation.view.dashboard.market.category.fund.GetFundCategoryModel

data class GetFundCategoryEntity(
    var name: String? = null,

    var id: String? = null
) {

    fun toPresentation(): GetFundCategoryModel {
        val getFundCategoryModel = GetFundCategoryModel()
        getFundCategoryModel.id = id
        getFundCategoryModel.name = name
        return getFundCategoryModel
    }

}
