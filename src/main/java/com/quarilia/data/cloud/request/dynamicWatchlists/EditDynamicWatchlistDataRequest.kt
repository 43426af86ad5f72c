/*
 * Data class with mutable fields holding code, name, type, user id and a string-to-int ticker map.
 */
package com.quarilia.data.cloud.request.dynamicWatchlists

import java.util.HashMap

data class EditDynamicWatchlistDataRequest(
    var code: Int,
    var name: String,
    var tickers: HashMap<String, Int>,
    var type: String,
    var userId: Int
)
