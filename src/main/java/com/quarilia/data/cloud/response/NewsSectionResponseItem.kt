/*
 * Holds one news item as Gson reads it from a section response and turns it into a
 * NewsArticleState. Every field is nullable and defaults to null, so JSON keys that are absent
 * leave the field null instead of failing the parse. The titleResolved getter and the nested lead
 * media images feed toEntity, which is the only conversion step.
 */
package com.quarilia.data.cloud.response

import com.facebook.stetho.common.LogUtil
import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.NewsArticleState

data class NewsSectionResponseItem(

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

	@field:SerializedName("mobileHeadline")
	val mobileHeadline: String? = null
) {
	// Returns the first non-empty value of urlHeadline and headline, else an empty string. For
	// example, urlHeadline "" with headline "Rates rise" gives "Rates rise", and both null gives
	// "".
	val titleResolved: String
		get() = urlHeadline?.takeIf { it.isNotEmpty() } ?: headline?.takeIf { it.isNotEmpty() } ?: ""

	// Fills the entity by position: section and lastPublishedDate are each passed into two slots,
	// and the booleans, 0.0 and "" are the same literals for every item.
	fun toEntity() : NewsArticleState{
		// Each step of the chain is null-safe, so a missing leadMedia, image or images yields null
		// here rather than throwing.
		var jsonMember180x180 = leadMedia?.image?.images?.jsonMember180x180

		// Fall back to the smaller thumbnail when the 180x180 one is missing
		if (jsonMember180x180 == null)
			jsonMember180x180 = leadMedia?.image?.images?.jsonMember126x126

		LogUtil.i("urlHeadline :: " + this.urlHeadline + " headline :: " + this.headline)
		// Only the first author is kept; an empty author list or absent metadata gives null.
		return NewsArticleState(titleResolved, metadata?.authors?.firstOrNull(), metadata?.section, metadata?.section, this.source, true, false,
			false, 0.0, "", this.id,leadMedia?.image?.images?.jsonMember960x540,
			jsonMember180x180,leadMedia?.image?.images?.jsonMember215x215, this.slugUrl,this.lastPublishedDate,this.lastPublishedDate,false
			)
	}
}
