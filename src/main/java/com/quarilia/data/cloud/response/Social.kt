/*
 * Gson model of four optional flags, each read from the JSON key of the same name and null when
 * absent.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class Social(

    @SerializedName("twitter")
    val twitter: Boolean? = null,

    @SerializedName("facebook")
    val facebook: Boolean? = null,

    @SerializedName("web")
    val web: Boolean? = null,

    @SerializedName("mobile")
    val mobile: Boolean? = null
)
