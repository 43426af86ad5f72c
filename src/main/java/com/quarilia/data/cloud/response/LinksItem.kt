/*
 * Maps one JSON item through Gson into nullable fields that default to null, so keys absent from
 * the payload leave their field null. toEntity copies six of these fields into a
 * NewsDynamicHamburgerEntity; any fields it does not copy stay only on this object.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.NewsDynamicHamburgerEntity

data class LinksItem(

	@field:SerializedName("template")
	val template: Any? = null,

	@field:SerializedName("metadata")
	val metadata: Metadata? = null,

	@field:SerializedName("keywords")
	val keywords: List<Any?>? = null,

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("navigation")
	val navigation: List<Any?>? = null,

	@field:SerializedName("pageType")
	val pageType: String? = null,

	@field:SerializedName("imageCaption")
	val imageCaption: String? = null,

	@field:SerializedName("design")
	val design: String? = null,

	@field:SerializedName("coverImage")
	val coverImage: String? = null,

	@field:SerializedName("additionalInfo")
	val additionalInfo: String? = null,

	@field:SerializedName("alias")
	val alias: String? = null,

	@field:SerializedName("pinnedArticles")
	val pinnedArticles: List<Any?>? = null,

	@field:SerializedName("id")
	val id: Long? = null,

	@field:SerializedName("images")
	val images: Images? = null,

	@field:SerializedName("lastPublishedDate")
	val lastPublishedDate: String? = null,

	@field:SerializedName("stories")
	val stories: List<Long>? = null,

	@field:SerializedName("lastPublishedBy")
	val lastPublishedBy: String? = null,

	@field:SerializedName("creationDate")
	val creationDate: String? = null,

	@field:SerializedName("url")
	val url: String? = null,

	@field:SerializedName("externalUrl")
	val externalUrl: String? = null,

	@field:SerializedName("domainId")
	val domainId: String? = null,

	@field:SerializedName("sponsorImage")
	val sponsorImage: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("lastRequestId")
	val lastRequestId: String? = null,

	@field:SerializedName("status")
	val status: String? = null
) {
	// Builds a fresh entity on each call and copies values as they are, so a null here stays null
	// in the entity.
	fun toEntity(): NewsDynamicHamburgerEntity {
		var entity = NewsDynamicHamburgerEntity()
		entity.id = id
		// The fields map across names: name goes to title, alias to date, title to source,
		// pageType to url and externalUrl to imageUrl.
		entity.title = name
		entity.date = alias
		entity.source = title
		entity.url = pageType
		entity.imageUrl = externalUrl


		return entity
	}
}
