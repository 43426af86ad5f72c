/*
 * A named page whose data is a flat list of tips.
 */
package com.quarilia.presentation.view.dashboard.tips.model

data class SingleLevelModel(
    var `data`: ArrayList<TipsItemModel>? = null,
    var pageName: String? = null
)
