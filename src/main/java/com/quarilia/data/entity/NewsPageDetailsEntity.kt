/*
 * Maps a news page's title, description and articles into a NewsSection.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.news2.data.NewsSection

class NewsPageDetailsEntity(
    var title: String? = null,
    var description: String? = null,
    var articles: MutableList<ElementsEntity?>? = null
) {

    fun toPresentation() = NewsSection().apply {
        // The qualified this is needed because inside apply, plain this refers to the NewsSection.
        this.setHeader(this@NewsPageDetailsEntity.title)
        this.setFooter(this@NewsPageDetailsEntity.description)
        // Null articles map to null items, and a null list leaves items null.
        this.items = articles?.map {
            it?.toModel()
        }?.let {
            ArrayList(
                it
            )
        }

    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
