/*
 * Gson-mapped portfolio allocation that converts itself into a GenieRecommendEntity. Each sector
 * item converts its own holdings, so a single toEntity call here builds the whole nested tree.
 * Sector items build the sections, and holdings build the items within each section.
 */
package com.quarilia.data.cloud.response.onboarding

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.GenieRecommendEntity

data class GenieAllocationResponse(

    @field:SerializedName("id")
    var id: Int? = null,

    @field:SerializedName("genieSectorDataList")
    var genieSectorDataList: List<GenieSectorDataListItem?>? = null,

    @field:SerializedName("portfolioName")
    var portfolioName: String? = null,

    @field:SerializedName("xirrReturn")
    var xirrReturn: String? = null,

    @field:SerializedName("standardDeviation")
    var standardDeviation: String? = null,

    @field:SerializedName("startDate")
    var startDate: String? = null,

    @field:SerializedName("category")
    var category: String? = null
) {
    fun toEntity() = GenieRecommendEntity().apply {
        rank = id
        // Throws NullPointerException if the sector list or any element in it is null, while an
        // empty list gives empty sections.
        sections = genieSectorDataList!!.map {
            it!!.toEntity()
        }
        title = portfolioName
        subtitle = xirrReturn
        category = this@GenieAllocationResponse.category
        link = standardDeviation
        tag = startDate
    }
}
