/*
 * Gson-mapped holder whose four nullable fields default to null, which Gson leaves out of JSON by
 * default.
 */
package com.quarilia.data.cloud.request

import com.google.gson.annotations.SerializedName

data class AddProductRequest(
    @SerializedName("product")
    var product: String? = null,

    @SerializedName("jsonData")
    var jsonData: JsonData? = null,

    @SerializedName("userId")
    var userId: Int? = null,

    @SerializedName("platform")
    var platform: String? = null
)
