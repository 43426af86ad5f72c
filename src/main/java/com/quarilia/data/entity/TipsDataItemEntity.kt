/*
 * Groups the tip cards of one page section and converts them into TipsDataItemModel, turning each
 * card into a model with toCardModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.tips.model.TipsCardsItemModel
import com.quarilia.presentation.view.dashboard.tips.model.TipsDataItemModel

class TipsDataItemEntity(
    var pageSection: String? = null,
    var cards: ArrayList<TipsCardsItemEntity>? = null
) {

    fun toModel(): TipsDataItemModel {
        return TipsDataItemModel().apply {
            // When the entity has no card list, the elvis operator keeps whatever cards the new
            // model starts with instead of setting null. An empty list maps to an empty list.
            this.cards = (this@TipsDataItemEntity.cards?.map { model -> model.toCardModel() } as ArrayList<TipsCardsItemModel>?) ?: this.cards
            this.pageSection = this@TipsDataItemEntity.pageSection
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TipsDataItemEntity) return false

        if (pageSection != other.pageSection) return false
        // Card lists compare element by element through ArrayList equality, so order matters.
        if (cards != other.cards) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageSection?.hashCode() ?: 0
        result = 31 * result + (cards?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TipsDataItemEntity(pageSection=$pageSection, cards=$cards)"
    }

}
