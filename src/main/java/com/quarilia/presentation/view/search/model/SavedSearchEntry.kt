/*
 * Maps a saved search result into a NewsCategoryDataModel. Fields go into differently named slots:
 * entryId becomes viewCount, source fills both tag and url, and the three flags become isFeatured,
 * isPremium and isSponsored.
 */
package com.quarilia.presentation.view.search.model

import com.quarilia.presentation.view.dashboard.news2.data.NewsCategoryDataModel
import java.io.Serializable

class SavedSearchEntry(
    val entryId: Long?,
    val title: String?,
    private val summary: String?,
    val source: String?,
    val publisher: String?,
    private val imageUrl: String?,
    val link: String?,
    private val publishedAt: String?,
    private val category: String?,
    private val tag: String?,
    private val bookmarked: Boolean = true,
    private val read: Boolean = false,
    private val pinned: Boolean = false
) : Serializable {

    /**
     * Builds a fresh model on each call. An entry created with the default flags maps to featured
     * true, premium false and sponsored false.
     */
    fun toNewsItem(): NewsCategoryDataModel {
        val newsItem = NewsCategoryDataModel()
        newsItem.viewCount = entryId
        newsItem.title = title
        newsItem.subtitle = summary
        newsItem.tag = source
        newsItem.url = source
        newsItem.type = publisher
        newsItem.category = imageUrl
        newsItem.description = link
        newsItem.source = publishedAt
        newsItem.author = category
        newsItem.timeAgo = tag
        newsItem.isFeatured = bookmarked
        newsItem.isPremium = read
        newsItem.isSponsored = pinned
        return newsItem
    }
}
