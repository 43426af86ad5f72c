/*
 * Reads optional video details, a duration and several boolean flags, matching JSON keys through
 * Gson's SerializedName; each is null when not set.
 */
package com.quarilia.data.cloud.response

import com.google.gson.annotations.SerializedName

data class VideoMetadata(
    @SerializedName("duration") val duration  : Int ? = 	                    null,
    @SerializedName("webcast")	val webcast : Boolean ? = 	                null,
    @SerializedName("youtubeMonetization") val youtubeMonetization : Boolean ? = 	null,
    @SerializedName("Syndication") val syndication : Boolean ? = 	            null,
    @SerializedName("dailyMotion")  val dailyMotion  : Boolean ?    = null
)
