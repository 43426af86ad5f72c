/*
 * Requires a name, type and user id, and compares instances by value as a data class.
 */
package com.quarilia.data.cloud.request.dynamicWatchlists

data class AddNewDynamicWatchlistRequest(
    var name: String,
    var type: String,
    var userId: Int
)
