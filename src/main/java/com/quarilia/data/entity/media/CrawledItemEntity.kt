/*
 * Holds one crawled news entry mapped from JSON key by key through @SerializedName, with every
 * field optional and null when absent.
 */
package com.quarilia.data.entity.media

import com.google.gson.annotations.SerializedName

/**
 * Unlike the CMS item, id here is a String and the date is kept as raw text.
 */
data class CrawledItemEntity(
    @SerializedName("trending") val trending: Double? = null,
    @SerializedName("sentimentScore") val sentimentScore: Double? = null,
    @SerializedName("newsSource") val newsSource: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("newsDate") val newsDate: String? = null,
    @SerializedName("newsLink") val newsLink: String? = null,
)
