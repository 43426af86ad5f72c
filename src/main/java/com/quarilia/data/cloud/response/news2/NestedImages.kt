/*
 * Holds the URLs of one news item's image variants, parsed by Gson from a JSON object whose keys
 * are either size labels such as "132x74" or names such as "bigImage", and passes them to the
 * entity layer through toModel. Each @SerializedName ties one exact JSON key to one property, so a
 * key missing from the payload leaves its property null.
 */
package com.quarilia.data.cloud.response.news2

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.media.NestedImagesEntity

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor, which Gson can
 * use to create the instance before it fills fields from the JSON.
 */
data class NestedImages(
    @SerializedName("132x74")
    val jsonMember132x74: String? = null,

    @SerializedName("126x126")
    val jsonMember126x126: String? = null,

    @SerializedName("110x110")
    val jsonMember110x110: String? = null,

    @SerializedName("original")
    val original: String? = null,

    @SerializedName("214x120")
    val jsonMember214x120: String? = null,

    @SerializedName("180x180")
    val jsonMember180x180: String? = null,

    @SerializedName("bigImage")
    val bigImage: String? = null,

    @SerializedName("mediumImage")
    val mediumImage: String? = null,

    @SerializedName("689x388")
    val jsonMember689x388: String? = null,

    @SerializedName("960x540")
    val jsonMember960x540: String? = null,

    @SerializedName("296x296")
    val jsonMember296x296: String? = null,

    @SerializedName("175x270")
    val jsonMember175x270: String? = null,

    @SerializedName("68x68")
    val jsonMember68x68: String? = null,

    @SerializedName("138x138")
    val jsonMember138x138: String? = null,

    @SerializedName("1140x641")
    val jsonMember1140x641: String? = null,

    @SerializedName("197x197")
    val jsonMember197x197: String? = null,

    @SerializedName("1200x900")
    val jsonMember1200x900: String? = null,

    @SerializedName("186x288")
    val jsonMember186x288: String? = null,

    @SerializedName("500x500")
    val jsonMember500x500: String? = null,

    @SerializedName("thumbnailImage")
    val thumbnailImage: String? = null,

    @SerializedName("366x366")
    val jsonMember366x366: String? = null,

    @SerializedName("360x360")
    val jsonMember360x360: String? = null,

    @SerializedName("fullImage")
    val fullImage: String? = null
) {

    // Returns an entity with all default values; no fields are copied over.
    fun toModel(): NestedImagesEntity {
        // NestedImagesEntity is built with no arguments, so changing the mappings above never
        // changes what this returns.
        return NestedImagesEntity()
    }
}
