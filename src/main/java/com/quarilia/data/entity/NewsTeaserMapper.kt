package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.news.NewsCategoryModel

class NewsTeaserMapper {
    var t: String = ""
    var s: String = ""

    /**
     * Both fields are non-null, so the model never receives null; t goes first.
     */
    fun toNewsTeaser() = NewsCategoryModel(t, s)
}
