/*
 * Holds a mutable user id, name and type that start at zero and empty, and takes no constructor
 * arguments.
 */
package com.quarilia.data.cloud.request.dynamicWatchlists

class AddNewWatchlistRequest {
    var userId = 0
    var name = ""
    var type = ""
}
