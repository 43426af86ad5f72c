/*
 * Holds a design string and an integer limit, each null when absent from the JSON.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class JsonMember151637131404392(

    @field:SerializedName("design")
    val design: String? = null,

    @field:SerializedName("limit")
    val limit: Int? = null
)
