/*
 * Maps one JSON story object onto a Kotlin data class and turns it into a domain Entity. Gson
 * fills each property from the key named in its SerializedName annotation. toEntity then copies a
 * subset of those properties into a new Entity, walking the nested Metadata and LeadMedia objects
 * with safe calls so that a missing level yields null instead of an exception. The headline
 * variants, the dates other than createdDate and the audit fields are read from the JSON but not
 * carried over.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.domain.entity.Entity

/**
 * Every constructor parameter defaults to null, so Kotlin also emits a no-argument constructor,
 * and a key absent from the JSON leaves its property null when Gson builds the object that way.
 * Because this is a data class, equals and hashCode compare all 25 properties.
 */
data class LiveStoryResponseItem(@SerializedName("metadata")
                                 val metadata: Metadata? = null,
                                 @SerializedName("facebookHeadline")
                                 val facebookHeadline: String? = null,
                                 @SerializedName("source")
                                 val source: String? = null,
                                 @SerializedName("type")
                                 val type: String? = null,
                                 @SerializedName("title")
                                 val title: String? = null,
                                 @SerializedName("articleType")
                                 val articleType: String? = null,
                                 @SerializedName("leadMediaGif")
                                 val leadMediaGif: LeadMediaGif? = null,
                                 @SerializedName("newsletterSummary")
                                 val newsletterSummary: String? = null,
                                 @SerializedName("id")
                                 val id: Long? = null,
                                 @SerializedName("firstPublishedDate")
                                 val firstPublishedDate: String? = null,
                                 @SerializedName("mobileAppNotificationHeadline")
                                 val mobileAppNotificationHeadline: String? = null,
                                 @SerializedName("slugUrl")
                                 val slugUrl: String? = null,
                                 @SerializedName("headline")
                                 val headline: String? = null,
                                 @SerializedName("twitterHeadline")
                                 val twitterHeadline: String? = null,
                                 @SerializedName("summary")
                                 val summary: String? = null,
                                 @SerializedName("lastPublishedDate")
                                 val lastPublishedDate: String? = null,
                                 @SerializedName("lastModifiedDate")
                                 val lastModifiedDate: String? = null,
                                 @SerializedName("lastModifiedBy")
                                 val lastModifiedBy: String? = null,
                                 @SerializedName("browserNotificationHeadline")
                                 val browserNotificationHeadline: String? = null,
                                 @SerializedName("leadMedia")
                                 val leadMedia: LeadMedia? = null,
                                 @SerializedName("lastPublishedBy")
                                 val lastPublishedBy: String? = null,
                                 @SerializedName("domainId")
                                 val domainId: String? = null,
                                 @SerializedName("createdDate")
                                 val createdDate: String? = null,
                                 @SerializedName("createdBy")
                                 val createdBy: String? = null,
                                 @SerializedName("mobileHeadline")
                                 val mobileHeadline: String? = null
                               )
{
    // Builds the local entity; the first author and the lead image are optional
    fun toEntity(): Entity {
        // A new Entity is made on every call, so calling toEntity twice gives two separate objects
        // holding the same values.
        val entity = Entity()
        // The title is passed on unchanged, null included, and headline is not used in its place
        // when it is missing.
        entity.setTitle(title)
        // The author is null if metadata or authors is null or empty; only the first author is kept.
        entity.setAuthor(metadata?.authors?.firstOrNull())
        // The section is null if metadata is null.
        entity.setSection(metadata?.section)
        // source is copied as the raw string, with no check on its value.
        entity.setSource(source)
        // The response carries no bookmark, read or like state, so these three flags always start
        // false here.
        entity.setBookmarked(false)
        entity.setRead(false)
        entity.setLiked(false)
        // The image URL is null if leadMedia, its image or its images is null.
        entity.setImageUrl(leadMedia?.image?.images?.original)
        // The thumbnail URL is null under the same conditions.
        entity.setThumbnailUrl(leadMedia?.image?.images?.jsonMember68x68)
        // The creation date stays the unparsed string from the JSON, so a malformed value is not
        // caught at this point.
        entity.setCreatedDate(createdDate)
        // Like the other flags, notified is set to false whatever the response contains.
        entity.setNotified(false)
        return entity
    }
}
