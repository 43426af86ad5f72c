/*
 * Builds a SingleLevelEntity from a page of tips items, copying the page name and converting each
 * item.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.SingleLevelEntity
import com.quarilia.data.entity.TipsItemEntity

data class SingleLevelItem(
    @SerializedName("data")
    val data: ArrayList<TipsItem>? = null,
    @SerializedName("pageName")
    val pageName: String? = null
) {
    fun toEntity(): SingleLevelEntity {
        val entity =  SingleLevelEntity()
        entity.pageName = pageName
        // Null data stays null; otherwise the items keep their order and the converted list is
        // cast to ArrayList.
        entity.data = data?.map { it.toEntity() } as ArrayList<TipsItemEntity>?
        return  entity
    }
}
