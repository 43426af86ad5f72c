/*
 * Holds one entry of the NewWatchlistsResponse array and copies its four fields into a
 * NewWatchlistRequest as they are, nulls included.
 */
package com.quarilia.data.cloud.response.dynamicWatchlists

import com.google.gson.annotations.SerializedName
import com.quarilia.data.entity.watchlist.NewWatchlistRequest

//    "NewWatchlistsResponse": [
//        {
//            "sequenceNumber": 0,
//            "code": 0,
//            "name": "string",
//            "type": "string"
//        }
data class NewWatchlistResponseItem(
    @SerializedName("sequenceNumber")
    val sequenceNumber: Int? = null,

    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("type")
    val type: String? = null,
) {
    fun toEntity(): NewWatchlistRequest =
        NewWatchlistRequest().apply {
            // The this@ labels are needed because NewWatchlistRequest has fields with the same
            // names; without them each line would assign the request's field to itself.
            sequenceNumber = this@NewWatchlistResponseItem.sequenceNumber
            code = this@NewWatchlistResponseItem.code
            name = this@NewWatchlistResponseItem.name
            type = this@NewWatchlistResponseItem.type

        }
}
