package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.domain.entity.Entity

/**
 * Every parameter has a default, so a no-argument constructor exists; keys missing from the JSON
 * leave their field null.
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
    // Builds the local entity; the first author and the lead image are required
    fun toEntity(): Entity {
        val entity = Entity()
        entity.setTitle(title)
        // Throws NullPointerException if metadata or authors is null, and
        // IndexOutOfBoundsException if authors is empty; only the first author is kept.
        entity.setAuthor(metadata!!.authors!![0])
        // metadata needs no null check here because the !! above already smart-casts it, so these
        // two lines must stay in this order.
        entity.setSection(metadata.section)
        entity.setSource(source)
        // Every mapped story starts unbookmarked, unread, unliked and unnotified.
        entity.setBookmarked(false)
        entity.setRead(false)
        entity.setLiked(false)
        // Throws if leadMedia, its image or its images is null.
        entity.setImageUrl(leadMedia!!.image!!.images!!.original)
        // leadMedia is smart-cast by the line above, but image and images are still re-asserted.
        entity.setThumbnailUrl(leadMedia.image!!.images!!.jsonMember68x68)
        // The date string is passed through as received, without parsing.
        entity.setCreatedDate(createdDate)
        entity.setNotified(false)
        return entity
    }
}
