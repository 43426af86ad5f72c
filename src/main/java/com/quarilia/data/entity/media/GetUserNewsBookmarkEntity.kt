/*
 * Groups a user's bookmarked news by source: crawled items and CMS items, each list null when its
 * key is missing.
 */
package com.quarilia.data.entity.media

import com.google.gson.annotations.SerializedName

data class GetUserNewsBookmarkEntity(
    @SerializedName("crawled") val crawled: List<CrawledItemEntity>? = null,
    @SerializedName("blankPaperCMS") val blankPaperCMS: List<BlankPaperCMSItemEntity>? = null
)

/**
 * Only an alias, so both names refer to the same type.
 */
typealias BookmarkedNewsList = GetUserNewsBookmarkEntity
