/*
 * Models one news article as Gson deserializes it from JSON and reduces it to the app's NewsMapper
 * entity. Every property is nullable with a null default, so a key missing from the payload leaves
 * that property null rather than failing the parse. Nested objects such as Metadata, Elements,
 * LeadMedia and Social are separate response types, and toEntity reaches into two of them,
 * Elements and Metadata, to build the entity from six values.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.NewsMapper

/**
 * Each SerializedName matches its property name, so a property can be renamed in Kotlin without
 * changing which JSON key fills it. Properties typed Any or List<Any> are filled with Gson's
 * untyped structures (maps, lists, strings, doubles, booleans). A JSON value that doesn't fit the
 * declared type, such as text in id or timeToRead, makes the parse throw instead of giving null.
 */
data class NewsArticleResponse (

    @SerializedName("h2HeaderHeadline") val h2HeaderHeadline : String? = null,
    @SerializedName("paragraph") val paragraph : Any? = null,
    @SerializedName("metadata") val metadata : Metadata? = null,
    @SerializedName("facebookHeadline") val facebookHeadline : String? = null,
    @SerializedName("migrationInfoWebUrl") val migrationInfoWebUrl : String? = null,
    @SerializedName("introBody") val introBody : String? = null,
    @SerializedName("video") val video : Any? = null,
    @SerializedName("source") val source : String? = null,
    @SerializedName("type") val type : String? = null,
    @SerializedName("title") val title : String? = null,
    @SerializedName("showRelated") val showRelated : Boolean? = null,
    @SerializedName("listPinnedArticles") val listPinnedArticles : List<Any>? = null,
    @SerializedName("related") val related : List<Any>? = null,
    @SerializedName("isDeleted") val isDeleted : Int? = null,
    @SerializedName("articleType") val articleType : String? = null,
    @SerializedName("collectionStories") val collectionStories : Any? = null,
    @SerializedName("leadMediaGif") val leadMediaGif : LeadMediaGif? = null,
    @SerializedName("newsletterSummary") val newsletterSummary : String? = null,
    @SerializedName("pinnedArticles") val pinnedArticles : List<Any>? = null,
    @SerializedName("id") val id : Long? = null,
    @SerializedName("embed") val embed : Any? = null,
    @SerializedName("firstPublishedDate") val firstPublishedDate : String? = null,
    @SerializedName("manualSummary") val manualSummary : Boolean? = null,
    @SerializedName("mobileAppNotificationHeadline") val mobileAppNotificationHeadline : String? = null,
    @SerializedName("slugUrl") val slugUrl : String? = null,
    @SerializedName("headline") val headline : String? = null,
    @SerializedName("twitterHeadline") val twitterHeadline : String? = null,
    @SerializedName("urlHeadline") val urlHeadline : String? = null,
    @SerializedName("summary") val summary : String? = null,
    @SerializedName("image") val image : Any? = null,
    @SerializedName("newsletterHeadline") val newsletterHeadline : String? = null,
    @SerializedName("lastPublishedDate") val lastPublishedDate : String? = null,
    @SerializedName("nextStories") val nextStories : List<Any>? = null,
    @SerializedName("lastModifiedDate") val lastModifiedDate : String? = null,
    @SerializedName("social") val social : Social? = null,
    @SerializedName("lastModifiedBy") val lastModifiedBy : String? = null,
    @SerializedName("browserNotificationHeadline") val browserNotificationHeadline : String? = null,
    @SerializedName("leadMedia") val leadMedia : LeadMedia? = null,
    @SerializedName("h3HeaderHeadline") val h3HeaderHeadline : String? = null,
    @SerializedName("lastPublishedBy") val lastPublishedBy : String? = null,
    @SerializedName("domainId") val domainId : String? = null,
    @SerializedName("createdDate") val createdDate : String? = null,
    @SerializedName("createdBy") val createdBy : String? = null,
    @SerializedName("timeToRead") val timeToRead : Int? = null,
    @SerializedName("elements") val elements : Elements? = null,
    @SerializedName("mobileHeadline") val mobileHeadline : String? = null,
    @SerializedName("lastRequestId") val lastRequestId : String? = null
)
{
    // Only the first author is kept: authors [A, B] gives A, and an empty or missing list gives
    // null. The image is the original size taken from jsonMember0's images, not from leadMedia or
    // the top-level image field. Nothing is checked, so a response with every field null maps to
    // an entity of six nulls.
    fun toEntity(): NewsMapper {
        // Arguments are passed by position, so their order must match NewsMapper's parameter
        // order (author: the first author, time: last published, body: introBody). Any null link in a safe-call chain
        // gives null for that argument instead of throwing, so an article with no elements,
        // metadata or images still maps.
        return NewsMapper(
            elements?.jsonMember0?.image?.images?.original,
            metadata?.authors?.firstOrNull(),
            lastPublishedDate,
            metadata?.section,
            introBody,
            title
        )
    }
 }
