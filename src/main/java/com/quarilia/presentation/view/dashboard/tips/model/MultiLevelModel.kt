/*
 * A named page whose data lists sections of tip cards.
 */
package com.quarilia.presentation.view.dashboard.tips.model

data class MultiLevelModel(
    var `data`: ArrayList<TipsDataItemModel>? = null,
    var pageName: String? = null
)
