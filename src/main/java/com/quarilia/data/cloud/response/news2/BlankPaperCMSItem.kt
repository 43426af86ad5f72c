/*
 * Holds one CMS article item as parsed from JSON by Gson, with each property bound to the JSON key
 * named in its annotation. Every property is nullable and defaults to null, so the item can be
 * built from partial payloads. toModel turns an item into the data-layer entity without reading
 * any of its properties.
 */
package com.quarilia.data.cloud.response.news2

import com.google.gson.annotations.SerializedName
import com.quarilia.data.cloud.response.LeadMedia
import com.quarilia.data.cloud.response.LeadMediaGif
import com.quarilia.data.entity.media.BlankPaperCMSItemEntity as BlankPaperCmsItem

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor that Gson can call. A key that is missing from the JSON, or set to null, leaves its
 * property null. Gson fills the untyped related list with its generic types, such as maps for
 * objects and doubles for numbers.
 */
data class BlankPaperCMSItem(
    @SerializedName("metadata") val metadata: Metadata? = null,
    @SerializedName("facebookHeadline") val facebookHeadline: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("related") val related: List<Any>? = null,
    @SerializedName("articleType") val articleType: String? = null,
    @SerializedName("leadMediaGif") val leadMediaGif: LeadMediaGif? = null,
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
    @SerializedName("leadMedia") val leadMedia: LeadMedia? = null,
    @SerializedName("lastPublishedBy") val lastPublishedBy: String? = null,
    @SerializedName("domainId") val domainId: String? = null,
    @SerializedName("createdDate") val createdDate: String? = null,
    @SerializedName("createdBy") val createdBy: String? = null,
    @SerializedName("elements") val elements: List<Long>? = null,
    @SerializedName("mobileHeadline") val mobileHeadline: String? = null
) {
    // Builds a model with every field left at its default value.
    fun toModel(): BlankPaperCmsItem {
        // This compiles only while every entity constructor parameter keeps a default value.
        return BlankPaperCmsItem()
    }
}
