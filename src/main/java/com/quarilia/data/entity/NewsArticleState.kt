/*
 * Takes one news item through a long constructor, keeps it in private fields and converts it to a
 * NewsCategoryDataModel for display. toArticle writes each stored field into a model property and
 * runs only the link through normalizeHyphens. equals and hashCode keep identity semantics, so two
 * states built from the same values are still unequal.
 */
package com.quarilia.data.entity

import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel

class NewsArticleState (id:String?,title:String?,source:String?,link:String?,
                            date:String?, isRead:Boolean,isPinned:Boolean,
                            isFeatured:Boolean,
                            extraValue:Double,description:String,timestamp:Long?,category:String?,tags:String?,
                            extraText:String?,summary:String?,imageUrl:String?,author:String?,isVisible:Boolean) {
    private var id: String? = id

    private var title: String? = title

    private var source: String? = source

    private var link: String? = link

    private var date: String? = date

    private var isRead: Boolean = isRead

    private var isPinned: Boolean = isPinned

    private var isFeatured: Boolean = isFeatured

    private var timestamp: Long? = timestamp

    private var category: String? = category

    private var tags: String? = tags

    private var summary: String? = summary

    private var imageUrl: String? = imageUrl

    private var author: String? = author

    private var isVisible: Boolean = isVisible

    // Replaces hyphens with spaces in non-empty values
    fun normalizeHyphens(value: String?): String? =
        if (value.isNullOrEmpty() || !value.contains("-")) value
        else value.replace("-", " ")

    /**
     * Returns a fresh model on each call, and nullable fields pass through as null. The category
     * is the link after hyphen replacement, so "market-news-today" becomes "market news today",
     * while a null, empty or hyphen-free link is returned as given.
     */
    fun toArticle():NewsCategoryDataModel{
        return NewsCategoryDataModel().apply {
            this.viewCount = this@NewsArticleState.timestamp
            this.title = this@NewsArticleState.id
            this.subtitle = this@NewsArticleState.title
            this.type = this@NewsArticleState.source
            this.source = this@NewsArticleState.date
            this.category = normalizeHyphens(this@NewsArticleState.link)
            this.isFeatured = this@NewsArticleState.isRead
            this.isPremium = this@NewsArticleState.isPinned
            this.isSponsored = this@NewsArticleState.isFeatured
            this.author = this@NewsArticleState.category
            this.timeAgo = this@NewsArticleState.tags
            this.description = this@NewsArticleState.summary
            this.imageUrl = this@NewsArticleState.imageUrl
            this.url = this@NewsArticleState.author
            this.isRead = this@NewsArticleState.isVisible
        }
    }

    /**
     * Delegating to Any keeps reference equality: a state equals only itself, and hashCode agrees
     * with that.
     */
    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun hashCode(): Int = super.hashCode()
}
