package com.quarilia.data.cloud.response.news2

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.media.BlankPaperCMSItemEntity
import com.quarilia.data.entity.media.CrawledItemEntity
import com.quarilia.data.entity.media.GetUserNewsBookmarkEntity

/**
 * A user's bookmarked news: the crawled articles and the CMS articles, each list as received.
 */
data class GetUserNewsBookmarkResponse(
    @SerializedName("crawled") val crawled: List<CrawledItemEntity>? = null,
    @SerializedName("blankPaperCMS") val blankPaperCMS: List<BlankPaperCMSItemEntity>? = null
) {
    fun toEntity(): GetUserNewsBookmarkEntity =
        GetUserNewsBookmarkEntity(crawled = crawled, blankPaperCMS = blankPaperCMS)
}
