/*
 * Holds a user id and a type string, which start at zero and empty.
 */
package com.quarilia.data.cloud.request.dynamicWatchlists

class GetNewWatchlistsRequest {
    var userId: Int = 0
    var type: String = ""
}
