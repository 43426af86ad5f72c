package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.news.NewsCategoryModel

class NewsTeaserMapper {
    var id: String = ""
    var name: String = ""

    /**
     * Both fields are non-null, so the model never receives null; id goes first.
     */
    fun toNewsTeaser() = NewsCategoryModel(id, name)
}
