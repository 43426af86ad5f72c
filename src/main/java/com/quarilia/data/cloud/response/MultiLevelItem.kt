/*
 * Converts a page's list of tips and its page name into a MultiLevelEntity, converting each tip as
 * well.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.MultiLevelEntity

@Keep
data class MultiLevelItem(

        @field:SerializedName("data")
        val data: ArrayList<TipsDataItem>? = null,

        @field:SerializedName("pageName")
        val pageName: String? = null
) {
    fun toEntity(): MultiLevelEntity =
        MultiLevelEntity().apply {
            // The labelled this reads the item's own list; each tip is converted in order into a
            // new list, and a null list stays null rather than empty.
            data = this@MultiLevelItem.data?.mapTo(ArrayList()) { it.toEntity() }

            pageName = this@MultiLevelItem.pageName
        }

}
