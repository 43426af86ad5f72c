/*
 * Holds GIF lead media as untyped elements, which Gson decodes into maps, lists, strings or Double
 * numbers.
 */
package com.quarilia.data.entity.media

import com.google.gson.annotations.SerializedName

data class LeadMediaGifEntity(
    @SerializedName("elements") val elements: List<Any>? = null
)
