/*
 * A named card that groups a list of tips.
 */
package com.quarilia.presentation.view.dashboard.tips.model

data class TipsCardsItemModel(
    var cardName: String? = null,
    var data: ArrayList<TipsItemModel>? = null
)
