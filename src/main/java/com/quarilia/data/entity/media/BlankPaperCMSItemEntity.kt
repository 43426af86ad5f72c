/*
 * Describes one CMS-authored article as Gson reads it from JSON. Each property is tied to its JSON
 * key by @SerializedName, so Kotlin names can change without changing the wire format. Lead media
 * and GIF media are read into their own nested entity classes. Every property is nullable and
 * defaults to null, so a key absent from the payload leaves that property null rather than
 * failing. Dates stay as the raw strings received, and nothing here parses them.
 */
package com.quarilia.data.entity.media

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson can use it and
 * then fill in only the keys present.
 */
data class BlankPaperCMSItemEntity(
    @SerializedName("metadata") val metadata: MetadataEntity? = null,
    @SerializedName("facebookHeadline") val facebookHeadline: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("related") val related: List<Any?>? = null,
    @SerializedName("articleType") val articleType: String? = null,
    @SerializedName("leadMediaGif") val leadMediaGif: LeadMediaGifEntity? = null,
    @SerializedName("newsletterSummary") val newsletterSummary: String? = null,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("firstPublishedDate") val firstPublishedDate: String? = null,
    @SerializedName("mobileAppNotificationHeadline") val mobileAppNotificationHeadline: String? = null,
    @SerializedName("slugUrl") val slugUrl: String? = null,
    @SerializedName("headline") val headline: String? = null,
    @SerializedName("twitterHeadline") val twitterHeadline: String? = null,
    @SerializedName("summary") val summary: String? = null,
    @SerializedName("lastPublishedDate") val lastPublishedDate: String? = null,
    @SerializedName("lastModifiedDate") val lastModifiedDate: String? = null,
    @SerializedName("lastModifiedBy") val lastModifiedBy: String? = null,
    @SerializedName("browserNotificationHeadline") val browserNotificationHeadline: String? = null,
    @SerializedName("leadMedia") val leadMedia: LeadMediaEntity? = null,
    @SerializedName("lastPublishedBy") val lastPublishedBy: String? = null,
    @SerializedName("domainId") val domainId: String? = null,
    @SerializedName("createdDate") val createdDate: String? = null,
    @SerializedName("createdBy") val createdBy: String? = null,
    @SerializedName("elements") val elements: List<Long>? = null,
    @SerializedName("mobileHeadline") val mobileHeadline: String? = null,
)
