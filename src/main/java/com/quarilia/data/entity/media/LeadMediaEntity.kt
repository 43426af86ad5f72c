/*
 * Lead media of a CMS item: an optional image, a default-image flag, and elements whose entries
 * may themselves be null.
 */
package com.quarilia.data.entity.media

import com.google.gson.annotations.SerializedName

data class LeadMediaEntity(
    @SerializedName("image") val image: ImageEntity? = null,
    @SerializedName("elements") val elements: List<Long?>? = null,
    @SerializedName("defaultImage") val defaultImage: Boolean? = null,
)
