/*
 * Holds six news strings, each defaulting to an empty string, and copies them into a new
 * NewsCategoryDataModel.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class NewsMapper(
    private var imageUrl: String? = "",
    private var author: String? = "",
    private var timeAgo: String? = "",
    private var type: String? = "",
    private var description: String? = "",
    private var title: String? = ""
) {
    /**
     * Both overrides defer to Any, so equality is by identity: two mappers with the same field
     * values are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    fun toViewModel(): NewsCategoryDataModel {
        return NewsCategoryDataModel().apply {
            // Inside apply these unqualified names are the model's properties, so each value is
            // read from the mapper.
            imageUrl = this@NewsMapper.imageUrl
            author = this@NewsMapper.author
            timeAgo = this@NewsMapper.timeAgo
            title = this@NewsMapper.title
            type = this@NewsMapper.type
            description = this@NewsMapper.description
        }
    }

}
