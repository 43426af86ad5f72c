/*
 * Maps a Gson-bound page template into a NewsPageDetailsEntity by flattening the elements of every
 * grid into one list of articles.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.ElementsEntity
import com.quarilia.data.entity.NewsPageDetailsEntity

data class Template(

    @field:SerializedName("children")
    val children: Boolean? = null,

    @field:SerializedName("root")
    val root: Boolean? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("width")
    val width: String? = null,

    @field:SerializedName("limit")
    val limit: Int? = null,

    @field:SerializedName("_id")
    val id: String? = null,

    @field:SerializedName("alignment")
    val alignment: String? = null,

    @field:SerializedName("grids")
    val grids: List<GridsItem?>? = null,

    @field:SerializedName("domainId")
    val domainId: String? = null,

    @field:SerializedName("height")
    val height: String? = null
) {
    /**
     * A null grids list, null grid or null elements list adds nothing, so the result may be empty;
     * order is grid order, then element order within each grid.
     */
    private fun getSingleElementsArray(): ArrayList<ElementsItem> {
        val listItem = arrayListOf<ElementsItem>()
        grids?.forEach { griditem ->
            griditem?.elements?.forEach { elementItems ->
                elementItems.zone = griditem.name
                // Zone was just set to the grid's name on the element object itself, so the grid's
                // own list sees the change too.
                listItem.add(elementItems)
            }
        }

        return listItem
    }

    /**
     * For example, two grids holding two elements and one element give three articles, each
     * converted by its own toEntity.
     */
    fun toEntity(): NewsPageDetailsEntity {
        return NewsPageDetailsEntity().apply {
            title = id
            description = name
            articles = getSingleElementsArray().map {
                it.toEntity()
            } as ArrayList<ElementsEntity?>?
        }
    }

}
