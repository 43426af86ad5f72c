/*
 * Gson fills these nullable fields, so a missing key stays null, not false or 0; the key
 * "Syndication" is matched with its capital S.
 */
package com.quarilia.data.entity.media

import com.google.gson.annotations.SerializedName

data class VideoMetadataEntity(
    @SerializedName("duration")
    val duration: Int? = null,

    @SerializedName("webcast")
    val webcast: Boolean? = null,

    @SerializedName("youtubeMonetization")
    val youtubeMonetization: Boolean? = null,

    @SerializedName("Syndication")
    val syndication: Boolean? = null,

    @SerializedName("dailyMotion")
    val dailyMotion: Boolean? = null
)
