/*
 * Gson fills the page section and cards from JSON; toEntity copies them into a TipsDataItemEntity,
 * converting each card.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.TipsCardsItemEntity
import com.quarilia.data.entity.TipsDataItemEntity

data class TipsDataItem(

	@field:SerializedName("pageSection")
	val pageSection: String? = null,

	@field:SerializedName("cards")
	val cards: ArrayList<TipsCardsItem>? = null
){
	fun toEntity(): TipsDataItemEntity {
		return TipsDataItemEntity().apply {
			this.pageSection = this@TipsDataItem.pageSection
			// Null cards stay null in the entity rather than becoming an empty list.
			this.cards = this@TipsDataItem.cards?.map {
				it.toEntity()
			} as ArrayList<TipsCardsItemEntity>?
		}
	}
}
