/*
 * Holds the liveblog and storyofthehour items; toEntity puts their entities into an EntityPair as
 * first and second, with null for an absent item.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.EntityPair

data class LiveStoryNewsResponse(

	@field:SerializedName("liveblog")
	val liveBlog: LiveStoryResponseItem? = null,

	@field:SerializedName("storyofthehour")
	val storyOfTheHour: LiveStoryResponseItem? = null
) {
	fun toEntity(): EntityPair {
		val pair = EntityPair()
		pair.setFirst(liveBlog?.toEntity())
		pair.setSecond(storyOfTheHour?.toEntity())
		return pair
	}
}
