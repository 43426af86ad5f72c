/*
 * Gson-mapped sector within an allocation, converted into a RecommendSectionEntity whose items
 * come from its nested list of holdings.
 */
package com.quarilia.data.cloud.response.onboarding

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.GenieRecommendEntity

data class GenieSectorDataListItem(

    @field:SerializedName("totalAllocation")
    var totalAllocation: String? = null,

    @field:SerializedName("name")
    var name: String? = null,

    @field:SerializedName("colourCode")
    var colourCode: String? = null,

    @field:SerializedName("genieSectorListDataList")
    var genieSectorListDataList: List<GenieSectorListDataListItem?>? = null
) {
    fun toEntity() = GenieRecommendEntity.RecommendSectionEntity().apply {
        code = totalAllocation
        label = name
        title = colourCode
        // When the nested list is null, items keeps the entity's default value, but a null element
        // inside a present list throws NullPointerException.
        genieSectorListDataList?.let {
            items = it.map { item ->
                item!!.toEntity()
            }
        }
    }
}
