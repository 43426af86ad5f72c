/*
 * Elements are typed Any, so Gson yields maps, strings or Doubles.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class LeadMediaGif (
    @SerializedName("elements") val elements: List<Any>?= null
)
