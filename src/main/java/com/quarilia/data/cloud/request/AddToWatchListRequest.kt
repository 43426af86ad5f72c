/*
 * Built empty, then filled; fields start at zero or empty strings.
 */
package com.quarilia.data.cloud.request

class AddToWatchListRequest() {
    var userId: Int = 0
    var tickerId: String = ""
    var type: String = ""
}
