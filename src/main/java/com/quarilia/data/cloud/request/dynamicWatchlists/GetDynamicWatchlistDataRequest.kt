/*
 * Holds two int fields and four string fields; the ints start at zero and the strings start empty.
 */
package com.quarilia.data.cloud.request.dynamicWatchlists

class GetDynamicWatchlistDataRequest {
    var code: Int = 0
    var userId: Int = 0
    var type: String = ""
    var exchangeType: String = ""
    var filterType: String = ""
    var sortBy: String = ""
}
