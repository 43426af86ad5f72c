/*
 * Pairs one code with a ticker list, a type and a user id, and compares by value.
 */
package com.quarilia.data.cloud.request.dynamicWatchlists

import java.util.ArrayList

data class AddDynamicWatchlistDataRequest(
    var code: Int,
    var tickers: ArrayList<String>,
    var type: String,
    var userId: Int
)
