/*
 * Converts a named tips card and its list of tip entities into the dashboard card model,
 * converting each tip along the way.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.tips.model.TipsCardsItemModel
import com.quarilia.presentation.view.dashboard.tips.model.TipsItemModel

data class TipsCardsItemEntity(
    var cardName: String? = null,
    var data: ArrayList<TipsItemEntity>? = null
) {
    fun toCardModel() = TipsCardsItemModel().also {
        it.cardName = this.cardName
        // A null tip list stays null; otherwise each tip is converted with toTipsItem and the
        // result is cast to the ArrayList type of the model field.
        it.data = this.data?.map { tip ->
            tip.toTipsItem()
        } as ArrayList<TipsItemModel>?
    }

}
