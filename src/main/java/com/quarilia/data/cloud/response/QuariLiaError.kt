/*
 * Error body with one optional message, read from the JSON key named message.
 */
package com.quarilia.data.cloud.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class QuariLiaError(
        @SerializedName("message")
        @Expose
        val message: String? = null
)
