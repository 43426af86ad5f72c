/*
 * Gson maps the image, the list of Long elements and the defaultImage flag from JSON; absent keys
 * leave null.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class LeadMedia (
    @SerializedName("image") val image: Image?= null,
    @SerializedName("elements") val elements: List<Long>?= null,
    @SerializedName("defaultImage") val defaultImage: Boolean?= null
)
