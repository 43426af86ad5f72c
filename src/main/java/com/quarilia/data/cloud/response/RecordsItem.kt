/*
 * Maps one article record from a JSON search response and turns it into a SearchQuery entity. Gson
 * fills the nullable properties by their SerializedName keys. Keys missing from the JSON leave
 * their properties null. The caller then runs toEntity, which copies a few article fields,
 * including nested metadata and lead-media image URLs, into the query's slots.
 */
package com.quarilia.data.cloud.response

import com.facebook.stetho.common.LogUtil
import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.SearchQuery

/**
 * Each property is nullable and defaults to null. Properties typed Any or List<Any> keep whatever
 * shape Gson gives them. Of all these, toEntity reads only id, title, lastPublishedDate, metadata
 * and leadMedia, and it also logs urlHeadline and headline.
 */
data class RecordsItem(
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("listElement")
    val listElement: Any? = null,
    @SerializedName("facebookHeadline")
    val facebookHeadline: String? = null,
    @SerializedName("listCollectionStories")
    val listCollectionStories: Any? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("webStoryTemplate")
    val webStoryTemplate: Boolean? = null,
    @SerializedName("articleType")
    val articleType: String? = null,
    @SerializedName("quickReadSummaryAPI")
    val quickReadSummaryAPI: Any? = null,
    @SerializedName("newsletterSummary")
    val newsletterSummary: String? = null,
    @SerializedName("pinnedArticles")
    val pinnedArticles: List<Any>? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("urlHeadline")
    val urlHeadline: String? = null,
    @SerializedName("linkStoryId")
    val linkStoryId: Any? = null,
    @SerializedName("lastPublishedDate")
    val lastPublishedDate: String? = null,
    @SerializedName("nextStories")
    val nextStories: List<Any?>? = null,
    @SerializedName("quickReadSummary")
    val quickReadSummary: Any? = null,
    @SerializedName("browserNotificationHeadline")
    val browserNotificationHeadline: String? = null,
    @SerializedName("h3HeaderHeadline")
    val h3HeaderHeadline: String? = null,
    @SerializedName("lastPublishedBy")
    val lastPublishedBy: String? = null,
    @SerializedName("domainId")
    val domainId: String? = null,
    @SerializedName("webId")
    val webId: Any? = null,
    @SerializedName("h2HeaderHeadline")
    val h2HeaderHeadline: String? = null,
    @SerializedName("listCollectionPages")
    val listCollectionPages: Any? = null,
    @SerializedName("listRelatedStories")
    val listRelatedStories: Any? = null,
    @SerializedName("migrationInfoWebUrl")
    val migrationInfoWebUrl: String? = null,
    @SerializedName("coverImageUrl")
    val coverImageUrl: Any? = null,
    @SerializedName("introBody")
    val introBody: String? = null,
    @SerializedName("oldUuid")
    val oldUuid: Any? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("showRelated")
    val showRelated: Boolean? = null,
    @SerializedName("quickReadStatus")
    val quickReadStatus: Any? = null,
    @SerializedName("expiryDate")
    val expiryDate: Any? = null,
    @SerializedName("listPinnedArticles")
    val listPinnedArticles: List<Any?>? = null,
    @SerializedName("isDeleted")
    val isDeleted: Int? = null,
    @SerializedName("related")
    val related: List<Any?>? = null,
    @SerializedName("leadMediaGif")
    val leadMediaGif: LeadMediaGif? = null,
    @SerializedName("firstPublishedDate")
    val firstPublishedDate: String? = null,
    @SerializedName("manualSummary")
    val manualSummary: Boolean? = null,
    @SerializedName("mobileAppNotificationHeadline")
    val mobileAppNotificationHeadline: String? = null,
    @SerializedName("headline")
    val headline: String? = null,
    @SerializedName("twitterHeadline")
    val twitterHeadline: String? = null,
    @SerializedName("summary")
    val summary: String? = null,
    @SerializedName("newsletterHeadline")
    val newsletterHeadline: String? = null,
    @SerializedName("slideAnimation")
    val slideAnimation: Any? = null,
    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String? = null,
    @SerializedName("social")
    val social: Social? = null,
    @SerializedName("lastModifiedBy")
    val lastModifiedBy: String? = null,
    @SerializedName("tagTwitterAuthor")
    val tagTwitterAuthor: Boolean? = null,
    @SerializedName("leadMedia")
    val leadMedia: LeadMedia? = null,
    @SerializedName("relatedHowTo")
    val relatedHowTo: Any? = null,
    @SerializedName("createdDate")
    val createdDate: String? = null,
    @SerializedName("createdBy")
    val createdBy: String? = null,
    @SerializedName("timeToRead")
    val timeToRead: Int? = null,
    @SerializedName("elements")
    val elements: List<Long?>? = null,
    @SerializedName("mobileHeadline")
    val mobileHeadline: String? = null,
    @SerializedName("lastRequestId")
    val lastRequestId: String? = null
) {
    // Builds the entity through safe calls only. If any link in a chain such as leadMedia, image
    // or images is null, the target slot gets null instead of an exception being thrown.
    fun toEntity(): SearchQuery {
        // Logs urlHeadline and headline, neither of which is copied into the entity. A null value
        // appears in the log as the text "null".
        LogUtil.i(("urlHeadline :: $urlHeadline headline :: $headline"))

        // A new SearchQuery is created on every call, so repeated conversions never share or
        // overwrite each other's state.
        val query = SearchQuery()
        query.id = id
        query.query = title
        // firstOrNull returns null for both a null and an empty authors list. With authors ["A",
        // "B"], location becomes "A".
        query.location = metadata?.authors?.firstOrNull()
        // The publish date string is stored unparsed in category, so its format is whatever the
        // response sends.
        query.category = lastPublishedDate
        // The same section value goes into both exchange and country. For example, a section of
        // "markets" makes both fields "markets".
        query.exchange = metadata?.section
        query.country = metadata?.section
        query.currency = metadata?.slugUrl
        query.industry = metadata?.source
        // tag takes only the 960x540 image and has no fallback, unlike keyword below. It is null
        // whenever that size or any link before it is missing.
        query.tag = leadMedia?.image?.images?.jsonMember960x540
        // Prefer the 180x180 image, fall back to 126x126
        query.keyword = leadMedia?.image?.images?.jsonMember180x180
            ?: leadMedia?.image?.images?.jsonMember126x126
        // Only the slots set above get values. Any other SearchQuery fields keep the values its
        // no-argument constructor gave them.
        return query
    }
}
