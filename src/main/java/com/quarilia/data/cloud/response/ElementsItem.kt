/*
 * Holds one item of a JSON response, filled by Gson through the SerializedName keys, and turns it
 * into an ElementsEntity for local use. Every field is nullable and defaults to null, so a missing
 * key leaves its field null instead of failing the parse. Only toEntity reads the parsed values,
 * and it copies just four of them into the entity; the remaining fields are carried on this object
 * but not passed on.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.ElementsEntity

/**
 * Fields typed Any? take whatever Gson builds for that key, such as a map, list, string, double or
 * boolean, so callers must check the runtime type before using one; zone is mutable and has no
 * SerializedName, so Gson matches it only by its own name.
 */
data class ElementsItem(
    @SerializedName("metadata")
    val metadata: Metadata? = null,
    @SerializedName("facebookHeadline")
    val facebookHeadline: Any? = null,
    @SerializedName("source")
    val source: Any? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("articleType")
    val articleType: String? = null,
    @SerializedName("newsletterSummary")
    val newsletterSummary: Any? = null,
    @SerializedName("pinnedArticles")
    val pinnedArticles: Any? = null,
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("embed")
    val embed: Any? = null,
    @SerializedName("urlHeadline")
    val urlHeadline: Any? = null,
    @SerializedName("image")
    val image: Any? = null,
    @SerializedName("nextStories")
    val nextStories: Any? = null,
    @SerializedName("lastPublishedDate")
    val lastPublishedDate: String? = null,
    @SerializedName("browserNotificationHeadline")
    val browserNotificationHeadline: Any? = null,
    @SerializedName("h3HeaderHeadline")
    val h3HeaderHeadline: Any? = null,
    @SerializedName("lastPublishedBy")
    val lastPublishedBy: String? = null,
    @SerializedName("domainId")
    val domainId: String? = null,
    @SerializedName("reusable")
    val reusable: Boolean? = null,
    @SerializedName("amazonMeta")
    val amazonMeta: Boolean? = null,
    @SerializedName("lshapeBand")
    val lshapeBand: Boolean? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("h2HeaderHeadline")
    val h2HeaderHeadline: Any? = null,
    @SerializedName("paragraph")
    val paragraph: Paragraph? = null,
    @SerializedName("migrationInfoWebUrl")
    val migrationInfoWebUrl: Any? = null,
    @SerializedName("introBody")
    val introBody: Any? = null,
    @SerializedName("video")
    val video: Any? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("showRelated")
    val showRelated: Boolean? = null,
    @SerializedName("listPinnedArticles")
    val listPinnedArticles: Any? = null,
    @SerializedName("related")
    val related: Any? = null,
    @SerializedName("isDeleted")
    val isDeleted: Int? = null,
    @SerializedName("collectionStories")
    val collectionStories: List<Long>? = null,
    @SerializedName("leadMediaGif")
    val leadMediaGif: Any? = null,
    @SerializedName("manualSummary")
    val manualSummary: Boolean? = null,
    @SerializedName("firstPublishedDate")
    val firstPublishedDate: String? = null,
    @SerializedName("mobileAppNotificationHeadline")
    val mobileAppNotificationHeadline: Any? = null,
    @SerializedName("headline")
    val headline: Any? = null,
    @SerializedName("twitterHeadline")
    val twitterHeadline: Any? = null,
    @SerializedName("timestamp")
    val timestamp: Any? = null,
    @SerializedName("summary")
    val summary: Any? = null,
    @SerializedName("newsletterHeadline")
    val newsletterHeadline: Any? = null,
    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String? = null,
    @SerializedName("social")
    val social: Social? = null,
    @SerializedName("lastModifiedBy")
    val lastModifiedBy: String? = null,
    @SerializedName("leadMedia")
    val leadMedia: Any? = null,
    @SerializedName("createdDate")
    val createdDate: String? = null,
    @SerializedName("createdBy")
    val createdBy: String? = null,
    @SerializedName("timeToRead")
    val timeToRead: Int? = null,
    @SerializedName("elements")
    val elements: Any? = null,
    @SerializedName("mobileHeadline")
    val mobileHeadline: Any? = null,
    @SerializedName("lastRequestId")
    val lastRequestId: String? = null,
    @SerializedName("timeToComplete")
    val timeToComplete: Int? = null,

    //Custom fields
    var zone:String?=null
) {
    // Builds a new entity on every call, so changes to one returned entity never reach another;
    // zone and all other fields are left out, and code that needs them must read them from this
    // item.
    fun toEntity(): ElementsEntity {
        val entity = ElementsEntity()
        // Stays null if the JSON had no "id" key, since nothing here checks or replaces it.
        entity.id = id
        entity.title = title
        // A null metadata makes both safe calls yield null rather than throw; for example an item
        // parsed from JSON holding only id and title gives an entity with those two set and design
        // and externalUrl null.
        entity.design = metadata?.design
        entity.externalUrl=this.metadata?.externalUrl
        return entity
    }
}
