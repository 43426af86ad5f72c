/*
 * Parses the NewWatchlistsResponse wrapper and converts it into a NewWatchlistListRequest by
 * converting every entry in order.
 */
package com.quarilia.data.cloud.response.dynamicWatchlists

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.watchlist.NewWatchlistListRequest

//{
//    "NewWatchlistsResponse": [
//    {
//        "sequenceNumber": 0,
//        "code": 0,
//        "name": "string",
//        "type": "string"
//    }
//    ]
//}
data class NewWatchlistsResponse(
    @SerializedName("NewWatchlistsResponse")
    val newWatchlistsResponse: List<NewWatchlistResponseItem>? = null
) {
    fun toEntity(): NewWatchlistListRequest =
        NewWatchlistListRequest().apply {
            // The safe call leaves items null, not empty, when the key is missing; an empty array
            // gives an empty list.
            items = newWatchlistsResponse?.map { it.toEntity() }
        }
}
