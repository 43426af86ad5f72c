/*
 * Wraps one text body, filled by Gson from the "body" key.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class Paragraph(

    @field:SerializedName("body")
    val body: String? = null,
)
