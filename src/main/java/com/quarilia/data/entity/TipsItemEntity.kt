/*
 * Holds an optional title and description and copies both, nulls included, into a new
 * TipsItemModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.tips.model.TipsItemModel

data class TipsItemEntity(

    var description: String? = null,
    var title: String? = null
) {
    fun toTipsItem(): TipsItemModel {
        return TipsItemModel().apply {
            this.title = this@TipsItemEntity.title
            this.description = this@TipsItemEntity.description
        }
    }
}
