/*
 * Holds a page's tip entries and converts each one through TipsDataItemEntity.toModel into a
 * MultiLevelModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.tips.model.MultiLevelModel

data class MultiLevelEntity(
    var data: ArrayList<TipsDataItemEntity>? = null,
    var pageName: String? = null
) {
    /**
     * Overrides the generated toString with the same layout. A new constructor property will not
     * appear here unless it is added by hand.
     */
    override fun toString(): String {
        return "MultiLevelEntity(data=$data, pageName=$pageName)"
    }

    fun toTipsModel(): MultiLevelModel {
        val multiLevel = MultiLevelModel()
        // a null data stays null
        multiLevel.data = this.data?.map { it.toModel() } as ArrayList?
        multiLevel.pageName = this.pageName

        return multiLevel
    }

}
