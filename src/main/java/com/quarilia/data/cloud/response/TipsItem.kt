/*
 * Gson reads a tip's title and description from JSON, and toEntity copies both, nulls included,
 * into a TipsItemEntity; Serializable lets instances go through Java serialization.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.TipsItemEntity
import java.io.Serializable

data class TipsItem(

	@field:SerializedName("description")
	val description: String? = null,

	@field:SerializedName("title")
	val title: String? = null

):Serializable{
	fun toEntity(): TipsItemEntity {
		return TipsItemEntity().apply {
			this.title = this@TipsItem.title
			this.description = this@TipsItem.description
		}
	}
}
