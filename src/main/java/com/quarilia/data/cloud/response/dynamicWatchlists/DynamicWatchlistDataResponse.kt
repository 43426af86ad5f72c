/*
 * Wraps the list found under the DynamicWatchlistDataResponse key; the list stays null when that
 * key is absent.
 */
package com.quarilia.data.cloud.response.dynamicWatchlists

import com.google.gson.annotations.SerializedName

data class DynamicWatchlistDataResponse(
    @SerializedName("DynamicWatchlistDataResponse")
    val dynamicWatchlistDataResponse: List<DynamicWatchlistDataResponseItem>? = null
)
