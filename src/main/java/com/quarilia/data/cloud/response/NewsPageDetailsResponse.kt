package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

/**
 * A news page's details: the template that lays out its sections.
 */
data class NewsPageDetailsResponse(
    @SerializedName("template") val template: Template? = null
)
