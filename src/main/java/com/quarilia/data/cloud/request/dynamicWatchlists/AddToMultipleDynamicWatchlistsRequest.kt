/*
 * Takes a list of codes, where AddDynamicWatchlistDataRequest takes one code, plus tickers, type
 * and user id.
 */
package com.quarilia.data.cloud.request.dynamicWatchlists

import java.util.ArrayList

class AddToMultipleDynamicWatchlistsRequest(
    var codes: ArrayList<Int>,
    var tickers: ArrayList<String>,
    var type: String,
    var userId: Int
)
