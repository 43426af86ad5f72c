/*
 * A named page section that holds a list of tip cards.
 */
package com.quarilia.presentation.view.dashboard.tips.model

data class TipsDataItemModel(
    var pageSection: String? = null,
    var cards: ArrayList<TipsCardsItemModel>? = null
)
