package com.quarilia.presentation.view.dashboard.tips.model

/**
 * Top-level tips content with lists of multi-level and single-level pages, either of which may be
 * null.
 */
data class TipsJsonModel(
    var multiLevel: ArrayList<MultiLevelModel>? = null,
    var singleLevel: ArrayList<SingleLevelModel>? = null
)
