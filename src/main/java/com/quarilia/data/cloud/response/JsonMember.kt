/*
 * Turns one story object from the cloud JSON into the app's two local entity types. Gson fills the
 * nullable fields by their serialized names, and toEntity and toArticleEntity then read from them.
 * Both take the title from getTitleResolved and their images from the nested leadMedia image set.
 * Neither conversion keeps any state, so either one can be called any number of times, in any
 * order.
 */
package com.quarilia.data.cloud.response

import com.facebook.stetho.common.LogUtil
import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.NewsEntity

/**
 * Every field is nullable and has a default, so a key missing from the JSON leaves that field
 * null.
 */
data class JsonMember(

    @field:SerializedName("metadata")
    val metadata: Metadata? = null,

    @field:SerializedName("facebookHeadline")
    val facebookHeadline: String? = null,

    @field:SerializedName("source")
    val source: String? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("related")
    val related: List<Any?>? = null,

    @field:SerializedName("articleType")
    val articleType: String? = null,

    @field:SerializedName("leadMediaGif")
    val leadMediaGif: LeadMediaGif? = null,

    @field:SerializedName("newsletterSummary")
    val newsletterSummary: String? = null,

    @field:SerializedName("id")
    val id: Long? = null,

    @field:SerializedName("firstPublishedDate")
    val firstPublishedDate: String? = null,

    @field:SerializedName("mobileAppNotificationHeadline")
    val mobileAppNotificationHeadline: String? = null,

    @field:SerializedName("slugUrl")
    val slugUrl: String? = null,

    @field:SerializedName("headline")
    val headline: String? = null,

    @field:SerializedName("urlHeadline")
    val urlHeadline: String? = null,

    @field:SerializedName("twitterHeadline")
    val twitterHeadline: String? = null,

    @field:SerializedName("summary")
    val summary: String? = null,

    @field:SerializedName("lastPublishedDate")
    val lastPublishedDate: String? = null,

    @field:SerializedName("lastModifiedDate")
    val lastModifiedDate: String? = null,

    @field:SerializedName("lastModifiedBy")
    val lastModifiedBy: String? = null,

    @field:SerializedName("browserNotificationHeadline")
    val browserNotificationHeadline: String? = null,

    @field:SerializedName("leadMedia")
    val leadMedia: LeadMedia? = null,

    @field:SerializedName("lastPublishedBy")
    val lastPublishedBy: String? = null,

    @field:SerializedName("domainId")
    val domainId: String? = null,

    @field:SerializedName("createdDate")
    val createdDate: String? = null,

    @field:SerializedName("createdBy")
    val createdBy: String? = null,

    @field:SerializedName("elements")
    val elements: List<Any?>? = null,

    @field:SerializedName("mobileHeadline")
    val mobileHeadline: String? = null,

    /** The story's sentiment, -1 to 1, that the news lists tint their dot by. */
    @field:SerializedName("score")
    val score: Double? = null
){
    // Returns urlHeadline if it has text, otherwise headline, otherwise an empty string, and never
    // null. An empty urlHeadline counts as missing, so urlHeadline "" with headline "Rain" gives
    // "Rain".
    fun getTitleResolved(): String {
        if (!urlHeadline.isNullOrEmpty()){
            return urlHeadline
        }else if (!headline.isNullOrEmpty()){
            return headline
        }
        return ""
    }


    fun toEntity(): NewsEntity {
        // Logs both raw headline fields through Stetho before they are resolved.
        LogUtil.i("urlHeadline :: $urlHeadline headline :: $headline")
        val titleResolved = getTitleResolved()
        // Only the first author is kept. An empty authors list leaves the author null.
        val authorFirst = metadata?.authors?.firstOrNull()
        // Both values take the section, so the entity's type and category fields end up equal.
        val category = metadata?.section
        val subCategory = metadata?.section
        // Each image URL is read through the same null-safe chain, so a missing level anywhere
        // leaves that URL null.
        val storyLink = leadMedia?.image?.images?.original
        val medium = leadMedia?.image?.images?.jsonMember960x540
        val jsonMember180 = leadMedia?.image?.images?.jsonMember180x180
        val smallImg = leadMedia?.image?.images?.jsonMember180x180
        val shareUrl = slugUrl
        val createDate = createdDate
        val lastPublishedAt = lastPublishedDate
        // Fields are filled by this mapping rather than by their names: the id goes to viewCount,
        // the 960x540 image to author, and the 180x180 image to both timeAgo and videoUrl. The
        // slug goes to description, the created date to label and the last published date to url.
        // The flags are fixed: enabled, not visible, not featured and unread.
        return NewsEntity(title = titleResolved,
            subtitle = authorFirst, type = category,
            category = subCategory,
            source = source, enabled = true,
            visible = false, featured = false,
            price = null, titleRef = null,
            viewCount = id,
            imageUrl = storyLink,
            author = medium,
            timeAgo = jsonMember180,
            videoUrl = smallImg,
            description = shareUrl,
            label = createDate,
            url = lastPublishedAt,
            read = false)
    }

    /**
     * The entity of the category lists, filled as NewsAdapter reads it through
     * NewsArticleEntity.toNewsCard: imageUrl is the headline, headline the summary line, author
     * the image, publishedAt the time, category the section.
     */
    fun toArticleEntity() = com.quarilia.data.entity.NewsArticleEntity().also {
        it.imageUrl = getTitleResolved()
        it.headline = summary
        it.author = leadMedia?.image?.images?.jsonMember180x180
        it.publishedAt = lastPublishedDate
        // The id is carried as text in summary, and a null id leaves summary null.
        it.summary = id?.toString()
        it.link = slugUrl
        // Falls back to an empty string when metadata or section is missing, while the other
        // fields here may stay null.
        it.category = metadata?.section ?: ""
        it.score = score
    }
}

/**
 * NewsItem is the same type under another name, so no conversion is needed between the two.
 */
typealias NewsItem = JsonMember
