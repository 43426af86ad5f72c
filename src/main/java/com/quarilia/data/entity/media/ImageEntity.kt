/*
 * Describes an image inside lead media: nested image variants plus caption, credit and a
 * vertical-orientation flag, all optional.
 */
package com.quarilia.data.entity.media

import com.google.gson.annotations.SerializedName

data class ImageEntity(
    @SerializedName("images") val images: NestedImagesEntity? = null,
    @SerializedName("anchorTag") val anchorTag: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("caption") val caption: String? = null,
    @SerializedName("verticalImage") val verticalImage: Boolean? = null,
    @SerializedName("imageCredit") val imageCredit: String? = null,
)
