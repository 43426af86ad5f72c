/*
 * Holds the metadata block of a news article as read from a JSON response, and turns it into a
 * MetadataEntity. Data moves from the JSON through Gson into this class, then through toModel to
 * the entity. No state is shared, and calls need no set order. Every field is optional, so a
 * partial or empty metadata object still parses.
 */
package com.quarilia.data.cloud.response.news2

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.media.MetadataEntity

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; Gson
 * can use it, which leaves keys missing from the JSON as null instead of failing. Each
 * SerializedName spells out its JSON key, so renaming a Kotlin property does not change which key
 * it reads. Lists typed List<Any?> get whatever JSON shapes arrive, such as strings, doubles for
 * numbers or maps for objects, so readers must check element types before use. videoMetadata is
 * parsed through its own class.
 */
data class Metadata(
    @SerializedName("markUnimportant")
    val markUnimportant: Boolean? = null,
    @SerializedName("redirectUrl")
    val redirectUrl: String? = null,
    @SerializedName("keywords")
    val keywords: List<String>? = null,
    @SerializedName("autoBackLinked")
    val autoBackLinked: Boolean? = null,
    @SerializedName("developing")
    val developing: Boolean? = null,
    @SerializedName("section")
    val section: String? = null,
    @SerializedName("metaDescription")
    val metaDescription: String? = null,
    @SerializedName("factCheck")
    val factCheck: Boolean? = null,
    @SerializedName("videoMetadata")
    val videoMetadata: VideoMetadata? = null,
    @SerializedName("inDepth")
    val inDepth: Boolean? = null,
    @SerializedName("killedStatusCode")
    val killedStatusCode: Int? = null,
    @SerializedName("exclusive")
    val exclusive: Boolean? = null,
    @SerializedName("subSection")
    val subSection: String? = null,
    @SerializedName("wordCount")
    val wordCount: Int? = null,
    @SerializedName("breakingNews")
    val breakingNews: Boolean? = null,
    @SerializedName("reportedBy")
    val reportedBy: List<Any?>? = null,
    @SerializedName("notificationSent")
    val notificationSent: Boolean? = null,
    @SerializedName("tags")
    val tags: List<Any?>? = null,
    @SerializedName("jsonSourceUrl")
    val jsonSourceUrl: String? = null,
    @SerializedName("secondaryBrands")
    val secondaryBrands: List<Any?>? = null,
    @SerializedName("alternateSection")
    val alternateSection: List<Any?>? = null,
    @SerializedName("topic")
    val topic: List<Any?>? = null,
    @SerializedName("storyType")
    val storyType: String? = null,
    @SerializedName("authors")
    val authors: List<String>? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("subSectionL2")
    val subSectionL2: String? = null,
    @SerializedName("writtenBy")
    val writtenBy: List<Any?>? = null,
    @SerializedName("premiumStory")
    val premiumStory: Boolean? = null,
    @SerializedName("totalLinkCount")
    val totalLinkCount: Int? = null,
    @SerializedName("agencyByLine")
    val agencyByLine: List<Any?>? = null,
    @SerializedName("disclaimer")
    val disclaimer: String? = null,
    @SerializedName("live")
    val live: Boolean? = null,
    @SerializedName("latest")
    val latest: Boolean? = null,
    @SerializedName("secondarySections")
    val secondarySections: List<Any?>? = null,
    @SerializedName("agency")
    val agency: String? = null,
    @SerializedName("editedBy")
    val editedBy: List<Any?>? = null,
    @SerializedName("sponsoredTitle")
    val sponsoredTitle: String? = null,
    @SerializedName("syllableCount")
    val syllableCount: Int? = null,
    @SerializedName("canonicalUrl")
    val canonicalUrl: String? = null,
    @SerializedName("column")
    val column: String? = null,
    @SerializedName("sentenceCount")
    val sentenceCount: Int? = null,
    @SerializedName("sponsored")
    val sponsored: Boolean? = null,
    @SerializedName("sectionId")
    val sectionId: Long? = null,
    @SerializedName("killed")
    val killed: Boolean? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("opinion")
    val opinion: Boolean? = null,
    @SerializedName("autoBackLinkCount")
    val autoBackLinkCount: Int? = null,
    @SerializedName("syndicationFeed")
    val syndicationFeed: Boolean? = null,
    @SerializedName("metaTitle")
    val metaTitle: String? = null,
    @SerializedName("affiliateDisclaimer")
    val affiliateDisclaimer: String? = null,
    @SerializedName("bigStory")
    val bigStory: Boolean? = null,
    @SerializedName("topicIds")
    val topicIds: List<Any?>? = null,
    @SerializedName("location")
    val location: List<Any?>? = null,
    @SerializedName("homePagePosition")
    val homePagePosition: Int? = null,
    @SerializedName("interview")
    val interview: Boolean? = null
) {
    // Maps to an entity with all fields left at their defaults
    fun toModel() : MetadataEntity {
        // The result ignores every property here, so a response with keywords, authors and a url
        // set gives the same entity as one whose metadata was empty. Anything a caller needs from
        // these fields must be read from this object directly.
        return MetadataEntity()
    }
}
