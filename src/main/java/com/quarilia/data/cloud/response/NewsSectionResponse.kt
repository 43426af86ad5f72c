/*
 * Gson fills this reply with two items of one shared type.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

/**
 * Either item stays null when its key is absent.
 */
data class NewsSectionResponse(

    @field:SerializedName("liveblog")
    val liveBlog : NewsSectionResponseItem? = null,

    @field:SerializedName("storyofthehour")
    val storyOfTheHour: NewsSectionResponseItem? = null
)
