/*
 * Gson maps design and limit from same-named JSON keys, defaulting each to null.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class JsonMember151639981403877 (
    @SerializedName("design")val design: String?= null,
    @SerializedName("limit")val limit: Int?= null
)
