/*
 * Holds a page name and its tips entities, and converts both into a SingleLevelModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.tips.model.SingleLevelModel
import com.quarilia.presentation.view.dashboard.tips.model.TipsItemModel as TipsItem

/**
 * Single-level response entity holding its items and page name.
 */
data class SingleLevelEntity(
    var data: ArrayList<TipsItemEntity>? = null,
    var pageName: String? = null
) {
    fun toViewModel(): SingleLevelModel {
        return SingleLevelModel().apply {
            pageName = this@SingleLevelEntity.pageName
            // Each TipsItemEntity goes through toTipsItem, and a null list gives null. The mapped
            // list is cast to ArrayList to match the model's field type.
            data = this@SingleLevelEntity.data?.map { it.toTipsItem() } as ArrayList<TipsItem>?
        }
    }
}
