package com.quarilia.data.cloud.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.TipsCollectionModel

@Keep
data class MultiLevelItem(

        @field:SerializedName("data")
        val data: ArrayList<TipsDataItem>? = null,

        @field:SerializedName("pageName")
        val pageName: String? = null
) {
    fun toEntity(): TipsCollectionModel =
        TipsCollectionModel().apply {
            // Null data leaves tips null, not empty; item order is kept.
            tips = data?.mapTo(ArrayList()) { it.toEntity() }

            pageName = this@MultiLevelItem.pageName
        }

}
