/*
 * Gson maps a reply into this: a success flag plus a result text and an error text, either of
 * which may be null.
 */
package com.quarilia.presentation.view.orowealth_setup.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiResponse(
    @SerializedName("success")
    @Expose
    val success: Boolean,
    @SerializedName("result")
    @Expose
    val result: String?,
    @SerializedName("error")
    @Expose
    val error: String?
)
