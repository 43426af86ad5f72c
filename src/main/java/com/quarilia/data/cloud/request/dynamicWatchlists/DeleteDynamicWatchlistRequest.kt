/*
 * Holds a code, type and user id with no ticker list, and uses reference equality as a plain
 * class.
 */
package com.quarilia.data.cloud.request.dynamicWatchlists

class DeleteDynamicWatchlistRequest(
    var code: Int,
    var type: String,
    var userId: Int
)
