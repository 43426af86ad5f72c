/*
 * Carries a video's duration and flags, parsed by Gson from a JSON object; toModel hands it to the
 * entity layer.
 */
package com.quarilia.data.cloud.response.news2

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.media.VideoMetadataEntity

/**
 * The key "Syndication" is capitalized unlike the others, and every type is nullable, so missing
 * keys read as null, not false or 0.
 */
data class VideoMetadata(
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
) {

    // Returns an entity with all default values; no fields are copied over.
    fun toModel(): VideoMetadataEntity {
        return VideoMetadataEntity()
    }
}
