/*
 * Describes one grid: its name, its size and alignment, its template and domain ids, a limit, and
 * its nested elements with their properties.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class GridsItem(

	@field:SerializedName("parentTemplateId")
	val parentTemplateId: String? = null,

	@field:SerializedName("children")
	val children: Boolean? = null,

	@field:SerializedName("root")
	val root: Boolean? = null,

	@field:SerializedName("elements")
	val elements: List<ElementsItem>? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("width")
	val width: String? = null,

	@field:SerializedName("limit")
	val limit: Int? = null,

	@field:SerializedName("elementProperties")
	val elementProperties: ElementProperties? = null,

	@field:SerializedName("alignment")
	val alignment: String? = null,

	@field:SerializedName("domainId")
	val domainId: String? = null,

	@field:SerializedName("height")
	val height: String? = null
)
