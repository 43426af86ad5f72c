/*
 * Holds one image's JSON fields, each mapped by Gson under its own property name.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

/**
 * All defaults are null, so Kotlin adds a no-argument constructor and absent keys stay null.
 */
data class Image(
    @SerializedName("images")
    val images: Images? = null,
    @SerializedName("anchorTag")
    val anchorTag: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("caption")
    val caption: String? = null,
    @SerializedName("verticalImage")
    val verticalImage: Boolean? = null,
    @SerializedName("imageCredit")
    val imageCredit: String? = null
)
