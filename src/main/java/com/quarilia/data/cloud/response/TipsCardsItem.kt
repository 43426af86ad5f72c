/*
 * Converts a tips card, with cardName and data bound from JSON by Gson, into a
 * TipsCardsItemEntity.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.TipsCardsItemEntity
import com.quarilia.data.entity.TipsItemEntity

data class TipsCardsItem(

    @field:SerializedName("cardName")
    val cardName: String? = null,

    @field:SerializedName("data")
    val data: ArrayList<TipsItem>? = null
) {
    fun toEntity(): TipsCardsItemEntity = TipsCardsItemEntity().apply {
        // Inside apply, bare names refer to the entity, so the labeled this reads the response's
        // values.
        cardName = this@TipsCardsItem.cardName
        // A null data list stays null; otherwise items keep their order.
        data = this@TipsCardsItem.data?.map {
            it.toEntity()
        } as ArrayList<TipsItemEntity>?
    }

}
