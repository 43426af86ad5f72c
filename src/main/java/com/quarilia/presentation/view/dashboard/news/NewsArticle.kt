/*
 * A news card for display. Only source is non-null, and bookmarked can change after construction.
 */
package com.quarilia.presentation.view.dashboard.news

class NewsArticle(
    val id: String?,
    val title: String?,
    val imageUrl: String?,
    val url: String?,
    val date: String?,
    val source: String,
    val description: String?,
    val score: Double?
) {

    var bookmarked: Boolean? = false

    /**
     * Equality is by reference, as Any defines it.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

}
