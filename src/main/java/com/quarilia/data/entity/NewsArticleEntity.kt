/*
 * Holds one news item and maps it into either of two UI models: a NewsArticle card built
 * positionally, or a NewsCategoryDataModel filled field by field.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.news.NewsArticle
import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class NewsArticleEntity {
    var headline: String? = null
    var summary: String? = null
    var author: String? = null
    var publishedAt: String? = null
    var link: String? = null
    var score: Double? = null
    var category: String=""
    var imageUrl: String=""

    /**
     * Arguments are positional, so category and imageUrl go before score; reordering either side
     * shifts same-typed strings silently.
     */
    fun toNewsCard(): NewsArticle {
        return NewsArticle(
            headline,
            summary,
            author,
            publishedAt,
            link,
            category,
            imageUrl,
            score
        )
    }


    fun toNewsArticle(): NewsCategoryDataModel {
        return NewsCategoryDataModel().also {
            it.title = this.imageUrl
            it.source = this.category
            it.author = this.author
            it.timeAgo = this.publishedAt
            it.description = this.headline
            // The headline fills both the description and the subtitle.
            it.subtitle = this.headline
            it.url = this.link
            it.changePercent = this.score
        }
    }
}
